/*
 * Shows the saved history as one list row per day, read from SqliteHelper, and lets the user open
 * or delete a day. All setup runs in onResume: findallviewbyID loads the settings and views,
 * OBJects_Creations opens the database and fills the list, and only then are the listeners
 * attached, because they use the list, its data and the settings. A tap opens
 * History_Main_Activity for that row's date. A long press deletes the day, resets the saved
 * current date when the deleted day is today, and rebuilds the list from the database.
 */
package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.Garbemex.adapters.HistoryMainAdapter;
import com.Wellezo.SqliteHelper;
import com.example.objects.HistoryGeneration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryMain extends Activity {

	/**
	 * Set to this instance on every resume.
	 */
	public static HistoryMain historymainContext;
	private SqliteHelper db;
	private ArrayList<HistoryGeneration> history_Array;
	private HistoryMainAdapter historyAdapter;
	private ListView history_list;
	private View next_click;
	private TextView topbartitle;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private View morebuttonlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.historymain);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest requst = new AdRequest.Builder().build();
		adview.loadAd(requst);

		// Must run before OBJects_Creations, which sets the adapter on the list found here.
		findallviewbyID();

		OBJects_Creations();
		historymainContext = this;

		history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				
				Toast.makeText(HistoryMain.this, "succefully deleted", Toast.LENGTH_LONG).show();
	
				Intent gotoHistory_Adapter = new Intent(HistoryMain.this,
						History_Main_Activity.class);

				// Passes the row's date string; position indexes history_Array, the same list the
				// adapter was built from.
				gotoHistory_Adapter.putExtra("currentdate",
						history_Array.get(position).getCurrent_Date());

				HistoryMain.this.startActivity(gotoHistory_Adapter);

			}
		});
		
		
		history_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// Deletes that day's history in the database before the list is reloaded.
				db.deletHistoryofday(history_Array.get(position)
						.getCurrent_Date());
				
				// Today's date formatted as yyyy-MM-dd; the check below matches only when the
				// stored dates use the same pattern (compared ignoring case).
				String curren_date_today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				
				if(  curren_date_today.equalsIgnoreCase(history_Array.get(position)
					 .getCurrent_Date())){
					
					
				
					// Replaces the saved current date with the literal "clearnow", which can't
					// equal a yyyy-MM-dd date, and saves it at once.
					appsetting.setCurrent_date("clearnow");
					datamanager.storeAppSetting(appsetting);
					
				}
				
				
				
				// The list is queried again rather than edited in memory, so its rows and
				// positions match the database after the delete.
				history_Array = db.gethistoryinfo();
				historyAdapter = new HistoryMainAdapter(HistoryMain.this,
						history_Array);
				history_list.setAdapter(historyAdapter);
				
				
				// Returning true consumes the long press, so the tap listener doesn't also run on
				// release.
				return true;
			}
		});
		
		morebuttonlayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent  gobacktoMain = new Intent(HistoryMain.this,
						WaterConsumption.class);
				// CLEAR_TOP finishes any activities above WaterConsumption when it is already in
				// the task.
				gobacktoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				finish();
				startActivity(gobacktoMain);

			
			}
		});

	}

	private void findallviewbyID() {
		
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();

		history_list = (ListView) findViewById(R.id.history_list);
		next_click = findViewById(R.id.next_click);
		// The shared top bar's next button is hidden because this screen has no next step.
		next_click.setVisibility(View.INVISIBLE);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		topbartitle.setText( getResources().getString(R.string.history) );
		morebuttonlayout = findViewById(R.id.morebuttonlayout);
		

	}

	private void OBJects_Creations() {
		// A new helper and a fresh query on every resume, so days recorded elsewhere appear when
		// the user returns.
		db = new SqliteHelper(HistoryMain.this);
		history_Array = db.gethistoryinfo();

		historyAdapter = new HistoryMainAdapter(HistoryMain.this, history_Array);

		history_list.setAdapter(historyAdapter);

	}

}
