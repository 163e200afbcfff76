/*
 * Defines the SQLite schema for a cache table that maps a request-parameter string to its returned
 * content, and holds one row's parameters and content as a bean. CREATE_SQL is built from the
 * column constants, so renaming a constant changes the created table.
 */
package cn.zalravia.mobile.chat2;

/**
 * <p>Title: 本地缓存数据表</p>
 * <p>Description: 包含请求参数和返回值</p>
 * 
 */
public class HttpCacheTable {
	/** 表名 */
	public static final String TABLE_NAME = "http_cache_table";
	/** 请求参数列，主键 */
	public static final String PARAMS_COLUMN = "_http_params";
	/** 返回结果字符串 */
	public static final String CONTENT_COLUMN = "_http_content";
	/** 备注 */
	public static final String REMARK_COLUMN = "_remark";
	
	/**
	 * The parameters column is the primary key, so SQLite rejects a second row with the same
	 * parameters unless the insert uses a replace strategy.
	 */
	public static final String CREATE_SQL = "CREATE TABLE "+ TABLE_NAME +
			" ("+ PARAMS_COLUMN +" TEXT PRIMARY KEY, "+ 
			""+ CONTENT_COLUMN +" TEXT, "+ 
			REMARK_COLUMN+" TEXT );";
	
	/** 请求参数 */
	private String params;
	/** 返回结果 */
	private String content;
	
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
