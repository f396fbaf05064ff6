package com.Garbemex.BodyNeedWater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.Britevan.ratesessions.AppSetting;
import com.Wellezo.SqliteHelper;
import com.example.objects.WaterBottels;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Settings and the screens it opens in settings mode. */
public class SettingsTest extends AppTestSupport {

	private static final String SETTINGS = "Settings";

	private void assertOpens(Activity settings, int row, Class<?> screen) {
		click(settings, row);
		Intent next = nextStarted(settings);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		if (screen != HistoryMain.class) {
			assertEquals(SETTINGS, next.getStringExtra("classname"));
		}
	}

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

		assertOpens(settings, R.id.unit_selection, ChooseUnitScreen.class);
		assertOpens(settings, R.id.water_calculations, DrinkCalculationScreen.class);
		assertOpens(settings, R.id.my_reminders, ReminderScreen.class);
		assertOpens(settings, R.id.water_bottel_selection, ChooseGlassList.class);
		assertOpens(settings, R.id.temp_date_time_working, HistoryMain.class);

		click(settings, R.id.morebuttonlayout);
		Intent dashboard = nextStarted(settings);
		assertEquals(WaterConsumption.class.getName(), dashboard.getComponent().getClassName());
		assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(settings.isFinishing());
	}

	private String glassTable() {
		StringBuilder table = new StringBuilder();
		for (WaterBottels glass : new SqliteHelper(app).getifdataexistalready()) {
			table.append(glass.getBottel_value()).append(' ');
		}
		return table.toString().trim();
	}

	@Test
	public void unitSwitchConvertsWeightTargetAmountDrunkAndGlass() {
		setupDone();
		store(s -> s.setWater_user_drinked("600"));
		start(SettingScreen.class, null);
		Activity units = start(ChooseUnitScreen.class, SETTINGS);
		assertEquals("", text(units, R.id.step_number));

		click(units, R.id.lbs);
		assertEquals("143", settings().getUser_weight());
		click(units, R.id.oz);
		AppSetting oz = settings();
		assertEquals("79.0", oz.getTotal_water_to_drink());
		assertEquals("20.0", oz.getWater_user_drinked());
		assertEquals("10.0", oz.getWater_bottel_value());
		assertEquals("4 7 10.0 13 16 27", glassTable());

		click(units, R.id.ml);
		AppSetting ml = settings();
		assertEquals("2370.0", ml.getTotal_water_to_drink());
		assertEquals("600", ml.getWater_user_drinked());
		assertEquals("300.0", ml.getWater_bottel_value());
		assertEquals("100 200 300.0 400 500 800", glassTable());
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
		controller.pause();
		assertEquals(SettingScreen.class.getName(), nextStarted(units).getComponent().getClassName());
		assertTrue(settings.isFinishing() && units.isFinishing());

		settings = start(SettingScreen.class, null);
		Activity weight = start(DrinkCalculationScreen.class, SETTINGS);
		assertEquals("143", text(weight, R.id.weight_unit));
		type(weight, R.id.weight_unit, "60");
		weight.onBackPressed();
		assertEquals(str(R.string.choose_weight_btween_lbs), toast());
		assertNull(nextStarted(weight));
		type(weight, R.id.weight_unit, "143");
		weight.onBackPressed();
		assertEquals(SettingScreen.class.getName(), nextStarted(weight).getComponent().getClassName());
		assertTrue(settings.isFinishing() && weight.isFinishing());

		start(SettingScreen.class, null);
		Activity reminders = start(ReminderScreen.class, SETTINGS);
		assertEquals(SETTINGS, text(reminders, R.id.step_number));
		click(reminders, R.id.morebuttonlayout);
		assertEquals(SettingScreen.class.getName(), nextStarted(reminders).getComponent().getClassName());

		start(SettingScreen.class, null);
		Activity glass = start(ChooseGlassList.class, SETTINGS);
		click(glass, R.id.morebuttonlayout);
		assertEquals(SettingScreen.class.getName(), nextStarted(glass).getComponent().getClassName());
	}
}
