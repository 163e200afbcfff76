package com.cn21.ued.apm.model;

public final class SessionInfo {

    private String imei;
    private String mac;
    private String apmId;
    private String createTime;

    /**
     * Gets Imei.
     *
     * @return the value of Imei
     */
    public final String getImei() {
        return imei;
    }

    /**
     * Sets Imei.
     *
     * @param imei the new value of Imei
     */
    public final void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Gets Mac.
     *
     * @return the value of Mac
     */
    public final String getMac() {
        return mac;
    }

    /**
     * Sets Mac.
     *
     * @param mac the new value of Mac
     */
    public final void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Gets ApmId.
     *
     * @return the value of ApmId
     */
    public final String getApmId() {
        return apmId;
    }

    /**
     * Sets ApmId.
     *
     * @param apmId the new value of ApmId
     */
    public final void setApmId(String apmId) {
        this.apmId = apmId;
    }

    /**
     * Gets CreateTime.
     *
     * @return the value of CreateTime
     */
    public final String getCreateTime() {
        return createTime;
    }

    /**
     * Sets CreateTime.
     *
     * @param createTime the new value of CreateTime
     */
    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
