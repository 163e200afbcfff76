/*
 * Returns the common and hot city lists with a cache id and a count, and also defines the layout
 * of two local tables that hold cities. Each O2OCity entry carries an area code and a name. The
 * constants give the column names, the table names and CREATE TABLE statements.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 获取城市列表 - 返回实体
 *
 * 
 */
public class O2OCityResponse extends HttpBaseResponse {
	
	//唯一id标识
	private String cacheId;
	//常用城市列表
	private List<O2OCity> areaList;
	//热门城市列表
	private List<O2OCity> hotAreaList;
	//表中个数
	private int areaNum;
	
	public int getAreaNum() {
		return areaNum;
	}
	public void setAreaNum(int areaNum) {
		this.areaNum = areaNum;
	}
	
	public String getCacheId() {
		return cacheId;
	}
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
	
	public List<O2OCity> getAreaList() {
		return areaList;
	}
	public void setAreaList(List<O2OCity> areaList) {
		this.areaList = areaList;
	}
	public List<O2OCity> getHotAreaList() {
		return hotAreaList;
	}
	public void setHotAreaList(List<O2OCity> hotAreaList) {
		this.hotAreaList = hotAreaList;
	}
	/**
	 * O2OCity is non-static, so each instance needs an enclosing response.
	 */
	public class O2OCity
	{
	private String areaCode;
	private String areaName;
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
	
	
		
	}
	public static final String _ID = "area_code";
	
	public static final String AREANAME = "area_name";
	
	public static final String TABLE_O2OCITY = "o2ocity";
	
	public static final String TABLE_O2OHOTCITY = "hotcity";
	
	/**
	 * Builds CREATE TABLE IF NOT EXISTS o2ocity(area_code TEXT PRIMARY KEY, area_name TEXT), so
	 * running it again does nothing, and the key rejects a duplicate area code.
	 */
	public static final String SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_O2OCITY
			+ "(" +  _ID + " TEXT PRIMARY KEY, " + AREANAME
			+ " TEXT)";
	
	/**
	 * Same layout as SQL but for the hotcity table, so both tables share the column names _ID and
	 * AREANAME.
	 */
	public static final String SQL_HOT = "CREATE TABLE IF NOT EXISTS " + TABLE_O2OHOTCITY
			+ "(" + _ID + " TEXT PRIMARY KEY, " + AREANAME
			+ " TEXT)";
	
}
