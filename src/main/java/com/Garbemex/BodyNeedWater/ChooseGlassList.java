/*
 * Shows the glass sizes stored for the chosen capacity unit, lets the user pick one as their
 * glass, and lets them edit a glass's amount in a dialog. All setup happens in onResume: it loads
 * an ad, reads the saved settings, finds the views, fetches the glass rows from the SQLite helper
 * and gives them to the inner adapter. The adapter and the dialog write the chosen glass id and
 * amount into the shared AppSetting object and persist it through the settings manager. The next
 * button reads that id to decide whether to move on. The "classname" extra sets the labels and
 * picks the screen the back button opens.
 */
package com.Garbemex.BodyNeedWater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Britevan.ratesessions.AppSetting;
import com.Britevan.ratesessions.SettingDataManger;
import com.Wellezo.SqliteHelper;
import com.example.objects.WaterBottels;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Activity holding the glass list; its inner adapter and the edit dialog share the appsetting,
 * datamanager, db and list fields declared here.
 */
public class ChooseGlassList extends Activity{
	
	private ArrayList<WaterBottels> water_bottelArray;
	private BasicBottelAdapter bottel_Adapter;
	private ListView bottel_list;
	private SqliteHelper db;
	private AppSetting appsetting;
	private View next_click;
	private TextView step_number;
	/**
	 * Value of the "classname" extra, compared against the action_settings and check_list strings
	 * to choose labels and the back target.
	 */
	private String class_name;
	private SettingDataManger datamanager;
	/**
	 * Drawables from R.array.random_imgs, indexed in getView by each glass's numeric id.
	 */
	private TypedArray images;
	private TextView topbartitle;
	/**
	 * Public static handle to the running instance, reassigned on every onResume.
	 */
	public static ChooseGlassList chooseglass_context;
	private View morebuttonlayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.choose_bottel);
	}
	
	@Override
	protected void onResume()
	{
		// Setup lives here rather than in onCreate, so the settings and glass list are read again
		// each time the screen returns to the front.
		super.onResume();
		////////////////////// Admob implement func //////////////
		chooseglass_context = this;
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest requst = new AdRequest.Builder()
		.build();
		adview.loadAd(requst);
		
		datamanager = new SettingDataManger(this);
		
		appsetting = datamanager.getAppSetting();
		
		class_name = getIntent().getStringExtra("classname");
		
		images = getResources().obtainTypedArray(  
                R.array.random_imgs);

		// Must run after class_name is read, because it branches on it, and before the query
		// below, because it creates db and bottel_list.
		find_all_views();
		
		// Only rows matching the currently selected capacity unit string are loaded.
		water_bottelArray=db.getglassinfo(appsetting.getCapacity_selected());
		
		bottel_Adapter = new BasicBottelAdapter(ChooseGlassList.this, water_bottelArray); 

		bottel_list.setAdapter(bottel_Adapter);  
		
		
		next_click.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

       			// An empty bottle id means no glass has been picked yet; the row checkbox and the
       			// edit button are the only places here that set it.
       			if(appsetting.getBottel_id().equalsIgnoreCase("")){
       				Toast.makeText(ChooseGlassList.this, "please choose your suitable glass", Toast.LENGTH_LONG).show();
       			}else{
       				Intent gotoWater_consumption = new Intent(ChooseGlassList.this, WaterConsumption.class);
       				gotoWater_consumption.putExtra("classname", "chooseglassscreen");
       				// If WaterConsumption is already in the task, CLEAR_TOP removes the activities
       				// above it and brings it forward instead of stacking a copy.
       				gotoWater_consumption.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       				finish();
       				finish();
       				startActivity(gotoWater_consumption);
       			}
			}
			
		});
		
		
		morebuttonlayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			
				// The route back depends on the caller: settings and check list finish their
				// running instance through its static field and start a fresh one. Any other
				// caller goes to ReminderScreen with "notsetting". Those static fields must be
				// non-null when these branches run.
				if(class_name.equalsIgnoreCase(getResources().getString(R.string.action_settings))){
       				Intent gobacktoSetting = new Intent(ChooseGlassList.this, SettingScreen.class);
       				SettingScreen.setting_context.finish();
       				finish();
       				startActivity(gobacktoSetting);
       			}else if(class_name.equalsIgnoreCase(getResources().getString(R.string.check_list))){

       				Intent gobacktoSetting = new Intent(ChooseGlassList.this, WaterConsumption.class);
       				WaterConsumption.waterconsumptioncontext.finish();
       				finish();
       				startActivity(gobacktoSetting);
       			}else{
       				
       				Intent gobacktoSetting = new Intent(ChooseGlassList.this, ReminderScreen.class);
       				gobacktoSetting.putExtra("classname", "notsetting");
       				finish();
       				startActivity(gobacktoSetting);
       			}
			}
			
		});
		
	}
	
	private void find_all_views()
	{
		next_click = findViewById(R.id.next_click);
		
		step_number = (TextView) findViewById(R.id.step_number);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		topbartitle.setText(getResources().getString(R.string.choice_cup_size));
		 morebuttonlayout = findViewById(R.id.morebuttonlayout);
		
		
		// When opened from settings or the check list, the next button is hidden and the label
		// shows the settings title. Otherwise the screen acts as the last onboarding step.
		if(class_name.equalsIgnoreCase(getResources().getString(R.string.action_settings))){
			step_number.setText(getResources().getString(R.string.action_settings));
			next_click.setVisibility(View.INVISIBLE);
		}else if(class_name.equalsIgnoreCase(getResources().getString(R.string.check_list))){
			step_number.setText(getResources().getString(R.string.action_settings));
			next_click.setVisibility(View.INVISIBLE);
		}else{
			step_number.setText("Step 4/4");
		}
		
		bottel_list = (ListView) findViewById(R.id.bottel_list);
		
		db = new SqliteHelper(this);
		
	}
	
	/**
	 * Builds a non-cancelable dialog prefilled with the amount of the glass at position. The OK
	 * handler checks the input against the range for the current unit, then saves it.
	 */
	private void custom_dialog_edit_bottel(String bottel_value, final int position){
		final Dialog localDialog = new Dialog(ChooseGlassList.this);
		localDialog.setCancelable(false);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.editbottelvaluedialog);

		// A transparent window background lets the dialog layout's own shape show instead of the
		// default frame.
		localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		Button cancel, ok; 
		TextView bottel_unit_textview;
		final EditText bottel_editor;
		
		cancel = (Button) localDialog.findViewById(R.id.cancel);
		ok = (Button) localDialog.findViewById(R.id.ok);
		bottel_unit_textview = (TextView) localDialog.findViewById(R.id.bottel_unit_textview);
		bottel_editor = (EditText) localDialog.findViewById(R.id.bottel_edit_value);
		
		String check = appsetting.getCapacity_selected();
		
		
		// The unit label keeps only the text before the first "(", so "a(b)" shows as "a". Without
		// a bracket, the label keeps its layout text.
		if(check.contains("(")){
			String[] parts = check.split(Pattern.quote("("));
			bottel_unit_textview.setText(parts[0]);
		}
		
		bottel_editor.setText(water_bottelArray.get(position).getBottel_value());
		
		cancel.setOnClickListener(
				new View.OnClickListener() { //cancel
					public void onClick(View v) {
						localDialog.cancel(); 
						localDialog.dismiss();
					}
				});

		ok.setOnClickListener(
				new View.OnClickListener() { //ok
					public void onClick(View v) {
						
					    // Empty input only shows the cannot_null toast and leaves the dialog open.
					    if(bottel_editor.getText().toString().length()>0){
					    	
					    	if(appsetting.getCapacity_selected().equalsIgnoreCase(getResources().getString(R.string.ml_String))){
					    		
					    		// The ml rule is at most four characters and strictly between 5
					    		// and 1000, so 6 to 999 is accepted. For example, "250" is saved,
					    		// while "5" and "1000" both show ml_boundry_check.
					    		if(bottel_editor.getText().toString().length()<5){
					    			
					    			if((Integer.parseInt(bottel_editor.getText().toString()))>5 && (Integer.parseInt(bottel_editor.getText().toString()))<1000){
					    				db.update_glass_value(water_bottelArray.get(position).getBottel_id(), bottel_editor.getText().toString());
					    				// After the database update, the rows are reloaded and a
					    				// new adapter is set, so the list shows the new amount
					    				// with a fresh checked-flag array.
					    				water_bottelArray=db.getifdataexistalready();
					    				// The edited amount also becomes the stored glass amount.
					    				// The edit button has already stored this glass's id
					    				// before the dialog was shown.
					    				appsetting.setWater_bottel_value(bottel_editor.getText().toString());
					    				datamanager.storeAppSetting(appsetting);
					    				bottel_Adapter = new BasicBottelAdapter(ChooseGlassList.this, water_bottelArray); 
					    				bottel_list.setAdapter(bottel_Adapter); 
					    				bottel_Adapter.notifyDataSetChanged();
					    				localDialog.dismiss();
					    				localDialog.cancel();
					    			}else{
					    				Toast.makeText(ChooseGlassList.this, getResources().getString(R.string.ml_boundry_check), Toast.LENGTH_LONG).show();
					    			}
					    		}else{
					    			Toast.makeText(ChooseGlassList.this, getResources().getString(R.string.ml_boundry_check), Toast.LENGTH_LONG).show();
					    		}

					    	}else if(appsetting.getCapacity_selected().equalsIgnoreCase(getResources().getString(R.string.oz_String))){
					    		
					    		// The oz rule is at most two characters and strictly between 5 and
					    		// 50, so 6 to 49 is accepted. If the unit matches neither ml nor
					    		// oz, OK does nothing and the dialog stays open.
					    		if(bottel_editor.getText().toString().length()<3){
					    			
					    			if((Integer.parseInt(bottel_editor.getText().toString()))>5 && (Integer.parseInt(bottel_editor.getText().toString()))<50){
					    				db.update_glass_value(water_bottelArray.get(position).getBottel_id(), bottel_editor.getText().toString());
					    				water_bottelArray=db.getifdataexistalready();
					    				appsetting.setWater_bottel_value(bottel_editor.getText().toString());
					    				datamanager.storeAppSetting(appsetting);
					    				bottel_Adapter = new BasicBottelAdapter(ChooseGlassList.this, water_bottelArray); 
					    				bottel_list.setAdapter(bottel_Adapter); 
					    				bottel_Adapter.notifyDataSetChanged();
					    				localDialog.dismiss();
					    				localDialog.cancel();
					    			}else{
					    				Toast.makeText(ChooseGlassList.this, getResources().getString(R.string.oz_boundry_check), Toast.LENGTH_LONG).show();
					    			}
					    		}else{
					    			Toast.makeText(ChooseGlassList.this, getResources().getString(R.string.oz_boundry_check), Toast.LENGTH_LONG).show();
					    		}

					    	}
					    }else{
							 Toast.makeText(ChooseGlassList.this, getResources().getString(R.string.cannot_null), Toast.LENGTH_LONG).show();
						}
					    
					}
				});

		localDialog.show();
	
	}
	
	/**
	 * Renders one row per glass, with its image, whole-number amount, unit, checkbox and edit
	 * button. itemChecked holds per-position flags, but the checkbox finally shown follows the
	 * stored bottle id.
	 */
	private class BasicBottelAdapter extends BaseAdapter
	{
		private ArrayList<WaterBottels> water_bottel_Array;
		private Context mContext;
		private LayoutInflater mInflater;
		boolean[] itemChecked ;
	    
		public BasicBottelAdapter(Context context, ArrayList<WaterBottels> myobjectIndex)
		{
			mContext = context;
			this.water_bottel_Array = myobjectIndex;
			// The flag array is sized once from the list given here. Whenever the list is
			// replaced, a new adapter is built.
			itemChecked = new boolean[water_bottel_Array.size()]; 
	        mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return water_bottel_Array.size();
		}

		@Override
		public WaterBottels getItem(int position) {
			return water_bottel_Array.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, not the glass's database id.
			return position;
		}

		@SuppressLint("UseValueOf")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final WaterBottels item_OBJ = getItem(position);
		
			ViewHolder holder;
			
			
			// Inflates a row only when no recycled view is offered. Otherwise it reuses the child
			// views cached in the tag.
			if (convertView == null) 
			{

				holder = new ViewHolder();
	       

				convertView = mInflater.inflate(R.layout.bottel_list_row, null);

				holder.bottel_value = (TextView) convertView.findViewById(R.id.bottel_value);
				
				holder.edit_button = (Button) convertView.findViewById(R.id.edit_button);
				
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.check_box_bottel);
				
				holder.bottel_unit = (TextView) convertView.findViewById(R.id.bottel_unit);

				holder.bottel_image = (ImageView) convertView.findViewById(R.id.bottel_image);
				

				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder)convertView.getTag();
			}
			
			 // The bottle id string is parsed as an int and used as the index into random_imgs.
			 // getResourceId falls back to 0 when that index holds no resource.
			 holder.bottel_image.setImageResource(images.getResourceId(Integer.parseInt(water_bottel_Array.get(position).getBottel_id()), 0)); 
			// The stored amount is parsed as a double and truncated, so "250.7" is shown as "250".
			holder.bottel_value.setText(""+ (int)Double.parseDouble(item_OBJ.getBottel_value()));
			
			
			holder.checkbox.setChecked(false);

		    if (itemChecked[position])
		        holder.checkbox.setChecked(true);
		    else
		        holder.checkbox.setChecked(false);
		    
		    
		    // the stored selection decides which glass is shown as checked
		    if(!appsetting.getBottel_id().equalsIgnoreCase("") && appsetting.getBottel_id().equalsIgnoreCase(item_OBJ.getBottel_id())){
		    	holder.checkbox.setChecked(true);
		    }else{
		    	holder.checkbox.setChecked(false);
		    }
		    
		   
		    // Shows the unit without its bracketed suffix.
		    holder.bottel_unit.setText(split_string_bracket(item_OBJ.getBottel_unit()));
		    
		    // A final copy lets the click listener below reach this row's checkbox.
		    final ViewHolder  finalHolder= holder;
		    
		    holder.checkbox.setOnClickListener(new OnClickListener() {
		    
		        public void onClick(View v) {

		            // The CheckBox has already toggled when onClick runs, so isChecked is the new
		            // state. Checking clears every flag, marks this row, redraws and persists this
		            // glass's id and amount. Unchecking only clears the flag, and the stored id
		            // stays as it was.
		            if (finalHolder.checkbox.isChecked()) {
		                uncheck_all_previous_CheckBoxes();
		                itemChecked[position] = true;
		                notifyDataSetChanged();
		               
		                appsetting.setWater_bottel_value(item_OBJ.getBottel_value());
		                appsetting.setBottel_id(item_OBJ.getBottel_id());
		               datamanager.storeAppSetting(appsetting);
		            } else {
		                itemChecked[position] = false;
		            }
		            
		        }
		        
		    });
		    
		    holder.edit_button.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Opening the editor also selects this glass at once, storing its id and
					// current amount. A successful OK later replaces that amount.
					custom_dialog_edit_bottel(item_OBJ.getBottel_value(), position);
					appsetting.setWater_bottel_value(item_OBJ.getBottel_value());
	                appsetting.setBottel_id(item_OBJ.getBottel_id());
	                datamanager.storeAppSetting(appsetting);
					
				}
		    	
		    });
		    
		    
			return convertView;
		
		}
		
		/**
		 * Returns the text before the first "(", so "a(b)" gives "a". A value without "(" is
		 * returned unchanged.
		 */
		String split_string_bracket(String value){
			if(value.contains("(")){
				String[] parts = value.split(Pattern.quote("("));
				return parts[0];
			}
			
			return value;
		}	
		/**
		 * Caches a row's child views in its tag, so recycled rows skip findViewById.
		 */
		private class ViewHolder 
		{
		  TextView bottel_value;
		  CheckBox checkbox;
		  Button edit_button;
		  TextView bottel_unit;
		  ImageView bottel_image;
		  
		}
		
		/**
		 * Resets every per-position flag before one row is marked, so at most one flag is true
		 * after a check.
		 */
		private void uncheck_all_previous_CheckBoxes(){
		    for (int i = 0; i < itemChecked.length; i++) {
		        itemChecked[i] = false;
		    }
		}
	}
	

}
