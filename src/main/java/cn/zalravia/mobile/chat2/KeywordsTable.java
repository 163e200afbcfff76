/*
 * Holds the keywords table name, its column names and the CREATE statement built from them.
 */
package cn.zalravia.mobile.chat2;

public class KeywordsTable {
	public static final String TABLE_NAME="keywords";
	public static final String ID_COLUMN="_id";
	public static final String KEYWORD_COLUMN="keyword";
	public static final String TIME_COLUMN="time";
	/**
	 * The declared type long gives the time column NUMERIC affinity in SQLite.
	 */
	public static final String CREATE_SQL = "create table "+TABLE_NAME+"("+
			ID_COLUMN+" INTEGER PRIMARY KEY, "+
			KEYWORD_COLUMN+" text,"+
			TIME_COLUMN+" long)";
	
}
