/*
 * Pages through days of history, one page per element of history_Array. Each page shows the day's
 * date, its total in the selected unit, and a list of that day's entries backed by
 * HistoryDetailAdapter. Pages are plain views added to and removed from the container, so each
 * page object is the view itself. Long-pressing an entry deletes it, adjusts today's stored total
 * if the entry is from today, and restarts HistoryMain, and the page's more button restarts
 * HistoryMain as well. current_postion is only stored here and returned to callers.
 */
package com.Garbemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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

public class ViewPagerAdapter extends PagerAdapter { 
Context context;
ArrayList<HistoryGeneration> history_Array;
LayoutInflater inflater;
private SqliteHelper db;
private AppSetting appsetting;
private SettingDataManger datamanager;
private int current_postion;
private ArrayList<HistoryGeneration> sub_Array_history_detail;
HistoryDetailAdapter  history_adapter;
ListView water_detail_history;
private TypedArray images;
/**
 * position_check must be a valid index into history_Array. The entry list loaded here is replaced
 * as soon as any page is instantiated.
 */
public ViewPagerAdapter(Context context,ArrayList<HistoryGeneration> historymain,int position_check,TypedArray img)
{
	this.context=context;
	this.history_Array=historymain;
	db=new SqliteHelper(context);
	   datamanager=new SettingDataManger(context);
	   appsetting=datamanager.getAppSetting();
	   sub_Array_history_detail=db.getSpecificDayWorking(historymain.get(position_check).getCurrent_Date());
	   current_postion=position_check;
	   images=img;
}
public void page_cahnge_value(int position)
{
	this.current_postion=position;
}
public int get_page_checan()
{
	return this.current_postion;
}
@Override
public int getCount() { 
return history_Array.size();
}

@Override
public boolean isViewFromObject(View v, Object obj) {
return v == obj;
} 

@Override
public Object instantiateItem(ViewGroup container, final int position) 
{ 
inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
// Inflating with attachToRoot false applies the container's layout params, while the explicit
// addView below does the attaching.
View itemView = inflater.inflate(R.layout.history_pager_items, container,false);
TextView history_date = (TextView) itemView.findViewById(R.id.topbartitle);
TextView history_ml=(TextView)itemView.findViewById(R.id.history_water);
TextView unit_value=(TextView)itemView.findViewById(R.id.unit_value);
// water_detail_history and history_adapter are shared fields that each new page overwrites. After
// the pager builds neighbouring pages, they refer to the last page built, not the visible one.
water_detail_history=(ListView)itemView.findViewById(R.id.water_detail_history);
View morebuttonlayout=itemView.findViewById(R.id.morebuttonlayout);
View next_click=itemView.findViewById(R.id.next_click);
// INVISIBLE hides the next control but keeps its space in the layout.
next_click.setVisibility(View.INVISIBLE);


history_date.setText(history_Array.get(position).getCurrent_Date());
if(appsetting.getCapacity_selected().equalsIgnoreCase(context.getResources().getString(R.string.ml_String)))
{
	unit_value.setText(split_string_bracket(appsetting.getCapacity_selected()));
	// In ml the total is shown as the raw double, such as "1500.0", while the ounce branch rounds
	// to an int.
	history_ml.setText(""+db.getSpecificDaytotalDrinkedWater(history_Array.get(position).getCurrent_Date()));
}
else
{
	unit_value.setText(split_string_bracket(context.getResources().getString(R.string.oz_String)));
	double oubletotal_value=db.getSpecificDaytotalDrinkedWater(history_Array.get(position).getCurrent_Date());
	double valu=Math.round(oubletotal_value*.03381);
	int val=(int)valu;
	history_ml.setText(""+val);
}

sub_Array_history_detail=db.getSpecificDayWorking(history_Array.get(position).getCurrent_Date());
history_adapter=new HistoryDetailAdapter(context, sub_Array_history_detail,images);
water_detail_history.setAdapter(history_adapter);

morebuttonlayout.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		Intent gobacktomain=new Intent(context,HistoryMain.class);
		HistoryMain.historymainContext.finish();
		((Activity) context).finish();
		((Activity) context).startActivity(gobacktomain);
		
	}
});
water_detail_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int posse,
			long id) {
	// The entry is identified by the row's hidden id and date views, which HistoryDetailAdapter
	// fills.
	String id_to_delet=((TextView)view.findViewById(R.id.history_id)).getText().toString();
	String current_date=((TextView)view.findViewById(R.id.history_date_temp)).getText().toString();
	String current_ml_drinked=((TextView)view.findViewById(R.id.history_water)).getText().toString();
	db.deletHistoryoftime(id_to_delet);
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	String date=sdf.format(new Date());
	if(date.equalsIgnoreCase(current_date))
	{
		int value=(int) (Double.parseDouble(appsetting.getWater_user_drinked())-Double.parseDouble(current_ml_drinked));
		appsetting.setWater_user_drinked(String.valueOf(value));
		datamanager.storeAppSetting(appsetting);
	}
	Toast.makeText(context, "succefully deleted", Toast.LENGTH_LONG).show();
	Intent gobacktomain=new Intent(context,HistoryMain.class);
	 HistoryMain.historymainContext.finish();
	((Activity) context).finish();
	((Activity) context).startActivity(gobacktomain);
	
		// Returning false leaves the long click unconsumed.
		return false;
	}
});
container.addView(itemView); 
return itemView; 
} 

@Override 
public int getItemPosition(Object object) { 
// POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged.
return POSITION_NONE; 
} 


@Override 
public void destroyItem(ViewGroup container, int position, Object object) { 
container.removeView((View) object); 
}
/**
 * Returns the text before the first "(", or the whole value when there is no bracket.
 * Pattern.quote is needed because a bare "(" is invalid as a regex and split would throw.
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

}
