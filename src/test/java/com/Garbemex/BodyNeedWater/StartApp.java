package com.Garbemex.BodyNeedWater;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.Wellezo.PromotedApps;
import com.Wellezo.SqliteHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import backend.PromotedAppsBackend;

/**
 * Starts the app under Robolectric, its host here, as the launcher does: the promoted-apps stand-in
 * comes up, SplashActivity starts from the launcher intent, its 3-second timer runs, and the screen
 * it opens is printed. Run alone:
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer backend = PromotedAppsBackend.start();
		try {
			// background work (the promoted-apps download) runs as soon as it is started
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
			System.out.println("started " + splash.getClass().getSimpleName());
			for (PromotedApps app : new SqliteHelper(context).getPromotedAppsData()) {
				System.out.println("promoted app stored: " + app.getApp_name() + " (" + app.getImage_path() + ")");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent next = shadowOf(splash).getNextStartedActivity();
			Activity screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			System.out.println("opened " + screen.getClass().getSimpleName() + ": "
					+ ((TextView) screen.findViewById(R.id.topbartitle)).getText() + ", "
					+ ((TextView) screen.findViewById(R.id.step_number)).getText());
		} finally {
			backend.stop(0);
		}
	}
}
