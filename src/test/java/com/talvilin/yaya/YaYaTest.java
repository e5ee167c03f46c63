/*
 * Robolectric tests of TalvilinYaYaAccess.YaYaAPI, which takes fields joined by ";_;_;" and
 * answers on Host.callbacks(9) in the same format. One test runs a whole sequence of commands in
 * order and checks every answer. The other sends commands missing their fields and expects no
 * answer.
 */
package com.talvilin.yaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class YaYaTest extends RunsApp {
	/** A YaYa command as Unity sends it: a field the code skips, then the command and its argument. */
	private static void yaYa(String command) throws InterruptedException {
		TalvilinYaYaAccess.getInstance().YaYaAPI("3;_;_;" + command);
		Host.settle();
	}

	@Test
	public void yaYaRoomLogsInTalksAndSetsMicPauseAndMode() throws Exception {
		// Eleven commands meet ten expected answers, so exactly one of them adds no callback. The
		// last command, "2", carries no argument, yet its expected answer names room42, so the
		// order of the sequence matters.
		for (String command : new String[] { "0", "1;_;_;room42", "3;_;_;hello", "4", "5", "6", "8", "7", "8", "9;_;_;2", "2" }) {
			yaYa(command);
		}
		List<String> answers = Host.callbacks(9);
		assertEquals(Arrays.asList(
				"0;_;_;0;_;_;login room42;_;_;1",
				"3;_;_;0;_;_;sent"), answers.subList(0, 2));
		// Only the start of the third answer is pinned, and its tail is not checked; on failure
		// the message prints the whole answer.
		assertTrue(answers.get(2), answers.get(2).startsWith("4;_;_;1;_;_;room42;_;_;hello;_;_;"));
		assertEquals(Arrays.asList(
				"5;_;_;0;_;_;mic 1;_;_;1",
				"5;_;_;0;_;_;mic 0;_;_;0",
				"6;_;_;1",
				"6;_;_;0",
				"10;_;_;0;_;_;mode 1 1",
				"11;_;_;1;_;_;1",
				"2;_;_;0;_;_;logout room42"), answers.subList(3, answers.size()));
	}

	@Test
	public void shortYaYaCommandsAreIgnored() throws Exception {
		yaYa("0");
		// Sent without the helper's prefix, so even the skipped first field is absent.
		TalvilinYaYaAccess.getInstance().YaYaAPI("3");
		yaYa("1");
		yaYa("3");
		yaYa("9");
		assertEquals(0, Host.callbacks(9).size());
	}
}
