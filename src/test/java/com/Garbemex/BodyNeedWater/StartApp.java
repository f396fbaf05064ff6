package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.content.Intent;

import com.Wellezo.PromotedApps;
import com.Wellezo.SqliteHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.PromotedAppsBackend;

/**
 * Starts the app under Robolectric, its host here, as the launcher does: the promoted-apps stand-in
 * comes up, SplashActivity starts from the launcher intent, its 3-second timer runs, and the screen
 * it opens is printed. Run alone:
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestSupport {

	@Test
	public void start() throws Exception {
		HttpServer backend = PromotedAppsBackend.start();
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
			System.out.println("started " + splash.getClass().getSimpleName());
			for (PromotedApps promoted : new SqliteHelper(app).getPromotedAppsData()) {
				System.out.println("promoted app stored: " + promoted.getApp_name() + " (" + promoted.getImage_path() + ")");
			}
			idleFor(3000);
			Activity screen = follow(nextStarted(splash));
			System.out.println("opened " + screen.getClass().getSimpleName() + ": "
					+ text(screen, R.id.topbartitle) + ", " + text(screen, R.id.step_number));
		} finally {
			backend.stop(0);
		}
	}
}
