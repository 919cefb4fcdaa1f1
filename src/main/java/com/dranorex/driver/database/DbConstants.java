/*
 * Names the database file, its schema version and the four tables and their columns, shared by
 * YelowTaxiDB when building the schema and by YelowTaxiDBProvider when building URIs.
 */
package com.dranorex.driver.database;

/**
 * Constants class for database operation
 */
public class DbConstants {
	static final String DB_NAME = "yelowtaxi.sqlite";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file to decide whether
	 * onUpgrade runs.
	 */
	static final int DB_VERSION = 1;

	/**
	 * These table names also become the path segments of the provider's content URIs and matcher
	 * patterns, so renaming one changes those URIs too.
	 */
	static String TRIP_LOCATION_TABLE = "TripLocation";
	static String CHAT_TABLE = "Chat";
    static String POOL_DETAIL_TABLE = "PoolDetail";
    static String POOL_ORDER_TABLE = "PoolOrder";
	/**
	 * Autoincrement primary key column of all four tables.
	 */
	public static String TABLE_KEY_ID = "_id";

    /**
     * Trip location fields
     */
	public static final String TABLE_KEY_TRIP_ID = "trip_id";
	public static final String TABLE_KEY_LATITUDE = "latitude";
	public static final String TABLE_KEY_LONGITUDE = "longitude";
	public static final String TABLE_KEY_DISTANCE = "distance";

    /**
     * CHAT TABLE FIELDS
     */
	public static final String TABLE_KEY_FROM_ID = "from_id";
	public static final String TABLE_KEY_TO_ID = "to_id";
	public static final String TABLE_KEY_MESSAGE = "message";
	public static final String TABLE_KEY_TIMESTAMP = "timestamp";
    
    /**
     * POOL DETAIL TABLE FIELDS
     */
    public static final String TABLE_KEY_POOL_POOL_ID = "pool_id";
    /**
     * Same column name as TABLE_KEY_TRIP_ID; the pool tables declare it INTEGER while TripLocation
     * and Chat declare VARCHAR.
     */
    public static final String TABLE_KEY_POOL_TRIP_ID = "trip_id";
    public static final String TABLE_KEY_POOL_PASSENGER = "passenger_detail";
    public static final String TABLE_KEY_POOL_RIDE = "ride_detail";
    public static final String TABLE_KEY_POOL_STATUS = "status";

    /**
     * POOL ORDER TABLE FIELDS
     */
    public static final String TABLE_KEY_POOL_PASSENGER_NAME = "passenger_name";
    public static final String TABLE_KEY_POOL_TYPE = "type";
    public static final String TABLE_KEY_POOL_LATITUDE = "latitude";
    public static final String TABLE_KEY_POOL_LONGITUDE = "longitude";
    /**
     * Named sort_order, since a bare order column would collide with the SQL keyword ORDER.
     */
    public static final String TABLE_KEY_POOL_ORDER = "sort_order";
    public static final String TABLE_KEY_POOL_COMPLETED = "completed";

}
