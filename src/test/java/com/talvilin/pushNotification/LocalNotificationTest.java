/*
 * Tests local notification alarms. pushLocalNotification takes entries joined by "_&_", each an
 * ID, title, text, time and two flags joined by "_", and sets one alarm per valid entry; config 25
 * through getSDKConfig switches one off. alarmIds and fire find alarms by the ID extra saved in
 * each alarm's PendingIntent.
 */
package com.talvilin.pushNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** pushLocalNotification and config 25, and the alarm's notification. */
public class LocalNotificationTest extends RunsApp {
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * The IDs are sorted, so assertions do not depend on the order in which the alarm manager
	 * lists alarms.
	 */
	private List<String> alarmIds() {
		List<String> ids = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			ids.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("ID"));
		}
		Collections.sort(ids);
		return ids;
	}

	private void fire(String id) throws InterruptedException {
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Every alarm that carries the ID fires, and an unknown ID fires nothing.
			if (id.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("ID"))) {
				alarms().fireAlarm(alarm);
			}
		}
		Host.settle();
	}

	@Test
	public void eachValidEntrySetsADailyAlarmThatItsSwitchCancels() throws Exception {
		// Only entry 7 is valid: entry 8's time lacks the colon and entry 9 has an extra field, so
		// neither gets an alarm.
		activity.pushLocalNotification("7_Hi_Go_20:30_1_1_&_8_Hi_Go_2030_1_1_&_9_Hi_Go_on_20:30_1_1");
		assertEquals(Arrays.asList("7"), alarmIds());
		ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		// 24 * 60 * 60 * 1000 ms is one day, so a fifth field of 1 means the alarm repeats daily.
		assertEquals(24 * 60 * 60 * 1000L, alarm.interval);

		// The same ID with a last flag of 0 cancels its alarm.
		activity.getSDKConfig("25;_;_;7_Hi_Go_20:30_1_0");
		assertEquals(Collections.emptyList(), alarmIds());
	}

	@Test
	public void dueAlarmPostsItsNotificationAndOneShotAlarmsEnd() throws Exception {
		activity.pushLocalNotification("7_Hi_Go_20:30_0_1_&_8_Daily_Gift_21:00_1_1");
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

		fire("7");
		// Both alarms post under notification id 1000, so the second replaces the first, as the
		// text check below shows.
		Notification posted = shadowOf(notifications).getNotification(1000);
		assertEquals("Hi", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Go", posted.extras.getString(Notification.EXTRA_TEXT));

		fire("8");
		assertEquals("Gift", shadowOf(notifications).getNotification(1000).extras.getString(Notification.EXTRA_TEXT));
		// Entry 7's fifth field of 0 made it one-shot, so after firing only entry 8's repeating
		// alarm is left.
		assertEquals(Arrays.asList("8"), alarmIds());
	}
}
