/*
 * Gives the screen tests one base: each test runs under Robolectric against the real application,
 * with background tasks run at once. Helpers seed the stored settings and the glass, history and
 * promoted-app tables, start screens with the same "classname" extra the app passes, and follow
 * the intent a screen sent. Other helpers click and read views, then idle the main looper so that
 * posted work has run before anything is asserted. Settings are read fresh from SettingDataManger
 * on every call, so a value a screen has not stored yet is not seen.
 */
package com.Garbemex.BodyNeedWater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.Wellezo.PromotedApps;
import com.Wellezo.SqliteHelper;
import com.example.objects.HistoryGeneration;
import com.example.objects.WaterBottels;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.Consumer;

/** What the screen tests share: starting screens as the app does, and reading what they show and store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	protected final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Robolectric runs this before each subclass test. With an executor that calls run on the
	 * spot, the background half of every AsyncTask finishes on the test thread instead of waiting
	 * on a pool.
	 */
	@Before
	public void runBackgroundWorkAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected AppSetting settings() {
		return new SettingDataManger(app).getAppSetting();
	}

	/**
	 * Reads, changes and writes back the whole setting object, so any field the lambda leaves
	 * alone keeps its stored value.
	 */
	protected void store(Consumer<AppSetting> change) {
		SettingDataManger datamanager = new SettingDataManger(app);
		AppSetting appsetting = datamanager.getAppSetting();
		change.accept(appsetting);
		datamanager.storeAppSetting(appsetting);
	}

	/** The state the four setup steps leave in kg and ml: 65 kg, 2333 ml a day, glass 2 of 300 ml. */
	protected void setupDone() {
		// Glass "2" matches the third row written by glasses below, because rows take their
		// argument index as id.
		store(s -> {
			s.setTotal_water_to_drink("2333.0");
			s.setBottel_id("2");
			s.setWater_bottel_value("300");
		});
		glasses(R.string.ml_String, "100", "200", "300", "400", "500", "800");
	}

	/**
	 * Replaces the whole glass table: it deletes first, then writes one row per value with ids 0,
	 * 1, 2 and so on in argument order, each carrying the given unit's label.
	 */
	protected void glasses(int unit, String... values) {
		ArrayList<WaterBottels> list = new ArrayList<WaterBottels>();
		for (int i = 0; i < values.length; i++) {
			WaterBottels glass = new WaterBottels();
			glass.setBottel_id(String.valueOf(i));
			glass.setBottel_value(values[i]);
			glass.setBottel_unit(str(unit));
			list.add(glass);
		}
		SqliteHelper db = new SqliteHelper(app);
		db.delete_all_databeforeSaved();
		db.addglassinfo(list);
	}

	/** The stored glass sizes in id order. */
	protected String glassTable() {
		// Joins the values with single spaces and trims the trailing one, for example "100 200
		// 300" for three rows, or an empty string for an empty table.
		StringBuilder table = new StringBuilder();
		for (WaterBottels glass : new SqliteHelper(app).getifdataexistalready()) {
			table.append(glass.getBottel_value()).append(' ');
		}
		return table.toString().trim();
	}

	protected ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	protected void storePromotedApp(int id, String name, String packageName, String image) {
		PromotedApps promoted = new PromotedApps();
		promoted.setId(id);
		promoted.setApp_name(name);
		promoted.setPacakge_name(packageName);
		promoted.setImage_path(image);
		ArrayList<PromotedApps> rows = new ArrayList<PromotedApps>();
		rows.add(promoted);
		new SqliteHelper(app).addPromotedAppsData(rows);
	}

	protected void drink(String id, String date, String time, String ml) {
		HistoryGeneration entry = new HistoryGeneration();
		entry.setId(id);
		entry.setCurrent_Date(date);
		entry.setCurrent_time(time);
		entry.setCurrent_ml_drinked(ml);
		entry.setBottel_unit_value(str(R.string.ml_String));
		new SqliteHelper(app).addhistoryInfo(entry);
	}

	protected static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Starts a screen with the "classname" extra its callers pass; null passes none. */
	protected <A extends Activity> ActivityController<A> open(Class<A> screen, String classname) {
		Intent intent = new Intent(app, screen);
		if (classname != null) {
			intent.putExtra("classname", classname);
		}
		// setup() takes the screen through create, start and resume, so its views exist and can be
		// clicked.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	protected <A extends Activity> A start(Class<A> screen, String classname) {
		return open(screen, classname).get();
	}

	/** Starts the screen that the given one asked for, with the intent it sent. */
	protected Activity follow(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the intent names a class that is not an
		// Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		// Clicks often post work to the main looper; running it here lets the caller assert right
		// after the click.
		idle();
	}

	protected static void click(Activity screen, int id) {
		click(screen.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * There is no idle here: setText only changes the field, and the screen reads it when a later
	 * click or back press runs.
	 */
	protected static void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	/**
	 * Returns null when the screen has started nothing since the last read; each read consumes one
	 * intent, so later asserts see only newer starts.
	 */
	protected static Intent nextStarted(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Asserts that the screen asked for the given one with the given "classname" extra (null: none). */
	protected static Intent assertStarted(Activity from, Class<? extends Activity> screen, String classname) {
		// The extra is compared with equals, so a null expectation passes only when the intent
		// carries no "classname" string.
		Intent next = nextStarted(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(classname, next.getStringExtra("classname"));
		return next;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static View dialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected String str(int id) {
		return app.getString(id);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the paused main looper's clock forward by the given time and runs the delayed messages
	 * that fall due.
	 */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
