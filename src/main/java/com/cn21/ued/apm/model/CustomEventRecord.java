package com.cn21.ued.apm.model;

import com.cn21.ued.apm.util.StringUtils;

public final class CustomEventRecord{
    
    private String columnA;
    private String columnB;
    private String columnC;
    private String columnD;
    private String columnE;
    private String columnF;
    private String columnG;
    private String columnH;
    private String columnI;
    private String columnJ;
    private String columnK;
    private String columnL;
    private String columnM;
    private String columnN;
    /**
     * Gets ColumnA.
     *
     * @return the value of ColumnA
     */
    public final String getColumnA() {
        return columnA;
    }
    /**
     * Sets ColumnA.
     *
     * @param columnA the new value of ColumnA
     */
    public final void setColumnA(String columnA) {
        this.columnA = columnA;
    }
    /**
     * Sets ColumnB.
     *
     * @param columnB the new value of ColumnB
     */
    public final void setColumnB(String columnB) {
        this.columnB = columnB;
    }
    /**
     * Sets ColumnC.
     *
     * @param columnC the new value of ColumnC
     */
    public final void setColumnC(String columnC) {
        this.columnC = columnC;
    }
    /**
     * Sets ColumnD.
     *
     * @param columnD the new value of ColumnD
     */
    public final void setColumnD(String columnD) {
        this.columnD = columnD;
    }
    /**
     * Sets ColumnE.
     *
     * @param columnE the new value of ColumnE
     */
    public final void setColumnE(String columnE) {
        this.columnE = columnE;
    }
    /**
     * Sets ColumnF.
     *
     * @param columnF the new value of ColumnF
     */
    public final void setColumnF(String columnF) {
        this.columnF = columnF;
    }
    /**
     * Sets ColumnG.
     *
     * @param columnG the new value of ColumnG
     */
    public final void setColumnG(String columnG) {
        this.columnG = columnG;
    }
    /**
     * Sets ColumnH.
     *
     * @param columnH the new value of ColumnH
     */
    public final void setColumnH(String columnH) {
        this.columnH = columnH;
    }
    /**
     * Sets ColumnI.
     *
     * @param columnI the new value of ColumnI
     */
    public final void setColumnI(String columnI) {
        this.columnI = columnI;
    }
    /**
     * Sets ColumnJ.
     *
     * @param columnJ the new value of ColumnJ
     */
    public final void setColumnJ(String columnJ) {
        this.columnJ = columnJ;
    }
    /**
     * Sets ColumnK.
     *
     * @param columnK the new value of ColumnK
     */
    public final void setColumnK(String columnK) {
        this.columnK = columnK;
    }
    /**
     * Sets ColumnL.
     *
     * @param columnL the new value of ColumnL
     */
    public final void setColumnL(String columnL) {
        this.columnL = columnL;
    }
    /**
     * Sets ColumnM.
     *
     * @param columnM the new value of ColumnM
     */
    public final void setColumnM(String columnM) {
        this.columnM = columnM;
    }
    /**
     * Sets ColumnN.
     *
     * @param columnN the new value of ColumnN
     */
    public final void setColumnN(String columnN) {
        this.columnN = columnN;
    }
    
	@Override
	public final String toString() {
	      return new StringBuffer()
	                .append(StringUtils.orDefault(this.columnA, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnB, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnC, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnD, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnE, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnF, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnG, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnH, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnI, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnJ, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnK, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnL, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnM, "-"))
	                .append("\t")
	                .append(StringUtils.orDefault(this.columnN, "-"))
	                .toString();
	  }
}
