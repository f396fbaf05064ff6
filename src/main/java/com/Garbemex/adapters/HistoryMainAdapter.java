/*
 * Supplies one list row per day, showing the date and that day's total intake. The total is
 * fetched from the database on each bind and converted to ounces unless ml is the selected
 * capacity. A row's close button deletes all of that day's entries. If the day is today, it also
 * writes "clearnow" as the stored current date. It then finishes the HistoryMain instance held in
 * that class's static field and the hosting activity, and starts HistoryMain again. Views are
 * reused through a tagged holder.
 */
package com.Garbemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.Garbemex.BodyNeedWater.HistoryMain;
import com.Garbemex.BodyNeedWater.R;
import com.Wellezo.SqliteHelper;
import com.example.objects.HistoryGeneration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

public class HistoryMainAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<HistoryGeneration> history_Array;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	private SqliteHelper db;

	public HistoryMainAdapter(Context context, ArrayList<HistoryGeneration> history_Array) {

		mContext = context;
		this.history_Array = history_Array;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		db = new SqliteHelper(context);
		datamanager=new SettingDataManger(mContext);
		appsetting=datamanager.getAppSetting();
	}

	/*
	 * this method return the size of the array or you simply it convert the
	 * data in list views
	 */
	@Override
	public int getCount() {
		return history_Array.size();
	}

	// this method return the info about the specified index
	@Override
	public HistoryGeneration getItem(int position) {
		return history_Array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * this method create the view retrive value and adding to the listview so
	 * may class MyViewcontain
	 */

	@Override
	public View getView(final int position, View convertview, final ViewGroup view ) {

		final HistoryGeneration history_OBJ = history_Array.get(position);
		final MyViewContain containMyview;
		if (convertview == null) {
			containMyview = new MyViewContain();

			convertview = mLayoutInflater.inflate(R.layout.history_row_main,
					null);
			containMyview.history_date = (TextView) convertview.findViewById(R.id.history_date);
			containMyview.history_water = (TextView) convertview.findViewById(R.id.history_water);
			containMyview.history_unit=(TextView)convertview.findViewById(R.id.history_unit);
			containMyview.closes=(Button)convertview.findViewById(R.id.closes);
			convertview.setTag(containMyview);
		} else {
			containMyview = (MyViewContain) convertview.getTag();
		}
		// The button's tag is refreshed on every bind, so a recycled row reports its current
		// position to the click handler below.
		containMyview.closes.setTag(position);
		containMyview.history_date.setText(history_OBJ.getCurrent_Date());
		// Runs one database query per bound row, and scrolling repeats it.
		double specific_main_screen_value=db.getSpecificDaytotalDrinkedWater(history_OBJ.getCurrent_Date());
		
		if(appsetting.getCapacity_selected().equalsIgnoreCase(mContext.getResources().getString(R.string.ml_String)))
		{
			
		// In ml the total is truncated, not rounded: 1499.7 shows as 1499.
		containMyview.history_water.setText(""+(int)specific_main_screen_value);
		containMyview.history_unit.setText(split_string_bracket(appsetting.getCapacity_selected()));
	
		}
		else
		{
			
			// Ounces are rounded: 1499.7 × 0.03381 ≈ 50.70, shown as 51.
			double conveerted =Math.round(specific_main_screen_value*.03381);
			
			containMyview.history_water.setText(""+(int)conveerted);
			containMyview.history_unit.setText(split_string_bracket(mContext.getResources().getString(R.string.oz_String)));
			
		}
		
		
		
		containMyview.closes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the position from the tag rather than the captured parameter, and looks
				// the day up in history_Array, which must still hold that index.
				int position= (Integer)v.getTag();
				db.deletHistoryofday(history_Array.get(position).getCurrent_Date());
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				String curren_date_today=sdf.format(new Date());
				if(curren_date_today.equalsIgnoreCase(history_Array.get(position).getCurrent_Date()))
				{
					
					// This write happens only when the deleted day matches today's yyyy-MM-dd date
					// in the default time zone.
					appsetting.setCurrent_date("clearnow");
					datamanager.storeAppSetting(appsetting);
				}
				Toast.makeText(mContext, "Successfully deleted", Toast.LENGTH_LONG).show();
				Intent gobacktomain=new Intent(mContext,HistoryMain.class);
				HistoryMain.historymainContext.finish();
				((Activity) mContext).finish();
				((Activity) mContext).startActivity(gobacktomain);
				
			}
		});
		return convertview;
	}
	/**
	 * Returns the text before the first "(", so "ml (x)" gives "ml ", and text without a bracket
	 * comes back unchanged. Pattern.quote keeps "(" literal, since an unquoted "(" makes split
	 * throw PatternSyntaxException.
	 */
	private String split_string_bracket(String value)
	{
		if(value.contains("("))
		{
		String [] value_array=value.split(Pattern.quote("("));
		return value_array[0];
		}
		else
		{
			return value;
		}
	}

	private static class MyViewContain {
		
		TextView history_date;
		TextView history_water;
		TextView history_unit;
		Button closes;
		
		
	}
	
}
