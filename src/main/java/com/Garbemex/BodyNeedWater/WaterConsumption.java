/*
 * Shows the day's water intake as a body picture whose lower part keeps its colour in proportion
 * to the amount drunk, and lets the user add one bottle's worth at a time. It also handles the
 * reminder toggle, history, a drop-down menu and the back-button dialogs. Each onResume reloads
 * settings and views in findallviewsbyID, resets the daily total when the stored date is stale,
 * starts the fill drawing and computes the percentage. The drawing reads the shared fields (amount
 * drunk, percentage, mask size) later, from a pre-draw listener and a delayed runnable, so those
 * fields must be set before the callbacks fire. Changes live in the in-memory appsetting and are
 * stored in onPause, on reminder toggles and on dialog choices.
 */
package com.Garbemex.BodyNeedWater;

import android.Manifest;
import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.Garbemex.adapters.DropDown;
import com.Wellezo.PromotedApps;
import com.Wellezo.ServiceHandler;
import com.Wellezo.SqliteHelper;
import com.example.objects.HistoryGeneration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Handles its own clickable views in onClick; the drop-down menu's buttons use a separate listener
 * set up in managemydropdown.
 */
public class WaterConsumption extends Activity implements View.OnClickListener {

	private ImageView setSelected_glass, img,man_body_ImageView, alarm_icon, back_button;

	private TextView water_user_drinked, total_water_to_drink,bottel_value,water_unit_selected;

	/**
	 * Measured height of the body view, used only to place the two text lines.
	 */
	private int height_of_overAll_bitmap_fot_text;

	/**
	 * Set to this instance on every onResume, giving other code a static handle to the activity.
	 */
	static WaterConsumption waterconsumptioncontext;

	private AppSetting appsetting;

	private Resources res;

	private SettingDataManger datamanager;

	private View  alram_reminder, history_view, morebuttonlayout, glass_button;

	private Button add_glass;

	/**
	 * percantage_drinked_water is truncated to a whole number and capped at 100 by
	 * positive_percantager_calculation.
	 */
	private double water_user_have_Drinked,water_bottel_value ,total_water_to_Drinked, percantage_drinked_water;

	private Bitmap bitmap;
	/**
	 * Promoted-app image for the exit dialog, filled by LoadImage from the cached file or from the
	 * download.
	 */
	Bitmap bitmap_exit_dialog;

	/**
	 * Last finished body drawing, shown while the next one is prepared.
	 */
	private Bitmap temporary_bitmap;

	/**
	 * Size of the white mask painted over the top of the body. The height is 0 until first
	 * computed and at least 1 afterwards.
	 */
	private int max_image_height_pix, max_image_width_pix;

	private SampleAlarmReceiver alarm;

	private SqliteHelper db;

	/**
	 * showexitdialogstring stays "abc" until any rate-dialog button sets it to "show" for the rest
	 * of this instance. The last two fields come from the randomly chosen promoted app.
	 */
	private String notshowDilogString = "DontShow", showexitdialogstring = "abc", package_name_for_Rate, link_more_apps;
	private ProgressDialog pDialog;

	/**
	 * Set by CreateDir before the promoted image is read or written; null until then.
	 */
	private File cachedir;
	private String image_url;

	private ArrayList<PromotedApps> promoted_apps_list;

	private ServiceHandler serviceHandler;

	private DropDown menuContainer; 
	private View DropDowncontain;
	
	private InterstitialAd interstitialAd;

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    		      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.waterconsumption);
		// The interstitial is loaded once per creation and shown from onResume only after isLoaded
		// reports true.
		interstitialAd = new InterstitialAd(WaterConsumption.this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		 // Storage permission is asked for here because CreateDir may place the promoted-image
		 // cache on external storage.
		 checkRumTimePermissions();
	}

	 /**
	  * On API 23 and later, asks for both storage permissions together if either one is missing,
	  * using request code 45. Earlier versions grant them at install time, so nothing is done.
	  */
	 public void checkRumTimePermissions(){

	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

	            if(ActivityCompat.checkSelfPermission(this,permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
	                    permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
	                ActivityCompat.requestPermissions(this,
	                        new String[]{permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
	                        45);
	            }
	        }

	    }
	 
	@SuppressLint("Recycle")
	@Override
	protected void onResume() {
		super.onResume();
		// Shows the interstitial on every resume for which it has finished loading.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest requst = new AdRequest.Builder().build();
		adview.loadAd(requst);
		
		// The database helper, views, settings, menu and exit-dialog data are rebuilt on each
		// resume, so settings stored by other screens are read again on return.
		db = new SqliteHelper(this);
		waterconsumptioncontext = this;
		analyzer();
		serviceHandler = new ServiceHandler(this);

		findallviewsbyID();
		// fill_image_with_water_animation replaces this image at once with temporary_bitmap, which
		// is null on the first resume.
		man_body_ImageView.setImageResource(R.drawable.body);
		fill_image_with_water_animation();
		// Runs after the fill is started but before its callbacks fire, since those run later on
		// the main thread; so the drawing uses this percentage.
		positive_percantager_calculation();
		TypedArray images = getResources().obtainTypedArray(R.array.random_imgs);
		// The stored bottle id is a string index into the random_imgs array; 0 is the fallback
		// when that slot has no resource.
		setSelected_glass.setImageResource(images.getResourceId(Integer.parseInt(appsetting.getBottel_id()), 0));
		managemydropdown();
		ExitDialogFunction();
		// The back button icon mirrors the menu: the list icon when it is closed, the back arrow
		// otherwise.
		if (menuContainer.getOpenClose().equalsIgnoreCase("close")) 
        {	
 			back_button.setBackgroundResource(R.drawable.list_icon);
			
         } else {
        	back_button.setBackgroundResource(R.drawable.back_btn);
        }
	}

	/**
	 * Besides binding views, this loads appsetting and the numeric fields the rest of the class
	 * works with, so it must run before any drawing or percentage step.
	 */
	private void findallviewsbyID() {
		setSelected_glass = (ImageView) findViewById(R.id.setSelected_glass);

		bottel_value = (TextView) findViewById(R.id.bottel_value);

		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		add_glass = (Button) findViewById(R.id.add_glass);

		water_user_drinked = (TextView) findViewById(R.id.water_left_to_drink); 
		total_water_to_drink = (TextView) findViewById(R.id.total_water_to_drink);
		water_unit_selected = (TextView) findViewById(R.id.water_unit_selected);
		back_button = (ImageView) findViewById(R.id.back_button);
		man_body_ImageView = (ImageView) findViewById(R.id.man_body);
		glass_button = findViewById(R.id.glass_button);
		morebuttonlayout = findViewById(R.id.morebuttonlayout);
		history_view = findViewById(R.id.history_view);
		alram_reminder = findViewById(R.id.alram_reminder);
		alarm_icon = (ImageView) findViewById(R.id.alarm_icon);

		// The target is shown truncated, so "1999.9" shows 1999. The bottle value further down is
		// rounded instead, so 250.6 shows 251.
		total_water_to_drink.setText(""+ (int)Double.parseDouble(appsetting.getTotal_water_to_drink()));
		 water_unit_selected.setText(split_string_bracket(appsetting.getCapacity_selected()));
		db = new SqliteHelper(this);
		// Retreving current date
		final String curren_date_today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		// check if current date matches with the stored date value

		if (!appsetting.getCurrent_date().equalsIgnoreCase(curren_date_today)) {
			// A new day: the amount drunk restarts at "0" and is stored together with today's
			// date, so the reset happens once per day.
			appsetting.setWater_user_drinked("0");
			appsetting.setCurrent_date(curren_date_today);
			datamanager.storeAppSetting(appsetting);
		}
		water_user_drinked.setText(""+ (int)Double.parseDouble(appsetting.getWater_user_drinked()));

		// On or off the Icon On dashboard

		if (appsetting.getReminder_value().equalsIgnoreCase(getResources().getString(R.string.on)))
			alarm_icon.setBackgroundResource(R.drawable.alarm_icon);
		else
			alarm_icon.setBackgroundResource(R.drawable.alarmofficon);

		// Working copies of the settings; only the amount drunk changes in this class.
		water_user_have_Drinked = Double.parseDouble(appsetting.getWater_user_drinked());

		total_water_to_Drinked = Double.parseDouble(appsetting.getTotal_water_to_drink());

		water_bottel_value = Double.parseDouble(appsetting.getWater_bottel_value());
		bottel_value.setText(""+Math.round(Double.parseDouble(appsetting.getWater_bottel_value())));
		add_glass.setOnClickListener(this);
		alram_reminder.setOnClickListener(this);
		history_view.setOnClickListener(this);
		morebuttonlayout.setOnClickListener(this);
		glass_button.setOnClickListener(this);

	}

	/**
	 * Adds one bottle to the day's total, keeps it whole, updates the label, schedules a redraw
	 * and records a history row. The total goes into appsetting here and reaches storage in
	 * onPause.
	 */
	private void add_new_bottel_value() {

		// Adding if user Drinked Water
		
			water_user_have_Drinked = water_user_have_Drinked + water_bottel_value;
			// Truncates, so 1950 + 250.7 gives 2200, not 2200.7.
			water_user_have_Drinked = (int) water_user_have_Drinked;
			appsetting.setWater_user_drinked(String.valueOf(water_user_have_Drinked));
			water_user_drinked.setText(""+(int) water_user_have_Drinked);

			// The toast appears only once the total strictly passes the target, and again on every
			// later add. Reaching 2000 of 2000 exactly shows nothing.
			if (water_user_have_Drinked > total_water_to_Drinked) {
				Toast.makeText(this,getResources().getString(R.string.chievegoal), Toast.LENGTH_LONG).show();
				 }
	
		fill_image_with_water_animation();
		addHistory_Inforamtion();
	}

	private void positive_percantager_calculation() {
		// Example: 1250 of 2000 gives 62.5, truncated to 62. A zero target with a positive amount
		// gives infinity, which casts to Integer.MAX_VALUE and is capped to 100. 0 of 0 gives NaN,
		// which casts to 0.
		percantage_drinked_water = ((water_user_have_Drinked / total_water_to_Drinked) * 100);
		percantage_drinked_water = (int)percantage_drinked_water;
		if (percantage_drinked_water > 100)
			percantage_drinked_water = 100;
		
	}

	/**
	 * Decodes a fresh mutable copy of the body image. After one second it whitens the top part in
	 * proportion to what is left to drink and writes the amount and percentage over it.
	 */
	@SuppressLint("NewApi")
	private void fill_image_with_water_animation()
		
	{
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inMutable exists only from Honeycomb on; on older versions the decode is immutable and
		// gets copied below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			options.inMutable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		res = getResources();

		Bitmap tmp_changable_bitmap = BitmapFactory.decodeResource(res, R.drawable.body, options);

		// Canvas needs a mutable bitmap, so an immutable decode is copied to ARGB_8888 and the
		// original freed.
		if (tmp_changable_bitmap.isMutable()) {
			bitmap = tmp_changable_bitmap;
		} else {
			bitmap = tmp_changable_bitmap.copy(Bitmap.Config.ARGB_8888, true);
			tmp_changable_bitmap.recycle();
		}

		bitmap.setHasAlpha(true);
		final Canvas canvas = new Canvas(bitmap);
		// Keeps the last finished drawing on screen until the new one is ready; on the first call
		// temporary_bitmap is null and the view is cleared.
		man_body_ImageView.setImageBitmap(temporary_bitmap);
		image_Space_calculations();
		Handler mHandler = new Handler();
		// The delay leaves time for the pre-draw listener to record sizes. If it has not run yet,
		// getbitmapimagenow measures the view itself.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				Bitmap mask = getbitmapimagenow();
				man_body_ImageView.setImageBitmap(null);
				Paint paint = new Paint();
				// SRC_ATOP paints the white mask only where the body bitmap is already opaque, so
				// the transparent surroundings stay clear. The rows below the mask keep their
				// original colour.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
				canvas.drawBitmap(mask, 0, 0, paint);
				draw_Text_Over_BITMAP_for_ML();
				mask.recycle();
				man_body_ImageView.setImageBitmap(bitmap);
				// Kept so the next call can show it while it redraws.
				temporary_bitmap = ((BitmapDrawable) man_body_ImageView.getDrawable()).getBitmap();
			}
		}, 1000);

	}

	/**
	 * Registers a one-shot pre-draw listener that stores the view width, full height and mask
	 * height. Example: 800 px high at 25% gives 200 filled and a mask 800 - 200 = 600 high. At
	 * 100% the filled part equals the full height and the mask is 1 px.
	 */
	private void image_Space_calculations() {
		ViewTreeObserver vto = man_body_ImageView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				// Removing the listener first keeps later frames from recomputing the sizes.
				man_body_ImageView.getViewTreeObserver().removeOnPreDrawListener(this);
				int finalheight = man_body_ImageView.getMeasuredHeight();
				int finalwidth = man_body_ImageView.getMeasuredWidth();
				max_image_width_pix = finalwidth;
				height_of_overAll_bitmap_fot_text = finalheight;
				max_image_height_pix = (int) (finalheight * (percantage_drinked_water / 100));
				if (finalheight > max_image_height_pix) {
					
					max_image_height_pix = finalheight-max_image_height_pix;
					if(max_image_height_pix<0)
					{
						max_image_height_pix=max_image_height_pix*-1;
						max_image_height_pix = max_image_height_pix + 1;
					}
					
				} else {
					max_image_height_pix = 1;
				}

				return true;
			}
		});
	}
	
	// This method is use,Temporarrly create Splited String
		private String split_string_bracket(String value)
		{
			// Returns the text before the first "(", so "ml (millilitres)" gives "ml " with its
			// trailing space. Pattern.quote is needed because split takes a regex and a bare "("
			// is not a valid one.
			if (value.contains("(")) {
				String[] m = value.split(Pattern.quote("("));
				return m[0];
			} else
				return value;

		}

	/**
	 * Draws two centred lines on bitmap, the whole amount drunk with its unit and the percentage,
	 * placed from the measured view size.
	 */
	private void draw_Text_Over_BITMAP_for_ML()
	{
		Canvas canvas = new Canvas(bitmap);
		Rect bounds;
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#FFB133"));

		// Text size is 20 in pixels, not scaled for screen density.
		paint.setTextSize(20);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

		canvas.drawBitmap(bitmap, 0, 0, paint);

		bounds = new Rect();

		String temp = String.valueOf((int)(water_user_have_Drinked)+" "+split_string_bracket(appsetting.getCapacity_selected()));
		
		 paint.getTextBounds( String.valueOf((int)(water_user_have_Drinked)+" "+split_string_bracket(appsetting.getCapacity_selected())), 0,
				 temp.length() , bounds);
		 
		 // Centres on the view width, not the bitmap width: a view 400 wide and text 80 wide give
		 // x = 160.
		 int x = (max_image_width_pix - bounds.width()) / 2;
		 int y = (height_of_overAll_bitmap_fot_text + bounds.height()) / 2;

		// With a view 800 high and text 14 high, y = 407 and the baseline is drawn at 203, about a
		// quarter of the way down.
		canvas.drawText( String.valueOf((int)(water_user_have_Drinked)+" "+split_string_bracket(appsetting.getCapacity_selected())), x, y / 2, paint);
		
		 bounds = new Rect();
		 int wait= (int)percantage_drinked_water;
		 final String temp2 = String.valueOf(wait)+"%";
		 final String tempchavl = String.valueOf(wait);
		 paint.getTextBounds(tempchavl+"%", 0,
				 temp2.length() , bounds);
		 x = (max_image_width_pix - bounds.width()) / 2;
		 int y2 = (height_of_overAll_bitmap_fot_text + bounds.height()) / 2;

		// The second line sits midway between the first baseline and the centre: with the numbers
		// above, y2 = 407, so the baseline is (203 + 407) / 2 = 305.
		canvas.drawText(tempchavl+"%", x, (y/2+y2)/2, paint);
	}

	// Creating Temp Bitmap
	private Bitmap getbitmapimagenow() {
		Bitmap bitmaps;

		// A height of 0 means the pre-draw listener has not run, so the size comes from the view's
		// current layout by the same formula.
		if (max_image_height_pix <= 0) {
			
			max_image_width_pix = man_body_ImageView.getWidth();
			max_image_height_pix = (int) (man_body_ImageView.getHeight() * (percantage_drinked_water / 100));
			if (man_body_ImageView.getHeight() > max_image_height_pix) {
				max_image_height_pix = man_body_ImageView.getHeight() - max_image_height_pix;
				if(max_image_height_pix<0)
					max_image_height_pix=max_image_height_pix*-1;
			} 
			 
			else {
				max_image_height_pix = 1;
			} 

			bitmaps = Bitmap.createBitmap(max_image_width_pix, max_image_height_pix, Bitmap.Config.ARGB_8888);
		} else {
			bitmaps = Bitmap.createBitmap(max_image_width_pix, max_image_height_pix, Bitmap.Config.ARGB_8888);
		}
		// The mask is plain opaque white; only its size decides how much of the body it covers.
		Canvas canvas = new Canvas(bitmaps);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPaint(paint);
		return bitmaps;
	}

	/**
	 * Saves one history row for this bottle, keyed by the current time in milliseconds and always
	 * labelled with the ml unit string.
	 */
	private void addHistory_Inforamtion() {
		HistoryGeneration historyOBJ = new HistoryGeneration();
		historyOBJ.setId(dateandtimeInMilli());
		historyOBJ.setCurrent_Date(getDate());
		historyOBJ.setCurrent_time(getTime());
		// With the ml unit selected, the value is stored whole, e.g. "250". Otherwise it is
		// multiplied by 30 and rounded, and since va is a double, 8 becomes "240.0".
		if (appsetting.getCapacity_selected().equalsIgnoreCase(getResources().getString(R.string.ml_String))) {
			historyOBJ.setCurrent_ml_drinked(String.valueOf((int) water_bottel_value));
		} else {
			double converted_oz_to_ml = water_bottel_value * 30;
			double va = Math.round(converted_oz_to_ml);
			historyOBJ.setCurrent_ml_drinked(String.valueOf(va));
		}
		historyOBJ.setBottel_unit_value(getResources().getString(R.string.ml_String));

		db.addhistoryInfo(historyOBJ);
	}

	private String getDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	private String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	// Millis of the current date and time, used as the history id
	@SuppressWarnings("deprecation")
	private String dateandtimeInMilli() {

		return String.valueOf(Calendar.getInstance().getTimeInMillis());
	}

	/**
	 * Stores the in-memory settings, including the running total, each time the screen is left.
	 */
	protected void onPause() {
		super.onPause();
		datamanager.storeAppSetting(appsetting);
	}

	@Override
	public void onClick(View v) {
		Intent gotoSetting;
		switch (v.getId()) {

		case R.id.morebuttonlayout:

			// Toggles the menu, then reads its new state to choose the back button icon.
			menuContainer.showHideMenu();
			if (menuContainer.getOpenClose().equalsIgnoreCase("close")) 
			 	back_button.setBackgroundResource(R.drawable.list_icon);
				else
		        	back_button.setBackgroundResource(R.drawable.back_btn);
					
			
			
			break;
		case R.id.alram_reminder:
			alarm = new SampleAlarmReceiver();
			// Turning off cancels the alarm first and then stores "off". Turning on stores "on"
			// first and then sets the alarm.
			if (appsetting.getReminder_value().equalsIgnoreCase(getResources().getString(R.string.on))) {
				alarm.cancelAlarm(this);
	
				appsetting.setReminder_value(getResources().getString(R.string.off));
				alarm_icon.setBackgroundResource(R.drawable.alarmofficon);
				datamanager.storeAppSetting(appsetting);
			} else {
	
				appsetting.setReminder_value(getResources().getString(R.string.on));
				datamanager.storeAppSetting(appsetting);
				alarm_icon.setBackgroundResource(R.drawable.alarm_icon);
				alarm.setAlarm(this);

			}
			break;

		case R.id.history_view:
			
			// Opens the history screen only when the database has at least one row; otherwise a
			// toast is shown.
			ArrayList<HistoryGeneration> array_list = db.gethistoryinfo();
			if(array_list.size()==0){
				Toast.makeText(this,getResources().getString(R.string.no_history_generated), Toast.LENGTH_LONG).show();
			}else{
			Intent gotoHistory = new Intent(this, HistoryMain.class);
			startActivity(gotoHistory);
			}
			break;

		case R.id.add_glass:

			// The total is updated and the redraw scheduled first, then the percentage is
			// recomputed before the delayed drawing reads it.
			add_new_bottel_value();
			positive_percantager_calculation();
			break;

		case R.id.glass_button:
			gotoSetting = new Intent(this, ChooseGlassList.class);
			gotoSetting.putExtra("classname", getResources().getString(R.string.check_list));
			startActivity(gotoSetting);

			break;

		}
	}

/**
 * Closes the menu only when it reports "open", then updates the back button icon from its new
 * state.
 */
private void openclosedropdown() {
		
	if (menuContainer.getOpenClose().equalsIgnoreCase("open")) 
    {
		menuContainer.hideMenu();
		 if (menuContainer.getOpenClose().equalsIgnoreCase("close")) 
	        {	
	 			back_button.setBackgroundResource(R.drawable.list_icon);
				
	         } else {
	        	back_button.setBackgroundResource(R.drawable.back_btn);
	        }
     }
		
	}

/**
 * Four of the seven handlers close the menu before leaving; the settings handler and the two
 * app-link handlers leave it as it is.
 */
private void managemydropdown() {
	DropDowncontain = findViewById(R.id.dropdowncontainer);
	menuContainer = new DropDown(this,DropDowncontain);
	menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
		
		@Override
		public void onRatusClick() {
				openclosedropdown();
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// If nothing on the device handles market: links, startActivity throws
				// ActivityNotFoundException.
				rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(rateintent);
		}
		
		@Override
		public void onMoreAppClick() {
			openclosedropdown();
			String MARKET = "market://search?q=\\Garbemex\\";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(MARKET));
			startActivity(i);
		}
		
		@Override
		public void onFblikeClick() {
			openclosedropdown();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleapps"));
			startActivity(browserIntent);
		}
		
		@Override
		public void onInviteFriendsClick() {
			openclosedropdown();
			// Shares the store link for this app's own package through a chooser.
			shareMsg("https://play.google.com/store/apps/details?id=" + getPackageName());
		}
		@Override
		public void onSettingsClick() {
			Intent gotoSetting = new Intent(WaterConsumption.this, SettingScreen.class);
			startActivity(gotoSetting);
		}
		
		@Override
		public void magnifier() {
			// Launches the package if installed, otherwise opens its store page.
			otherApplicationLink("com.GarbeMex.Magnifier");	
		}
		
		
		@Override
		public void unitconverter() {
			otherApplicationLink("com.Garbemex.UnitConverter");
		}

	});
}

// Share With Friends

	private void shareMsg(String smsBody) {
		
	// The subject is empty; the body is the link followed by a sign-off with the app name.
	Intent sharingIntent = new Intent(Intent.ACTION_SEND); sharingIntent.setType("text/plain"); 
	  String shareBody ="";
	  sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody); 
	  sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody+"\n"+"Send from:"+"\n"+getResources().getString(R.string.app_name)+" by Example Apps"); 
	  startActivity(Intent.createChooser(sharingIntent, "Share via"));
	  }



	/**
	 * Opens the exit dialog if the stored setting equals "DontShow" in any letter case, or if the
	 * rate dialog was answered in this instance; otherwise the rate dialog comes first. Example:
	 * "later" stores "ShowDialog", so the next launch asks again, while later back presses in this
	 * instance go straight to the exit dialog.
	 */
	public void onBackPressed() {

		if (notshowDilogString.equalsIgnoreCase(appsetting.getShowdialog())
				|| showexitdialogstring.equalsIgnoreCase("show")) {

			// The already loaded bitmap_exit_dialog is still shown; deleting the file makes the
			// next LoadImage download afresh.
			File f = new File(cachedir, "image.jpg");

			if (f.exists())
				f.delete();

			showExitDialog();


		} else
			customrateDialog();

	}

	/**
	 * Loads the promoted apps from the database and, if there is at least one, picks one and
	 * starts loading its image.
	 */
	private void ExitDialogFunction() {

		promoted_apps_list = db.getPromotedAppsData();
		// Reset on each call because Getting_Promoted_App_Data appends the image path to it.
		image_url = "http://apps.example/admin/our_other_apps/";

		if (promoted_apps_list.size() > 0) {
			Getting_Promoted_App_Data();

		}

	}

	/**
	 * Sends a screen view and two fixed UX click events on every resume, with advertising id
	 * collection enabled for this tracker.
	 */
	private void analyzer() {
		Tracker t = GoogleAnalytics.getInstance(getApplicationContext())
				.newTracker(R.xml.tracker_config);
		t.setScreenName("WaterConsumption");
		t.enableAdvertisingIdCollection(true); // enabling on classbyclass
												// basis
		t.send(new HitBuilders.AppViewBuilder().build());
	
		t.send(new HitBuilders.EventBuilder().setCategory("UX")
				.setAction("click").setLabel("someButtonName").build());
		t.send(new HitBuilders.EventBuilder().setCategory("UX")
				.setAction("click").setLabel("somePopupAction").build());
		
	}

	// This method selects a random promoted app and loads its image
	public void Getting_Promoted_App_Data() {

		Random ran = new Random();
		// nextInt needs a positive bound; the size checks before the first call and before each
		// retry guarantee one.
		int x = ran.nextInt(promoted_apps_list.size());
		// An entry with id 45 is dropped and another drawn, while any is left.
		if (promoted_apps_list.get(x).getId() == 45) {
			promoted_apps_list.remove(x);
			if (promoted_apps_list.size() > 0)
				Getting_Promoted_App_Data();
		} else {
			// The chosen app's package is used by the exit dialog's image click.
			image_url = image_url + promoted_apps_list.get(x).getImage_path();
			package_name_for_Rate = promoted_apps_list.get(x).getPacakge_name();
			link_more_apps = promoted_apps_list.get(x).getMore_apps_link();
			System.out.println("image url=" + image_url);
			// Loading runs on an AsyncTask, and the bitmap lands in bitmap_exit_dialog.
			new LoadImage().execute(image_url);
		}

	}

	/**
	 * Builds a non-cancelable exit dialog with the promoted image and buttons to return, exit or
	 * browse more apps; tapping the image opens the chosen package's store page.
	 */
	private void showExitDialog() {
		final Dialog localDialog = new Dialog(this);
		localDialog.setCancelable(false);
		// The feature must be requested before setContentView.
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.decorated_exit_dialog);
		
		img = (ImageView) localDialog
				.findViewById(R.id.img_downloaded);
			
		
		Button but_exit, but_return, but_more_app;

		but_exit = (Button) localDialog.findViewById(R.id.ExitDialog_Exit_btn);
		but_return = (Button) localDialog.findViewById(R.id.ExitDialog_return_btn);
		but_more_app = (Button) localDialog.findViewById(R.id.More_apps);
		
		// If loading has not finished, the field may still be null and the image view stays empty.
		img.setImageBitmap(bitmap_exit_dialog);
		
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent rateintent = new Intent(
						Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="
						+ package_name_for_Rate));
				startActivity(rateintent);
			}
		});
		
		but_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				localDialog.cancel();
				localDialog.dismiss();
			}
		});
		
		but_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				localDialog.cancel();
				localDialog.dismiss();
				// "faltu" is what the rate dialog's "never" and rate buttons store. With it the
				// setting becomes "DontShow"; otherwise "showDialog", which differs from
				// "DontShow", so the rate dialog returns next launch.
				if (appsetting.getRate_answered().equalsIgnoreCase("faltu"))
					appsetting.setShowdialog("DontShow");
				else
					appsetting.setShowdialog("showDialog");

				// On the first completed run ("0"), the setup screens are finished through their
				// static context fields and the flag becomes "1", so this happens once.
				if (appsetting.getFirst_time().equalsIgnoreCase("0")) {
					ChooseGlassList.chooseglass_context.finish();
					DrinkCalculationScreen.drinkcalculation_context.finish();
					ReminderScreen.reminder_context.finish();
					ChooseUnitScreen.chooseunit_context.finish();

					appsetting.setFirst_time("1");
					datamanager.storeAppSetting(appsetting);
					}


				datamanager.storeAppSetting(appsetting);
				db.close();
				// Settings are stored and the database closed first, because System.exit ends the
				// process at once without reaching onPause.
				System.exit(0);
			}
		});
		

		but_more_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String MARKET = "market://search?q=\\Garbemex\\";
				System.out.println("string market=" + MARKET);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);
			}
		});

		localDialog.show();
	}
	
	/**
	 * A rate dialog on a transparent window. "later" keeps the prompt for future launches, while
	 * "never" and rate store "DontShow" and "faltu". All three set showexitdialogstring to "show",
	 * so the next back press opens the exit dialog.
	 */
	private void customrateDialog() {
		final Dialog localDialog = new Dialog(this);
		localDialog.setCancelable(false);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.ratedialog);
		// The window is fully transparent, so only the layout's own shape shows.
		localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button later, never, rateapp;
		later = (Button) localDialog.findViewById(R.id.later);
		never = (Button) localDialog.findViewById(R.id.never);
		rateapp = (Button) localDialog.findViewById(R.id.rateapp);
		later.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appsetting.setShowdialog("ShowDialog");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				localDialog.cancel();
				localDialog.dismiss();
			}
		});

		never.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appsetting.setShowdialog("DontShow");
				appsetting.setRate_answered("faltu");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				localDialog.cancel();
				localDialog.dismiss();
			}
		});

		rateapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appsetting.setShowdialog("DontShow");
				appsetting.setRate_answered("faltu");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(rateintent);
				localDialog.dismiss();
			}
		});
		localDialog.show();
	}
	
	/**
	 * Loads the promoted image, preferring the file cached under cachedir and otherwise
	 * downloading it from the URL given to execute and caching it.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {
	
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is created and hidden at once, so no spinner shows;
			// onPostExecute dismisses it.
			pDialog = new ProgressDialog(WaterConsumption.this);
			pDialog.setMessage("Loading ...");
			pDialog.hide();
			// onPreExecute runs on the main thread before doInBackground, so cachedir is set
			// before the background read.
			CreateDir();
		}

		protected Bitmap doInBackground(String... args) {
			
			File f = new File(cachedir, "image.jpg");
			
			System.out.println("cachedir path=" +f.getPath());
			// A cached file that decodes is returned with no network access.
			bitmap_exit_dialog = BitmapFactory.decodeFile(f.getPath());
			if (bitmap_exit_dialog!=null) {
				return bitmap_exit_dialog;
			}
			try {
				// Network and decode errors are caught and printed, and whatever
				// bitmap_exit_dialog then holds is returned.
				InputStream in = (InputStream) new URL(args[0]).getContent();
				bitmap_exit_dialog = BitmapFactory.decodeStream(in);
				in.close();

				// Saved as PNG despite the .jpg name; BitmapFactory detects the format from the
				// content when it is read back.
				writeFile(bitmap_exit_dialog, f);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap_exit_dialog;
		}

		/**
		 * Both branches dismiss the hidden dialog; showExitDialog reads the image from
		 * bitmap_exit_dialog, not from this result.
		 */
		protected void onPostExecute(Bitmap image) {
			if(image != null) {
							
				 pDialog.dismiss();
			
			} else {
			 pDialog.dismiss();
					
			}
		}
	}

	/**
	 * Writes bmp to f, printing any failure and always closing the stream, with close errors
	 * ignored. The quality value has no effect for PNG.
	 */
	private void writeFile(Bitmap bmp, File f) {
		FileOutputStream out = null;

		try {

			out = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 80, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Uses a "PromotedApps" folder on external storage when it is mounted, otherwise the app's
	 * private cache directory, and creates it if missing.
	 */
	private void CreateDir() {
		System.out.println("In Create directory");
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File sdDir = Environment.getExternalStorageDirectory();
			cachedir = new File(sdDir, "PromotedApps");
		} else {
			cachedir = getCacheDir();
			System.out.println("In check of getting cache dir");
		}
		if (!cachedir.exists()) {
			cachedir.mkdirs();
			System.out.println("making directory");
		}
	}
	
	@SuppressWarnings("deprecation")
	private void otherApplicationLink(String packagename) {
		PackageManager manager = getPackageManager();
		try {
			// getLaunchIntentForPackage returns null for a package that isn't installed. The null
			// is turned into NameNotFoundException, so it shares the fallback: the store page when
			// online, a toast otherwise.
			Intent i = manager.getLaunchIntentForPackage(packagename);
			if (i == null) {
				throw new PackageManager.NameNotFoundException();
			}
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(i);
		} catch (PackageManager.NameNotFoundException e) {

			if (serviceHandler.isOnline()) {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="
						+ packagename));
				startActivity(rateintent);
			} else {
				Toast.makeText(this, "Plx Connect to Internet for this Feature",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
