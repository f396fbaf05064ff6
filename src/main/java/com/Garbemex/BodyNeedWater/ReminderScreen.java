/*
 * Shows and edits the water reminder settings: a daily start time, end time and repeat interval,
 * plus on/off toggles for the reminder, sound and vibration. On each resume it reloads an
 * AppSetting from SettingDataManger, copies its numeric strings into int fields and its texts into
 * the views, and picks each toggle image from those texts. Time pickers open through the
 * Activity's managed dialogs. Their listeners check a new value against the other two stored
 * times, then either update the fields and persist them through store_Settings or show a toast.
 * Turning the reminder on or changing the interval sets a SampleAlarmReceiver alarm, turning it
 * off cancels it, and the navigation buttons choose their target from the classname extra.
 */
package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Acts as its own click listener; every clickable view is routed to onClick and handled by its id.
 */
public class ReminderScreen extends Activity implements View.OnClickListener{
	/**
	 * Assigned in onResume, so it points to the most recently resumed instance for code that
	 * reaches this screen statically.
	 */
	public static ReminderScreen reminder_context;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog; each one selects one of the three
	 * time pickers.
	 */
	static final int TIME_DIALOG_START = 111;
	static final int Time_DIALOG_END = 999;
	static final int TIME_DIALOG_INTERVAL = 333;
	private View start_time_view,
	end_time_view ,next_click,interval_time_view,reminder_on_off,morebuttonlayout,vibration_on_off,	sound_on_off;
	private TextView step_number,start_time,end_time,interval_time,topbartitle,reminder_textview,sound_textview
	,vibration_textview;
	private ImageView reminder_on_off_imageview,reminder_vibration_imagview,reminder_sound_imageview;
	/**
	 * Current start, end and interval as hour and minute ints. They are loaded from appsetting in
	 * find_all_views, used as the pickers' initial values and written back as strings by
	 * store_Settings.
	 */
	private int start_hour = 0;
	private int start_minute = 0;
	private int end_hour = 0;
	private int end_minute = 0;
	private int interval_hour = 0;
	private int interval_minute = 0;
	private String class_name;
	private AppSetting appsetting;
	private SettingDataManger datamanager; 
	private SampleAlarmReceiver alarm ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.reminderscreen);

	}

	@Override
	protected void onResume() {

		super.onResume();
		
		// Updated on every resume rather than in onCreate, so the static reference follows the
		// instance that is currently in front.
		reminder_context = this;
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest requst = new AdRequest.Builder().build();		
		adview.loadAd(requst);
		// The settings are read again on each resume, before find_all_views, because that method
		// parses and displays values from appsetting.
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		class_name = getIntent().getStringExtra("classname");
		// Must run before the toggle checks below, which read the texts it puts into
		// reminder_textview, sound_textview and vibration_textview.
		find_all_views();
		
		if(reminder_textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.on))){
			reminder_on_off_imageview.setBackgroundResource(R.drawable.on_btn);
			
			
			// An empty activation marker means the alarm has not been set yet. It is set once here
			// and the marker is stored as a non-empty value, so later resumes with the reminder on
			// skip this block.
			if(appsetting.getReminder_activation().equalsIgnoreCase("")){
				  //set the alarm  here..
           	 alarm = new SampleAlarmReceiver();
           	 alarm.setAlarm(this);
				appsetting.setReminder_activation("JAGUMATTA");
				datamanager.storeAppSetting(appsetting);
			}
			
		}
		else{
			reminder_on_off_imageview.setBackgroundResource(R.drawable.off_btn);	
		}
				
		if(sound_textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.on))){
			reminder_sound_imageview.setBackgroundResource(R.drawable.on_btn);
		}
		else{
			reminder_sound_imageview.setBackgroundResource(R.drawable.off_btn);	
		}
		
		if(vibration_textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.on))){
			reminder_vibration_imagview.setBackgroundResource(R.drawable.on_btn);
		}
		else{
			reminder_vibration_imagview.setBackgroundResource(R.drawable.off_btn);	
		}
	}

	/**
	 * Binds views and listeners, then fills them from appsetting; appsetting and class_name must
	 * already be set when it runs.
	 */
	private void find_all_views() {
		next_click = this.findViewById(R.id.next_click);
		step_number = (TextView)this.findViewById(R.id.step_number);
		start_time = (TextView)this.findViewById(R.id.start_time);
		end_time = (TextView)this.findViewById(R.id.end_time);
		interval_time_view = this.findViewById(R.id.interval_time_view);
		start_time_view = this.findViewById(R.id.start_time_view);
		end_time_view = this.findViewById(R.id.end_time_view);
		interval_time = (TextView)this.findViewById(R.id.interval_time);
		topbartitle = (TextView)this.findViewById(R.id.topbartitle);
		reminder_on_off = this.findViewById(R.id.reminder_on_off);
		sound_on_off = this.findViewById(R.id.sound_on_off);
		vibration_on_off = this.findViewById(R.id.vibration_on_off);
		reminder_textview = (TextView)this.findViewById(R.id.reminder_textview);
		sound_textview = (TextView)this.findViewById(R.id.sound_textview);
		vibration_textview = (TextView)this.findViewById(R.id.vibration_textview);
		morebuttonlayout = this.findViewById(R.id.morebuttonlayout);
		morebuttonlayout.setOnClickListener(this);
		reminder_vibration_imagview = (ImageView)this.findViewById(R.id.reminder_vibration_imagview);
		reminder_sound_imageview = (ImageView)this.findViewById(R.id.reminder_sound_imageview);
		reminder_on_off_imageview = (ImageView)this.findViewById(R.id.reminder_on_off_imageview);
		
		topbartitle.setText(getResources().getString(R.string.reminder_setting));
		next_click.setOnClickListener(this);
		// When opened from settings, the label shows the settings title and the next button is
		// hidden; otherwise the screen is step three of the setup flow.
		if(class_name.equalsIgnoreCase(getResources().getString(R.string.action_settings))){
			step_number.setText(getResources().getString(R.string.action_settings));
			next_click.setVisibility(View.INVISIBLE);
		}
		else{
			step_number.setText("Step 3/4");
		}
		start_time.setOnClickListener(this);
		end_time.setOnClickListener(this);
		interval_time.setOnClickListener(this);
		interval_time_view.setOnClickListener(this);
		start_time_view.setOnClickListener(this);
		end_time_view.setOnClickListener(this);
		  
		reminder_on_off.setOnClickListener(this);
		sound_on_off.setOnClickListener(this);
		vibration_on_off.setOnClickListener(this);
		
				
		// The stored strings must be integer text, or Integer.parseInt throws
		// NumberFormatException.
		this.start_hour = Integer.parseInt(appsetting.getStart_time_hour());
		this.start_minute = Integer.parseInt(appsetting.getStart_time_minute());
		
		this.end_hour = Integer.parseInt(appsetting.getEnd_time_hour());
		this.end_minute = Integer.parseInt(appsetting.getEnd_time_minute());
		
		this.interval_hour = Integer.parseInt(appsetting.getInteval_hour());
		this.interval_minute = Integer.parseInt(appsetting.getInterval_minute());
		
		String start_hour,start_minute,end_hour,end_minute,interval_hour,interval_minute;
		
		// Single-digit values get a leading zero so the labels read as HH:MM; for example, hour
		// "7" and minute "5" show as 07:05, while longer strings are used exactly as stored.
		if(appsetting.getStart_time_hour().length()==1){
			start_hour= "0"+appsetting.getStart_time_hour();
		}
		else{
			start_hour=appsetting.getStart_time_hour();
		}
		
		if(appsetting.getStart_time_minute().length()==1){
			start_minute = "0"+appsetting.getStart_time_minute();
		}
		else{
			start_minute = appsetting.getStart_time_minute();
		}
		
		if(appsetting.getEnd_time_hour().length()==1){
			end_hour = "0"+appsetting.getEnd_time_hour();
		}
		else{
			end_hour = appsetting.getEnd_time_hour();
		}
		
		if(appsetting.getEnd_time_minute().length()==1){
			end_minute = "0"+appsetting.getEnd_time_minute();
		}
		else{
			end_minute = appsetting.getEnd_time_minute();
		}
		
		if(appsetting.getInteval_hour().length()==1){
			interval_hour = "0"+appsetting.getInteval_hour();
		}
		else{
			interval_hour = appsetting.getInteval_hour();
		}
		
		
		
		if(appsetting.getInterval_minute().length()==1){
			interval_minute = "0"+appsetting.getInterval_minute();
		}
		else{
			interval_minute = appsetting.getInterval_minute();
		}
		
		start_time.setText(start_hour+":"+start_minute);
		end_time.setText(end_hour+":"+end_minute);
		interval_time.setText(interval_hour+":"+interval_minute);
		// These stored texts decide each toggle's state, because onResume and onClick compare them
		// case-insensitively with the on string.
		reminder_textview.setText(appsetting.getReminder_value());
		sound_textview.setText(appsetting.getSound_on_off());
		vibration_textview.setText(appsetting.getVibrate_on_off());
		
		
	}

	/**
	 * Returns true when the text parses to a number below 10, so "9.5" and "-3" give true and "10"
	 * gives false; non-numeric text throws NumberFormatException.
	 */
	public boolean check_value_if_onedigit(String value){
		boolean present_value = false;
		if(Double.parseDouble(value)<10){
			present_value = true;
		}
		return present_value;
	}
	
	
	/**
	 * showDialog calls this only the first time an id is shown, and the Activity keeps the dialog
	 * afterwards, so the initial time is the field value at that first creation. Unknown ids
	 * return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_START:
			return new TimePickerDialog(this,
					timePickerstartListener , start_hour, start_minute,
					true);

		case Time_DIALOG_END:
			return new TimePickerDialog(this, 
					timeendpickerlistner, end_hour, end_minute,true);
		case TIME_DIALOG_INTERVAL:
			return new TimePickerDialog(this,
					intervalpickerlistner, interval_hour, interval_minute,
					true);
		}
		return null;
	}

	
	
	/**
	 * Checks a new end time against the stored start and interval. The end hour must not be
	 * earlier than the start hour, and the window must be at least 75 minutes: start 08:00 (480)
	 * and end 09:30 (570) give 90 and pass, while end 09:00 gives 60 and shows a toast.
	 */
	private TimePickerDialog.OnTimeSetListener timeendpickerlistner = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {

			int total_minute_Start = convertion_to_minutes(Integer.parseInt(appsetting.getStart_time_hour()),
					Integer.parseInt(appsetting.getStart_time_minute()));
			
			
			int total_minute_end = convertion_to_minutes(selectedHour, selectedMinute);
			
			int total_interval_minutes = convertion_to_minutes(Integer.parseInt(appsetting.getInteval_hour()),
					Integer.parseInt(appsetting.getInterval_minute()));
			
			if(start_end_difference(selectedHour,selectedMinute,
					Integer.parseInt(appsetting.getStart_time_hour()),
					Integer.parseInt(appsetting.getStart_time_minute()))){
					
			if((total_minute_end - total_minute_Start)>=75){

					end_hour = selectedHour;
					end_minute = selectedMinute;
					end_time.setText(padding_str(end_hour) + ":"
					+ padding_str(end_minute));
					
					// If the window is now shorter than the stored interval, the interval is reset
					// to 01:15, which equals the 75-minute minimum window and so always fits. For
					// example, a 90-minute window with an interval of 02:00 (120) falls back to
					// 01:15.
					if((total_minute_end - total_minute_Start)<total_interval_minutes){
						
						interval_time.setText("01:15");
						interval_hour =1;
						interval_minute = 15;
						appsetting.setInteval_hour("1");
						appsetting.setInterval_minute("15");
						datamanager.storeAppSetting(appsetting);
						store_Settings();
					}
					// Persists the new end time, and any reset interval, from the int fields.
					store_Settings();
					
			}
			
			
			else{
				Toast toast = Toast.makeText(ReminderScreen.this, getResources().getString(R.string.inteval_check_should_greater), Toast.LENGTH_LONG);
				toast.show();
			}
			
			}
			
			else{
				Toast toast = Toast.makeText(ReminderScreen.this, getResources().getString(R.string.end_must_greater_start), Toast.LENGTH_LONG);
				toast.show();
			}
			
		}

	};

	/**
	 * Accepts an interval only when it is strictly shorter than the stored start-to-end window and
	 * longer than 29 minutes. With 08:00 to 10:00 (120), 00:30 passes, while 00:29 and 02:00 are
	 * rejected with a toast.
	 */
	private TimePickerDialog.OnTimeSetListener intervalpickerlistner = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {

			int total_minute_Start = convertion_to_minutes(Integer.parseInt(appsetting.getStart_time_hour()),
					Integer.parseInt(appsetting.getStart_time_minute()));
			
			
			int total_minute_end = convertion_to_minutes(Integer.parseInt(appsetting.getEnd_time_hour()),
					Integer.parseInt(appsetting.getEnd_time_minute()));
			
			int interval_minutes = convertion_to_minutes(selectedHour, selectedMinute);
			
			if((total_minute_end - total_minute_Start)>interval_minutes){
				
				if(interval_minutes>29){
			
				interval_hour = selectedHour;
				interval_minute = selectedMinute;
				interval_time.setText(padding_str(interval_hour) + ":"
						+ padding_str(interval_minute));
				
				// The settings are stored before the alarm is set again or cancelled, so the new
				// interval is already persisted when SampleAlarmReceiver is called. Which branch
				// runs follows the reminder toggle's label text.
				alarm = new SampleAlarmReceiver();
				
				store_Settings();
				
				if(reminder_textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.on))){
					
					alarm.setAlarm(ReminderScreen.this);
					
				}
				else{
					alarm.cancelAlarm(ReminderScreen.this);
				}
				
      store_Settings();
			}
			else{
				Toast toast = Toast.makeText(ReminderScreen.this, getResources().getString(R.string.interval_greater_then_limit), Toast.LENGTH_LONG);
				toast.show();
			}

			}
			else{
				Toast toast = Toast.makeText(ReminderScreen.this, getResources().getString(R.string.interval_greater_then_start_end), Toast.LENGTH_LONG);
				toast.show();
			}
		
		}
		

	};

	/**
	 * Mirror of the end listener. The new start hour must not be later than the stored end hour,
	 * and the window to the stored end must be at least 75 minutes, with the same 01:15 reset when
	 * the window becomes shorter than the interval.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerstartListener = new TimePickerDialog.OnTimeSetListener() {
		// the callback received when the user "sets" the time in the dialog
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {

			int total_minute_Start = convertion_to_minutes(
					selectedHour, selectedMinute);
			
			int total_minute_end = convertion_to_minutes(Integer.parseInt(appsetting.getEnd_time_hour()),
					Integer.parseInt(appsetting.getEnd_time_minute()));
			
			int total_interval_minutes = convertion_to_minutes(Integer.parseInt(appsetting.getInteval_hour()),
					Integer.parseInt(appsetting.getInterval_minute()));
			if(start_end_difference(Integer.parseInt(appsetting.getEnd_time_hour()),Integer.parseInt(
					appsetting.getEnd_time_minute()),selectedHour,selectedMinute)){
				
			if((total_minute_end - total_minute_Start)>=75){		
					start_hour = selectedHour;
					start_minute = selectedMinute;
					start_time.setText(padding_str(start_hour) + ":"
					+ padding_str(start_minute));
				
					if((total_minute_end - total_minute_Start)<total_interval_minutes){
						
						interval_time.setText("01:15");
						interval_hour =1;
						interval_minute = 15;
						appsetting.setInteval_hour("1");
						appsetting.setInterval_minute("15");
						datamanager.storeAppSetting(appsetting);
						store_Settings();
					}
						store_Settings();
				
				}
			else{
				Toast toast = Toast.makeText(ReminderScreen.this, getResources().getString(R.string.inteval_check_should_greater), Toast.LENGTH_LONG);
				toast.show();
			}
				
			}
			else{
			Toast toast = Toast.makeText(ReminderScreen.this, getResources().getString(R.string.start_must_less_end), Toast.LENGTH_LONG);
				toast.show();
			}
	

		}

	};

	/**
	 * Compares hours only: returns true when the end hour is greater than or equal to the start
	 * hour, whatever the minutes. So 09:10 against a 09:50 start passes here and is then rejected
	 * by the 75-minute check.
	 */
	private boolean start_end_difference(int endhour,int end_mintue,int start_hour,int start_minute){
		boolean done = false;
		if((endhour>start_hour) || (endhour==start_hour)){
			done = true;
			return done;
			
			
		} 
		else{
			return done;	
		}
		}
	
	/**
	 * Converts to minutes since midnight: hour*60+minutes when hour is positive, otherwise just
	 * the minutes. For example, (1,15) gives 75 and (0,45) gives 45.
	 */
	private int convertion_to_minutes(int hour,int minutes){
		
			int	temp_total_minutes = 0;
			if (hour>0){
				temp_total_minutes = (hour*60)+minutes;
			}
				        else if(temp_total_minutes==0){
				        	temp_total_minutes = minutes;
			
				        }
				        return temp_total_minutes;
    }
	
	/**
	 * Pads to two digits: 5 gives "05" and 10 gives "10".
	 */
	private static String padding_str(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Leaving the screen writes the int fields back and stores appsetting, so the times and
	 * toggles persist until the next onResume reloads them.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		store_Settings();
		datamanager.storeAppSetting(appsetting);
	}

	/**
	 * Copies all six int fields into appsetting as unpadded strings (7 becomes "7") and persists
	 * it; find_all_views adds the padding again when it displays them.
	 */
	private void store_Settings(){
		appsetting.setStart_time_hour(String.valueOf(start_hour));
		appsetting.setEnd_time_hour(String.valueOf(end_hour));
		appsetting.setStart_time_minute(String.valueOf(start_minute));
		appsetting.setEnd_time_minute(String.valueOf(end_minute));
		appsetting.setInteval_hour(String.valueOf(interval_hour));
		appsetting.setInterval_minute(String.valueOf(interval_minute));
		datamanager.storeAppSetting(appsetting);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.start_time_view:
			showDialog(TIME_DIALOG_START);
			break;
		case R.id.end_time_view:
			showDialog(Time_DIALOG_END);
			break;
		case R.id.interval_time_view:
			showDialog(TIME_DIALOG_INTERVAL);
			break;
		// The back button returns to where the screen came from. From settings, it finishes the
		// settings screen through its static reference and this screen, then starts a fresh
		// SettingScreen; otherwise it returns to DrinkCalculationScreen marked as not coming from
		// settings.
		case R.id.morebuttonlayout:
			if(class_name.equalsIgnoreCase(getResources().getString(R.string.action_settings))){
				Intent gobacktoSetting  = new Intent(this,SettingScreen.class);
				SettingScreen.setting_context.finish();
				this.finish();
				this.startActivity(gobacktoSetting);
			}
			else{
				Intent gobacktoSetting  = new Intent(this,DrinkCalculationScreen.class);
				 this.finish();
				gobacktoSetting.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				  gobacktoSetting.putExtra("classname", "notsetting");
				this.startActivity(gobacktoSetting );
			}
			break;
		
		// The reminder toggle decides from its label text. It sets or cancels the alarm and stores
		// the new value right away.
		case R.id.reminder_on_off:
			if(reminder_textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.on))){
				
				alarm = new SampleAlarmReceiver();
				
				alarm.cancelAlarm(ReminderScreen.this);
				
				reminder_textview.setText(getResources().getString(R.string.off));
				appsetting.setReminder_value(getResources().getString(R.string.off));
				reminder_on_off_imageview.setBackgroundResource(R.drawable.off_btn);
				datamanager.storeAppSetting(appsetting);
				
			}
			else{
				alarm = new SampleAlarmReceiver();
				alarm.setAlarm(ReminderScreen.this);
				 
				reminder_textview.setText(getResources().getString(R.string.on));
				appsetting.setReminder_value(getResources().getString(R.string.on));
				reminder_on_off_imageview.setBackgroundResource(R.drawable.on_btn);
				datamanager.storeAppSetting(appsetting);
				
			}
			break;
		// The sound and vibration toggles only change the stored text and the image; no alarm is
		// touched here.
		case R.id.sound_on_off:
			if(sound_textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.on))){
				
				sound_textview.setText(getResources().getString(R.string.off));
				appsetting.setSound_on_off(getResources().getString(R.string.off));
				reminder_sound_imageview.setBackgroundResource(R.drawable.off_btn);
				datamanager.storeAppSetting(appsetting);
				
			}
			else{
				sound_textview.setText(getResources().getString(R.string.on));
				appsetting.setSound_on_off(getResources().getString(R.string.on));
				reminder_sound_imageview.setBackgroundResource(R.drawable.on_btn);
				datamanager.storeAppSetting(appsetting);
				
			}
			break;
		case R.id.vibration_on_off:
			if(vibration_textview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.on))){
				
				vibration_textview.setText(getResources().getString(R.string.off));
				appsetting.setVibrate_on_off(getResources().getString(R.string.off));
				reminder_vibration_imagview.setBackgroundResource(R.drawable.off_btn);
				datamanager.storeAppSetting(appsetting);
				
			}
			else{
				vibration_textview.setText(getResources().getString(R.string.on));
				appsetting.setVibrate_on_off(getResources().getString(R.string.on));
				reminder_vibration_imagview.setBackgroundResource(R.drawable.on_btn);
				datamanager.storeAppSetting(appsetting);
				
			}
			break;
			
			// Moves the setup flow on to ChooseGlassList and tags it with this screen's classname;
			// this screen is not finished, so it stays on the back stack.
			case R.id.next_click:
				  Intent chooseGlassScreen =new Intent(this,
							ChooseGlassList.class);
				  chooseGlassScreen.putExtra("classname", "reminderscreen");
						this.startActivity(chooseGlassScreen);	
				
				break;
			
		
			
		}
	}

}
