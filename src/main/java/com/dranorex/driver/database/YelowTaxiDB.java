/*
 * Creates the app's SQLite schema: four tables, each with an autoincrement _id, built as CREATE
 * TABLE strings from DbConstants names. SQLiteOpenHelper runs onCreate once, the first time the
 * file is opened and doesn't yet exist. YelowTaxiDBProvider constructs this helper and asks it for
 * a database on every operation.
 */
package com.dranorex.driver.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper class for opening and managing.
 */
class YelowTaxiDB extends SQLiteOpenHelper {

	private String STR_CREATE_TABLE_TRIP_LOCATION = "CREATE TABLE "
			+ DbConstants.TRIP_LOCATION_TABLE
			+ " ("
			+ DbConstants.TABLE_KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
			+ "," + DbConstants.TABLE_KEY_TRIP_ID 
			+ " VARCHAR" 
			+ "," + DbConstants.TABLE_KEY_LATITUDE
			+ " REAL," + DbConstants.TABLE_KEY_LONGITUDE 
			+ " REAL,"
			+ DbConstants.TABLE_KEY_DISTANCE 
			+ " REAL"
			+ ")";
	/**
	 * Chat keeps trip_id as VARCHAR, whereas the pool tables give the same column name INTEGER.
	 */
	private String STR_CREATE_TABLE_CHAT = "CREATE TABLE " + DbConstants.CHAT_TABLE
			+ " (" + DbConstants.TABLE_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
			+ DbConstants.TABLE_KEY_FROM_ID + " INTEGER,"
			+ DbConstants.TABLE_KEY_TO_ID + " INTEGER,"
			+ DbConstants.TABLE_KEY_MESSAGE + " VARCHAR,"
			+ DbConstants.TABLE_KEY_TIMESTAMP + " REAL,"
			+ DbConstants.TABLE_KEY_TRIP_ID + " VARCHAR"
			+ ")";
	
    private String STR_CREATE_TABLE_POOL_DETAIL = "CREATE TABLE " + DbConstants.POOL_DETAIL_TABLE
            + " ("
            + DbConstants.TABLE_KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
            +","+DbConstants.TABLE_KEY_POOL_POOL_ID+" INTEGER,"
            +DbConstants.TABLE_KEY_POOL_TRIP_ID+" INTEGER,"
            +DbConstants.TABLE_KEY_POOL_PASSENGER +" VARCHAR,"
            +DbConstants.TABLE_KEY_POOL_RIDE +" VARCHAR,"
            +DbConstants.TABLE_KEY_POOL_STATUS +" INTEGER"
            +")";
    
    /**
     * Reuses the pool_id and trip_id column names from the pool detail table.
     */
    private String STR_CREATE_TABLE_POOL_ORDER = "CREATE TABLE " + DbConstants.POOL_ORDER_TABLE
            + " ("
            + DbConstants.TABLE_KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
            +","+DbConstants.TABLE_KEY_POOL_POOL_ID+" INTEGER,"
            +DbConstants.TABLE_KEY_POOL_TRIP_ID+" INTEGER,"
            +DbConstants.TABLE_KEY_POOL_PASSENGER_NAME +" VARCHAR,"
            +DbConstants.TABLE_KEY_POOL_TYPE +" VARCHAR,"
            +DbConstants.TABLE_KEY_POOL_LATITUDE +" REAL,"
            +DbConstants.TABLE_KEY_POOL_LONGITUDE +" REAL,"
            +DbConstants.TABLE_KEY_POOL_ORDER +" INTEGER,"
            +DbConstants.TABLE_KEY_POOL_COMPLETED +" VARCHAR"
            +")";

    YelowTaxiDB(Context context) {
		// The null factory gives standard SQLite cursors; the file is not opened until the first
		// getReadableDatabase or getWritableDatabase call.
		super(context, DbConstants.DB_NAME, null, DbConstants.DB_VERSION);
		Log.e("DbHandler", "Constructor");
	}

	/**
	 * The four statements are independent, with no foreign keys, so their order does not matter;
	 * SQLiteOpenHelper runs them inside its own transaction, so a failure rolls all of them back
	 * and the next open tries again.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDB) {
		Log.e("DBHandler", "OnCreate");
		sqLiteDB.execSQL(STR_CREATE_TABLE_TRIP_LOCATION);
		sqLiteDB.execSQL(STR_CREATE_TABLE_CHAT);
        sqLiteDB.execSQL(STR_CREATE_TABLE_POOL_DETAIL);
        sqLiteDB.execSQL(STR_CREATE_TABLE_POOL_ORDER);
	}

	/**
	 * Empty, so raising DB_VERSION updates the stored version but alters no existing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDB, int oldVersion, int newVersion) {
	}
}
