/*
 * Parses a balance reply. Scalars come through opt getters, the raw items array is kept as a
 * JSONArray, and getBalanceInfos turns each element into a RequestParams bean. serviceResultCode
 * and totalBalanceAvailable are kept as strings in this class.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCTUserCurrentBalanceResult implements Serializable {
    private static final long serialVersionUID = 8074449972638095703L;

    public int result;
    public String msg; // 返回错误描述
    public String paraFieldResult;
    public String serviceResultCode;
    public String totalBalanceAvailable;
    public JSONArray items;
    private List list;

    public void parse(JSONObject jsonObject) {

        this.result = jsonObject.optInt("result");
        this.msg = jsonObject.optString("msg");
        this.paraFieldResult = jsonObject.optString("paraFieldResult");
        this.serviceResultCode = jsonObject.optString("serviceResultCode");
        this.totalBalanceAvailable =
                jsonObject.optString("totalBalanceAvailable");
        // optJSONArray gives null when items is missing or not an array; getBalanceInfos then
        // returns an empty list.
        this.items = jsonObject.optJSONArray("items");
        // Runs only after items is assigned, since getBalanceInfos reads that field.
        list = getBalanceInfos();
    }

    /**
     * Builds a new list on every call from the current items. An element that is not a JSON object
     * throws inside the loop, is printed and skipped. For example, three elements with a string
     * second yield two beans.
     */
    public List getBalanceInfos() {
        List list = new ArrayList();
        if (null != items && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                try {

                    JSONObject object = items.getJSONObject(i);
                    RequestParams itemsbean = new RequestParams();
                    // All eight bean values are copied as strings via optString, so numeric
                    // amounts arrive as text.
                    itemsbean.setBalanceAmount(object.optString("balanceAmount"));
                    itemsbean.setBalanceAvailable(object.optString("balanceAvailable"));
                    itemsbean.setBalanceItemTypeDetail(object
                            .optString("balanceItemTypeDetail"));
                    itemsbean.setBalanceReserved(object.optString("balanceReserved"));
                    itemsbean.setBalanceUsed(object.optString("balanceUsed"));
                    itemsbean.setEffDate(object.optString("effDate"));
                    itemsbean.setExpDate(object.optString("expDate"));
                    itemsbean.setUnitTypeId(object.optString("unitTypeId"));
                    list.add(itemsbean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return list;
        }

        return list;

    }

}
