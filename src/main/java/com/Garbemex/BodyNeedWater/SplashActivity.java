/*
 * Shows the splash layout for three seconds while a background task refreshes the locally stored
 * list of promoted apps. It then routes to the first-run unit chooser or the main water screen,
 * depending on the stored first_time flag. The Handler is created on the UI thread in onCreate, so
 * the delayed navigation runs there. Tapping the touchtoplay view opens a web page in a browser,
 * and the settings loaded in onCreate are written back in onPause.
 */
package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.Wellezo.PromotedApps;
import com.Wellezo.ServiceHandler;
import com.Wellezo.SqliteHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * splash activity class layout of splash screen
 * 
 */
public class SplashActivity extends Activity implements View.OnClickListener
{

	private Handler mHandler;

	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private View touchtoplay;
	private SqliteHelper db;
	private ArrayList<PromotedApps> promoted_apps_list;
	private ServiceHandler service_handler;
	/**
	 * Queried with a GET in the background, and the response must be a JSON array of app objects.
	 */
	private static String urlsetting = "http://apps-backend.example/admin/our_other_apps/our_other_apps_process.php?action=Ads2";

	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splashscreen);
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		mHandler = new Handler();
		db = new SqliteHelper(this);
		promoted_apps_list = new ArrayList<PromotedApps>();
		service_handler = new ServiceHandler(this);
		
		touchtoplay=findViewById(R.id.touchtoplay);
		touchtoplay.setOnClickListener(this);
		
		new Loading_promoted_Apps().execute();
		mHandler.postDelayed(new Runnable()
		{
			public void run()
			{

				// A first_time value of "0", compared ignoring case, sends the user to
				// ChooseUnitScreen. Any other value goes to WaterConsumption, and both carry
				// classname "splashscreen".
				if (appsetting.getFirst_time().equalsIgnoreCase("0"))
				{
					Intent gotomain = new Intent(SplashActivity.this,
							ChooseUnitScreen.class);
					gotomain.putExtra("classname", "splashscreen");
					finish();
					gotomain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(gotomain);
					finish();
				} else
				{
					Intent gotomain = new Intent(SplashActivity.this,
							WaterConsumption.class);
					gotomain.putExtra("classname", "splashscreen");
					gotomain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(gotomain);
					finish();
				}

			}
		}, 3000);

	}

	private Runnable changeAct = new Runnable()
	{

		public void run()
		{

			if (appsetting.getFirst_time().equalsIgnoreCase("0"))
			{
				Intent intent = new Intent(SplashActivity.this,
						ChooseUnitScreen.class);
				intent.putExtra("classname", "splashscreen");
				startActivity(intent);

				finish();
			} else
			{
				Intent intent = new Intent(SplashActivity.this,
						WaterConsumption.class);
				startActivity(intent);

				finish();
			}

		}
	};

	protected void onPause()
	{
		super.onPause();
		// Persists the settings object loaded in onCreate, which also happens when the splash
		// pauses while handing over to the next screen.
		datamanager.storeAppSetting(appsetting);
	}

	@Override
	public void onClick(View v)
	{
		mHandler.removeCallbacks(changeAct);
		if (v == touchtoplay)
		{
			// The view is made unclickable after the first tap, so repeated taps cannot start
			// several browser views.
			touchtoplay.setClickable(false);
			
			 Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					 Uri.parse("https://social.example/developer-page"));
					 startActivity(browserIntent);

		}

	}

	/**
	 * Replaces the stored promoted-app rows with the list fetched from urlsetting. Nothing is
	 * passed back to the UI thread.
	 */
	private class Loading_promoted_Apps extends
			AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			System.out.println("in background");
			PromotedApps apps;
			try
			{

				System.out.println("url is in background=" + urlsetting);
				String json_string = service_handler.makeServiceCall(
						urlsetting,
						ServiceHandler.GET);
				System.out.println("json string in thread=" + json_string);

				// Each element must carry Id and App_Priority as integers, plus the five string
				// keys read below. A missing or mistyped key throws JSONException.
				JSONArray jsonArray = new JSONArray(json_string);
				System.out.println("json array size=" + jsonArray.length());

				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonobject = jsonArray.getJSONObject(i);

					apps = new PromotedApps();

					apps.setId(jsonobject.getInt("Id"));

					apps.setApp_name(jsonobject.getString("App_Name"));

					apps.setPacakge_name(jsonobject
							.getString("App_Package_Name"));

					apps.setImage_path(jsonobject.getString("App_Image"));

					apps.setApp_priority(jsonobject.getInt("App_Priority"));

					apps.setApp_type(jsonobject.getString("App_Type"));

					apps.setMore_apps_link(jsonobject
							.getString("More_Apps_Link"));

					promoted_apps_list.add(apps);

				}
				// Old rows are deleted only after the whole array has parsed. A network or parse
				// failure before this point is swallowed by the empty catch and leaves the stored
				// list as it was.
				db.delete_all_promoted_apps();
				db.addPromotedAppsData(promoted_apps_list);
			} catch (Exception e)
			{
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

		}
	}
}
