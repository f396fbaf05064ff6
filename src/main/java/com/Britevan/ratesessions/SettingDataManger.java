/*
 * Saves an AppSetting to a private SharedPreferences file named "Appsetting_pref" and loads it
 * back, one key per field. storeAppSetting rewrites the whole file from the object, and
 * getAppSetting builds a new object in which every missing key is replaced by a fixed default or
 * one read from the context's string resources. The expected use is load, change fields, then
 * store the same object. The pref and prefEditor fields hold a handle only for the length of one
 * call and are nulled afterwards.
 */
package com.Britevan.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;

import com.Garbemex.BodyNeedWater.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingDataManger
{
	/**
	 * Opens the preferences file and resolves the resource strings used as defaults when loading.
	 */
	private Context mContext;

	public SettingDataManger(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * Working handles set at the start of a load or store and cleared at its end; they carry
	 * nothing between calls.
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor prefEditor;
	
	/**
	 * Overwrites every stored setting with the values of the given object in one commit.
	 */
	public void storeAppSetting(AppSetting appsetting)
	{
		
		prefEditor=getSharedPrefEditor("Appsetting_pref");
		// The clear is applied before the puts when the edit is committed, so keys not written
		// below are removed. A null String field counts as a removal too, because putString with
		// null removes the key. The next load then gives that key's default.
		prefEditor.clear();
		prefEditor.putString("SHOW-Dialog", appsetting.getShowdialog());
		prefEditor.putString("Faltus", appsetting.getRate_answered());
		prefEditor.putString("weightstore", appsetting.getWeight_selected());
		prefEditor.putString("capacitystore", appsetting.getCapacity_selected());
		
		prefEditor.putString("bottelvalue", appsetting.getWater_bottel_value());
		prefEditor.putString("starthour", appsetting.getStart_time_hour());
		prefEditor.putString("startminute", appsetting.getStart_time_minute());
		
		prefEditor.putString("endhour", appsetting.getEnd_time_hour());
		prefEditor.putString("endminute", appsetting.getEnd_time_minute());
		prefEditor.putString("bottelid", appsetting.getBottel_id());
		
		prefEditor.putString("totalwater", appsetting.getTotal_water_to_drink());
		prefEditor.putString("progresswater", appsetting.getWater_user_drinked());
		prefEditor.putString("userweight", appsetting.getUser_weight());
		prefEditor.putString("intervalhour", appsetting.getInteval_hour());
		prefEditor.putString("intervalminute", appsetting.getInterval_minute());
		prefEditor.putString("lastnotifhour", appsetting.getLast_notification_hour());
		prefEditor.putString("lastnotifminute", appsetting.getLast_notification_minute());
		
		prefEditor.putString("seasonselected", appsetting.getSeason_selected());
		prefEditor.putString("remindervalue", appsetting.getReminder_value());
		
		prefEditor.putString("firsttimework", appsetting.getFirst_time());
		
		prefEditor.putString("currentdate", appsetting.getCurrent_date());
		
		prefEditor.putString("soundonoff", appsetting.getSound_on_off());
		prefEditor.putString("vibrateonoff", appsetting.getVibrate_on_off());
		
		prefEditor.putString("activation", appsetting.getReminder_activation());
		
		prefEditor.putLong("longtimenotification", appsetting.getExact_notification_time());
		
        
		System.out.println("User Wait=  "+appsetting.getUser_weight());
		// commit writes synchronously, so a getAppSetting made right after this call sees the new
		// values.
		prefEditor.commit();
		prefEditor=null;
	}
	
	
	/**
	 * Returns a new AppSetting on every call; nothing is cached between loads. On a first run with
	 * nothing stored, the result has start "10":"00", end "22":"00", an interval of "1" hour and
	 * "15" minutes, and weight "65".
	 */
	public AppSetting getAppSetting()
	{
		AppSetting appsetting=new AppSetting();
		
		pref=getSharedPref("Appsetting_pref");
		
		appsetting.setShowdialog(pref.getString("SHOW-Dialog", "DontShow"));
		appsetting.setRate_answered(pref.getString("Faltus", "ullo"));
		// Resource-based defaults are resolved when this method runs, so they follow the context's
		// current configuration rather than being fixed at store time.
		appsetting.setWeight_selected(pref.getString("weightstore", mContext.getString(R.string.kg_String)));
		appsetting.setCapacity_selected(pref.getString("capacitystore", mContext.getString(R.string.ml_String)));
		
		appsetting.setWater_bottel_value(pref.getString("bottelvalue", ""));
		appsetting.setStart_time_hour(pref.getString("starthour", "10"));
		appsetting.setStart_time_minute(pref.getString("startminute", "00"));
		
		appsetting.setEnd_time_hour(pref.getString("endhour", "22"));
		appsetting.setEnd_time_minute(pref.getString("endminute", "00"));
		
		appsetting.setBottel_id(pref.getString("bottelid", ""));
		
		appsetting.setTotal_water_to_drink(pref.getString("totalwater", ""));
		appsetting.setWater_user_drinked(pref.getString("progresswater", "0"));
        appsetting.setUser_weight(pref.getString("userweight", "65"));
        
        appsetting.setInteval_hour(pref.getString("intervalhour", "1"));
        appsetting.setInterval_minute(pref.getString("intervalminute", "15"));
        
        appsetting.setLast_notification_hour(pref.getString("lastnotifhour", "-1"));
        appsetting.setLast_notification_minute(pref.getString("lastnotifminute", "-1"));
        
        appsetting.setSeason_selected(pref.getString("seasonselected", mContext.getResources().getString(R.string.summer_season)));
        
        appsetting.setReminder_value(pref.getString("remindervalue", mContext.getResources().getString(R.string.on)));
        
        appsetting.setFirst_time(pref.getString("firsttimework", "0"));
        
        appsetting.setSound_on_off(pref.getString("soundonoff", mContext.getResources().getString(R.string.on)));
        appsetting.setVibrate_on_off(pref.getString("vibrateonoff", mContext.getResources().getString(R.string.on)));
        
        appsetting.setReminder_activation(pref.getString("activation", ""));
        
        System.currentTimeMillis();
        // The long key has its own default of 60000, used only when "longtimenotification" was
        // never stored.
        appsetting.setExact_notification_time(pref.getLong("longtimenotification", 60000));
        
        // Today's date is formatted on every load in the default time zone, but it is used only
        // when no "currentdate" has been stored.
        String formatedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        
        appsetting.setCurrent_date(pref.getString("currentdate", formatedDate));
		
        System.out.println("value store first time");
        
		pref=null;
		return appsetting;
	}

	/**
	 * Both helpers open the same named file in private mode. The first serves reads and the second
	 * serves writes.
	 */
	private SharedPreferences getSharedPref(String prefname)
	{
	   SharedPreferences pref=mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		return pref;
	}

	private SharedPreferences.Editor getSharedPrefEditor(String prefname)
	{
	   SharedPreferences pref=mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		return pref.edit();
	}
	
}
