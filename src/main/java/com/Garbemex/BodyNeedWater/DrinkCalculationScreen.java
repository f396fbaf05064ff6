/*
 * Turns the user's body weight into a daily water amount, lowers it for the chosen season, and
 * saves it with the weight and season in the shared AppSetting through SettingDataManger. onResume
 * loads the views and settings, restores the saved weight and season, and recalculates. After
 * that, each weight edit or season change runs weight_to_capacity_convertion and then
 * adjust_Seasons_value_to_total_water, which shows the result and saves it. The "classname" extra
 * sets the mode: in settings mode the screen returns to a fresh SettingScreen, and otherwise it is
 * a setup step that goes on to ReminderScreen or back to ChooseUnitScreen.
 */
package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the next and more buttons and as the listener for the season
 * group.
 */
public class DrinkCalculationScreen extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Set to this instance on every resume; because it is static, it keeps pointing at the last
	 * resumed instance even after that instance finishes.
	 */
	public static DrinkCalculationScreen drinkcalculation_context;
	private View next_click;	
	private TextView step_number,water_consumption_textview;
	private EditText weight_unit, capacity_unit;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	/**
	 * Latest daily amount in the selected capacity unit; the season step lowers it in place, so
	 * each caller first recomputes it from the weight.
	 */
	private double capacity_convetion_value = 0.00;
	private TextView weight_text_view;
	/**
	 * Value of the "classname" extra; if it equals the action_settings string (ignoring case), the
	 * screen runs in settings mode.
	 */
	private String class_name;
	private TextView topbartitle;
	private View morebuttonlayout;
	private RadioGroup season_selection_group;
	private RadioButton summer_Selected_true,winter_Selected_true,autumn_Selected_true,spring_Selected_true, season_check_radio_buttton;
	
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {

       super.onCreate(savedInstanceState);
       // The window feature has to be requested before setContentView, because it can't be changed
       // once content is set.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
	   getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.drinkcalulation);
       
     
               
	}
	 
	 @Override
	protected void onResume() {
		super.onResume();
		drinkcalculation_context = this;
		// A new ad request is made on every resume, not once per creation.
		AdView adview = (AdView)findViewById(R.id.adview);	   
		AdRequest requst = new AdRequest.Builder().build();
		adview.loadAd(requst);

		// Read before find_all_views, which branches on it.
		class_name = getIntent().getStringExtra("classname");
		// Also creates the SettingDataManger and loads appsetting, which every step below reads,
		// so this call must come first.
		find_all_views();
		
		// The listener is attached before the saved season is checked, so restoring the check can
		// already run onCheckedChanged.
		season_selection_group.setOnCheckedChangeListener(this);
		
		checked_radio_button_selection();


		// The text watcher is only attached further down, so the restored weight is handled by the
		// explicit block below instead.
		weight_unit.setText(appsetting.getUser_weight());
		
		weight_text_view.setText(split_string_bracket(appsetting.getWeight_selected()));
		
		water_consumption_textview.setText(split_string_bracket(appsetting.getCapacity_selected()));
		
		// Two or more characters count as a weight; with fewer, the amount field shows the
		// capacity unit text itself instead of a number.
		if (weight_unit.getText().toString().length() > 1) {

			// The base amount is computed first, and then the season reduction is applied to it
			// and the result is saved.
			capacity_convetion_value =   weight_to_capacity_convertion ( Double.parseDouble(weight_unit.getText().toString() ));
		
			
			adjust_Seasons_value_to_total_water();
			

		} else {
			
			capacity_unit.setText(appsetting.getCapacity_selected());

		}
		
		weight_unit.addTextChangedListener(new TextWatcher() {

			// Runs on every keystroke; each accepted edit recomputes the amount and saves the
			// weight and total at once, not only when leaving.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (weight_unit.getText().toString().length() > 1) {

					// Only the kg and lbs unit strings are handled; if any other weight unit is
					// selected, the amount field is left unchanged.
					if (appsetting.getWeight_selected().equalsIgnoreCase(
							getResources().getString(R.string.kg_String))) {
						
						if (weight_unit.getText().toString().length() > 1
								&& Integer.parseInt(weight_unit.getText()
										.toString()) <= 26
								&& Integer.parseInt(weight_unit.getText()
										.toString()) >= 250) {

							Toast.makeText(
									DrinkCalculationScreen.this,
									getResources().getString(
											R.string.choose_weight_btween_kg),
									Toast.LENGTH_LONG).show();


						} else {
							
							capacity_convetion_value = weight_to_capacity_convertion ( Double.parseDouble(weight_unit.getText().toString() ));
							

							adjust_Seasons_value_to_total_water();

						}

					} else if (appsetting.getWeight_selected().equalsIgnoreCase(
							getResources().getString(R.string.lbs_String))) {
						
						if (weight_unit.getText().toString().length() > 1
								&& Integer.parseInt(weight_unit.getText()
										.toString()) <= 60
								&& Integer.parseInt(weight_unit.getText()
										.toString()) >= 550) {

							Toast.makeText(
									DrinkCalculationScreen.this,
									getResources().getString(
											R.string.choose_weight_btween_lbs),
									Toast.LENGTH_LONG).show();


						} else {
							
							capacity_convetion_value = weight_to_capacity_convertion ( Double.parseDouble(weight_unit.getText().toString() ));

							

							adjust_Seasons_value_to_total_water();

						}

					}

				} else {
					capacity_unit.setText(appsetting.getCapacity_selected());
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		
		

	}
	
	/**
	 * Returns the text before the first "(" as a short unit label, e.g. "abc (def)" gives "abc "
	 * with its trailing space; text without "(" comes back whole. Pattern.quote is needed because
	 * split takes a regex, and a lone "(" would be an unclosed group.
	 */
	private String split_string_bracket(String value) {

		

		if (value.contains("(")) {

			return value.split(Pattern.quote(
					"("))[0];


			

		} else {
			
			return value;
			
			
			
		}

	}
	
	 
	 // Winter halves the daily amount, autumn and spring reduce it by a quarter
	 private void adjust_Seasons_value_to_total_water( ) {
		 // Expects one button in the group to be checked; the season is found by comparing the
		 // button's label with the season strings, not by its id.
		 int cehck_button_id = season_selection_group.getCheckedRadioButtonId();
			season_check_radio_buttton = (RadioButton) findViewById(cehck_button_id);
			
			if (season_check_radio_buttton.getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.summer_season))) {
				
				// Summer keeps the full amount and only records the season.
				appsetting.setSeason_selected(getResources().getString(R.string.summer_season));
				
			
				
			} else if (season_check_radio_buttton.getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.winter_season))) {

				
				appsetting.setSeason_selected(getResources().getString(R.string.winter_season));
				// Example: 2513 ml becomes 2513 − 1256.5 = 1256.5.
				capacity_convetion_value =  capacity_convetion_value  - ( capacity_convetion_value * 50 / 100);
				

			} else if (season_check_radio_buttton.getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.autumn_season))) {

				
				appsetting.setSeason_selected(getResources().getString(R.string.autumn_season));
				// Example: 2513 ml becomes 2513 − 628.25 = 1884.75.
				capacity_convetion_value = capacity_convetion_value  - ( capacity_convetion_value  * 25 / 100);
			} else if (season_check_radio_buttton.getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.spring_season))) {

				
				capacity_convetion_value =  capacity_convetion_value  - ( capacity_convetion_value * 25 / 100);
				appsetting.setSeason_selected(getResources().getString(R.string.spring_season));
			}
			
			
			// The field shows the truncated whole part, e.g. 1884 for 1884.75, while the stored
			// total below keeps the decimals.
			capacity_unit.setText( "" + (int) capacity_convetion_value);
			appsetting.setUser_weight(weight_unit.getText().toString());
			appsetting.setTotal_water_to_drink(String.valueOf(capacity_convetion_value));
			// Saved on every recalculation, so the weight, season and total are stored as soon as
			// they change.
			datamanager.storeAppSetting(appsetting);

		 
	 }
	
	@Override
	protected void onPause() {
	
		
		super.onPause();
		
		// Saves again on leaving; appsetting is the same instance the calculation has been
		// updating.
		datamanager.storeAppSetting(appsetting);
		
		
		
	}

	/**
	 * Looks up every view again and reloads the settings on each resume; it must run after
	 * class_name is set.
	 */
	private void find_all_views() {

		next_click = findViewById(R.id.next_click);
		step_number = (TextView) findViewById(R.id.step_number);
		weight_unit = (EditText) findViewById(R.id.weight_unit);
		capacity_unit = (EditText) findViewById(R.id.capacity_unit);
		weight_text_view  = (TextView) findViewById(R.id.weight_text_view);
		water_consumption_textview = (TextView) findViewById(R.id.water_consumption_textview);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		morebuttonlayout = findViewById(R.id.morebuttonlayout);
		season_selection_group = (RadioGroup) findViewById(R.id.season_selection);

		summer_Selected_true = (RadioButton) findViewById(R.id.summer_season);
		winter_Selected_true = (RadioButton) findViewById(R.id.winter_Season);
		autumn_Selected_true = (RadioButton) findViewById(R.id.autumn_season);
		spring_Selected_true = (RadioButton) findViewById(R.id.spring_season);

		topbartitle.setText( getResources().getString(R.string.weight_and_goal) );
		
		next_click.setOnClickListener(this);
		morebuttonlayout.setOnClickListener(this);

		// In settings mode there is no step label and the next button is invisible, so only the
		// more button and the back key leave the screen.
		if (class_name.equalsIgnoreCase(getResources().getString(
				R.string.action_settings))) {

			step_number.setText("");
			
			next_click.setVisibility(View.INVISIBLE);
			


		} else {

			// In the setup flow the screen is labelled as the second of two steps.
			step_number.setText(getResources().getString(
					R.string.step_second_of_two));

		
		}
		
		// A new manager and a freshly loaded AppSetting on each resume, so values saved by other
		// screens are picked up.
		datamanager = new SettingDataManger(this);

		appsetting = datamanager.getAppSetting();
		
		weight_text_view.setText(split_string_bracket(appsetting.getWeight_selected()));
		
		water_consumption_textview.setText(split_string_bracket(appsetting.getCapacity_selected()));
		
		// Tints both edit field backgrounds with edit_text_color; SRC_ATOP colours only where the
		// background drawable is drawn.
		weight_unit.getBackground().setColorFilter(getResources().getColor(
				R.color.edit_text_color), PorterDuff.Mode.SRC_ATOP);
		capacity_unit.getBackground().setColorFilter(
				getResources().getColor(R.color.edit_text_color),
				PorterDuff.Mode.SRC_ATOP);
		
		

	}
	
	



	/**
	 * Maps a weight to a daily amount using one multiplier for each weight and capacity unit pair.
	 * Math.ceil rounds up, so any fraction adds a whole unit. Units are matched against the string
	 * resources ignoring case.
	 */
	private double weight_to_capacity_convertion(double weight_value) {
		if(appsetting.getWeight_selected().equalsIgnoreCase(getResources().getString(R.string.kg_String)) && appsetting.getCapacity_selected().equalsIgnoreCase(
				getResources().getString(R.string.ml_String))){
			
 			// Example: 70 kg × 35.8888888889 = 2512.22, so 2513 ml.
 			return   Math.ceil(weight_value * 35.8888888889);
			
		}
		else if (appsetting.getWeight_selected().equalsIgnoreCase(getResources().getString(R.string.kg_String)) && appsetting.getCapacity_selected().equalsIgnoreCase( getResources().getString(R.string.oz_String))){
			
 			// Example: 70 kg × 1.21355555556 = 84.95, so 85 oz.
 			return   Math.ceil( weight_value * 1.21355555556);
 			
		}
		
		else if (appsetting.getWeight_selected().equalsIgnoreCase(getResources().getString(R.string.lbs_String)) && appsetting.getCapacity_selected().equalsIgnoreCase( getResources().getString(R.string.ml_String))){
			
 			// Example: 154 lbs × 16.2788744225 = 2506.95, so 2507 ml.
 			return   Math.ceil( weight_value * 16.2788744225);
			
		}

		else{
			
 			// Taken for lbs with oz and for any unit pair not matched above, e.g. 154 lbs gives
 			// 84.8, so 85.
 			return    Math.ceil( weight_value / 1.81666971861);

		}
		
		
	}
	
	
	
	/**
	 * Checks the button that matches the saved season and unchecks the other three; a saved season
	 * that matches none of the four strings leaves every button as it is.
	 */
	private void checked_radio_button_selection() {
		
		if (appsetting.getSeason_selected().equalsIgnoreCase(getResources().getString(R.string.summer_season))) {
			summer_Selected_true.setChecked(true);
			winter_Selected_true.setChecked(false);
			autumn_Selected_true.setChecked(false);
			spring_Selected_true.setChecked(false);
		
		}

		else if (appsetting.getSeason_selected().equalsIgnoreCase(getResources().getString(R.string.winter_season))) {
			winter_Selected_true.setChecked(true);
			autumn_Selected_true.setChecked(false);
			spring_Selected_true.setChecked(false);
			summer_Selected_true.setChecked(false);
			
		}

		else if (appsetting.getSeason_selected().equalsIgnoreCase(getResources().getString(R.string.autumn_season))) {
			autumn_Selected_true.setChecked(true);
			spring_Selected_true.setChecked(false);
			summer_Selected_true.setChecked(false);
			winter_Selected_true.setChecked(false);
			
		} else if (appsetting.getSeason_selected().equalsIgnoreCase(getResources().getString(R.string.spring_season))) {
			spring_Selected_true.setChecked(true);
			summer_Selected_true.setChecked(false);
			winter_Selected_true.setChecked(false);
			autumn_Selected_true.setChecked(false);
		}
	
	
	}
	
	

	/**
	 * Dispatches on the view id; clicks from any other view pass through the switch with no
	 * effect.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.morebuttonlayout:
			
							
			
			// Settings mode checks the weight before returning; the setup flow goes back to unit
			// selection without any check.
			if (class_name.equalsIgnoreCase(getResources().getString(
					R.string.action_settings))) {
				
				if (weight_unit.getText().toString().length() > 0) {

					if (appsetting.getWeight_selected().equalsIgnoreCase(
							getResources().getString(R.string.kg_String))) {
						// Rejects 26 or less and 250 or more, so 27–249 kg is accepted; the next
						// button and the back key use the same bounds.
						if(Integer.parseInt(weight_unit.getText().toString()) <= 26
								|| Integer.parseInt(weight_unit.getText().toString()) >= 250){
							
							Toast.makeText(DrinkCalculationScreen.this,
									getResources().getString(R.string.choose_weight_btween_kg),
									Toast.LENGTH_LONG).show();
							
						}
						else{
							// Closes the settings screen through its static reference and closes
							// this screen, then starts a fresh SettingScreen in their place.
							Intent gobacktoSetting= new Intent(DrinkCalculationScreen.this, SettingScreen.class);
							SettingScreen.setting_context.finish();
							finish();
							startActivity(gobacktoSetting);
						}

					} else if (appsetting.getWeight_selected().equalsIgnoreCase(
							getResources().getString(R.string.lbs_String))) {
						
						// Rejects 60 or less and 550 or more, so 61–549 lbs is accepted.
						if(Integer.parseInt(weight_unit.getText().toString()) <= 60
								|| Integer.parseInt(weight_unit.getText().toString()) >= 550){
							
							Toast.makeText(DrinkCalculationScreen.this,
									getResources().getString(R.string.choose_weight_btween_lbs),
									Toast.LENGTH_LONG).show();
							
						}
						else{
							Intent gobacktoSetting= new Intent(DrinkCalculationScreen.this, SettingScreen.class);
							SettingScreen.setting_context.finish();
							finish();
							startActivity(gobacktoSetting);
						}

					}

				} else {
					
					Toast.makeText(DrinkCalculationScreen.this, getResources().getString(R.string.plx_enter_valid_weight), Toast.LENGTH_LONG ).show();

				}

			}

			else{
				
				// Marks the target as not coming from settings; SINGLE_TOP reuses ChooseUnitScreen
				// only if it is already at the top of the stack.
				Intent gobacktoSetting= new Intent(DrinkCalculationScreen.this, ChooseUnitScreen.class);
				gobacktoSetting.putExtra("classname", "notsetting");
				
				finish();
				gobacktoSetting.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(gobacktoSetting);
				
			}
				
			
			break;
			
			
		case R.id.next_click:
			
				// Saved before the weight check, so the current values are stored even when the
				// weight is rejected.
				datamanager.storeAppSetting(appsetting);

				// Weight units other than kg and lbs pass this check but match neither branch
				// below, so nothing happens.
				if (weight_unit.getText().toString().length() > 0 ) {

					if (appsetting.getWeight_selected().equalsIgnoreCase(
							getResources().getString(R.string.kg_String))) {
						
						if(Integer.parseInt(weight_unit.getText().toString()) > 26
								&& Integer.parseInt(weight_unit.getText().toString()) < 250){

							// This screen is not finished here, so pressing back in ReminderScreen
							// returns to it.
							Intent gotoRemainderScreen = new Intent(
									DrinkCalculationScreen.this,
									ReminderScreen.class);
							gotoRemainderScreen.putExtra("classname", "drinkcalculationscreen");
							startActivity(gotoRemainderScreen);
							
						}else{
							
							Toast.makeText(DrinkCalculationScreen.this,
									getResources().getString(R.string.choose_weight_btween_kg),
									Toast.LENGTH_LONG).show();
							
						}

					} 
					else if (appsetting.getWeight_selected().equalsIgnoreCase(
							getResources().getString(R.string.lbs_String))) {
						
						if(Integer.parseInt(weight_unit.getText().toString()) > 60
								&& Integer.parseInt(weight_unit.getText().toString()) < 550){

							Intent gotoRemainderScreen = new Intent(
									DrinkCalculationScreen.this,
									ReminderScreen.class);
							gotoRemainderScreen.putExtra("classname", "drinkcalculationscreen");
							startActivity(gotoRemainderScreen);
							
						}else{
							
							Toast.makeText(DrinkCalculationScreen.this,
									getResources().getString(R.string.choose_weight_btween_lbs),
									Toast.LENGTH_LONG).show();
							
						}

					}

				} else {
					
					Toast.makeText(DrinkCalculationScreen.this, getResources().getString(R.string.plx_enter_valid_weight), Toast.LENGTH_LONG ).show();

				}
				
			
			
			break;
			
		}

	}

	/**
	 * Overrides back without calling super, so the default finish never runs. The screen closes
	 * only through the explicit finish calls below, and in settings mode an empty or out-of-range
	 * weight keeps the user here with a toast.
	 */
	public void onBackPressed() {
		
		
		if (class_name.equalsIgnoreCase(getResources().getString(
				R.string.action_settings))) {

			if (weight_unit.getText().toString().length() > 0) {

				if (appsetting.getWeight_selected().equalsIgnoreCase(
						getResources().getString(R.string.kg_String))) {
					if (Integer.parseInt(weight_unit.getText().toString()) > 26
							&& Integer.parseInt(weight_unit.getText()
									.toString()) < 250) {

						Intent gobacktoSetting= new Intent(DrinkCalculationScreen.this, SettingScreen.class);
						SettingScreen.setting_context.finish();
						finish();
						startActivity(gobacktoSetting);

					}

					else {

						Toast.makeText(
								DrinkCalculationScreen.this,
								getResources().getString(
										R.string.choose_weight_btween_kg),
								Toast.LENGTH_LONG).show();
					}

				} else if (appsetting.getWeight_selected().equalsIgnoreCase(
						getResources().getString(R.string.lbs_String))) {
					
					
					if (Integer.parseInt(weight_unit.getText().toString()) > 60
							&& Integer.parseInt(weight_unit.getText()
									.toString()) < 550) {
						
						Intent gobacktoSetting= new Intent(DrinkCalculationScreen.this, SettingScreen.class);
						SettingScreen.setting_context.finish();
						finish();
						startActivity(gobacktoSetting);

					}

					else {

						Toast.makeText(
								DrinkCalculationScreen.this,
								getResources().getString(
										R.string.choose_weight_btween_lbs),
								Toast.LENGTH_LONG).show();
					}

				}

			} else {
				Toast.makeText(
						DrinkCalculationScreen.this,
						getResources().getString(R.string.plx_enter_valid_weight),
						Toast.LENGTH_LONG).show();

			}

			
		} else {
			// In the setup flow, back returns to ChooseUnitScreen without checking the weight, the
			// same as the more button.
			Intent gobacktoSetting= new Intent(DrinkCalculationScreen.this, ChooseUnitScreen.class);
			gobacktoSetting.putExtra("classname", "notsetting");
			
			finish();
			gobacktoSetting.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(gobacktoSetting);
			
		}
		

	}
	
	
	
	/**
	 * Range check with a return to settings. In the lbs branch, when the toast condition does not
	 * hold, it closes SettingScreen and this screen and starts a new SettingScreen.
	 */
	private void size_or_weight_limitcheck() {
		
		if (appsetting.getWeight_selected().equalsIgnoreCase(
				getResources().getString(R.string.kg_String))) {
			
			if(Integer.parseInt(weight_unit.getText().toString()) <= 26
					&& Integer.parseInt(weight_unit.getText().toString()) >= 250){
				

				Toast.makeText(
						DrinkCalculationScreen.this,
						getResources().getString(R.string.choose_weight_btween_kg),
						Toast.LENGTH_LONG).show();
				
			}
			

		} else if (appsetting.getWeight_selected().equalsIgnoreCase(
				getResources().getString(R.string.lbs_String))) {
			
			if(Integer.parseInt(weight_unit.getText().toString()) <= 60
					&& Integer.parseInt(weight_unit.getText().toString()) >= 550){
				

				Toast.makeText(
						DrinkCalculationScreen.this,
						getResources().getString(R.string.choose_weight_btween_lbs),
						Toast.LENGTH_LONG).show();
				
			}
			else{
				Intent gobacktoSetting= new Intent(DrinkCalculationScreen.this, SettingScreen.class);
				SettingScreen.setting_context.finish();
				finish();
				startActivity(gobacktoSetting);
			}

		}
	}

	/**
	 * Recomputes the base amount from the weight before applying the new season.
	 * adjust_Seasons_value_to_total_water lowers capacity_convetion_value in place, so reusing the
	 * old value would stack the reductions: winter then autumn would give 2513 → 1256.5 → 942.375
	 * instead of 1884.75.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		if(weight_unit.getText().toString().length() > 1 ) {
			
			capacity_convetion_value =  weight_to_capacity_convertion ( Double.parseDouble(weight_unit.getText().toString() ) );
			
			adjust_Seasons_value_to_total_water();
	
		
		}
		else{
			
			// With fewer than two characters, the amount field shows the capacity unit text and
			// nothing is saved.
			capacity_unit.setText(appsetting.getCapacity_selected());
			
			
			
		}
	}

}
