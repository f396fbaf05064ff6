/*
 * Shows the stored history entries in a swipeable pager that opens on the entry whose date matches
 * the "currentdate" extra from the launching intent. It loads all entries from the database and
 * finds the first match. Only then does it build the adapter from the list, the start index and
 * the image array. Each later page selection passes the new index to the adapter.
 */
package com.Garbemex.BodyNeedWater;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.Garbemex.adapters.ViewPagerAdapter;
import com.Wellezo.SqliteHelper;
import com.example.objects.HistoryGeneration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class History_Main_Activity extends Activity implements OnClickListener
{
	
	private int currentPosition = 0;
	private String curren_date;
	/**
	 * Public and static, and set in onCreate to the most recently created instance.
	 */
	public static History_Main_Activity historymainContext;
	ViewPagerAdapter adapter;
	ViewPager viewPager;
	SqliteHelper db;
	ArrayList<HistoryGeneration> history_Array;
	
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	
    	// Window features must be requested before content is set, so this call comes ahead of
    	// setContentView.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager__history_main);
        historymainContext = this;
        
        history_Array = new ArrayList<HistoryGeneration>();
        
        Intent i_Setting = getIntent();
        curren_date = i_Setting.getStringExtra("currentdate");
        
        
        AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest requst = new AdRequest.Builder().build();
		adview.loadAd(requst);
		
        
        // get typedarray
        TypedArray images = getResources().obtainTypedArray(R.array.random_imgs);
        
        db = new SqliteHelper(this);
		
		history_Array = db.gethistoryinfo();
		
		
		// open the pager on the entry for the requested date
		for(int i = 0;i<history_Array.size();i++)
		{
			if(history_Array.get(i).getCurrent_Date().equalsIgnoreCase(curren_date))
			{
				currentPosition = i;
				
				
				viewPager = (ViewPager) findViewById(R.id.pager);
				adapter = new ViewPagerAdapter(History_Main_Activity.this,history_Array,currentPosition,images);
		        viewPager.setAdapter(adapter);
		        // The page listener is attached only after this loop, so this call is what tells
		        // the adapter the starting page.
		        adapter.page_cahnge_value(currentPosition);
		        
		        viewPager.setCurrentItem(currentPosition);
		        
		        break;
			}
		}
		
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
		

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the adapter's value in step with each page the user lands on.
				adapter.page_cahnge_value(arg0);
				
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
        
        
    	
    }

	@Override
	public void onClick(View v) {
		// No view ids are handled, so every click falls into the empty default.
		switch (v.getId()) {
		
		

		default:
			
		}

	}
}
