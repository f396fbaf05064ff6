/*
 * Runs the reminder path in order. setAlarm schedules a repeating alarm from the stored interval,
 * and the receiver is fired with the alarm's saved intent. The service it starts is built, and its
 * onHandleIntent is called directly. The posted notifications are then read back. The clock is
 * moved to local noon, so the stored window alone decides whether anything is posted.
 */
package com.Garbemex.BodyNeedWater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The alarm, its receiver and the service that posts the reminder inside the stored window. */
public class ReminderNotificationTest extends AppTestSupport {

	private TimeZone zone;

	/** Puts the clock at about 12:00 local time, inside the default 10:00-22:00 window. */
	@Before
	public void noon() {
		zone = TimeZone.getDefault();
		// The offset is noon minus the time since UTC midnight, so local time lands at about
		// 12:00. At 15:30 UTC, for example, the offset is minus 3.5 hours. The offset always stays
		// within plus or minus 12 hours.
		long sinceMidnightUtc = System.currentTimeMillis() % (24 * 3600 * 1000L);
		TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600 * 1000L - sinceMidnightUtc), "noon"));
	}

	@After
	public void restoreZone() {
		// Restores the real zone, so later tests and today() format dates as usual.
		TimeZone.setDefault(zone);
	}

	/** Fires the scheduled alarm as the system would and runs the service it starts. */
	private List<Notification> fireAlarm() {
		new SampleAlarmReceiver().setAlarm(app);
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The default 1 h 15 gives (1 × 60 + 15) × 60 × 1000 = 4,500,000 ms in setAlarm.
		assertEquals(75 * 60 * 1000L, alarm.getIntervalMs());
		new SampleAlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SampleSchedulingService.class.getName(), started.getComponent().getClassName());
		// The service is only created, not started, so its intent handler is called by hand with
		// the intent the receiver sent.
		Robolectric.buildIntentService(SampleSchedulingService.class, started).create().get()
				.onHandleIntent(started);
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void alarmPostsTheReminderInsideTheWindow() {
		List<Notification> posted = fireAlarm();
		assertEquals(1, posted.size());
		Notification reminder = posted.get(0);
		assertEquals(str(R.string.notification_msg), reminder.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("android.resource://com.Garbemex.BodyNeedWater/" + R.raw.reminder_sound, reminder.sound.toString());
		assertTrue((reminder.defaults & Notification.DEFAULT_VIBRATE) != 0);
		assertEquals(WaterConsumption.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void soundAndVibrationFollowTheirSwitches() {
		store(s -> {
			s.setSound_on_off("Off");
			s.setVibrate_on_off("Off");
		});
		Notification reminder = fireAlarm().get(0);
		assertEquals(null, reminder.sound);
		assertEquals(0, reminder.defaults & Notification.DEFAULT_VIBRATE);
	}

	@Test
	public void nothingIsPostedOutsideTheWindowOrWithRemindersOff() {
		store(s -> {
			// A 13:00 to 15:00 window leaves noon outside it. Restoring 10 to 22 with reminders
			// Off must post nothing either.
			s.setStart_time_hour("13");
			s.setEnd_time_hour("15");
		});
		assertTrue(fireAlarm().isEmpty());

		store(s -> {
			s.setStart_time_hour("10");
			s.setEnd_time_hour("22");
			s.setReminder_value("Off");
		});
		assertTrue(fireAlarm().isEmpty());
	}
}
