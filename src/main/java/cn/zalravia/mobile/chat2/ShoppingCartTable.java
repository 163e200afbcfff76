/*
 * Names the shopping cart table and its columns, and builds the table's CREATE statement from
 * those constants. Prices and the can-buy value are stored as TEXT, so a price read back is a
 * string that must be parsed before any arithmetic. Counts and the groupon flag are stored as
 * INTEGER.
 */
package cn.zalravia.mobile.chat2;

import android.provider.BaseColumns;

/**
 *  购物车表对应
 */
public class ShoppingCartTable {
	public static final String TABLE_NAME = "shopping_cart_table";
	/**
	 * Reuses BaseColumns._ID, so the id column is named _id, which Android cursor adapters
	 * require.
	 */
	public static final String ID_COLUMN = BaseColumns._ID;
	public static final String PRODUCT_ID_COLUMN = "productid";
	public static final String PRO_NAME_COLUMN = "pro_name";
	public static final String MINI_DEFAULT_URL_COLUMN = "minidefaultproducturl";
	public static final String MARKET_PRICE_COLUMN = "marketprice";
	public static final String PRICE_COLUMN = "price";
	public static final String CAN_BUY_COLUMN = "canbuy";
	public static final String IS_GROUPON_COLUMN = "isgroupon";
	public static final String CREATED_DATE_COLUMN = "created_date";
	public static final String MODIFIED_DATE_COLUMN = "modified_date";
	public static final String SHOPPING_COUNT_COLUMN = "shopping_count";
	public static final String GROUPON_ID_COLUMN = "grouponid";
	public static final String ADDRESS_COLUMN = "address";
	public static final String USER_ID_COLUMN = "userid";
  
	/**
	 * The columns are created in a different order from the constants above. Inserts by column
	 * name are unaffected, but reads by cursor index follow this order.
	 */
	public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "("+ 
			ID_COLUMN + " INTEGER PRIMARY KEY, "+
			PRODUCT_ID_COLUMN + " TEXT," +
			PRO_NAME_COLUMN + " TEXT, " +
			MINI_DEFAULT_URL_COLUMN + " TEXT," +
			MARKET_PRICE_COLUMN + " TEXT, " +
			PRICE_COLUMN + " TEXT, " +
			CAN_BUY_COLUMN + " TEXT, " +
			SHOPPING_COUNT_COLUMN + " INTEGER, " +
			IS_GROUPON_COLUMN + " INTEGER, " +
			ADDRESS_COLUMN + " TEXT," +
			USER_ID_COLUMN + " TEXT," +
			GROUPON_ID_COLUMN + " TEXT," +
			CREATED_DATE_COLUMN + " TIMESTAMP, " +
			MODIFIED_DATE_COLUMN + " TIMESTAMP )";
}
