/*
 * A serializable holder of eight string fields for one balance entry: total, available, reserved
 * and used amounts, a type detail, effective and expiry dates and a unit type id. Each field has
 * its own setter, and the class declares no getters.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * 话费余额明细的一项 (QueryCTUserCurrentBalanceResult 的 items).
 */
public class RequestParams implements Serializable {
    private static final long serialVersionUID = -2981743162508374316L;

    /**
     * Amounts and dates stay as strings, and nothing here parses or checks them, so code that
     * needs numbers or dates must convert them itself.
     */
    private String balanceAmount;
    private String balanceAvailable;
    private String balanceItemTypeDetail;
    private String balanceReserved;
    private String balanceUsed;
    private String effDate;
    private String expDate;
    private String unitTypeId;

    /**
     * Each setter stores the value exactly as given, null included, and overwrites any earlier
     * value.
     */
    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBalanceAvailable(String balanceAvailable) {
        this.balanceAvailable = balanceAvailable;
    }

    public void setBalanceItemTypeDetail(String balanceItemTypeDetail) {
        this.balanceItemTypeDetail = balanceItemTypeDetail;
    }

    public void setBalanceReserved(String balanceReserved) {
        this.balanceReserved = balanceReserved;
    }

    public void setBalanceUsed(String balanceUsed) {
        this.balanceUsed = balanceUsed;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setUnitTypeId(String unitTypeId) {
        this.unitTypeId = unitTypeId;
    }

}
