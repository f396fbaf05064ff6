/*
 * Keeps an app's local SQLite data in three tables: promoted apps, glass choices (id, value, unit)
 * and a drink history with one row per logged drink. Every public method opens the database
 * through the SQLiteOpenHelper getters, runs one query, insert, update or delete, and maps each
 * cursor row to a PromotedApps, WaterBottels or HistoryGeneration object by column index. Those
 * indexes depend on the column order declared in onCreate, so the CREATE statements and the
 * readers must change together. History rows can be read in full, by day, as distinct dates or as
 * a daily sum.
 */
package com.Wellezo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.objects.HistoryGeneration;
import com.example.objects.WaterBottels;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper{
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "LearnEnglish";


	private static final String TABLE_PROMOTED_APPS = "promoted_apps";
	
	private static final String KEY_PROMOTED_APPS_ID  = "id"; 


	private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name" ; 

	private static final String KEY_PROMOTED_APPS_NAME = "app_name" ;

	private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type" ; 

	private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority" ; 

	private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path" ; 

	private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app" ; 

	
	private static final String TABLE_CHOOSE_GLASS  = "chooseglass" ; 
	
	
	private static final String KEY_GLASS_ID  = "playerid" ; 

	private static final String KEY_GLASS_VALUE = "playerofcountry" ; 
    
	private static final  String KEY_GLASS_UNIT = "unitofglass" ; 
	
	
	private static final  String TABLE_HISTORY_GENERATION = "historymaintain" ; 

	private static final  String KEY_HISTORY_ID = "historyid" ; 

	private static final  String KEY_HISTORY_DATE = "historydate" ; 

	private static final  String KEY_HISTORY_TIME = "historytime" ; 

	private static final  String KEY_HISTORY_ML_DRINKED = "historyml" ; 

	private static final  String KEY_HISTORY_BOTTEL_UNIT = "bottelunit" ; 
	
	
	/**
	 * Passes no cursor factory; the framework calls onCreate on first open and onUpgrade when
	 * DATABASE_VERSION rises above the stored version.
	 */
	public SqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// getPromotedAppsData reads this table by position 0 to 6, so the column order here (id,
		// name, package, type, priority, image, link) must stay as it is.
		String CREATE_PROMOTED_APPS_TABLE = "CREATE TABLE " + TABLE_PROMOTED_APPS + "("

				+  KEY_PROMOTED_APPS_ID + " INTEGER PRIMARY KEY,"
				+  KEY_PROMOTED_APPS_NAME + " TEXT,"
				+  KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT,"
				+  KEY_PROMOTED_APPS_APP_TYPE +  " TEXT,"
				+  KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER,"
				+  KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT,"
		        +  KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT" + ")";


		// The first column is a TEXT primary key, so a second row with the same id is rejected;
		// readers take the three columns as id, value, unit.
		String CREATE_TABLE_CHOOSE_GLASS = "CREATE TABLE " + TABLE_CHOOSE_GLASS + "("

				+  KEY_GLASS_ID + " TEXT PRIMARY KEY,"
				+  KEY_GLASS_VALUE + " TEXT,"
				+  KEY_GLASS_UNIT  + " TEXT" +")";



		// Every column is text, including the amount drunk; the SUM query relies on SQLite turning
		// numeric text into numbers.
		String CREATE_TABLE_HISTORY = "CREATE TABLE " + TABLE_HISTORY_GENERATION + "("

		+  KEY_HISTORY_ID + " TEXT PRIMARY KEY,"
		+  KEY_HISTORY_DATE + " TEXT,"
		+  KEY_HISTORY_TIME  + " TEXT,"
		+  KEY_HISTORY_ML_DRINKED + " Text," 
		+  KEY_HISTORY_BOTTEL_UNIT + " Text" + ")";

		

		db.execSQL(CREATE_PROMOTED_APPS_TABLE);
		db.execSQL(CREATE_TABLE_CHOOSE_GLASS);
		db.execSQL(CREATE_TABLE_HISTORY);

	
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS );
		// All three tables are dropped and rebuilt, so any version bump loses every stored row.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHOOSE_GLASS );
		db.execSQL("Drop TABLE IF EXISTS "+ TABLE_HISTORY_GENERATION );
		// Create tables again
		onCreate(db);

	}

   public void  deletHistoryoftime(String historyofdate , String time )
   {
	   SQLiteDatabase db = this.getReadableDatabase();
	   // Removes every row that matches both date and time, which can be more than one.
	   // String.valueOf on a null argument gives the text "null", which only matches rows holding
	   // that literal text.
	   db.execSQL("DELETE from historymaintain where historydate=?" +
	   		" AND historytime=?" , new Object[] {String.valueOf(historyofdate), String.valueOf(time)});
	   db.close();
   }
   
   public void  deletHistoryoftime(String id)
   {
	   SQLiteDatabase db = this.getWritableDatabase();
	   // Matches the primary key, so at most one row goes.
	   db.delete(TABLE_HISTORY_GENERATION, KEY_HISTORY_ID + " = ?", new String[] {id}) ; 
   }
   
   public void  deletHistoryofday(String id)
   {
	   SQLiteDatabase db = this.getWritableDatabase();
	   // The argument is compared with the date column, so every entry of that day is removed.
	   db.delete(TABLE_HISTORY_GENERATION, KEY_HISTORY_DATE + " = ?", new String[] {id}) ; 
   }
   
   public ArrayList<WaterBottels>  getifdataexistalready()
   {
	   ArrayList<WaterBottels>  glassinfo = new ArrayList<WaterBottels>();
	   String selectQuery = "SELECT  * FROM " +TABLE_CHOOSE_GLASS;
	   SQLiteDatabase db = this.getWritableDatabase();
	  


	   // SELECT * returns columns in declared order, which is what indexes 0 to 2 rely on. An
	   // empty list means the table holds no rows.
	   Cursor cursor = db.rawQuery(selectQuery, null);
	   if (cursor.moveToFirst()) {
		   do {
			   WaterBottels glass_OBJ = new WaterBottels();
			   glass_OBJ.setBottel_id(cursor.getString(0));
			   glass_OBJ.setBottel_value(cursor.getString(1));
			   glass_OBJ.setBottel_unit(cursor.getString(2));
			   
			   glassinfo.add(glass_OBJ);

		   } while (cursor.moveToNext());
	   }
	   cursor.close();
	   return glassinfo ;
   }
	
	public ArrayList<WaterBottels>  getglassinfo(String unit_value)
	{

		ArrayList<WaterBottels> glassinfo = new ArrayList<WaterBottels>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("Select * from " + TABLE_CHOOSE_GLASS, null);
		if (cursor.moveToFirst()) {
			do {
				WaterBottels glass_OBJ = new WaterBottels();
				glass_OBJ.setBottel_id(cursor.getString(0));
				glass_OBJ.setBottel_value(cursor.getString(1));
				glass_OBJ.setBottel_unit(cursor.getString(2));

				glassinfo.add(glass_OBJ);

			} while (cursor.moveToNext());
		}
		cursor.close();
			return glassinfo;
	}


	public ArrayList<HistoryGeneration>  getCompleteDataHistory()
	{
		ArrayList<HistoryGeneration> historyInfoArray = new ArrayList<HistoryGeneration>();
		SQLiteDatabase db = this.getWritableDatabase();
		// The date column is TEXT, so the sort is by string order; it follows calendar order only
		// if the stored format sorts that way, such as year first.
		Cursor cursor = db.rawQuery("Select * from " + TABLE_HISTORY_GENERATION + " ORDER BY " + 
		                 KEY_HISTORY_DATE+" "+ "ASC " , null);
		if (cursor.moveToFirst()) {
			do {
				
				HistoryGeneration history_OBJ = new HistoryGeneration();
				history_OBJ.setId(cursor.getString(0));
				history_OBJ.setCurrent_Date(cursor.getString(1));
				history_OBJ.setCurrent_time(cursor.getString(2));
				history_OBJ.setCurrent_ml_drinked(cursor.getString(3));
				history_OBJ.setBottel_unit_value(cursor.getString(4));

				
				historyInfoArray.add(history_OBJ);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return historyInfoArray ;
	}

	
	public ArrayList<HistoryGeneration>  getSpecificDayWorking(String specific_day_date)
	{
		ArrayList<HistoryGeneration> historyInfoArray = new ArrayList<HistoryGeneration>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Bound as a parameter and compared as an exact string, so the caller must pass the same
		// date format that was stored.
		Cursor cursor = db.rawQuery("Select * from " + TABLE_HISTORY_GENERATION + " where "+
		                KEY_HISTORY_DATE+"=?", new String[] {String.valueOf(specific_day_date)});
		if (cursor.moveToFirst()) {
			do {
				
				HistoryGeneration history_OBJ = new HistoryGeneration();
				history_OBJ.setId(cursor.getString(0));
				history_OBJ.setCurrent_Date(cursor.getString(1));
				history_OBJ.setCurrent_time(cursor.getString(2));
				history_OBJ.setCurrent_ml_drinked(cursor.getString(3));
				history_OBJ.setBottel_unit_value(cursor.getString(4));

				
				historyInfoArray.add(history_OBJ);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return historyInfoArray ;
	}




public ArrayList<HistoryGeneration>  gethistoryinfo()
{

	ArrayList<HistoryGeneration> historyInfoArray = new ArrayList<HistoryGeneration>();
	SQLiteDatabase db = this.getWritableDatabase();
	// one row per distinct date, newest first
	Cursor cursor = db.rawQuery("SELECT DISTINCT " + KEY_HISTORY_DATE +" as" + " " +
	                           KEY_HISTORY_DATE+"," + KEY_HISTORY_DATE +
	                           " FROM " + TABLE_HISTORY_GENERATION + " ORDER BY " + KEY_HISTORY_DATE +" DESC " ,null);
	if (cursor.moveToFirst()) {
		do {
			HistoryGeneration history_OBJ = new HistoryGeneration();
			// Index 1 is the second selected copy of the date; id, time, amount and unit stay
			// unset on these objects.
			history_OBJ.setCurrent_Date(cursor.getString(1));
			historyInfoArray.add(history_OBJ);
			

		} while (cursor.moveToNext());
	}
	cursor.close();
	return historyInfoArray ;
}


public int getSpecificDaytotalDrinkedWater(String current_Date)
{
	int sum_of_values = 0 ; 
	SQLiteDatabase db = this.getWritableDatabase();
	// SQLite converts the text amounts while summing; rows of 250 and 300 on the same date give
	// 550.
	Cursor cursor = db.rawQuery("Select SUM("+KEY_HISTORY_ML_DRINKED+")" +" from " + TABLE_HISTORY_GENERATION + " " +
              "where "+ KEY_HISTORY_DATE +"=?", new String[] {String.valueOf(current_Date)});
	// An aggregate without GROUP BY always yields exactly one row, so this loop body runs once.
	if (cursor.moveToFirst()) {
		do {
			
			sum_of_values = cursor.getInt(0);

		} while (cursor.moveToNext());
	}
	cursor.close();
	
	return sum_of_values ;
}




public void addhistoryInfo(HistoryGeneration HIstory_OBJ)
{
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	
	// The id is the primary key; insert returns -1 on a conflict instead of throwing, so a
	// duplicate id is dropped without notice.
	values.put(KEY_HISTORY_ID, HIstory_OBJ.getId());
	values.put(KEY_HISTORY_DATE, HIstory_OBJ.getCurrent_Date());
	values.put(KEY_HISTORY_TIME, HIstory_OBJ.getCurrent_time());
	values.put(KEY_HISTORY_ML_DRINKED,HIstory_OBJ.getCurrent_ml_drinked());
	values.put(KEY_HISTORY_BOTTEL_UNIT,HIstory_OBJ.getBottel_unit_value());
	db.insert(TABLE_HISTORY_GENERATION, null, values);
	db.close();
}




	
	public void addglassinfo(ArrayList<WaterBottels>glass_list)
	{
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// One ContentValues is reused, which is fine because every key is overwritten on each
		// pass.
		for(int i=0 ; i<glass_list.size() ; i++)
		{
			values.put(KEY_GLASS_ID,glass_list.get(i).getBottel_id());
			values.put(KEY_GLASS_VALUE,glass_list.get(i).getBottel_value());
			values.put(KEY_GLASS_UNIT, glass_list.get(i).getBottel_unit());
			// A duplicate id makes this insert return -1 and that glass is skipped; clearing the
			// table first avoids that.
			db.insert(TABLE_CHOOSE_GLASS, null, values);
		}
		db.close();
		
	}
	
	 public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list) { 

			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			for (int i = 0; i <promoted_apps_list.size(); i++) {

					System.out.println("size="+ promoted_apps_list.size()) ; 

					// The id is an INTEGER PRIMARY KEY, and insertOrThrow throws SQLException on a
					// duplicate. That ends the loop before db.close, while rows already inserted
					// stay because no transaction wraps them.
					values.put(KEY_PROMOTED_APPS_ID, promoted_apps_list.get(i).getId());
					values.put(KEY_PROMOTED_APPS_NAME, promoted_apps_list.get(i).getApp_name());
					values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, promoted_apps_list.get(i).getPacakge_name());
					values.put(KEY_PROMOTED_APPS_APP_TYPE, promoted_apps_list.get(i).getApp_type()) ; 
					values.put(KEY_PROMOTED_APPS_APP_PRIORITY, promoted_apps_list.get(i).getApp_priority()); 
					values.put(KEY_PROMOTED_APPS_IMAGE_PATH, promoted_apps_list.get(i).getImage_path()); 
					values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, promoted_apps_list.get(i).getMore_apps_link());
					System.out.println("addinfg values db");
					db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
			}
			db.close();
 
	}

	public void update_glass_value(String indexid , String updated_value)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Checks that the id exists first; when nothing matches, the method does nothing.
		Cursor c = db.rawQuery("Select * from "+TABLE_CHOOSE_GLASS+ " where " + KEY_GLASS_ID+"=?", new String[]{String.valueOf(indexid)});
		if (c.moveToFirst()) {
			values.put(KEY_GLASS_VALUE, updated_value);	
			// Only the value column changes; the unit stays as stored.
			db.update(TABLE_CHOOSE_GLASS, values, KEY_GLASS_ID + "= ?",new String[]{indexid});
		}
		c.close();
	}




	public ArrayList<PromotedApps> getPromotedAppsData() {
		ArrayList<PromotedApps> promoted_apps_list = new ArrayList<PromotedApps>();

		String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;
		
				SQLiteDatabase db =  this.getWritableDatabase();
				Cursor cursor  = null ; 
				
				// When the database is not open the cursor stays null and an empty list is
				// returned.
				if(db.isOpen())
				cursor = db.rawQuery(selectQuery, null);

				if (cursor!= null && cursor.moveToFirst()) {
					do {
						PromotedApps promoted_apps = new PromotedApps();
						// Positions follow the CREATE order; parseInt throws NumberFormatException
						// if the id or priority text is null or not numeric.
						promoted_apps.setId(Integer.parseInt(cursor.getString(0)));
						promoted_apps.setApp_name(cursor.getString(1));
						promoted_apps.setPacakge_name(cursor.getString(2));
						promoted_apps.setApp_type(cursor.getString(3));
						promoted_apps.setApp_priority(Integer.parseInt(cursor.getString(4)));
						promoted_apps.setImage_path(cursor.getString(5));
						promoted_apps.setMore_apps_link(cursor.getString(6));
						System.out.println("geetting dataa isss");
						promoted_apps_list.add(promoted_apps);
					} while (cursor.moveToNext());
				}
				if (cursor != null)
					cursor.close();
		db.close();
		return promoted_apps_list;
	}
	
	/**
	 * Clears every glass row so that a following addglassinfo can insert without key
	 * conflicts.
	 */
	public void delete_all_databeforeSaved()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CHOOSE_GLASS, null, null);
		db.close();
	}
	

	public void delete_all_promoted_apps() {

		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete(TABLE_PROMOTED_APPS, null, null);
		db.close();
	
	}

}
