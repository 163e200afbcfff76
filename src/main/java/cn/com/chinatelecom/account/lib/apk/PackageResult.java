/*
 * Parses a package reply into two levels. Each element of the top-level items array becomes a
 * PackageList, and each element of that element's own items array becomes a PackageBean. Scalars
 * use opt getters, so absent keys give defaults rather than errors.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageResult implements Serializable{
	public int result;
	public String msg;
	public String paraFieldResult;
	public int serviceResultCode;
	public int totalBalanceAvailable;
	public List items;
	
	/**
	 * items starts empty, so a failed parse leaves an empty list rather than null. parse never
	 * clears it, so parsing twice appends to the same list.
	 */
	public PackageResult(){
		this.items = new ArrayList();
	}
	
	public void parse(JSONObject json) {
		try {
			this.result = json.optInt("result");
			this.msg = json.optString("msg");
			this.paraFieldResult = json.optString("paraFieldResult");
			this.serviceResultCode = json.optInt("serviceResultCode");
			this.totalBalanceAvailable = json.optInt("totalBalanceAvailable");
			
			JSONArray jsonObjectArray1 = json.optJSONArray("items");
			// optJSONArray returns null when items is absent or not an array; length() then throws
			// NullPointerException, which the catch turns into an early stop, keeping the scalars
			// already set.
			int count1 = jsonObjectArray1.length();
			
			for (int i = 0; i < count1; i++) {
				// A non-object element makes getJSONObject throw JSONException, which also ends
				// parsing; groups added on earlier passes stay in items.
				JSONObject oneJsonObject1 = jsonObjectArray1.getJSONObject(i);
				PackageList packageList = new PackageList();
				packageList.beginDate = oneJsonObject1.optString("beginDate");
				packageList.endDate = oneJsonObject1.optString("endDate");
				packageList.productOFFName = oneJsonObject1.optString("productOFFName");
				
				JSONArray jsonObjectArray2 = oneJsonObject1.optJSONArray("items");
				// The same null case applies to the inner items array: one group missing it stops
				// the whole parse.
				int count2 = jsonObjectArray2.length();
				for (int j = 0; j < count2; j++) {
					JSONObject oneJsonObject2 = jsonObjectArray2.getJSONObject(j);
					PackageBean packageBean = new PackageBean();
					packageBean.balanceAmount = oneJsonObject2.optInt("balanceAmount");
					packageBean.beginTime = oneJsonObject2.optString("beginTime");
					packageBean.endTime = oneJsonObject2.optString("endTime");
					packageBean.ownerID = oneJsonObject2.optLong("ownerID");
					packageBean.ownerType = oneJsonObject2.optString("ownerType");
					packageBean.ratableAmount = oneJsonObject2.optInt("ratableAmount");
					packageBean.ratableResourceID = oneJsonObject2.optLong("ratableResourceID");
					packageBean.ratableResourcename = oneJsonObject2.optString("ratableResourcename");
					packageBean.unitTypeId = oneJsonObject2.optInt("unitTypeId");
					packageBean.nameType = oneJsonObject2.optString("nameType");
					packageList.items.add(packageBean);
				}
				// A group is added only after all its beans, so a failure in the inner loop drops
				// that whole group. For example, two groups where the second has a bad bean leave
				// one group in items.
				this.items.add(packageList);
			}
		} catch (Exception e) {
			// Every failure is printed and swallowed, so the caller receives a partly filled
			// result with no exception.
			e.printStackTrace();
		}
	}
	
}
