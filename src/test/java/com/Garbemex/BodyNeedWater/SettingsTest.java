/*
 * Covers the settings screen, which shows the stored choices and opens each setup screen with the
 * "Settings" extra. It also covers those screens in that mode, where leaving opens a new settings
 * screen and finishes the old one. The unit test follows the stored values through a kg to lbs, ml
 * to oz and back round trip.
 */
package com.Garbemex.BodyNeedWater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.Britevan.ratesessions.AppSetting;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Settings and the screens it opens in settings mode. */
public class SettingsTest extends AppTestSupport {

	private static final String SETTINGS = "Settings";

	@Test
	public void settingsShowsTheChoicesAndOpensEachScreen() {
		setupDone();
		Activity settings = start(SettingScreen.class, null);
		assertEquals(SETTINGS, text(settings, R.id.topbartitle));
		assertEquals("65", text(settings, R.id.user_weight));
		assertEquals("kg ", text(settings, R.id.weight_unit));
		assertEquals("2333.0", text(settings, R.id.water_suggestion));
		assertEquals("ml ", text(settings, R.id.water_suggestion_unit));
		assertEquals("300", text(settings, R.id.selected_bottle_quantity));
		assertEquals("On", text(settings, R.id.reminder_on_off));

		click(settings, R.id.unit_selection);
		assertStarted(settings, ChooseUnitScreen.class, SETTINGS);
		click(settings, R.id.water_calculations);
		assertStarted(settings, DrinkCalculationScreen.class, SETTINGS);
		click(settings, R.id.my_reminders);
		assertStarted(settings, ReminderScreen.class, SETTINGS);
		click(settings, R.id.water_bottel_selection);
		assertStarted(settings, ChooseGlassList.class, SETTINGS);
		click(settings, R.id.temp_date_time_working);
		assertStarted(settings, HistoryMain.class, null);

		click(settings, R.id.morebuttonlayout);
		Intent dashboard = assertStarted(settings, WaterConsumption.class, null);
		// Leaving settings opens the dashboard with FLAG_ACTIVITY_CLEAR_TOP and finishes the
		// settings screen itself.
		assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void unitSwitchConvertsWeightTargetAmountDrunkAndGlass() {
		setupDone();
		store(s -> s.setWater_user_drinked("600"));
		start(SettingScreen.class, null);
		Activity units = start(ChooseUnitScreen.class, SETTINGS);
		// In settings mode the step label is blank.
		assertEquals("", text(units, R.id.step_number));

		// 65 kg becomes 143 lbs, that is 65 × 2.2.
		click(units, R.id.lbs);
		assertEquals("143", settings().getUser_weight());
		click(units, R.id.oz);
		AppSetting oz = settings();
		// Switching to oz converts the target 2333 to 79.0, the drunk 600 to 20.0, the glass 300
		// to 10 and all six glass sizes.
		assertEquals("79.0", oz.getTotal_water_to_drink());
		assertEquals("20.0", oz.getWater_user_drinked());
		assertEquals("10", oz.getWater_bottel_value());
		assertEquals("4 7 10 13 16 27", glassTable());

		// Back in ml, the glasses, the chosen glass and the drunk amount return to their ml
		// values. The target, however, comes back as 2370.0 rather than 2333.0, and below the
		// weight comes back as 66 rather than 65.
		click(units, R.id.ml);
		AppSetting ml = settings();
		assertEquals("2370.0", ml.getTotal_water_to_drink());
		assertEquals("600", ml.getWater_user_drinked());
		assertEquals("300", ml.getWater_bottel_value());
		assertEquals("100 200 300 400 500 800", glassTable());
		click(units, R.id.kg);
		assertEquals("66", settings().getUser_weight());
	}

	@Test
	public void editingScreensReturnToSettingsOnceTheWeightIsInRange() {
		setupDone();
		Activity settings = start(SettingScreen.class, null);
		ActivityController<ChooseUnitScreen> controller = open(ChooseUnitScreen.class, SETTINGS);
		Activity units = controller.get();
		click(units, R.id.lbs);
		click(units, R.id.morebuttonlayout);
		// Pausing lets the unit screen act as it does when leaving before the started intent is
		// checked.
		controller.pause();
		assertStarted(units, SettingScreen.class, null);
		assertTrue(settings.isFinishing() && units.isFinishing());

		settings = start(SettingScreen.class, null);
		Activity weight = start(DrinkCalculationScreen.class, SETTINGS);
		assertEquals("143", text(weight, R.id.weight_unit));
		// 60 is below the lbs range that SetupStepsTest pins at 61 to 549, so back shows the lbs
		// toast and the screen stays.
		type(weight, R.id.weight_unit, "60");
		weight.onBackPressed();
		assertEquals(str(R.string.choose_weight_btween_lbs), toast());
		assertNull(nextStarted(weight));
		type(weight, R.id.weight_unit, "143");
		weight.onBackPressed();
		assertStarted(weight, SettingScreen.class, null);
		assertTrue(settings.isFinishing() && weight.isFinishing());

		start(SettingScreen.class, null);
		Activity reminders = start(ReminderScreen.class, SETTINGS);
		// In this mode the reminder screen shows "Settings" where the step number would be.
		assertEquals(SETTINGS, text(reminders, R.id.step_number));
		click(reminders, R.id.morebuttonlayout);
		assertStarted(reminders, SettingScreen.class, null);

		start(SettingScreen.class, null);
		Activity glass = start(ChooseGlassList.class, SETTINGS);
		click(glass, R.id.morebuttonlayout);
		assertStarted(glass, SettingScreen.class, null);
	}
}
