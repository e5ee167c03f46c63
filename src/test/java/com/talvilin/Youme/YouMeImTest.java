/*
 * Drives the voice chat bridge through getSDKConfigInfo code 40, whose commands separate fields
 * with ";__;" and whose events come back on callback 34. Host.settle lets queued work finish
 * before the callbacks are read.
 */
package com.talvilin.Youme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.youme.imsdk.YIMService;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

public class YouMeImTest extends RunsApp {
	/** A YouMe command as Unity sends it, through getSDKConfigInfo code 40. */
	private String youMe(String command) throws InterruptedException {
		String answer = activity.getSDKConfigInfo("40;_;_;" + command);
		Host.settle();
		return answer;
	}

	private void loginToRoom() throws InterruptedException {
		// Order matters: command 0 with 1 comes first, then 1 and 2 log in as role7 and 4 joins
		// room1. The last test leaves out step 0 and expects no login event.
		youMe("0;__;1");
		youMe("1");
		youMe("2;__;role7");
		youMe("4;__;room1");
	}

	/** The callback 34 text that starts with the given event, or null. */
	private static String event(String start) {
		for (String text : Host.callbacks(34)) {
			if (text.startsWith(start)) {
				return text;
			}
		}
		return null;
	}

	@Test
	public void imRecordsSendsHearsAndPlaysVoiceMessages() throws Exception {
		loginToRoom();
		assertTrue(Host.callbacks(34).contains("0;__;1"));
		assertTrue(Host.callbacks(34).contains("1;__;1"));

		youMe("6;__;0;__;1;__;room1");
		// A one-second recording gets sent, while the next test stops at once and gets event 5
		// with an empty path instead.
		Thread.sleep(1000);
		youMe("6;__;2;__;1;__;room1");
		// Event 2 splits into result, path and room, and playing that path with command 7 answers
		// "1".
		String[] sent = event("2;__;").split(";__;");
		assertEquals("1", sent[1]);
		assertEquals("room1", sent[3]);
		assertEquals("1", youMe("7;__;" + sent[2]));

		YIMService.getInstance().receiveAudioMessage("friend", "room1", "4242");
		Host.settle();
		String heard = Host.callbacks(34).get(Host.callbacks(34).size() - 1);
		assertTrue(heard, heard.matches("2;__;1;__;.+\\.wav;__;room1;__;4242;__;0;__;"));
	}

	@Test
	public void shortRecordingIsNotSentAndClearedFilesAreReportedMissing() throws Exception {
		loginToRoom();
		youMe("6;__;0;__;1;__;room1");
		youMe("6;__;2;__;1;__;room1");
		assertTrue(Host.callbacks(34).contains("5;__;0;__;;__;"));
		assertNull(event("2;__;"));

		YIMService.getInstance().receiveAudioMessage("friend", "room1", "4242");
		Host.settle();
		String path = event("2;__;1;__;").split(";__;")[2];
		assertTrue(new File(path).exists());
		// Command 8 removes the received file, so playing its path answers "0" and raises event 6
		// with that path.
		assertEquals("1", youMe("8"));
		assertFalse(new File(path).exists());
		assertEquals("0", youMe("7;__;" + path));
		assertTrue(Host.callbacks(34).contains("6;__;" + path));
	}

	@Test
	public void translationReachesUnity() throws Exception {
		loginToRoom();
		youMe("9;__;hello;__;EN;__;RU");
		assertTrue(Host.callbacks(34).contains("3;__;1;__;hello"));
	}

	@Test
	public void microphoneLevelIsReportedUntilStopped() throws Exception {
		Host.microphone(1000);
		activity.getSDKConfigInfo("40;_;_;21;__;1");
		long end = System.currentTimeMillis() + 5000;
		// Level reports come from another thread, so this polls for up to five seconds instead of
		// settling.
		while (event("7;__;") == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertEquals("7;__;60", event("7;__;"));

		youMe("21;__;0");
		int reports = Host.callbacks(34).size();
		Host.settle();
		assertEquals(reports, Host.callbacks(34).size());
	}

	@Test
	public void microphoneLevelCountsOnlyTheSamplesRead() throws Exception {
		// A loud full read, a read of nothing, then quiet reads of half a buffer
		AtomicInteger reads = new AtomicInteger();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				int read = reads.getAndIncrement();
				// Read 0 fills the whole buffer with 30000, read 1 returns nothing, and later
				// reads fill half a buffer with 1000. The expected 89 then 60 means the empty read
				// makes no report and a half read scores like a full buffer of 1000.
				int count = read == 0 ? sizeInShorts : read == 1 ? 0 : sizeInShorts / 2;
				Arrays.fill(audioData, offsetInShorts, offsetInShorts + count, (short) (read == 0 ? 30000 : 1000));
				return count;
			}
		});
		activity.getSDKConfigInfo("40;_;_;21;__;1");
		long end = System.currentTimeMillis() + 5000;
		while (reads.get() < 4 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		youMe("21;__;0");
		assertEquals(Arrays.asList("7;__;89", "7;__;60"), Host.callbacks(34).subList(0, 2));
	}

	@Test
	public void disabledImDoesNotLogInAndShortCommandsAnswerMinusOne() throws Exception {
		youMe("1");
		youMe("2;__;role7");
		assertNull(event("0;__;"));

		for (String command : new String[] { "0", "6;__;2;__;1", "7", "21" }) {
			// The command itself is the assertion message, so a failure names it.
			assertEquals(command, "-1", youMe(command));
		}
	}
}
