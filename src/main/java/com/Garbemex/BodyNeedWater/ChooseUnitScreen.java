/*
 * Lets the user pick a weight unit (kg or lbs) and a capacity unit (ml or oz), using one screen in
 * two modes chosen by the "classname" intent extra. onResume loads the stored AppSetting and
 * checks the radio buttons that match the saved units. In settings mode it also attaches listeners
 * that convert the stored weight, daily target, drunk amount and bottle size as soon as a button
 * changes. In setup mode, onPause resets the weight to a default and rebuilds the preset bottle
 * table; both modes then save the checked units. Next opens DrinkCalculationScreen, and the more
 * button goes back to SettingScreen.
 */
package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.Wellezo.SqliteHelper;
import com.example.objects.WaterBottels;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ChooseUnitScreen extends Activity implements OnClickListener {
	private View next_click;
	private RadioGroup radio_weight, radio_capacity;
	private RadioButton weight_radio_button, capacity_radio_button;
	private SqliteHelper db;
	private TextView step_number, topbartitle;
	private AppSetting appsetting;
	private String class_name;
	private SettingDataManger datamanager;
	/**
	 * Assigned this instance only when Next is pressed, just before the next screen starts; it
	 * stays null until then.
	 */
	public static ChooseUnitScreen chooseunit_context;
	private ArrayList<WaterBottels> water_bottelArray;
	private View morebuttonlayout;

	/**
	 * Preset bottle sizes for each unit; both arrays have six entries, so the rebuilt bottle table
	 * has ids "0" to "5" whichever unit is chosen.
	 */
	private String[] MilliLitters_String = { "100", "200", "300", "400", "500",
			"800" };
	private String[] OZLitters_String = { "4", "7", "10", "13", "16", "27" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android refuses the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.choseunit);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The database helper, settings, views and listeners are rebuilt on every resume, so
		// coming back from another screen shows the currently stored values.
		db = new SqliteHelper(this);
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest requst = new AdRequest.Builder().build();
		adview.loadAd(requst);
		// The caller must supply this extra, because equalsIgnoreCase is called on it in
		// find_all_views and in the checks below.
		class_name = getIntent().getStringExtra("classname");
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		// Must run after class_name is read, because it branches on it, and before the listener
		// block, because it assigns radio_weight and radio_capacity.
		find_all_views();
		// Any stored weight unit other than kg goes to the lbs branch, so the unit is normalised
		// to lbs in memory; it is stored only on a later storeAppSetting call.
		if (appsetting.getWeight_selected().equalsIgnoreCase(
				getResources().getString(R.string.kg_String))) {
			weight_radio_button = (RadioButton) findViewById(R.id.kg);
			weight_radio_button.setChecked(true);
			RadioButton refrence_lbs_button = (RadioButton) findViewById(R.id.lbs);
			refrence_lbs_button.setChecked(false);
			appsetting.setWeight_selected(getResources().getString(
					R.string.kg_String));
		} else {
			weight_radio_button = (RadioButton) findViewById(R.id.kg);
			weight_radio_button.setChecked(false);
			RadioButton refrence_lbs_button = (RadioButton) findViewById(R.id.lbs);
			refrence_lbs_button.setChecked(true);
			// In both branches weight_radio_button ends up pointing at the checked button; in
			// settings mode onPause reads this field without querying the group again.
			weight_radio_button = refrence_lbs_button;
			appsetting.setWeight_selected(getResources().getString(
					R.string.lbs_String));
		}
		if (appsetting.getCapacity_selected().equalsIgnoreCase(
				getResources().getString(R.string.ml_String))) {
			capacity_radio_button = (RadioButton) findViewById(R.id.ml);
			capacity_radio_button.setChecked(true);
			RadioButton refrence_oz_button = (RadioButton) findViewById(R.id.oz);
			refrence_oz_button.setChecked(false);
			appsetting.setCapacity_selected(getResources().getString(
					R.string.ml_String));
		} else {
			capacity_radio_button = (RadioButton) findViewById(R.id.ml);
			capacity_radio_button.setChecked(false);
			RadioButton refrence_oz_button = (RadioButton) findViewById(R.id.oz);
			refrence_oz_button.setChecked(true);
			capacity_radio_button = refrence_oz_button;
			appsetting.setCapacity_selected(getResources().getString(
					R.string.oz_String));
		}
		// Listeners are attached only after the saved units are checked, so restoring the buttons
		// on the first resume triggers no conversion.
		if (class_name.equalsIgnoreCase(getResources().getString(
				R.string.action_settings))) {
			radio_weight.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int selectedIdweight = radio_weight
							.getCheckedRadioButtonId();
					weight_radio_button = (RadioButton) findViewById(selectedIdweight);
					if (weight_radio_button.getText().toString()
							.equalsIgnoreCase(
									getResources().getString(R.string.kg_String))) {
						// The change is assumed to come from the other unit, so each checked
						// change converts once; a stored weight that is not numeric makes
						// parseDouble throw.
						double lbs_Value = Double.parseDouble(appsetting
								.getUser_weight());
						// Weight is rounded and stored as whole-number text, for example 154 lbs *
						// 0.46 = 70.84, stored as "71".
						double new_Value = lbs_to_kg(lbs_Value);
						// Math.round returns a long, and the cast to int drops the fraction before
						// the value is turned into text.
						double ceil_value = Math.round(new_Value);
						appsetting.setUser_weight(String.valueOf((int) ceil_value));

						datamanager.storeAppSetting(appsetting);
					} else {
						double kg_Value = Double.parseDouble(appsetting
								.getUser_weight());
						// For example 70 kg * 2.2 = 154, stored as "154". Converting back gives
						// 71 kg, so switching units repeatedly can drift the weight.
						double new_value = convert_kg_to_lbs(kg_Value);
						double ceil_value = Math.round(new_value);
						appsetting.setUser_weight(String.valueOf((int) ceil_value));
						datamanager.storeAppSetting(appsetting);
					}
				}
			});
			radio_capacity
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							int selectedIDcapacity = radio_capacity
									.getCheckedRadioButtonId();
							capacity_radio_button = (RadioButton) findViewById(selectedIDcapacity);
							if (capacity_radio_button
									.getText()
									.toString()
									.equalsIgnoreCase(
											getResources().getString(
													R.string.ml_String))) {
								double total_Value = Double.parseDouble(appsetting
										.getTotal_water_to_drink());
								// For example, a 64 oz target becomes 1920 and is stored as
								// "1920.0".
								double new_value = convert_oz_to_ml(total_Value);
								double ceil_value = Math.round(new_value);
								appsetting.setTotal_water_to_drink(String
										.valueOf(ceil_value));

								double drinked_water = Double
										.parseDouble(appsetting
												.getWater_user_drinked());
								// Only this field is ceiled and cast to int, so it is stored
								// without a decimal, for example 8 oz becomes "240". The target
								// keeps ".0".
								double valu = Math
										.ceil(convert_oz_to_ml(drinked_water));
								int value = (int) valu;
								appsetting.setWater_user_drinked(String
										.valueOf(value));

								double selected_bottel = Double
										.parseDouble(appsetting
												.getWater_bottel_value());
								// For example, a 16 oz bottle becomes 480 and is stored as "480".
								long double_valu = Math.round(convert_oz_to_ml(selected_bottel));
								appsetting.setWater_bottel_value(String
										.valueOf(double_valu));
								initialise_waterbottels_Array(
										MilliLitters_String,
										getResources().getString(
												R.string.ml_String));
								// Runs after the preset table is rebuilt, so the row for the
								// stored bottle id holds the converted size rather than the preset
								// value.
								db.update_glass_value(appsetting.getBottel_id(),
										String.valueOf(double_valu));

								datamanager.storeAppSetting(appsetting);
							} else {
								double total_Value = Double.parseDouble(appsetting
										.getTotal_water_to_drink());
								// For example, a 2000 ml target becomes 67.62, which rounds to 68
								// and is stored as "68.0".
								double new_value = convert_ml_to_oz(total_Value);
								double ceil_value = Math.round(new_value);
								appsetting.setTotal_water_to_drink(String
										.valueOf(ceil_value));
								double drinked_water = Double
										.parseDouble(appsetting
												.getWater_user_drinked());
								// For example, 240 ml becomes 8.11, which rounds to 8 and is
								// stored as "8.0", because the double is not cast.
								double valu = Math
										.round(convert_ml_to_oz(drinked_water));
								appsetting.setWater_user_drinked(String
										.valueOf(valu));

								double selected_bottel = Double
										.parseDouble(appsetting
												.getWater_bottel_value());
								// For example 500 ml * 0.03381 = 16.905, which rounds to 17 and is
								// stored as "17".
								long double_valu = Math.round(convert_ml_to_oz(selected_bottel));
								appsetting.setWater_bottel_value(String
										.valueOf(double_valu));
								initialise_waterbottels_Array(
										OZLitters_String,
										getResources().getString(
												R.string.oz_String));
								db.update_glass_value(appsetting.getBottel_id(),
										String.valueOf(double_valu));
								datamanager.storeAppSetting(appsetting);
							}
						}
					});
		}
	}

	private double lbs_to_kg(double lbsvalue) {
		// 0.46 and 2.2 are not exact inverses, since 0.46 * 2.2 = 1.012.
		return lbsvalue * 0.46;
	}

	private double convert_oz_to_ml(double ozvalue) {
		// Likewise 30 * 0.03381 = 1.0143, so a round trip between oz and ml does not return
		// exactly the starting value.
		return ozvalue * 30;
	}

	private double convert_ml_to_oz(double mlvalue) {
		return mlvalue * 0.03381;
	}

	private double convert_kg_to_lbs(double kgvalue) {
		return kgvalue * 2.2;
	}

	private void find_all_views() {
		next_click = findViewById(R.id.next_click);
		radio_weight = (RadioGroup) findViewById(R.id.radio_weight);
		radio_capacity = (RadioGroup) findViewById(R.id.radio_capacity);
		step_number = (TextView) findViewById(R.id.step_number);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		morebuttonlayout = findViewById(R.id.morebuttonlayout);
		topbartitle.setText(getResources().getString(R.string.unit_selection));
		next_click.setOnClickListener(this);
		// Settings mode hides Next and shows the back-to-settings button, while setup mode shows
		// the step label and hides that button. Both click listeners are set in either mode, but
		// an INVISIBLE view receives no clicks.
		if (class_name.equalsIgnoreCase(getResources().getString(
				R.string.action_settings))) {
			step_number.setText("");
			next_click.setVisibility(View.INVISIBLE);
			morebuttonlayout.setVisibility(View.VISIBLE);
		} else {
			step_number.setText(getResources().getString(
					R.string.step_one_of_four));
			morebuttonlayout.setVisibility(View.INVISIBLE);
		}
		morebuttonlayout.setOnClickListener(this);
	}

	/**
	 * Called only from onPause inside the same setup-mode check, so the inner condition is always
	 * true there. It reads the unit already held in appsetting, which picks up the radio buttons
	 * only at the end of onPause or when Next is pressed.
	 */
	private void setUser_default_wait_according_to_unit_Selected() {
		if (!class_name.equalsIgnoreCase(getResources().getString(
				R.string.action_settings))) {
			if (appsetting.getWeight_selected().equalsIgnoreCase(
					getResources().getString(R.string.kg_String))) {
				// Overwrites any weight entered earlier with a fixed starting value: 65 for kg and
				// 143 for lbs.
				appsetting.setUser_weight("65");
			} else if (appsetting.getWeight_selected()
					.equalsIgnoreCase(
							getResources().getString(R.string.lbs_String))) {
				appsetting.setUser_weight("143");
			}
		}
		datamanager.storeAppSetting(appsetting);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!class_name.equalsIgnoreCase(getResources().getString(
				R.string.action_settings))) {
			setUser_default_wait_according_to_unit_Selected();
			datamanager.storeAppSetting(appsetting);
			water_bottelArray = db.getglassinfo(appsetting
					.getCapacity_selected());
			// Setup mode has no change listeners to keep these fields current, so the checked
			// buttons are looked up again here.
			int selectedIdweight = radio_weight.getCheckedRadioButtonId();
			weight_radio_button = (RadioButton) findViewById(selectedIdweight);
			int selectedIDcapacity = radio_capacity.getCheckedRadioButtonId();
			capacity_radio_button = (RadioButton) findViewById(selectedIDcapacity);
			if (capacity_radio_button
					.getText()
					.toString()
					.equalsIgnoreCase(
							getResources().getString(R.string.ml_String))) {
				initialise_waterbottels_Array(MilliLitters_String,
						getResources().getString(R.string.ml_String));
			} else {
				initialise_waterbottels_Array(OZLitters_String, getResources()
						.getString(R.string.oz_String));
			}
		}
		// Runs in both modes and saves whichever buttons are checked, so leaving the screen by any
		// route keeps the current selection.
		appsetting.setWeight_selected(weight_radio_button.getText().toString());
		appsetting.setCapacity_selected(capacity_radio_button.getText()
				.toString());
		datamanager.storeAppSetting(appsetting);
	}

	/**
	 * Builds one WaterBottels per entry, with ids "0" upward in array order and the given unit
	 * text, then clears the table before inserting the list. An empty array would leave the table
	 * empty.
	 */
	private void initialise_waterbottels_Array(String[] milli_Litter_Strings,
			String capacity) {
		water_bottelArray = new ArrayList<WaterBottels>();
		for (int i = 0; i < milli_Litter_Strings.length; i++) {
			WaterBottels water_Bottel_OBJ = new WaterBottels();
			water_Bottel_OBJ.setBottel_id(String.valueOf(i));
			water_Bottel_OBJ.setBottel_value(milli_Litter_Strings[i]);
			water_Bottel_OBJ.setBottel_unit(capacity);
			water_bottelArray.add(water_Bottel_OBJ);
		}
		db.delete_all_databeforeSaved();
		db.addglassinfo(water_bottelArray);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_click:
			// Saves the units from the checked buttons here, because in setup mode no listener has
			// stored them yet.
			int selectedIdweight = radio_weight.getCheckedRadioButtonId();
			weight_radio_button = (RadioButton) findViewById(selectedIdweight);
			int selectedIDcapacity = radio_capacity.getCheckedRadioButtonId();
			capacity_radio_button = (RadioButton) findViewById(selectedIDcapacity);
			appsetting.setWeight_selected(weight_radio_button.getText()
					.toString());
			appsetting.setCapacity_selected(capacity_radio_button.getText()
					.toString());
			datamanager.storeAppSetting(appsetting);
			chooseunit_context = ChooseUnitScreen.this;
			Intent drinkSuggestionscreen = new Intent(this,
					DrinkCalculationScreen.class);
			drinkSuggestionscreen.putExtra("classname",
					"chooseunitselection");
			startActivity(drinkSuggestionscreen);
			break;
		case R.id.morebuttonlayout:
			Intent gobacktoSetting = new Intent(this, SettingScreen.class);
			// Relies on SettingScreen having set its static setting_context. It finishes that
			// screen and this one, then starts a new SettingScreen.
			SettingScreen.setting_context.finish();
			finish();
			startActivity(gobacktoSetting);
			break;
		}
	}
}
