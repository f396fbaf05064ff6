/*
 * Walks the four first-run screens: units, weight and goal, reminders, glass. Each starts with the
 * "classname" extra that the step before it sends. The tests check what each screen shows and
 * stores, the range and order rules it enforces with toasts, and the extra it passes on to the
 * next step. pick, nextAccepts and editAccepts each drive one input the way a user does and report
 * whether the screen took it.
 */
package com.Garbemex.BodyNeedWater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Britevan.ratesessions.AppSetting;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The four setup steps: units, weight and goal, reminders, glass. */
public class SetupStepsTest extends AppTestSupport {

	@Test
	public void unitsNextStoresTheChoiceAndLeavingSetsWeightAndGlassesInIt() {
		ActivityController<ChooseUnitScreen> controller = open(ChooseUnitScreen.class, "splashscreen");
		ChooseUnitScreen screen = controller.get();
		assertEquals("Units", text(screen, R.id.topbartitle));
		assertEquals("Step 1/4", text(screen, R.id.step_number));

		click(screen, R.id.lbs);
		// Both unit buttons change the choice on click, but the values are stored only when the
		// screen pauses, so the settings are read after the pause.
		click(screen, R.id.oz);
		click(screen, R.id.next_click);
		assertStarted(screen, DrinkCalculationScreen.class, "chooseunitselection");

		controller.pause();
		AppSetting stored = settings();
		assertEquals(str(R.string.lbs_String), stored.getWeight_selected());
		assertEquals(str(R.string.oz_String), stored.getCapacity_selected());
		// The default 65 kg is stored as 143 lbs, and the glass table is rewritten in oz.
		assertEquals("143", stored.getUser_weight());
		assertEquals("4 7 10 13 16 27", glassTable());
	}

	@Test
	public void weightAndGoalShowsTheTargetCutBySeasonAndMovesOn() {
		Activity screen = start(DrinkCalculationScreen.class, "chooseunitselection");
		assertEquals("Step 2/4", text(screen, R.id.step_number));
		assertEquals("65", text(screen, R.id.weight_unit));
		assertEquals("kg ", text(screen, R.id.weight_text_view));
		assertEquals("2333", text(screen, R.id.capacity_unit));

		click(screen, R.id.winter_Season);
		// Winter halves the target: 2333 / 2 = 1166.5 is stored and shown truncated as "1166".
		assertEquals("1166", text(screen, R.id.capacity_unit));
		assertEquals("1166.5", settings().getTotal_water_to_drink());
		assertEquals(str(R.string.winter_season), settings().getSeason_selected());

		click(screen, R.id.next_click);
		assertStarted(screen, ReminderScreen.class, "drinkcalculationscreen");

		click(screen, R.id.morebuttonlayout);
		// The menu button goes back to the units step with "notsetting".
		assertStarted(screen, ChooseUnitScreen.class, "notsetting");
	}

	/**
	 * Stores the two units, the weight and the season, then opens a new step 2 screen and returns
	 * the target it shows for those stored values.
	 */
	private String target(int weightUnit, int capacityUnit, String weight, int season) {
		store(s -> {
			s.setWeight_selected(str(weightUnit));
			s.setCapacity_selected(str(capacityUnit));
			s.setUser_weight(weight);
			s.setSeason_selected(str(season));
		});
		return text(start(DrinkCalculationScreen.class, "chooseunitselection"), R.id.capacity_unit);
	}

	@Test
	public void targetFollowsTheUnitPairAndTheSeason() {
		assertEquals("2333", target(R.string.kg_String, R.string.ml_String, "65", R.string.summer_season));
		assertEquals("79", target(R.string.kg_String, R.string.oz_String, "65", R.string.summer_season));
		assertEquals("2328", target(R.string.lbs_String, R.string.ml_String, "143", R.string.summer_season));
		assertEquals("79", target(R.string.lbs_String, R.string.oz_String, "143", R.string.summer_season));
		assertEquals("1166", target(R.string.kg_String, R.string.ml_String, "65", R.string.winter_season));
		// Autumn and spring both give three quarters: 2333 × 0.75 = 1749.75, shown as "1749".
		assertEquals("1749", target(R.string.kg_String, R.string.ml_String, "65", R.string.autumn_season));
		assertEquals("1749", target(R.string.kg_String, R.string.ml_String, "65", R.string.spring_season));
	}

	/**
	 * Returns true only if the click started a screen. nextStarted consumes the intent, so each
	 * call sees only its own click.
	 */
	private boolean nextAccepts(Activity screen, String weight) {
		type(screen, R.id.weight_unit, weight);
		click(screen, R.id.next_click);
		return nextStarted(screen) != null;
	}

	@Test
	public void nextChecksTheWeightRangeOfTheUnit() {
		Activity kg = start(DrinkCalculationScreen.class, "chooseunitselection");
		// kg accepts 27 to 249 and lbs accepts 61 to 549, both ends included. An empty field gets
		// the separate valid-weight toast.
		assertFalse(nextAccepts(kg, "26"));
		assertEquals(str(R.string.choose_weight_btween_kg), toast());
		assertTrue(nextAccepts(kg, "27"));
		assertTrue(nextAccepts(kg, "249"));
		assertFalse(nextAccepts(kg, "250"));
		assertFalse(nextAccepts(kg, ""));
		assertEquals(str(R.string.plx_enter_valid_weight), toast());

		store(s -> s.setWeight_selected(str(R.string.lbs_String)));
		Activity lbs = start(DrinkCalculationScreen.class, "chooseunitselection");
		assertFalse(nextAccepts(lbs, "60"));
		assertEquals(str(R.string.choose_weight_btween_lbs), toast());
		assertTrue(nextAccepts(lbs, "61"));
		assertTrue(nextAccepts(lbs, "549"));
		assertFalse(nextAccepts(lbs, "550"));
	}

	@Test
	public void remindersShowTheWindowAndTheSwitchesSetOrCancelTheAlarm() {
		Activity screen = start(ReminderScreen.class, "drinkcalculationscreen");
		assertEquals("Step 3/4", text(screen, R.id.step_number));
		assertEquals("10:00", text(screen, R.id.start_time));
		assertEquals("22:00", text(screen, R.id.end_time));
		// The defaults are a 10:00 to 22:00 window and a 01:15 interval, and opening the screen
		// already schedules a 75-minute alarm.
		assertEquals("01:15", text(screen, R.id.interval_time));
		assertEquals(75 * 60 * 1000L, alarms().getNextScheduledAlarm().getIntervalMs());

		// Off cancels the alarm, and On schedules exactly one again.
		click(screen, R.id.reminder_on_off);
		assertEquals("Off", text(screen, R.id.reminder_textview));
		assertEquals("Off", settings().getReminder_value());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		click(screen, R.id.reminder_on_off);
		assertEquals("On", settings().getReminder_value());
		assertEquals(1, alarms().getScheduledAlarms().size());

		click(screen, R.id.sound_on_off);
		assertEquals("Off", settings().getSound_on_off());
		click(screen, R.id.vibration_on_off);
		assertEquals("Off", settings().getVibrate_on_off());

		click(screen, R.id.next_click);
		assertStarted(screen, ChooseGlassList.class, "reminderscreen");
	}

	/** Picks a time on a newly opened reminder screen: a picker shown again reopens at its first time. */
	private Activity pick(int row, int hour, int minute) {
		// Each pick opens a new screen, so its picker starts from the stored times. The positive
		// button commits the choice, and idle runs what that posts.
		Activity screen = start(ReminderScreen.class, "drinkcalculationscreen");
		click(screen, row);
		TimePickerDialog picker = (TimePickerDialog) dialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return screen;
	}

	@Test
	public void reminderTimesFollowTheWindowAndIntervalRules() {
		// Traced against the 10:00 to 22:00 window: an interval of 12:00 fills the whole 12 hours
		// and is refused. 00:20 is below the limit and is refused, leaving 01:15. 02:00 is taken
		// and reschedules the alarm at 120 minutes.
		pick(R.id.interval_time_view, 12, 0);
		assertEquals(str(R.string.interval_greater_then_start_end), toast());
		Activity screen = pick(R.id.interval_time_view, 0, 20);
		assertEquals(str(R.string.interval_greater_then_limit), toast());
		assertEquals("01:15", text(screen, R.id.interval_time));
		screen = pick(R.id.interval_time_view, 2, 0);
		assertEquals("02:00", text(screen, R.id.interval_time));
		assertEquals(120 * 60 * 1000L, alarms().getNextScheduledAlarm().getIntervalMs());

		// End 9:00 comes before start 10:00 and is refused. End 11:00 leaves a one-hour window and
		// is refused with the interval toast. End 11:30 leaves 1.5 hours and is taken, after which
		// the interval reads 01:15 on screen and 1 and 15 in storage.
		pick(R.id.end_time_view, 9, 0);
		assertEquals(str(R.string.end_must_greater_start), toast());
		screen = pick(R.id.end_time_view, 11, 0);
		assertEquals(str(R.string.inteval_check_should_greater), toast());
		assertEquals("22:00", text(screen, R.id.end_time));
		screen = pick(R.id.end_time_view, 11, 30);
		assertEquals("11:30", text(screen, R.id.end_time));
		assertEquals("01:15", text(screen, R.id.interval_time));
		assertEquals("1", settings().getInteval_hour());
		assertEquals("15", settings().getInterval_minute());

		// Start 12:00 is after the new 11:30 end, so it is refused and 10:00 stays.
		screen = pick(R.id.start_time_view, 12, 0);
		assertEquals(str(R.string.start_must_less_end), toast());
		assertEquals("10:00", text(screen, R.id.start_time));
	}

	private ListView glassList(Activity screen) {
		return (ListView) screen.findViewById(R.id.bottel_list);
	}

	@Test
	public void glassIsChosenWithItsTickBeforeTheDashboardOpens() {
		glasses(R.string.ml_String, "100", "200", "300", "400", "500", "800");
		Activity screen = start(ChooseGlassList.class, "reminderscreen");
		ListView list = glassList(screen);
		// Six stored glasses give six rows; the 800 ml glass at index 5 uses the glass5 image.
		assertEquals(6, list.getChildCount());
		View last = list.getChildAt(5);
		assertEquals("800", text(last, R.id.bottel_value));
		assertEquals("ml ", text(last, R.id.bottel_unit));
		assertEquals(R.drawable.glass5, shadowOf(((ImageView) last.findViewById(R.id.bottel_image))
				.getDrawable()).getCreatedFromResId());

		// Next before any glass is ticked only shows a toast and starts nothing.
		click(screen, R.id.next_click);
		assertEquals("please choose your suitable glass", toast());
		assertNull(nextStarted(screen));

		// Ticking row 2 stores its id "2" and its size "300".
		click(list.getChildAt(2), R.id.check_box_bottel);
		assertEquals("2", settings().getBottel_id());
		assertEquals("300", settings().getWater_bottel_value());

		click(screen, R.id.next_click);
		assertStarted(screen, WaterConsumption.class, "chooseglassscreen");
	}

	/**
	 * Writes into the open edit dialog and presses ok; the dialog closing is the sign that the
	 * value was taken.
	 */
	private boolean editAccepts(String value) {
		View dialog = dialogView();
		((TextView) dialog.findViewById(R.id.bottel_edit_value)).setText(value);
		click(dialog, R.id.ok);
		return !dialog().isShowing();
	}

	@Test
	public void glassEditKeepsTheSizeWithinTheUnitsBounds() {
		glasses(R.string.ml_String, "100", "200", "300", "400", "500", "800");
		Activity ml = start(ChooseGlassList.class, "reminderscreen");
		click(glassList(ml).getChildAt(1), R.id.edit_button);
		assertEquals("ml ", text(dialogView(), R.id.bottel_unit_textview));
		assertEquals("200", text(dialogView(), R.id.bottel_edit_value));
		// In ml, 5 and 1000 are refused and 999 is taken; an empty field gets the cannot_null
		// toast.
		assertFalse(editAccepts("5"));
		assertEquals(str(R.string.ml_boundry_check), toast());
		assertFalse(editAccepts("1000"));
		assertFalse(editAccepts(""));
		assertEquals(str(R.string.cannot_null), toast());
		assertTrue(editAccepts("999"));
		// The edited size replaces row 1 in the table, becomes the chosen glass and shows in the
		// list.
		assertEquals("100 999 300 400 500 800", glassTable());
		assertEquals("1", settings().getBottel_id());
		assertEquals("999", settings().getWater_bottel_value());
		assertEquals("999", text(glassList(ml).getChildAt(1), R.id.bottel_value));

		store(s -> s.setCapacity_selected(str(R.string.oz_String)));
		glasses(R.string.oz_String, "4", "7", "10", "13", "16", "27");
		Activity oz = start(ChooseGlassList.class, "reminderscreen");
		click(glassList(oz).getChildAt(1), R.id.edit_button);
		// In oz, 50 is refused with the oz toast and 49 is taken.
		assertFalse(editAccepts("50"));
		assertEquals(str(R.string.oz_boundry_check), toast());
		assertTrue(editAccepts("49"));
		assertEquals("49", settings().getWater_bottel_value());
	}
}
