/*
 * Holds the table and column names for search keyword history, and the CREATE statement that uses
 * the platform's BaseColumns._ID as the integer primary key.
 */
package cn.zalravia.mobile.chat2;

import android.provider.BaseColumns;

public class SearchHistoryTable {
	public static final String TABLE_NAME = "search_word_history_table";
	public static final String KEYWORD_COLUMN = "keyword";
	public static final String MODIFIED_DATE_COLUMN = "modified_date";
	public static final String CREATED_DATE_COLUMN = "created_date";
	/**
	 * TIMESTAMP is not a native SQLite type, so both date columns take NUMERIC affinity.
	 */
	public static final String CREATE_SQL = "CREATE TABLE "+TABLE_NAME+" ("+
	BaseColumns._ID+" INTEGER PRIMARY KEY, "+
	KEYWORD_COLUMN+" TEXT,"+
	CREATED_DATE_COLUMN+" TIMESTAMP, "+
	MODIFIED_DATE_COLUMN+" TIMESTAMP )";
}
