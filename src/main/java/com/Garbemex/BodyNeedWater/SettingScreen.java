/*
 * Shows a summary of the current settings and routes to the screens that edit each part. onCreate
 * only prepares a full-screen window and its layout. Every onResume then loads an ad, looks up the
 * views, re-reads the stored settings and fills in the labels, so values changed on a child screen
 * appear when the user comes back. Stored strings are cut at their first opening parenthesis
 * before display. Taps open the unit, calculation, reminder, bottle and history screens, or return
 * to WaterConsumption.
 */
package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.regex.Pattern;

public class SettingScreen extends Activity implements View.OnClickListener {

	private View unit_selection;
	private View water_calculations;
	private View my_reminders;
	private View water_bottel_selection;
	private View temp_date_time_working;

	private TextView user_weight;
	private TextView weight_unit_selected;
	private TextView water_suggestion;
	private TextView water_suggestion_unit;
	private TextView selected_bottle_quantity;
	private TextView selected_bottle_unit;

	private TextView weight_unit;
	private TextView capacity_unit;
	private TextView reminder_on_off;
	private TextView topbartitle;
	private View morebuttonlayout;

	private SettingDataManger datamanager;

	private AppSetting appsetting;

	private View next_click;
	/**
	 * Holds the most recently resumed instance, set in onResume and never cleared here.
	 */
	static SettingScreen setting_context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature has to be requested before setContentView, since Android throws if a
		// window feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.setting_screen);

	}

	/**
	 * Also registers this activity as click listener on each tappable row. It runs on every
	 * resume, and a view keeps only one click listener, so repeating it just replaces the same
	 * listener.
	 */
	private void find_All_views_byId() {

		next_click = findViewById(R.id.next_click);
		next_click.setVisibility(View.INVISIBLE);
		unit_selection = findViewById(R.id.unit_selection);
		water_calculations = findViewById(R.id.water_calculations);
		my_reminders = findViewById(R.id.my_reminders);
		water_bottel_selection = findViewById(R.id.water_bottel_selection);

		user_weight = (TextView) findViewById(R.id.user_weight);
		weight_unit_selected = (TextView) findViewById(R.id.weight_unit_selected);
		water_suggestion = (TextView) findViewById(R.id.water_suggestion);
		water_suggestion_unit = (TextView) findViewById(R.id.water_suggestion_unit);

		selected_bottle_quantity = (TextView) findViewById(R.id.selected_bottle_quantity);
		selected_bottle_unit = (TextView) findViewById(R.id.selected_bottle_unit);
		temp_date_time_working = findViewById(R.id.temp_date_time_working);

		weight_unit = (TextView) findViewById(R.id.weight_unit);
		capacity_unit = (TextView) findViewById(R.id.capacity_unit);
		reminder_on_off = (TextView) findViewById(R.id.reminder_on_off);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		morebuttonlayout = findViewById(R.id.morebuttonlayout);

		unit_selection.setOnClickListener(this);
		water_calculations.setOnClickListener(this);
		my_reminders.setOnClickListener(this);
		water_bottel_selection.setOnClickListener(this);
		temp_date_time_working.setOnClickListener(this);

		morebuttonlayout.setOnClickListener(this);

	}

	private void Objects_creation() {
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
	}

	/**
	 * Each label shows its stored value with any parenthesised suffix removed. The selected
	 * capacity feeds three labels and the selected weight unit feeds two.
	 */
	private void set_Text_to_All_Views() {
		user_weight.setText(""
				+ split_string_bracket(appsetting.getUser_weight()));
		weight_unit_selected.setText(""
				+ split_string_bracket(appsetting.getWeight_selected()));
		water_suggestion.setText(""
				+ split_string_bracket(appsetting.getTotal_water_to_drink()));
		water_suggestion_unit.setText(""
				+ split_string_bracket(appsetting.getCapacity_selected()));
		selected_bottle_quantity.setText(""
				+ split_string_bracket(appsetting.getWater_bottel_value()));
		selected_bottle_unit.setText(""
				+ split_string_bracket(appsetting.getCapacity_selected()));

		weight_unit.setText(""
				+ split_string_bracket(appsetting.getWeight_selected()));
		capacity_unit.setText(""
				+ split_string_bracket(appsetting.getCapacity_selected()));
		reminder_on_off.setText(""
				+ split_string_bracket(appsetting.getReminder_value()));

		topbartitle
				.setText(getResources().getString(R.string.action_settings));
	}

	/**
	 * Returns the text before the first "(", or the whole value when there is none. Example:
	 * "Kg(Kilograms)" gives "Kg", while "Kg (Kilograms)" gives "Kg " with the space kept.
	 * Pattern.quote is needed because split takes a regex, and a bare "(" is an unclosed group
	 * that throws PatternSyntaxException. The value must not be null, since contains is called on
	 * it directly.
	 */
	private String split_string_bracket(String value) {
		if (value.contains("(")) {
			String temp[] = value.split(Pattern.quote("("));
			return temp[0];
		} else
			return value;
	}

	@Override
	protected void onResume() {
		super.onResume();

		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest requst = new AdRequest.Builder().build();
		adview.loadAd(requst);
		// Views must be found and the settings loaded before set_Text_to_All_Views, which uses
		// both the view fields and appsetting.
		find_All_views_byId();
		Objects_creation();
		set_Text_to_All_Views();
		setting_context = this;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unit_selection:
			Intent unit_selection_screen = new Intent(this,
					ChooseUnitScreen.class);
			// Each editing screen gets the "classname" extra set to the settings title, which
			// tells it that it was opened from here. The history screen below gets no such extra.
			unit_selection_screen.putExtra("classname", getResources()
					.getString(R.string.action_settings));
			startActivity(unit_selection_screen);
			break;

		case R.id.water_calculations:
			Intent drink_calculation_screen = new Intent(this,
					DrinkCalculationScreen.class);
			drink_calculation_screen.putExtra("classname", getResources()
					.getString(R.string.action_settings));
			startActivity(drink_calculation_screen);
			break;
		case R.id.my_reminders:
			Intent myreminder_Screen = new Intent(this, ReminderScreen.class);
			myreminder_Screen.putExtra("classname", getResources().getString(
					R.string.action_settings));
			startActivity(myreminder_Screen);
			break;
		case R.id.water_bottel_selection:
			Intent water_bottel_Selection = new Intent(this,
					ChooseGlassList.class);
			water_bottel_Selection.putExtra("classname", getResources()
					.getString(R.string.action_settings));
			startActivity(water_bottel_Selection);
			break;

		case R.id.temp_date_time_working:
			Intent gotoHistoryIntent = new Intent(this, HistoryMain.class);
			startActivity(gotoHistoryIntent);

			break;
		case R.id.morebuttonlayout:
			Intent gotoWaterConsumptio = new Intent(this,
					WaterConsumption.class);
			// CLEAR_TOP brings an existing WaterConsumption in the task forward and removes the
			// activities above it, and finish() closes this screen as well.
			gotoWaterConsumptio.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(gotoWaterConsumptio);
			break;

		default:
			break;
		}

	}

}
