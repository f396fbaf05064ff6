/*
 * Decides what the back key shows: a rate prompt, or an exit dialog that promotes another app. The
 * choice is kept in an AppSetting that SettingDataManger loads and stores. On start it reads the
 * promoted apps from the database and picks one at random. An AsyncTask then fetches that app's
 * image, reusing a copy cached on external storage or in the app cache when one exists. The rate
 * prompt's buttons change the stored flag and a session-only string, and the exit button saves the
 * setting and ends the process.
 */
package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.Wellezo.PromotedApps;
import com.Wellezo.SqliteHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity
{
	
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	
	private String package_name_for_Rate;
	private String link_more_apps;
	private ArrayList<PromotedApps> promoted_apps_list;
	private SqliteHelper db;
	private String image_url;
	private ProgressDialog pDialog;
	private ImageView img;
	Bitmap bitmap_exit_dialog;
	private File cachedir;
	/**
	 * Stored value that sends the back key straight to the exit dialog; it is compared ignoring
	 * case.
	 */
	private String notshowDilogString = "DontShow";
	/**
	 * Session-only switch: every rate-dialog button sets it to "show", so the next back press
	 * opens the exit dialog whatever the stored flag says.
	 */
	private String showexitdialogstring = "abc";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        datamanager = new SettingDataManger(this);
        appsetting = datamanager.getAppSetting();
        
        ExitDialogFunction();
    }
	
	
	
	@Override
	public void onBackPressed() {
	
		
		// Example: after "Later" the stored flag is "ShowDialog", so the first test fails, but the
		// session string is now "show" and the exit dialog opens.
		if(notshowDilogString.equalsIgnoreCase(appsetting.getShowdialog()) ||
				showexitdialogstring.equalsIgnoreCase("show"))
		{
			// The cached file is removed before the dialog opens, yet the bitmap already in memory
			// is still shown; the next launch downloads the image again.
			File f = new File(cachedir,"image.jpg");
			if(f.exists())
			{
				f.delete();
			
			}
			showExitDialog();
		}
		else
		{
			customrateDialog();
		}
	}
	
	private void ExitDialogFunction()
	{
		db = new SqliteHelper(this);
		promoted_apps_list = db.getPromotedAppsData();
		
		image_url ="http://apps-host.example/admin/our_other_apps/"; 
		
		// With no promoted apps, no image is fetched and CreateDir is never reached.
		if(promoted_apps_list.size()>0)
		{
			Getting_Promoted_App_Data();
		
		}
	
		
	}
	
	
	public void Getting_Promoted_App_Data()
	{
		Random ran = new Random();
		// Index drawn uniformly from 0 to size-1; with three entries, x is 0, 1 or 2.
		int x = ran.nextInt(promoted_apps_list.size());
		
		// entry 24 is skipped; pick another one
		if(promoted_apps_list.get(x).getId() == 24)
		{
			// It is dropped before the next draw, so the draws end when no other entry is left.
			promoted_apps_list.remove(x);
			if(promoted_apps_list.size()>0)
				Getting_Promoted_App_Data();
		}
		else
		{
				// Builds the full address by appending the chosen app's image path to the base
				// that ExitDialogFunction has just set.
				image_url = image_url + promoted_apps_list.get(x).getImage_path(); 
				package_name_for_Rate = promoted_apps_list.get(x).getPacakge_name();
				link_more_apps = promoted_apps_list.get(x).getMore_apps_link();
				System.out.println("image url="+image_url);
				new LoadImage().execute(image_url);
		}
	}
	
	private void showExitDialog()
	{
		final Dialog localDialog = new Dialog(this);
		localDialog.setCancelable(false);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.decorated_exit_dialog);
		
		
		img = (ImageView) localDialog.findViewById(R.id.img_downloaded);
		
		Button but_exit = (Button) localDialog.findViewById(R.id.ExitDialog_Exit_btn);
		Button but_return = (Button) localDialog.findViewById(R.id.ExitDialog_return_btn);
		Button but_more_app = (Button) localDialog.findViewById(R.id.More_apps);
		
		// Uses whatever LoadImage has produced so far; a null bitmap leaves the view empty.
		img.setImageBitmap(bitmap_exit_dialog);
		
		
		// Tapping the picture opens the store page for the promoted app's package.
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="+package_name_for_Rate));
				startActivity(rateintent);				
			}

		});
		
		
		
		but_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				localDialog.cancel();
				localDialog.dismiss();
			}
		});
		
		but_exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				localDialog.cancel();
				localDialog.dismiss();
				
				// Sets the flag for the next launch: "DontShow" once a rate answer is recorded,
				// otherwise "showDialog", which brings the rate prompt back.
				if(appsetting.getRate_answered().equalsIgnoreCase("faltu"))
				{
					appsetting.setShowdialog("DontShow");
				}
				else
				{
					appsetting.setShowdialog("showDialog");
				}
				// Saved before System.exit, since the process ends at the next line.
				datamanager.storeAppSetting(appsetting);
				
				System.exit(0);
			}
		});
		
		
		
		but_more_app.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The link is wrapped in literal backslash characters inside the search query.
				String MARKET = "market://search?q=\\" + link_more_apps + "\\";
				System.out.println("string market="+MARKET);
           	 				 
			       Intent i = new Intent(Intent.ACTION_VIEW);
			       i.setData(Uri.parse(MARKET));
			       startActivity(i);
			       
			}
		});
		
		
		localDialog.show();
	}
	
	
	private void customrateDialog() 
	{

		final Dialog localDialog = new Dialog(this);
		// Not cancelable, so the back key cannot close it and one of the three buttons must be
		// used.
		localDialog.setCancelable(false);
		localDialog.setContentView(R.layout.ratedialog);
		localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		Button later = (Button) localDialog.findViewById(R.id.later);
		Button never = (Button) localDialog.findViewById(R.id.never);
		Button rateapp = (Button) localDialog.findViewById(R.id.rateapp);

		
		later.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				// "Later" keeps the prompt for future launches but sets the session switch so that
				// this run's next back press shows the exit dialog.
				appsetting.setShowdialog("ShowDialog");
				datamanager.storeAppSetting(appsetting);
				
				showexitdialogstring ="show";

				localDialog.cancel();
				localDialog.dismiss();
			}
		});
		
		never.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				// Recording an answer here makes the exit button store "DontShow" afterwards.
				appsetting.setShowdialog("DontShow");
				appsetting.setRate_answered("faltu");
				datamanager.storeAppSetting(appsetting);
				
				showexitdialogstring ="show";
				
				localDialog.cancel();
				localDialog.dismiss();
				
			}
		});
		
		
		rateapp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				
				// Same settings as "never", then opens this app's own store page.
				appsetting.setShowdialog("DontShow");
				appsetting.setRate_answered("faltu");
				datamanager.storeAppSetting(appsetting);
				
				showexitdialogstring ="show";
				
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
				startActivity(rateintent);			
				localDialog.dismiss();
			}
		});
		
		localDialog.show();
	}
	
	
	/**
	 * onPreExecute runs on the UI thread before doInBackground, so CreateDir has set cachedir
	 * before the background read.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> 
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			 pDialog = new ProgressDialog(MainActivity.this);
			 pDialog.setMessage("Loading ...");
			 // The progress dialog is created but hidden, so the download runs with no visible
			 // spinner and onPostExecute only dismisses it.
			 pDialog.hide();
			 
			 CreateDir();
		}
	
		// uses the cached image if present, otherwise downloads and caches it
		@Override
		protected Bitmap doInBackground(String... args) 
		{
			File f = new File(cachedir, "image.jpg");
			System.out.println("cachedir path="+f.getPath());
			// decodeFile returns null when the file is missing or unreadable, which sends control
			// to the download branch.
			bitmap_exit_dialog = BitmapFactory.decodeFile(f.getPath());
			
			if(bitmap_exit_dialog!=null)
			{
				
				return bitmap_exit_dialog;
			}
			
			else
			{
			
			  try 
			  {
				  // Downloads from args[0], decodes the stream and caches the result; any
				  // exception is printed and the bitmap is returned as it stands, possibly null.
				  InputStream in = (InputStream) new URL(args[0]).getContent();
				  bitmap_exit_dialog = BitmapFactory.decodeStream(in);
				  in.close();
				  writeFile(bitmap_exit_dialog,f);
			  } catch (Exception e) {
			    e.printStackTrace();
			    }
			  
			  return bitmap_exit_dialog;
			}
		}
	
		@Override
		protected void onPostExecute(Bitmap image1)
		{
			if (image1 != null) 
			{
					pDialog.dismiss();
					
			} 
			else 
			{
				pDialog.dismiss();
			}
		}
	}
	
	private void writeFile(Bitmap bmp,File f)
	{
		FileOutputStream out = null;
		 
		try {
		    out = new FileOutputStream(f);
		    // PNG ignores the quality value 80, and BitmapFactory detects the format from the
		    // data, so the .jpg name does not matter when the file is read back.
		    bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		       // Close failures are ignored so they cannot escape the method.
		       try{
		           if (out != null ) {
		               out.close();
		           }
		       } catch(Exception ex) {
		    	   
		       }
		}
	}
	
	
	private void CreateDir()
	{
		System.out.println("In Create directory");
		// External storage is used only when it is mounted; otherwise the app's internal cache
		// directory is used.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File sdDir = Environment.getExternalStorageDirectory();
		    cachedir = new File(sdDir,"PromotedApps");
		}
		else
		{
			cachedir = getCacheDir();
			System.out.println("In check of getting cache dir");
		}

        // Creates the folder and any missing parents on first use.
        if(!cachedir.exists())
        {
         	 cachedir.mkdirs();
        	 System.out.println("making directory");
        }
        
        
	}
}
