/*
 * Replaces getRunningAppProcesses so that each caller gets its own copy of the shadow's list, and
 * whatever a caller changes in it leaves the shadow's list untouched.
 */
package com.talvilin.host;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Android hands each getRunningAppProcesses call a list of its own; Robolectric hands out the shadow's
 * running list itself. Registered in robolectric.properties.
 */
@Implements(ActivityManager.class)
public class ShadowFreshProcessList extends ShadowActivityManager {
	@Implementation
	@Override
	protected List<RunningAppProcessInfo> getRunningAppProcesses() {
		List<RunningAppProcessInfo> running = super.getRunningAppProcesses();
		// Null passes through as null; otherwise a new ArrayList is built on every call, so two
		// callers never share one list.
		return running == null ? null : new ArrayList<RunningAppProcessInfo>(running);
	}
}
