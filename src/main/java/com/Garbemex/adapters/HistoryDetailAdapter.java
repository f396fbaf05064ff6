/*
 * Supplies list rows for single drink entries, showing each entry's time and amount in the unit
 * chosen in the stored app settings. A row's close button deletes that entry from the database by
 * id. If the entry is from today, the handler also lowers the stored daily total. It then finishes
 * the HistoryMain instance held in that class's static field and the hosting activity, and starts
 * HistoryMain again so the lists reload. Rows reuse their child views through a tagged holder.
 */
package com.Garbemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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

public class HistoryDetailAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<HistoryGeneration> history_Array;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	private SqliteHelper db;
	private TypedArray images;

	/**
	 * Settings are read once here, so a later unit change is not seen until a new adapter is
	 * built. The context must be an Activity for the delete handler's casts.
	 */
	public HistoryDetailAdapter(Context context, ArrayList<HistoryGeneration> history_Array,TypedArray imgs) {

		mContext = context;
		this.history_Array = history_Array;
		images=imgs;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datamanager=new SettingDataManger(mContext);
		appsetting=datamanager.getAppSetting();
		db=new SqliteHelper(context);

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
		// Holder pattern: a fresh row inflates the layout and caches its child views in the tag,
		// and a recycled row reuses them. Every field below must therefore be reset on each call.
		if (convertview == null) {
			containMyview = new MyViewContain();

			convertview = mLayoutInflater.inflate(R.layout.history_row_detail,
					null);
			containMyview.history_date = (TextView) convertview.findViewById(R.id.history_date);
			containMyview.history_water = (TextView) convertview.findViewById(R.id.history_water);
			containMyview.history_unit=(TextView)convertview.findViewById(R.id.history_unit);
			containMyview.history_id=(TextView)convertview.findViewById(R.id.history_id);
			containMyview.history_date_temp=(TextView)convertview.findViewById(R.id.history_date_temp);
			containMyview.image_bottels=(ImageView)convertview.findViewById(R.id.image_bottels);
			containMyview.closes=(Button)convertview.findViewById(R.id.closes);
	
			convertview.setTag(containMyview);
		} else {
			containMyview = (MyViewContain) convertview.getTag();
		}
		containMyview.history_date.setText(history_OBJ.getCurrent_time());
		containMyview.image_bottels.setImageResource(R.drawable.glass5);
		// The unit match ignores case, and any other selected capacity falls to the ounce branch.
		// Amounts are stored in ml as text, and Double.parseDouble throws NumberFormatException on
		// non-numeric text.
		if(appsetting.getCapacity_selected().equalsIgnoreCase(mContext.getResources().getString(R.string.ml_String)))
		{
			
		double value=Double.parseDouble(history_OBJ.getCurrent_ml_drinked());
		double bd=Math.round(value);
		containMyview.history_water.setText(""+(int)bd);
		containMyview.history_unit.setText(split_string_bracket(appsetting.getCapacity_selected()));
		containMyview.history_id.setText(history_OBJ.getId());
		containMyview.history_date_temp.setText(history_OBJ.getCurrent_Date());
		}
		else
		{
			double value=Double.parseDouble(history_OBJ.getCurrent_ml_drinked());
			// Converts ml to fluid ounces: 500 ml gives 500 × 0.03381 = 16.905, which rounds to
			// 17.
			double bd=Math.round(value*.03381);
			containMyview.history_water.setText(""+(int)bd);
			containMyview.history_unit.setText(split_string_bracket(mContext.getResources().getString(R.string.oz_String)));
			containMyview.history_id.setText(history_OBJ.getId());
			containMyview.history_date_temp.setText(history_OBJ.getCurrent_Date());
			
		}

		containMyview.closes.setTag(position);
		containMyview.history_date.setTag(history_OBJ.getCurrent_time());
		containMyview.history_id.setTag(history_OBJ.getId());
		containMyview.history_water.setTag(history_OBJ.getCurrent_ml_drinked());
		containMyview.closes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These values come from the holder's text views, which at click time show the
				// entry last bound to this row.
				String id_to_delet=containMyview.history_id.getText().toString();
				String current_date=containMyview.history_date_temp.getText().toString();
				String current_ml_drinked=containMyview.history_water.getText().toString();
				db.deletHistoryoftime(id_to_delet);
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				String date=sdf.format(new Date());
				// The date uses the default time zone, and only entries dated today change the
				// running total. For example, a stored "1500" minus "250" is stored as "1250",
				// truncated to an int.
				if(date.equalsIgnoreCase(current_date))
				{
					int value=(int) (Double.parseDouble(appsetting.getWater_user_drinked())-Double.parseDouble(current_ml_drinked));
					appsetting.setWater_user_drinked(String.valueOf(value));
					datamanager.storeAppSetting(appsetting);
				}
				Toast.makeText(mContext, "successfully deleted", Toast.LENGTH_LONG).show();
				Intent gobacktomain=new Intent(mContext,HistoryMain.class);
				 // HistoryMain.historymainContext must refer to an existing activity, or this line
				 // throws.
				 HistoryMain.historymainContext.finish();
				((Activity) mContext).finish();
				((Activity) mContext).startActivity(gobacktomain);
				
			}
		});
		return convertview;
	}
	/**
	 * Returns the text before the first "(": "ml (x)" yields "ml " with its trailing space, and
	 * text without a bracket comes back unchanged. Pattern.quote is needed because a bare "(" is
	 * an unclosed regex group, and split would throw PatternSyntaxException.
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
		TextView history_id;
		TextView history_date_temp;
		Button closes;
		ImageView image_bottels;
		
	}
	
}
