/*
 * Drives the dashboard screen on top of the state setupDone leaves. It covers adding a glass, with
 * its amount, body image, history row and stored total, then the day rollover, the reminder, glass
 * and history buttons, and the drop-down menu. It also covers the back-button sequence of rate
 * dialog then exit dialog, including the exit button's call to System.exit and the promoted-app
 * image the exit dialog fetches and caches. Each test builds its screens with the AppTestSupport
 * helpers and asserts on stored settings, database rows and started intents.
 */
package com.Garbemex.BodyNeedWater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.Wellezo.SqliteHelper;
import com.example.objects.HistoryGeneration;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

import backend.PromotedAppsBackend;

/** The dashboard: adding glasses, its buttons, its menu, and the rate and exit dialogs. */
public class DashboardTest extends AppTestSupport {

	@Test
	public void addGlassAddsItStoresHistoryAndRefillsTheBody() {
		setupDone();
		ActivityController<WaterConsumption> controller = open(WaterConsumption.class, "chooseglassscreen");
		Activity screen = controller.get();
		// Nothing is drunk yet. The target shows without decimals, and the stored 300 ml glass and
		// its glass2 image are preselected.
		assertEquals("2333", text(screen, R.id.total_water_to_drink));
		assertEquals("0", text(screen, R.id.water_left_to_drink));
		assertEquals("ml ", text(screen, R.id.water_unit_selected));
		assertEquals("300", text(screen, R.id.bottel_value));
		assertEquals(R.drawable.glass2, shadowOf(((ImageView) screen.findViewById(R.id.setSelected_glass))
				.getDrawable()).getCreatedFromResId());

		click(screen, R.id.add_glass);
		// The add is fully shown only after delayed main-looper work due within one second has
		// run.
		idleFor(1000);
		assertEquals("300", text(screen, R.id.water_left_to_drink));
		Bitmap body = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.man_body)).getDrawable()).getBitmap();
		assertTrue(body.isMutable());
		ArrayList<HistoryGeneration> today = new SqliteHelper(app).getSpecificDayWorking(today());
		assertEquals(1, today.size());
		assertEquals("300", today.get(0).getCurrent_ml_drinked());
		// The drunk amount reaches the stored settings only once the screen pauses, so the pause
		// comes before the read.
		controller.pause();
		assertEquals("300.0", settings().getWater_user_drinked());

		// The stored 2100 plus one 300 ml glass is 2400, which passes the 2333 target, so this add
		// must show the goal toast.
		store(s -> s.setWater_user_drinked("2100"));
		Activity nearGoal = start(WaterConsumption.class, "chooseglassscreen");
		click(nearGoal, R.id.add_glass);
		assertEquals(str(R.string.chievegoal), toast());
	}

	@Test
	public void aNewDayStartsAtNothingDrunk() {
		setupDone();
		// A stored date other than today makes the screen reset the drunk amount to "0" and store
		// today's date.
		store(s -> {
			s.setCurrent_date("2000-01-01");
			s.setWater_user_drinked("500");
		});
		Activity screen = start(WaterConsumption.class, "splashscreen");
		assertEquals("0", text(screen, R.id.water_left_to_drink));
		assertEquals("0", settings().getWater_user_drinked());
		assertEquals(today(), settings().getCurrent_date());
	}

	@Test
	public void alarmGlassAndHistoryButtons() {
		setupDone();
		Activity screen = start(WaterConsumption.class, "chooseglassscreen");
		// The reminder toggle starts On in setupDone's state. The first click turns it Off and
		// leaves no alarm; the second turns it On and schedules one.
		click(screen, R.id.alram_reminder);
		assertEquals("Off", settings().getReminder_value());
		assertEquals(0, alarms().getScheduledAlarms().size());
		click(screen, R.id.alram_reminder);
		assertEquals("On", settings().getReminder_value());
		assertEquals(1, alarms().getScheduledAlarms().size());

		click(screen, R.id.glass_button);
		assertStarted(screen, ChooseGlassList.class, str(R.string.check_list));

		// With no history rows the button only shows a toast; one row for today is enough for it
		// to open HistoryMain.
		click(screen, R.id.history_view);
		assertEquals(str(R.string.no_history_generated), toast());
		drink("1", today(), "09:00:00", "300");
		click(screen, R.id.history_view);
		assertStarted(screen, HistoryMain.class, null);
	}

	@Test
	public void menuOpensItsPagesAndTheOtherApps() {
		setupDone();
		Activity screen = start(WaterConsumption.class, "chooseglassscreen");
		View menu = screen.findViewById(R.id.dropdowncontainer);
		// The menu container is visible after the more button; picking an item such as rate hides
		// it again.
		click(screen, R.id.morebuttonlayout);
		assertEquals(View.VISIBLE, menu.getVisibility());

		click(screen, R.id.rateus);
		assertEquals("market://details?id=com.Garbemex.BodyNeedWater", nextStarted(screen).getDataString());
		assertEquals(View.GONE, menu.getVisibility());

		click(screen, R.id.invitefriends);
		// The invite button starts a chooser, and the send intent it wraps travels in
		// EXTRA_INTENT.
		Intent share = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("https://play.google.com/store/apps/details?id=com.Garbemex.BodyNeedWater"));

		click(screen, R.id.searchlayout);
		assertStarted(screen, SettingScreen.class, null);

		click(screen, R.id.magnifier);
		assertEquals("market://details?id=com.GarbeMex.Magnifier", nextStarted(screen).getDataString());
		// Clearing the active network makes the unit converter item refuse with a toast instead of
		// opening anything.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(screen, R.id.unit_converter);
		assertEquals("Plx Connect to Internet for this Feature", toast());
	}

	/** Catches the exit button's System.exit so that what it did before can be read. */
	@SuppressWarnings("removal")
	private void exitThrough(View exitButton) {
		// The replacement manager lets every permission check pass and turns only checkExit into a
		// SecurityException that carries the status, so System.exit unwinds back here. The
		// AssertionError is not a SecurityException, so it escapes when no exit happens. finally
		// puts the old manager back in either case.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exitButton.performClick();
			throw new AssertionError("the exit button did not exit");
		} catch (SecurityException exited) {
			assertEquals("exit 0", exited.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void backShowsTheRateDialogThenTheExitDialogWhichEndsTheFirstRun() throws Exception {
		setupDone();
		store(s -> s.setShowdialog("showDialog"));
		// The setup screens are opened first so the test can check that leaving through the exit
		// dialog finishes all of them.
		Activity units = start(ChooseUnitScreen.class, "splashscreen");
		click(units, R.id.next_click);
		Activity weight = follow(nextStarted(units));
		click(weight, R.id.next_click);
		Activity reminders = follow(nextStarted(weight));
		Activity glasses = start(ChooseGlassList.class, "reminderscreen");
		Activity screen = start(WaterConsumption.class, "chooseglassscreen");

		screen.onBackPressed();
		assertNotNull(dialogView().findViewById(R.id.rateapp));
		// "later" closes the rate dialog and stores "ShowDialog"; after that, the next back press
		// opens the exit dialog instead.
		click(dialogView(), R.id.later);
		assertFalse(dialog().isShowing());
		assertEquals("ShowDialog", settings().getShowdialog());

		screen.onBackPressed();
		View exitDialog = dialogView();
		// The return button only dismisses the dialog; a third back press opens the exit dialog
		// again.
		click(exitDialog, R.id.ExitDialog_return_btn);
		assertFalse(dialog().isShowing());
		screen.onBackPressed();
		exitThrough(dialogView().findViewById(R.id.ExitDialog_Exit_btn));
		// After the exit, first_time reads "1" and showdialog is back to "showDialog".
		assertEquals("1", settings().getFirst_time());
		assertEquals("showDialog", settings().getShowdialog());
		assertTrue(units.isFinishing() && weight.isFinishing() && reminders.isFinishing() && glasses.isFinishing());
	}

	@Test
	public void mainActivityBackShowsTheRateDialogThenTheExitDialog() {
		store(s -> s.setShowdialog("showDialog"));
		storePromotedApp(24, "Skipped", "com.example.skipped", "promo2.png");
		Activity screen = start(MainActivity.class, null);
		screen.onBackPressed();
		// "never" records "faltu" as the rate answer, and the next back press again shows the exit
		// dialog.
		click(dialogView(), R.id.never);
		assertEquals("faltu", settings().getRate_answered());
		screen.onBackPressed();
		assertNotNull(dialogView().findViewById(R.id.ExitDialog_Exit_btn));
	}

	@Test
	public void exitDialogShowsAPromotedAppsImageDownloadedOnce() throws Exception {
		setupDone();
		storePromotedApp(1, "Step Counter", "com.example.stepcounter", "promo1.png");

		// The local backend runs only while the first dashboard starts, so the image must be
		// fetched then and written as image.jpg in the cache directory.
		HttpServer backend = PromotedAppsBackend.start();
		try {
			start(WaterConsumption.class, "chooseglassscreen");
		} finally {
			backend.stop(0);
		}
		File cached = new File(app.getCacheDir(), "image.jpg");
		assertTrue(cached.length() > 0);
		// with the backend stopped the image comes from the cache file
		Activity screen = start(WaterConsumption.class, "chooseglassscreen");
		screen.onBackPressed();
		ImageView image = (ImageView) dialogView().findViewById(R.id.img_downloaded);
		assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// Showing the exit dialog uses up the cached file: the image is decoded at 120 pixels wide
		// and the file is deleted.
		assertFalse(cached.exists());
		image.performClick();
		assertEquals("market://details?id=com.example.stepcounter", nextStarted(screen).getDataString());

		// the app that the pick passes over, alone in the table, leaves the dialog without an image
		new SqliteHelper(app).delete_all_promoted_apps();
		storePromotedApp(45, "Skipped", "com.example.skipped", "promo2.png");
		start(WaterConsumption.class, "chooseglassscreen").onBackPressed();
		// The image view still holds a BitmapDrawable, but its bitmap is null.
		assertNull(((BitmapDrawable) ((ImageView) dialogView().findViewById(R.id.img_downloaded)).getDrawable()).getBitmap());
	}
}
