/*
 * Loads one level of the region dictionary off the main thread. Each public load method starts a
 * new thread running RegionQuery, which calls queryRegions to turn CityManager's cursor rows into
 * MyRegion objects and sends the list to the handler. The message's what is the grade asked for,
 * so the receiver can tell provinces, cities and districts apart. Replies to calls made close
 * together may arrive in any order.
 */
package cn.zalravia.mobile.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.MyRegion;

import java.util.ArrayList;

/**
 * 在工作线程中从本地省市区字典（启动页下载后由CityManager存在citys表中）读出地区列表，
 * 以Message交给handler：what为级别(1省、2市、3区)，obj为ArrayList&lt;MyRegion&gt;
 */
public class RegionLoader {

	static final int GRADE_PROVINCE = 1;
	static final int GRADE_CITY = 2;
	static final int GRADE_DISTRICT = 3;

	private Handler handler;

	public RegionLoader(Context context, Handler handler) {
		this.handler = handler;
	}

	/**
	 * 加载所有省
	 */
	public void loadRootRegions() {
		load(GRADE_PROVINCE, null);
	}

	/**
	 * 加载省下的市
	 */
	public void loadCities(String provinceId) {
		load(GRADE_CITY, provinceId);
	}

	/**
	 * 加载市下的区
	 */
	public void loadDistricts(String cityId) {
		load(GRADE_DISTRICT, cityId);
	}

	private void load(int grade, String parentId) {
		new Thread(new RegionQuery(grade, parentId)).start();
	}

	/**
	 * 查询某一级的地区，parentId为null时查这一级的全部
	 */
	static ArrayList<MyRegion> queryRegions(int grade, String parentId) {
		Cursor cursor;
		// A null parent means every region of this grade; provinces are loaded this way.
		if (parentId == null) {
			cursor = CityManager.getInstance().queryAllCitiesByGrade(grade);
		} else {
			cursor = CityManager.getInstance().queryChildCities(parentId, grade);
		}
		ArrayList<MyRegion> regions = new ArrayList<MyRegion>();
		try {
			while (cursor.moveToNext()) {
				MyRegion region = new MyRegion();
				region.setId(cursor.getString(cursor.getColumnIndex("id")));
				region.setName(cursor.getString(cursor.getColumnIndex("name")));
				region.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
				region.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
				regions.add(region);
			}
		} finally {
			// Closed in finally so a failed row read does not leave the cursor open.
			cursor.close();
		}
		return regions;
	}

	private class RegionQuery implements Runnable {

		final int grade;
		final String parentId;

		RegionQuery(int grade, String parentId) {
			this.grade = grade;
			this.parentId = parentId;
		}

		@Override
		public void run() {
			ArrayList<MyRegion> regions = queryRegions(grade, parentId);
			// obtainMessage sets what to the grade and obj to the list, which is then handled on
			// the handler's own thread.
			handler.sendMessage(handler.obtainMessage(grade, regions));
		}
	}
}
