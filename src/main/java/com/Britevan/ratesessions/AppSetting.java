/*
 * Plain holder for one snapshot of the app's settings, filled and saved as a whole by
 * SettingDataManger. Every value except the exact notification time is kept as a String, so hours,
 * minutes, weights and water amounts are text that callers must parse. The fields carry no
 * defaults of their own: a fresh instance holds nulls and 0, and the usual starting values come
 * from getAppSetting when a key has never been stored. Each field maps to exactly one preference
 * key.
 */
package com.Britevan.ratesessions;

public class AppSetting	
{
	
/**
 * Unit label for weight; when unset it reads back as the kg_String resource text.
 */
private String weight_selected; 

/**
 * Unit label for volume; when unset it reads back as the ml_String resource text.
 */
private String capacity_selected; 

/**
 * Stored under key "SHOW-Dialog"; reads back as "DontShow" when that key is absent.
 */
private String showdialog;

/**
 * Stored under key "Faltus"; reads back as "ullo" when that key is absent.
 */
private String rate_answered;



/**
 * Reads back as the empty string when unset, so parsing it as a number needs a guard.
 */
private String water_bottel_value;

/**
 * Start and end times are split into hour and minute text; unset, they read back as "10"/"00" and
 * "22"/"00".
 */
private String start_time_hour;

private String start_time_minute;

private String end_time_hour;


private String end_time_minute;

/**
 * Reads back as the empty string when unset.
 */
private String bottel_id;

/**
 * Reads back as the empty string when unset, unlike water_user_drinked, which reads back as "0".
 */
private String total_water_to_drink;

private String water_user_drinked;

/**
 * Reads back as "65" when unset.
 */
private String user_weight;

/**
 * With interval_minute, reads back as "1" and "15" when unset.
 */
private String inteval_hour;



/**
 * The only non-text field; it is saved with putLong and reads back as 60000 when unset.
 */
private long exact_notification_time;


private String interval_minute;




/**
 * Both last-notification parts read back as "-1" when unset, a value no real hour or minute takes.
 */
private String last_notification_hour;

private String last_notification_minute;

/**
 * Reads back as the summer_season resource text when unset.
 */
private String season_selected;

/**
 * Reads back as the on resource text when unset, as do sound_on_off and vibrate_on_off.
 */
private String reminder_value;

/**
 * Reads back as "0" when unset.
 */
private String first_time;

/**
 * Text in yyyy-MM-dd form; when unset it reads back as the current day in that form.
 */
private String current_date;

private String sound_on_off;

private String vibrate_on_off;


/**
 * Reads back as the empty string when unset.
 */
private String reminder_activation;

public long getExact_notification_time() {
	return exact_notification_time;
}

public void setExact_notification_time(long exact_notification_time) {
	this.exact_notification_time = exact_notification_time;
}

public String getReminder_activation() {
	return reminder_activation;
}

public void setReminder_activation(String reminder_activation) {
	this.reminder_activation = reminder_activation;
}

public String getSound_on_off() {
	return sound_on_off;
}

public void setSound_on_off(String sound_on_off) {
	this.sound_on_off = sound_on_off;
}

public String getVibrate_on_off() {
	return vibrate_on_off;
}

public void setVibrate_on_off(String vibrate_on_off) {
	this.vibrate_on_off = vibrate_on_off;
}

public String getCurrent_date() {
	return current_date;
}

public void setCurrent_date(String current_date) {
	this.current_date = current_date;
}

public String getFirst_time() {
	return first_time;
}

public void setFirst_time(String first_time) {
	this.first_time = first_time;
}

public String getReminder_value() {
	return reminder_value;
}

public void setReminder_value(String reminder_value) {
	this.reminder_value = reminder_value;
}

public String getSeason_selected() {
	return season_selected;
}

public void setSeason_selected(String season_selected) {
	this.season_selected = season_selected;
}

public String getLast_notification_hour() {
	return last_notification_hour;
}

public void setLast_notification_hour(String last_notification_hour) {
	this.last_notification_hour = last_notification_hour;
}

public String getLast_notification_minute() {
	return last_notification_minute;
}

public void setLast_notification_minute(String last_notification_minute) {
	this.last_notification_minute = last_notification_minute;
}

public String getInteval_hour() {
	return inteval_hour;
}

public void setInteval_hour(String inteval_hour) {
	this.inteval_hour = inteval_hour;
}

public String getInterval_minute() {
	return interval_minute;
}

public void setInterval_minute(String interval_minute) {
	this.interval_minute = interval_minute;
}



public String getUser_weight() {
	return user_weight;
}

public void setUser_weight(String user_weight) {
	this.user_weight = user_weight;
}

public String getWater_user_drinked() {
	return water_user_drinked;
}

public void setWater_user_drinked(String water_user_drinked) {
	this.water_user_drinked = water_user_drinked;
}

public String getTotal_water_to_drink() {
	return total_water_to_drink;
}

public void setTotal_water_to_drink(String total_water_to_drink) {
	this.total_water_to_drink = total_water_to_drink;
}

public String getBottel_id() {
	return bottel_id;
}

public void setBottel_id(String bottel_id) {
	this.bottel_id = bottel_id;
}

public String getStart_time_hour() {
	return start_time_hour;
}

public void setStart_time_hour(String start_time_hour) {
	this.start_time_hour = start_time_hour;
}

public String getStart_time_minute() {
	return start_time_minute;
}

public void setStart_time_minute(String start_time_minute) {
	this.start_time_minute = start_time_minute;
}

public String getEnd_time_hour() {
	return end_time_hour;
}

public void setEnd_time_hour(String end_time_hour) {
	this.end_time_hour = end_time_hour;
}

public String getEnd_time_minute() {
	return end_time_minute;
}

public void setEnd_time_minute(String end_time_minute) {
	this.end_time_minute = end_time_minute;
}


public String getWater_bottel_value() {
	return water_bottel_value;
}

public void setWater_bottel_value(String water_bottel_value) {
	this.water_bottel_value = water_bottel_value;
}

public String getWeight_selected() {
	return weight_selected;
}

public void setWeight_selected(String weight_selected) {
	this.weight_selected = weight_selected;
}

public String getCapacity_selected() {
	return capacity_selected;
}

public void setCapacity_selected(String capacity_selected) {
	this.capacity_selected = capacity_selected;
}

public String getShowdialog() {
	return showdialog;
}

public void setShowdialog(String showdialog) {
	this.showdialog = showdialog;
}

public String getRate_answered() {
	return rate_answered;
}

public void setRate_answered(String rate_answered) {
	this.rate_answered = rate_answered;
}






}
