/*
 * Wraps one SQLite table with insert, delete, update, query and count helpers, all run through the
 * mDb handle inherited from DbConfig. Each subclass passes its key column and table name to the
 * constructor, and every method builds its statement from those two names. The controllers shown
 * open a model before calling these methods and close it afterwards.
 */
package com.elrivo.postal5.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

/**
 * Implementación de la clase base de modelos, toda clase debe extender
 * la funcionalidad de esta.
 */
public abstract class Model extends DbConfig { 
	
	/**
	 * Both names are set once in the constructor, which replaces these empty defaults before any
	 * statement runs.
	 */
	private String KEY_NAME = "";
	private String TABLE_NAME = "";
	
	/**
	 * Constructor, se debe tener para hacer
	 * las debidas referencias e inicializaciones.
	 * @param ctx
	 * @param key
	 * @param table
	 */
	public Model(Context ctx, String key, String table){
		super(ctx);
		this.TABLE_NAME = table;
		this.KEY_NAME = key;
	}
	
	public long create(ContentValues values){
        return mDb.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Returns true when at least one row had the given key; the key is bound as a parameter rather
	 * than spliced into the SQL.
	 */
	public Boolean delete(String key){
		return mDb.delete(TABLE_NAME, KEY_NAME+"=?", new String[] {String.valueOf(key)}) > 0 ?
				true : false;
	}
	

	/**
	 * The condition is used verbatim as the WHERE clause with no bound arguments, so a null
	 * condition deletes every row.
	 */
	public Boolean deleteByCondition(String condition){
		return mDb.delete(TABLE_NAME, condition, null) > 0 ?
				true : false;
	}
	
	public Boolean truncate(){
		return mDb.delete(TABLE_NAME, null , null) > 0 ?
				true : false;
	}
	
	public Integer update(ContentValues values, String key){
		return mDb.update(TABLE_NAME, values, KEY_NAME+"=?", new String[] {String.valueOf(key)});
	}
	
	/**
	 * Runs a distinct query and places the cursor on its first row so callers can read at once; an
	 * empty result leaves it on no row.
	 */
	public Cursor fetchByCondition(String[] fields, String condition) throws SQLException {
        Cursor mCursor =
                mDb.query(true, TABLE_NAME, fields, condition,
                        null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
	}
	
	public Cursor fetchByKey(String key) throws SQLException {

        Cursor mCursor =
                mDb.query(true, TABLE_NAME, null, KEY_NAME+"=?",
                        new String[] {String.valueOf(key)}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }
	
    /**
     * The order argument is not applied; see fetchAllOrderby.
     */
    public Cursor fetchAll(String[] fields, String condition, String orderby) {
    	
    	return mDb.query(TABLE_NAME, fields, condition, null, null, null, null);
    	
    }
	public Cursor fetchAllOrderby(String[] fields, String condition, String orderby) {
		
    	return mDb.query(TABLE_NAME, fields, condition, null, null, null, orderby);
    	
    }    
    /**
     * Counts matching rows by selecting only the key column, then closes the cursor; the condition
     * is raw SQL.
     */
    public Integer count(String condition){
		Cursor mCursor = mDb.query(TABLE_NAME, new String[] {KEY_NAME},
				condition, null, null, null, null);
		if(mCursor!=null){
			int total = mCursor.getCount();
			mCursor.close();
			return total;
		}
		else
			return 0;
	}

}
