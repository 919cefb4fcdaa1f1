/*
 * Exposes the four YelowTaxiDB tables through one content authority, with one URI per table. A
 * static UriMatcher turns each URI into a table code, and every CRUD method switches on that code,
 * runs the matching SQLiteDatabase call through the helper built in onCreate, and throws
 * IllegalArgumentException for unmatched URIs. Writes call notifyChange on the request URI, and
 * query registers its cursor on that same URI, so observers of a table URI hear of inserts,
 * updates and deletes made through the provider.
 */
package com.dranorex.driver.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.common.utils.Logger;

/**
 * Content provider class for providing specific data instead of whole table
 */
public class YelowTaxiDBProvider extends ContentProvider {

	/**
	 * Static and set only in onCreate; every CRUD method dereferences it, relying on the platform
	 * calling onCreate before them.
	 */
	public static SQLiteOpenHelper mOpenHelper;

	/**
	 * Every content URI and matcher pattern derives from this value, so a URI with any other
	 * authority never matches.
	 */
	public static final String AUTHORITY = "com.dranorex.driver.internal.dbprovider";

	public static final Uri CONTENT_URI_TRIP_LOCATION = Uri
			.parse("content://" + AUTHORITY + "/" + DbConstants.TRIP_LOCATION_TABLE);
	public static final Uri CONTENT_URI_CHAT = Uri
			.parse("content://" + AUTHORITY + "/" + DbConstants.CHAT_TABLE);
    public static final Uri CONTENT_URI_POOL_DETAIL = Uri
            .parse("content://" + AUTHORITY + "/" + DbConstants.POOL_DETAIL_TABLE);
    public static final Uri CONTENT_URI_POOL_ORDER = Uri
            .parse("content://" + AUTHORITY + "/" + DbConstants.POOL_ORDER_TABLE);

    /**
     * getType reports this one directory type for all four tables.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.yelowtaxi.driver_trip_location";

	/**
	 * Matches bare table paths only; a row URI like .../Chat/7, the form insert returns, has no
	 * pattern and falls to the default branches.
	 */
	private static final UriMatcher URI_MATCHER;
	private static final int TYPE_TRIP_LOCATION = 1;
	private static final int TYPE_CHAT = 2;
	private static final int TYPE_POOL_DETAIL = 4;
	private static final int TYPE_POOL_ORDER = 5;

	static {
		// NO_MATCH as the root code makes unregistered paths return -1, which no case handles.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(AUTHORITY, DbConstants.TRIP_LOCATION_TABLE, TYPE_TRIP_LOCATION);
		URI_MATCHER.addURI(AUTHORITY, DbConstants.CHAT_TABLE, TYPE_CHAT);
        URI_MATCHER.addURI(AUTHORITY, DbConstants.POOL_DETAIL_TABLE, TYPE_POOL_DETAIL);
        URI_MATCHER.addURI(AUTHORITY, DbConstants.POOL_ORDER_TABLE, TYPE_POOL_ORDER);
    }

	/**
	 * A null selection deletes every row of the table; the returned count is what
	 * SQLiteDatabase.delete reports.
	 */
	@Override
	public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = mOpenHelper.getWritableDatabase();
		int count;
		switch (URI_MATCHER.match(uri)) {
		case TYPE_CHAT:
			count = database.delete(DbConstants.CHAT_TABLE, selection, selectionArgs);
			break;
		case TYPE_TRIP_LOCATION:
			count = database.delete(DbConstants.TRIP_LOCATION_TABLE, selection, selectionArgs);
			break;
        case TYPE_POOL_DETAIL:
            count = database.delete(DbConstants.POOL_DETAIL_TABLE, selection, selectionArgs);
            break;
        case TYPE_POOL_ORDER:
            count = database.delete(DbConstants.POOL_ORDER_TABLE, selection, selectionArgs);
            break;
        default:
			throw new IllegalArgumentException("Unknown URL");
		}
		// Notifies even when count is 0, so observers may reload after a delete that removed
		// nothing.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(@NonNull Uri uri) {
        switch (URI_MATCHER.match(uri)) {
        case TYPE_CHAT:
            return CONTENT_TYPE;
        case TYPE_TRIP_LOCATION:
            return CONTENT_TYPE;
        case TYPE_POOL_DETAIL:
            return CONTENT_TYPE;
        case TYPE_POOL_ORDER:
            return CONTENT_TYPE;
        default:
            throw new IllegalArgumentException("Unknown URL");
        }
	}

	/**
	 * Copies the caller's values so the insert works on its own ContentValues; null becomes an
	 * empty set.
	 */
	@Override
	public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
		final int type = URI_MATCHER.match(uri);

		ContentValues values;
		if (contentValues != null) {
			values = new ContentValues(contentValues);
		} else {
			values = new ContentValues();
		}

		SQLiteDatabase database = mOpenHelper.getWritableDatabase();
		Uri inserturi = null;
		long id;
		switch (type) {
		case TYPE_TRIP_LOCATION:
			// Passing _id as the null-column hack lets empty values still insert: the row is
			// written with a NULL _id, which SQLite replaces with the next rowid. insertOrThrow
			// reports failures by throwing SQLException to the caller.
			id = database.insertOrThrow(DbConstants.TRIP_LOCATION_TABLE, DbConstants.TABLE_KEY_ID,
					values);
			if (id >= 0) {
				// The returned URI carries the new row id, so id 12 gives .../TripLocation/12, but
				// the notification goes to the table URI that was passed in.
				inserturi = ContentUris.withAppendedId(CONTENT_URI_TRIP_LOCATION, id);
                getContext().getContentResolver().notifyChange(uri, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
			break;
		case TYPE_CHAT:
			id = database.insertOrThrow(DbConstants.CHAT_TABLE, DbConstants.TABLE_KEY_ID, values);
			if (id >= 0) {
				inserturi = ContentUris.withAppendedId(CONTENT_URI_CHAT, id);
                getContext().getContentResolver().notifyChange(uri, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
			break;
        case TYPE_POOL_DETAIL:
            id = database.insertOrThrow(DbConstants.POOL_DETAIL_TABLE, DbConstants.TABLE_KEY_ID, values);
            if (id >= 0) {
                inserturi = ContentUris.withAppendedId(CONTENT_URI_POOL_DETAIL, id);
                getContext().getContentResolver().notifyChange(uri, null);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
            break;
        case TYPE_POOL_ORDER:
            id = database.insertOrThrow(DbConstants.POOL_ORDER_TABLE, DbConstants.TABLE_KEY_ID, values);
            if (id >= 0) {
                inserturi = ContentUris.withAppendedId(CONTENT_URI_POOL_ORDER, id);
                getContext().getContentResolver().notifyChange(uri, null);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
            break;
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
		// On every normal return this is non-null, since unmatched or failed cases throw.
		return inserturi;
	}

	/**
	 * Only builds the helper; the database file is not opened or created until a CRUD call first
	 * asks for a database. Returning true tells the platform the provider loaded.
	 */
	@Override
	public boolean onCreate() {
		mOpenHelper = new YelowTaxiDB(getContext());
		return true;
	}

	/**
	 * A fresh builder per call selects the table; grouping and having are null, and projection,
	 * selection and order pass straight through, so a null projection returns every column.
	 */
	@Override
	public Cursor query(@NonNull Uri uri, String[] projection, String selection,
			String[] selectionArgs, String orderby) {
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cursor;

        switch (URI_MATCHER.match(uri)) {
		case TYPE_TRIP_LOCATION:
			sqlBuilder.setTables(DbConstants.TRIP_LOCATION_TABLE);
			cursor = sqlBuilder.query(db, projection, selection, selectionArgs, null, null, orderby);
			// A null cursor is logged and returned as is; otherwise the cursor watches the request
			// URI, so a later notifyChange on it marks the cursor's content changed.
			if(cursor == null){
				infoLog();
			} else {
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
			}
			break;
		case TYPE_CHAT:
			sqlBuilder.setTables(DbConstants.CHAT_TABLE);
			cursor = sqlBuilder.query(db, projection, selection, selectionArgs, null, null, orderby);
			if(cursor == null){
				infoLog();
			} else {
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
			}
			break;
        case TYPE_POOL_DETAIL:
            sqlBuilder.setTables(DbConstants.POOL_DETAIL_TABLE);
            cursor = sqlBuilder.query(db, projection, selection, selectionArgs, null, null, orderby);
            if(cursor == null){
                infoLog();
            } else {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            break;
            
        case TYPE_POOL_ORDER:
            sqlBuilder.setTables(DbConstants.POOL_ORDER_TABLE);
            cursor = sqlBuilder.query(db, projection, selection, selectionArgs, null, null, orderby);
            if(cursor == null){
                infoLog();
            } else {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            break;
                
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
		return cursor;
	}
	
	/**
	 * Null contentValues becomes an empty copy, which SQLiteDatabase.update rejects with
	 * IllegalArgumentException.
	 */
	@Override
	public int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
		final int type = URI_MATCHER.match(uri);
		ContentValues values;
		if (contentValues != null) {
			values = new ContentValues(contentValues);
		} else {
			values = new ContentValues();
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int result = 0;
		switch (type) {
		case TYPE_TRIP_LOCATION:
			// The count of changed rows is at least 0, and observers are notified even when no row
			// matched; a null selection updates every row.
			result = db.update(DbConstants.TRIP_LOCATION_TABLE, values, selection, selectionArgs);
			if (result >= 0) {
                getContext().getContentResolver().notifyChange(uri, null);
			} else {
				throw new SQLException("Failed to update row into " + uri);
			}
			break;
		case TYPE_CHAT:
			result = db.update(DbConstants.CHAT_TABLE, values, selection, selectionArgs);
			if (result >= 0) {
                getContext().getContentResolver().notifyChange(uri, null);
			} else {
				throw new SQLException("Failed to update row into " + uri);
				
			}
			break;

        case TYPE_POOL_DETAIL:
            result = db.update(DbConstants.POOL_DETAIL_TABLE, values, selection, selectionArgs);
            if (result >= 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            } else {
                throw new SQLException("Failed to update row into " + uri);

            }
            break;
        case TYPE_POOL_ORDER:
            result = db.update(DbConstants.POOL_ORDER_TABLE, values, selection, selectionArgs);
            if (result >= 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            } else {
                throw new SQLException("Failed to update row into " + uri);

            }
            break;
            
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
		return result;
	}

	/**
	 * Shared by all four query branches; it logs one fixed message without the URI or table.
	 */
	private static void infoLog(){
        Logger.Error("ChatProvider.query: failed");
	}
}
