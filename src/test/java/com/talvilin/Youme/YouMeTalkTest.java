/*
 * Drives the voice-chat commands through getSDKConfigInfo with code 40, then checks the Unity
 * callbacks and the static state of api. The first test enables voice with 10;__;1, runs 11 and
 * joins a room with 12. It then toggles microphone and speaker, and pauses and resumes. The second
 * test shows that the same calls change nothing before 10;__;1 or after 10;__;0.
 */
package com.talvilin.Youme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.youme.voiceengine.api;

import java.lang.reflect.Field;

import org.junit.Test;

public class YouMeTalkTest extends RunsApp {
	/** A YouMe command as Unity sends it, through getSDKConfigInfo code 40. */
	private String youMe(String command) throws InterruptedException {
		// The command goes after code 40 and the outer ;_;_; separator, while its own fields use
		// ;__;, so its parts stay inside one outer field.
		String answer = activity.getSDKConfigInfo("40;_;_;" + command);
		// The answer is taken before settling, and settling lets work posted by the command land
		// before the test reads callbacks or api state.
		Host.settle();
		return answer;
	}

	/** Whether the Talk stand-in's conference is paused. */
	private static boolean conferencePaused() throws Exception {
		// The flag is a private static field, so it is read reflectively with null as the
		// instance.
		Field paused = api.class.getDeclaredField("paused");
		paused.setAccessible(true);
		return paused.getBoolean(null);
	}

	@Test
	public void talkJoinsConferenceSetsMicrophoneAndSpeakerAndPauses() throws Exception {
		youMe("10;__;1");
		youMe("11");
		youMe("12;__;role7;__;room1");
		assertTrue(Host.callbacks(34).contains("4;__;1"));

		// 16 sets what 14 reports and 17 sets what 15 reports; after 17;__;0 the query 14 still
		// answers 1, so the two settings are independent.
		assertEquals("1", youMe("14"));
		youMe("16;__;0");
		assertEquals("0", youMe("14"));
		youMe("16;__;1");
		assertEquals("1", youMe("14"));
		youMe("17;__;0");
		assertEquals("0", youMe("15"));
		assertEquals("1", youMe("14"));

		youMe("18");
		assertTrue(conferencePaused());
		youMe("19");
		assertFalse(conferencePaused());
	}

	@Test
	public void talkCallsWhileDisabledDoNothing() throws Exception {
		youMe("11");
		youMe("12;__;role7;__;room1");
		// Without 10;__;1 first, the join raises no 4;__;1 callback of type 34.
		assertFalse(Host.callbacks(34).contains("4;__;1"));

		youMe("10;__;1");
		youMe("11");
		// Disabling after 11 turns the later join, mute and pause into no-ops: the microphone
		// stays unmuted and the conference stays unpaused.
		youMe("10;__;0");
		youMe("12;__;role7;__;room1");
		youMe("16;__;0");
		youMe("18");
		assertFalse(Host.callbacks(34).contains("4;__;1"));
		assertFalse(api.getMicrophoneMute());
		assertFalse(conferencePaused());
	}
}
