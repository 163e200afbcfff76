package com.cn21.ued.apm.model;

import java.util.Date;

public final class HttpRecord{
    private Date timestamp;
    private String textB;
    private String textC;
    private String textD;
    private String textE;
    private String textF;
    private String textG;
    private String textH;
    private String textI;
    private String textJ;
    private String textK;
    private String textL;
    private String textM;
    private String textN;
    private String textO;
    private String textP;
    private String textQ;
    private String textR;
    private String textS;
    private String textT;
    private String textU;
    private String textV;
    
    /**
     * Gets Timestamp.
     *
     * @return the value of Timestamp
     */
    public final Date getTimestamp() {
        return timestamp;
    }
    /**
     * Sets TextB.
     *
     * @param textB the new value of TextB
     */
    public final void setTextB(String textB) {
        this.textB = textB;
    }
    /**
     * Sets Timestamp.
     *
     * @param timestamp the new value of Timestamp
     */
    public final void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
    /**
     * Gets TextB.
     *
     * @return the value of TextB
     */
    public final String getTextB() {
        return textB;
    }
    /**
     * Sets TextC.
     *
     * @param textC the new value of TextC
     */
    public final void setTextC(String textC) {
        this.textC = textC;
    }
    /**
     * Gets TextC.
     *
     * @return the value of TextC
     */
    public final String getTextC() {
        return textC;
    }
    /**
     * Sets TextD.
     *
     * @param textD the new value of TextD
     */
    public final void setTextD(String textD) {
        this.textD = textD;
    }
    /**
     * Gets TextD.
     *
     * @return the value of TextD
     */
    public final String getTextD() {
        return textD;
    }
    /**
     * Sets TextE.
     *
     * @param textE the new value of TextE
     */
    public final void setTextE(String textE) {
        this.textE = textE;
    }
    /**
     * Gets TextE.
     *
     * @return the value of TextE
     */
    public final String getTextE() {
        return textE;
    }
    /**
     * Sets textF.
     *
     * @param textF the new value of textF
     */
    public final void setTextF(String textF) {
        this.textF = textF;
    }
    /**
     * Gets textF.
     *
     * @return the value of textF
     */
    public final String getTextF() {
        return textF;
    }
    /**
     * Sets textG.
     *
     * @param textG the new value of textG
     */
    public final void setTextG(String textG) {
        this.textG = textG;
    }
    /**
     * Gets textG.
     *
     * @return the value of textG
     */
    public final String getTextG() {
        return textG;
    }
    /**
     * Sets textH.
     *
     * @param textH the new value of textH
     */
    public final void setTextH(String textH) {
        this.textH = textH;
    }
    /**
     * Gets textH.
     *
     * @return the value of textH
     */
    public final String getTextH() {
        return textH;
    }
    /**
     * Sets textI.
     *
     * @param textI the new value of textI
     */
    public final void setTextI(String textI) {
        this.textI = textI;
    }
    /**
     * Gets textI.
     *
     * @return the value of textI
     */
    public final String getTextI() {
        return textI;
    }
    /**
     * Sets textJ.
     *
     * @param textJ the new value of textJ
     */
    public final void setTextJ(String textJ) {
        this.textJ = textJ;
    }
    /**
     * Gets textJ.
     *
     * @return the value of textJ
     */
    public final String getTextJ() {
        return textJ;
    }
    /**
     * Sets textK.
     *
     * @param textK the new value of textK
     */
    public final void setTextK(String textK) {
        this.textK = textK;
    }
    /**
     * Gets textK.
     *
     * @return the value of textK
     */
    public final String getTextK() {
        return textK;
    }
    /**
     * Sets textL.
     *
     * @param textL the new value of textL
     */
    public final void setTextL(String textL) {
        this.textL = textL;
    }
    /**
     * Gets textL.
     *
     * @return the value of textL
     */
    public final String getTextL() {
        return textL;
    }
    /**
     * Sets textM.
     *
     * @param textM the new value of textM
     */
    public final void setTextM(String textM) {
        this.textM = textM;
    }
    /**
     * Gets textM.
     *
     * @return the value of textM
     */
    public final String getTextM() {
        return textM;
    }
    /**
     * Sets textN.
     *
     * @param textN the new value of textN
     */
    public final void setTextN(String textN) {
        this.textN = textN;
    }
    /**
     * Gets textN.
     *
     * @return the value of textN
     */
    public final String getTextN() {
        return textN;
    }
    /**
     * Sets textO.
     *
     * @param textO the new value of textO
     */
    public final void setTextO(String textO) {
        this.textO = textO;
    }
    /**
     * Gets textO.
     *
     * @return the value of textO
     */
    public final String getTextO() {
        return textO;
    }
    /**
     * Sets textP.
     *
     * @param textP the new value of textP
     */
    public final void setTextP(String textP) {
        this.textP = textP;
    }
    /**
     * Gets textP.
     *
     * @return the value of textP
     */
    public final String getTextP() {
        return textP;
    }
    /**
     * Sets textQ.
     *
     * @param textQ the new value of textQ
     */
    public final void setTextQ(String textQ) {
        this.textQ = textQ;
    }
    /**
     * Gets textQ.
     *
     * @return the value of textQ
     */
    public final String getTextQ() {
        return textQ;
    }
    /**
     * Sets textR.
     *
     * @param textR the new value of textR
     */
    public final void setTextR(String textR) {
        this.textR = textR;
    }
    /**
     * Gets textR.
     *
     * @return the value of textR
     */
    public final String getTextR() {
        return textR;
    }
    /**
     * Sets textS.
     *
     * @param textS the new value of textS
     */
    public final void setTextS(String textS) {
        this.textS = textS;
    }
    /**
     * Gets textS.
     *
     * @return the value of textS
     */
    public final String getTextS() {
        return textS;
    }
    /**
     * Sets textT.
     *
     * @param textT the new value of textT
     */
    public final void setTextT(String textT) {
        this.textT = textT;
    }
    /**
     * Gets textT.
     *
     * @return the value of textT
     */
    public final String getTextT() {
        return textT;
    }
    /**
     * Sets textU.
     *
     * @param textU the new value of textU
     */
    public final void setTextU(String textU) {
        this.textU = textU;
    }
    /**
     * Gets textU.
     *
     * @return the value of textU
     */
    public final String getTextU() {
        return textU;
    }
    /**
     * Sets textV.
     *
     * @param textV the new value of textV
     */
    public final void setTextV(String textV) {
        this.textV = textV;
    }
    /**
     * Gets textV.
     *
     * @return the value of textV
     */
    public final String getTextV() {
        return textV;
    }

}
