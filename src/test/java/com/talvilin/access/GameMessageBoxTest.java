/*
 * Checks that ShowGameMessageBox sends one type-4 callback joining its six arguments with ;_;_;,
 * with each empty string written as the text null and the numbers as decimals.
 */
package com.talvilin.access;

import static org.junit.Assert.assertEquals;

import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import java.util.Arrays;

import org.junit.Test;

public class GameMessageBoxTest extends RunsApp {
	@Test
	public void gameMessageBoxPutsNullInEmptyFields() {
		TalvilinUnityAccess.getInstance().ShowGameMessageBox("", "Leave the game?", "OK", "", 1, 2);
		assertEquals(Arrays.asList("null;_;_;Leave the game?;_;_;OK;_;_;null;_;_;1;_;_;2"), Host.callbacks(4));
	}
}
