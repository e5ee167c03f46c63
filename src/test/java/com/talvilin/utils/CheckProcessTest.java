/*
 * Robolectric tests of TalvilinCheckProcess.checkAppIsRunning, which takes a semicolon-separated
 * list of names and answers through Host.callbacks(7). The helper installs one package,
 * com.example.chess labelled "Chess Club", fakes exactly one running process and then makes the
 * call. Each test reads the callback list only after Host.settle.
 */
package com.talvilin.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import java.util.Arrays;

import org.junit.Test;

public class CheckProcessTest extends RunsApp {
	/** Installs "Chess Club" and sets the one running process, then asks as Unity does. */
	private void checkAppIsRunning(String names, String runningProcess) throws Exception {
		PackageInfo chess = new PackageInfo();
		chess.packageName = "com.example.chess";
		chess.applicationInfo = new ApplicationInfo();
		chess.applicationInfo.packageName = chess.packageName;
		chess.applicationInfo.processName = chess.packageName;
		chess.applicationInfo.nonLocalizedLabel = "Chess Club";
		shadowOf(activity.getPackageManager()).installPackage(chess);
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// setProcesses replaces the shadow's whole list, so runningProcess is the only process
		// seen running.
		shadowOf(manager).setProcesses(Arrays.asList(new RunningAppProcessInfo(runningProcess, 4242, null)));
		TalvilinCheckProcess.getInstance().checkAppIsRunning(names);
		Host.settle();
	}

	@Test
	public void checkAppIsRunningNamesTheRunningAppAmongTheNames() throws Exception {
		checkAppIsRunning("Mail;Chess", "com.example.chess");
		TalvilinCheckProcess.getInstance().checkAppIsRunning("Chess");
		Host.settle();
		// There is one entry per call, and each is the label "Chess Club" rather than the matched
		// name "Chess". The second call shows that a single name with no separator is handled too.
		assertEquals(Arrays.asList("Chess Club", "Chess Club"), Host.callbacks(7));
	}

	@Test
	public void checkAppIsRunningIsSilentWhenNoneOfTheNamesRuns() throws Exception {
		checkAppIsRunning("Mail;Chess", "com.example.mail");
		// Only chess is installed, and com.example.mail runs instead, so the expected outcome is
		// no callback at all rather than an empty answer.
		assertEquals(0, Host.callbacks(7).size());
	}
}
