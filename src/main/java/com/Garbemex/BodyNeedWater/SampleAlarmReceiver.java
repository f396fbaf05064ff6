package com.Garbemex.BodyNeedWater;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;

/**
 * Fires every reminder interval and hands the work to SampleSchedulingService under a wake lock,
 * which the service releases with completeWakefulIntent.
 */
public class SampleAlarmReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, SampleSchedulingService.class);
		startWakefulService(context, service);
	}

	/**
	 * Schedules a repeating alarm every stored interval (interval hour and minute), the first one
	 * interval from now. Setting it again replaces the earlier alarm.
	 */
	public void setAlarm(Context context) {
		AppSetting appsetting = new SettingDataManger(context).getAppSetting();
		long interval = (Integer.parseInt(appsetting.getInteval_hour()) * 60
				+ Integer.parseInt(appsetting.getInterval_minute())) * 60 * 1000L;
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval,
				interval, alarmIntent(context));
	}

	public void cancelAlarm(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(alarmIntent(context));
	}

	private PendingIntent alarmIntent(Context context) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context, SampleAlarmReceiver.class), 0);
	}
}
