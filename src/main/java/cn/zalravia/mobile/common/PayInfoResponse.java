/*
 * Holds the fields of one payment order as a plain bean extending HttpBaseResponse. Each private
 * field has one getter that returns it and one setter that overwrites it. Nothing is checked,
 * parsed or derived. Amounts, codes, URLs and the MAC are all kept as strings exactly as given;
 * only ATTACHAMOUNT is an int. Fields are independent, so they can be set in any order, and a
 * String field that is never set reads back as null.
 */
package cn.zalravia.mobile.common;

public class PayInfoResponse extends HttpBaseResponse {

    /**
     * Stored as a String with no format check, so any text, including an empty string or null, is
     * kept unchanged.
     */
    private String CLIENTIP;

    public String getCLIENTIP() {
        return CLIENTIP;
    }

    public void setCLIENTIP(String CLIENTIP) {
        this.CLIENTIP = CLIENTIP;
    }

    /**
     * 商品金额
     */
    private String PRODUCTAMOUNT;

    /**
     * Returns the amount as text, so the bean never rounds or converts it; any comparison with
     * ORDERAMOUNT or ATTACHAMOUNT is left to the caller.
     */
    public String getPRODUCTAMOUNT() {
        return PRODUCTAMOUNT;
    }

    public void setPRODUCTAMOUNT(String PRODUCTAMOUNT) {
        this.PRODUCTAMOUNT = PRODUCTAMOUNT;
    }

    /**
     * 支付方式 支付方式：01=储蓄卡（借记卡）支付(B2C)<br>
     * 02=储蓄卡（借记卡）（B2B）<br>
     * 03=信用卡（贷记卡）支付（B2C）<br>
     * 04=信用卡（贷记卡）支付（B2B）<br>
     * 05=储蓄卡（借记卡）（无短信验证）<br>
     * 06=信用卡（贷记卡）（无短信验证）<br>
     */
    private String PAYMENTWAY;

    /**
     * The setter does not limit the value to the codes listed above, so an unlisted code or null
     * is stored and returned as it came.
     */
    public String getPAYMENTWAY() {
        return PAYMENTWAY;
    }

    public void setPAYMENTWAY(String PAYMENTWAY) {
        this.PAYMENTWAY = PAYMENTWAY;
    }

    /**
     * 商户返回url
     */
    private String MERCHANTURL;

    public String getMERCHANTURL() {
        return MERCHANTURL;
    }

    public void setMERCHANTURL(String MERCHANTURL) {
        this.MERCHANTURL = MERCHANTURL;
    }

    /**
     * 编码类型
     */
    private String ENCODETYPE;

    public String getENCODETYPE() {
        return ENCODETYPE;
    }

    public void setENCODETYPE(String ENCODETYPE) {
        this.ENCODETYPE = ENCODETYPE;
    }

    /**
     * 业务代码
     */
    private String BUSICODE;

    public String getBUSICODE() {
        return BUSICODE;
    }

    public void setBUSICODE(String BUSICODE) {
        this.BUSICODE = BUSICODE;
    }

    /**
     * 终端号
     */
    private String TMNUM;

    public String getTMNUM() {
        return TMNUM;
    }

    public void setTMNUM(String TMNUM) {
        this.TMNUM = TMNUM;
    }

    /**
     * 订单流水号
     */
    private String ORDERSEQ;

    public String getORDERSEQ() {
        return ORDERSEQ;
    }

    public void setORDERSEQ(String ORDERSEQ) {
        this.ORDERSEQ = ORDERSEQ;
    }

    /**
     * 交易币种
     */
    private String CURTYPE;

    public String getCURTYPE() {
        return CURTYPE;
    }

    public void setCURTYPE(String CURTYPE) {
        this.CURTYPE = CURTYPE;
    }

    /**
     * 商户后台获取交易结果通知接口
     */
    private String BACKMERCHANTURL;

    public String getBACKMERCHANTURL() {
        return BACKMERCHANTURL;
    }

    public void setBACKMERCHANTURL(String BACKMERCHANTURL) {
        this.BACKMERCHANTURL = BACKMERCHANTURL;
    }

    /**
     * 通信请求流水号
     */
    private String ORDERREQTRANSEQ;

    /**
     * Kept apart from ORDERSEQ; neither value is derived from the other here.
     */
    public String getORDERREQTRANSEQ() {
        return ORDERREQTRANSEQ;
    }

    public void setORDERREQTRANSEQ(String ORDERREQTRANSEQ) {
        this.ORDERREQTRANSEQ = ORDERREQTRANSEQ;
    }

    /**
     * 商品描述
     */
    private String PRODUCTDESC;

    public String getPRODUCTDESC() {
        return PRODUCTDESC;
    }

    public void setPRODUCTDESC(String PRODUCTDESC) {
        this.PRODUCTDESC = PRODUCTDESC;
    }

    /**
     * 商品编码
     */
    private String PRODUCTID;

    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }

    /**
     * 支付时客户账号
     */
    private String CUSTOMERID;

    public String getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(String CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    /**
     * 商户代码
     */
    private String MERCHANTID;

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    /**
     * 附加金额
     */
    private int ATTACHAMOUNT;

    /**
     * The only numeric field. As an int it starts at 0, so an unset value and an explicit zero
     * read back the same, while the String amounts stay null until set.
     */
    public int getATTACHAMOUNT() {
        return ATTACHAMOUNT;
    }

    public void setATTACHAMOUNT(int ATTACHAMOUNT) {
        this.ATTACHAMOUNT = ATTACHAMOUNT;
    }

    /**
     * 订单金额
     */
    private String ORDERAMOUNT;

    /**
     * Stored on its own; no sum or relation with PRODUCTAMOUNT and ATTACHAMOUNT is computed or
     * checked here.
     */
    public String getORDERAMOUNT() {
        return ORDERAMOUNT;
    }

    public void setORDERAMOUNT(String ORDERAMOUNT) {
        this.ORDERAMOUNT = ORDERAMOUNT;
    }

    /**
     * mac加密字符串
     */
    private String MAC;

    /**
     * Only stored. Nothing in the bean computes or verifies it, so changing any other field
     * afterwards leaves this value as it was.
     */
    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    /**
     * 订单日期
     */
    private String ORDERDATE;

    public String getORDERDATE() {
        return ORDERDATE;
    }

    public void setORDERDATE(String ORDERDATE) {
        this.ORDERDATE = ORDERDATE;
    }

    /**
     * 附加项
     */
    private String ATTACH;

    public String getATTACH() {
        return ATTACH;
    }

    public void setATTACH(String ATTACH) {
        this.ATTACH = ATTACH;
    }

    /**
     * 商户通知结果接口
     */
    private String BSTURL;

    /**
     * Kept as a separate field next to MERCHANTURL and BACKMERCHANTURL; the bean does not choose
     * between the three URLs.
     */
    public String getBSTURL() {
        return BSTURL;
    }

    public void setBSTURL(String BSTURL) {
        this.BSTURL = BSTURL;
    }

}
