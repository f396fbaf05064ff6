/*
 * Runs each time an alarm-driven wakeful intent arrives: it reloads the stored app settings,
 * checks whether reminders are switched on and whether the current time lies between today's
 * configured start and end times, and if so posts an ongoing drink reminder. ShowNotification
 * reads the appsetting field that onHandleIntent has just loaded, so it can only run after that
 * load. Every branch of onHandleIntent ends by completing the wakeful intent.
 */
package com.Garbemex.BodyNeedWater;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;

import java.util.Calendar;

public class SampleSchedulingService extends IntentService {

	public SampleSchedulingService() {
		super("SchedulingService");
	}
	private AppSetting appsetting;
	private SettingDataManger datamanager;

	public static final String URL = "http://www.google.com";
	public static final String SEARCH_STRING = "doodle";
	public static final String TAG = "Scheduling Demo";
	private SampleAlarmReceiver alarm;

	@Override
	protected void onHandleIntent(Intent intent) {

		// Settings are re-read on every intent, so a change made on the settings screens takes
		// effect at the next alarm.
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		Calendar c = Calendar.getInstance();
		int current_hour = c.get(Calendar.HOUR_OF_DAY);
		int current_minutes = c.get(Calendar.MINUTE);
		int current_seconds = c.get(Calendar.SECOND);
		// Rebuilding today's calendar from the current hour, minute and second gives essentially
		// the present instant, which is compared against the end bound below.
		Calendar calendar_current_C = Calendar.getInstance();
		calendar_current_C.set(Calendar.HOUR_OF_DAY, current_hour);
		calendar_current_C.set(Calendar.MINUTE, current_minutes);
		calendar_current_C.set(Calendar.SECOND, current_seconds);
		long current_time_milliseconds = calendar_current_C
				.getTimeInMillis();

		System.out.println("BACKGROUND CHAL RAHI HA");
	
		Calendar start_time_C = Calendar.getInstance();
		// Start and end are both placed on today's date from the stored hour and minute strings,
		// and Integer.parseInt throws NumberFormatException if any of them is not a plain integer.
		start_time_C.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(appsetting.getStart_time_hour()));
		start_time_C.set(Calendar.MINUTE,
				Integer.parseInt(appsetting.getStart_time_minute()));
		start_time_C.set(Calendar.SECOND, 00);
		long start_time_milliseconds = start_time_C.getTimeInMillis();
	
		Calendar end_time_C = Calendar.getInstance();
		end_time_C.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(appsetting.getEnd_time_hour()));
		end_time_C.set(Calendar.MINUTE,
				Integer.parseInt(appsetting.getEnd_time_minute()));
		end_time_C.set(Calendar.SECOND, 00);
		long end_time_milliseconds = end_time_C.getTimeInMillis();
	
		if (appsetting.getReminder_value().equalsIgnoreCase(
				getResources().getString(R.string.on))) {
			// Example: with start 08:00, end 22:00 and now 13:30, start < now < end holds and the
			// reminder is shown, while at 07:59 or 22:00 it is not. Because both bounds fall on
			// today, a window whose end is earlier than its start matches no time of day.
			if (System.currentTimeMillis() > start_time_C.getTimeInMillis()
					&& calendar_current_C.getTimeInMillis() < end_time_C
							.getTimeInMillis()) {

				ShowNotification(getString(R.string.notification_msg),
						getString(R.string.notification_line_below));
				SampleAlarmReceiver.completeWakefulIntent(intent);
			}

			else {
		
				SampleAlarmReceiver.completeWakefulIntent(intent);
			}

		}

		else {
			System.out.println("THIS IS TIME NOT TO SEND NOTIFICATION");
			SampleAlarmReceiver.completeWakefulIntent(intent);
		}

	}

	NotificationCompat.Builder builder;

	/**
	 * Builds an ongoing notification that stays after a tap and opens WaterConsumption. Sound and
	 * vibration are added only when their stored switches equal the on string, compared ignoring
	 * case.
	 */
	public void ShowNotification(String title, String subject) {

		int icon = R.drawable.appicon;

		Notification myNotication;
		NotificationManager notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(getApplicationContext(),
				WaterConsumption.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent, 0);

		final Notification.Builder builder = new Notification.Builder(
				getApplicationContext());
		builder.setAutoCancel(false);
		builder.setContentTitle(title);
		builder.setContentText(subject);
		builder.setSmallIcon(icon);

		builder.setContentIntent(contentIntent);
		builder.setOngoing(true);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			builder.build();
		myNotication = builder.getNotification();

		if(appsetting.getSound_on_off().equalsIgnoreCase(getResources().getString(R.string.on)))
		myNotication.sound = Uri.parse("android.resource://"
				+ getPackageName() + "/" + R.raw.reminder_sound);
		
		// OR-ing DEFAULT_VIBRATE keeps any other default flags already set on the notification.
		if(appsetting.getVibrate_on_off().equalsIgnoreCase(getResources().getString(R.string.on)))
			myNotication.defaults |= Notification.DEFAULT_VIBRATE;
		

		
		// The fixed id 0 makes each new reminder replace the previous one instead of stacking.
		notificationManager.notify(0, myNotication);

	}

	public static final int NOTIFICATION_ID = 1;

}
