/*
 * Checks the splash screen under Robolectric in two runs. With no first-run flag stored and the
 * promoted-apps server up, the stored list must be replaced by the server's, a tap must open a
 * link, and ChooseUnitScreen must follow. With the flag set and no server, WaterConsumption must
 * open and the stored row must survive.
 */
package com.Garbemex.BodyNeedWater;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.Wellezo.PromotedApps;
import com.Wellezo.SqliteHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.PromotedAppsBackend;

public class SplashTest extends AppTestSupport {

	private Activity launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	private String storedAppNames() {
		StringBuilder names = new StringBuilder();
		for (PromotedApps promoted : new SqliteHelper(app).getPromotedAppsData()) {
			// Each row adds "id name;", for example "1 Step Counter;".
			names.append(promoted.getId()).append(' ').append(promoted.getApp_name()).append(';');
		}
		return names.toString();
	}

	@Test
	public void firstRunReplacesPromotedAppsThenOpensUnits() throws Exception {
		storePromotedApp(7, "Old", "com.example.old", "old.png");
		// The server must be running before launch, because the list is checked as soon as setup
		// returns.
		HttpServer backend = PromotedAppsBackend.start();
		try {
			Activity splash = launch();
			assertEquals("1 Step Counter;2 Sleep Diary;", storedAppNames());

			click(splash, R.id.touchtoplay);
			Intent page = nextStarted(splash);
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals("https://social.example/developer-page", page.getDataString());

			idleFor(3000);
			assertStarted(splash, ChooseUnitScreen.class, "splashscreen");
		} finally {
			// Stopping with no delay frees the proxy port even when an assertion fails.
			backend.stop(0);
		}
	}

	@Test
	public void laterRunOpensDashboardAndKeepsRowsWhenBackendIsDown() {
		store(s -> s.setFirst_time("1"));
		storePromotedApp(7, "Kept", "com.example.kept", "kept.png");

		// No server is started here, so the fetch fails and row 7 must stay.
		Activity splash = launch();
		idleFor(3000);

		assertStarted(splash, WaterConsumption.class, "splashscreen");
		assertEquals("7 Kept;", storedAppNames());
	}
}
