package com.cn21.ued.apm.model;

import java.util.Date;

public final class UserEventRecord {
    private String lowerA;
    private String lowerB;
    private String lowerC;
    private String lowerD;
    private String lowerE;
    private String lowerF;
    private String lowerG;
    private String lowerH;
    private String lowerI;
    private String lowerJ;
    private String lowerK;
    private String lowerL;
    private String lowerM;
    private String lowerN;
    private String lowerP;
    private String lowerR;
    private String lowerS;
    private String lowerT;
    private String lowerU;
    private String lowerV;
    private String lowerW;
    private String lowerX;
    private String lowerY;
    private String lowerZ;
    private String upperA;
    private String upperB;
    private String upperC;
    private String upperD;
    private String upperE;
    private String upperF;
    private String upperG;
    
    private Date date;
    private Integer count;
    
    /**
     * Gets UpperA.
     *
     * @return the value of UpperA
     */
    public final String getUpperA() {
        return upperA;
    }
    /**
     * Sets UpperC.
     *
     * @param upperC the new value of UpperC
     */
    public final void setUpperC(String upperC) {
        this.upperC = upperC == null ? null : upperC.trim();
    }
    /**
     * Gets UpperB.
     *
     * @return the value of UpperB
     */
    public final String getUpperB() {
        return upperB;
    }
    /**
     * Sets UpperD.
     *
     * @param upperD the new value of UpperD
     */
    public final void setUpperD(String upperD) {
        this.upperD = upperD == null ? null : upperD.trim();
    }
    /**
     * Gets UpperC.
     *
     * @return the value of UpperC
     */
    public final String getUpperC() {
        return upperC;
    }
    /**
     * Sets UpperE.
     *
     * @param upperE the new value of UpperE
     */
    public final void setUpperE(String upperE) {
        this.upperE = upperE == null ? null : upperE.trim();
    }
    /**
     * Gets UpperD.
     *
     * @return the value of UpperD
     */
    public final String getUpperD() {
        return upperD;
    }
    /**
     * Sets UpperF.
     *
     * @param upperF the new value of UpperF
     */
    public final void setUpperF(String upperF) {
        this.upperF = upperF == null ? null : upperF.trim();
    }
    /**
     * Gets UpperE.
     *
     * @return the value of UpperE
     */
    public final String getUpperE() {
        return upperE;
    }
    /**
     * Sets UpperG.
     *
     * @param upperG the new value of UpperG
     */
    public final void setUpperG(String upperG) {
        this.upperG = upperG == null ? null : upperG.trim();
    }
    /**
     * Gets UpperF.
     *
     * @return the value of UpperF
     */
    public final String getUpperF() {
        return upperF;
    }
    /**
     * Gets UpperG.
     *
     * @return the value of UpperG
     */
    public final String getUpperG() {
        return upperG;
    }
    /**
     * Gets LowerA.
     *
     * @return the value of LowerA
     */
    public final String getLowerA() {
        return lowerA;
    }
    /**
     * Sets Count.
     *
     * @param count the new value of Count
     */
    public final void setCount(Integer count) {
        this.count = count;
    }
    /**
     * Sets LowerA.
     *
     * @param lowerA the new value of LowerA
     */
    public final void setLowerA(String lowerA) {
        this.lowerA = lowerA;
    }
    /**
     * Sets Date.
     *
     * @param date the new value of Date
     */
    public final void setDate(Date date) {
        this.date = date;
    }
    /**
     * Gets LowerB.
     *
     * @return the value of LowerB
     */
    public final String getLowerB() {
        return lowerB;
    }
    /**
     * Sets LowerB.
     *
     * @param lowerB the new value of LowerB
     */
    public final void setLowerB(String lowerB) {
        this.lowerB = lowerB;
    }
    /**
     * Gets LowerC.
     *
     * @return the value of LowerC
     */
    public final String getLowerC() {
        return lowerC;
    }
    /**
     * Sets LowerC.
     *
     * @param lowerC the new value of LowerC
     */
    public final void setLowerC(String lowerC) {
        this.lowerC = lowerC;
    }
    /**
     * Gets LowerD.
     *
     * @return the value of LowerD
     */
    public final String getLowerD() {
        return lowerD;
    }
    /**
     * Sets LowerD.
     *
     * @param lowerD the new value of LowerD
     */
    public final void setLowerD(String lowerD) {
        this.lowerD = lowerD;
    }
    /**
     * Gets LowerE.
     *
     * @return the value of LowerE
     */
    public final String getLowerE() {
        return lowerE;
    }
    /**
     * Sets LowerE.
     *
     * @param lowerE the new value of LowerE
     */
    public final void setLowerE(String lowerE) {
        this.lowerE = lowerE == null ? null : lowerE.trim();
    }
    /**
     * Gets LowerF.
     *
     * @return the value of LowerF
     */
    public final String getLowerF() {
        return lowerF;
    }
    /**
     * Sets LowerF.
     *
     * @param lowerF the new value of LowerF
     */
    public final void setLowerF(String lowerF) {
        this.lowerF = lowerF == null ? null : lowerF.trim();
    }
    /**
     * Gets LowerG.
     *
     * @return the value of LowerG
     */
    public final String getLowerG() {
        return lowerG;
    }
    /**
     * Sets LowerG.
     *
     * @param lowerG the new value of LowerG
     */
    public final void setLowerG(String lowerG) {
        this.lowerG = lowerG == null ? null : lowerG.trim();
    }
    /**
     * Gets LowerH.
     *
     * @return the value of LowerH
     */
    public final String getLowerH() {
        return lowerH;
    }
    /**
     * Sets LowerH.
     *
     * @param lowerH the new value of LowerH
     */
    public final void setLowerH(String lowerH) {
        this.lowerH = lowerH == null ? null : lowerH.trim();
    }
    /**
     * Gets LowerI.
     *
     * @return the value of LowerI
     */
    public final String getLowerI() {
        return lowerI;
    }
    /**
     * Sets LowerI.
     *
     * @param lowerI the new value of LowerI
     */
    public final void setLowerI(String lowerI) {
        this.lowerI = lowerI == null ? null : lowerI.trim();
    }
    /**
     * Gets LowerJ.
     *
     * @return the value of LowerJ
     */
    public final String getLowerJ() {
        return lowerJ;
    }
    /**
     * Sets LowerJ.
     *
     * @param lowerJ the new value of LowerJ
     */
    public final void setLowerJ(String lowerJ) {
        this.lowerJ = lowerJ == null ? null : lowerJ.trim();
    }
    /**
     * Gets LowerK.
     *
     * @return the value of LowerK
     */
    public final String getLowerK() {
        return lowerK;
    }
    /**
     * Sets LowerK.
     *
     * @param lowerK the new value of LowerK
     */
    public final void setLowerK(String lowerK) {
        this.lowerK = lowerK == null ? null : lowerK.trim();
    }
    /**
     * Gets LowerL.
     *
     * @return the value of LowerL
     */
    public final String getLowerL() {
        return lowerL;
    }
    /**
     * Sets LowerL.
     *
     * @param lowerL the new value of LowerL
     */
    public final void setLowerL(String lowerL) {
        this.lowerL = lowerL == null ? null : lowerL.trim();
    }
    /**
     * Gets LowerM.
     *
     * @return the value of LowerM
     */
    public final String getLowerM() {
        return lowerM;
    }
    /**
     * Sets LowerM.
     *
     * @param lowerM the new value of LowerM
     */
    public final void setLowerM(String lowerM) {
        this.lowerM = lowerM == null ? null : lowerM.trim();
    }
    /**
     * Gets LowerN.
     *
     * @return the value of LowerN
     */
    public final String getLowerN() {
        return lowerN;
    }
    /**
     * Sets LowerN.
     *
     * @param lowerN the new value of LowerN
     */
    public final void setLowerN(String lowerN) {
        this.lowerN = lowerN == null ? null : lowerN.trim();
    }
    /**
     * Gets Date.
     *
     * @return the value of Date
     */
    public final Date getDate() {
        return date;
    }
    /**
     * Sets LowerP.
     *
     * @param lowerP the new value of LowerP
     */
    public final void setLowerP(String lowerP) {
        this.lowerP = lowerP == null ? null : lowerP.trim();
    }
    /**
     * Gets LowerP.
     *
     * @return the value of LowerP
     */
    public final String getLowerP() {
        return lowerP;
    }
    /**
     * Sets LowerR.
     *
     * @param lowerR the new value of LowerR
     */
    public final void setLowerR(String lowerR) {
        this.lowerR = lowerR == null ? null : lowerR.trim();
    }
    /**
     * Gets Count.
     *
     * @return the value of Count
     */
    public final Integer getCount() {
        return count;
    }
    /**
     * Sets LowerS.
     *
     * @param lowerS the new value of LowerS
     */
    public final void setLowerS(String lowerS) {
        this.lowerS = lowerS == null ? null : lowerS.trim();
    }
    /**
     * Gets LowerR.
     *
     * @return the value of LowerR
     */
    public final String getLowerR() {
        return lowerR;
    }
    /**
     * Sets LowerT.
     *
     * @param lowerT the new value of LowerT
     */
    public final void setLowerT(String lowerT) {
        this.lowerT = lowerT == null ? null : lowerT.trim();
    }
    /**
     * Gets LowerS.
     *
     * @return the value of LowerS
     */
    public final String getLowerS() {
        return lowerS;
    }
    /**
     * Sets LowerU.
     *
     * @param lowerU the new value of LowerU
     */
    public final void setLowerU(String lowerU) {
        this.lowerU = lowerU == null ? null : lowerU.trim();
    }
    /**
     * Gets LowerT.
     *
     * @return the value of LowerT
     */
    public final String getLowerT() {
        return lowerT;
    }
    /**
     * Sets LowerV.
     *
     * @param lowerV the new value of LowerV
     */
    public final void setLowerV(String lowerV) {
        this.lowerV = lowerV == null ? null : lowerV.trim();
    }
    /**
     * Gets LowerU.
     *
     * @return the value of LowerU
     */
    public final String getLowerU() {
        return lowerU;
    }
    /**
     * Sets LowerW.
     *
     * @param lowerW the new value of LowerW
     */
    public final void setLowerW(String lowerW) {
        this.lowerW = lowerW == null ? null : lowerW.trim();
    }
    /**
     * Gets LowerV.
     *
     * @return the value of LowerV
     */
    public final String getLowerV() {
        return lowerV;
    }
    /**
     * Sets LowerX.
     *
     * @param lowerX the new value of LowerX
     */
    public final void setLowerX(String lowerX) {
        this.lowerX = lowerX == null ? null : lowerX.trim();
    }
    /**
     * Gets LowerW.
     *
     * @return the value of LowerW
     */
    public final String getLowerW() {
        return lowerW;
    }
    /**
     * Sets LowerY.
     *
     * @param lowerY the new value of LowerY
     */
    public final void setLowerY(String lowerY) {
        this.lowerY = lowerY == null ? null : lowerY.trim();
    }
    /**
     * Gets LowerX.
     *
     * @return the value of LowerX
     */
    public final String getLowerX() {
        return lowerX;
    }
    /**
     * Sets LowerZ.
     *
     * @param lowerZ the new value of LowerZ
     */
    public final void setLowerZ(String lowerZ) {
        this.lowerZ = lowerZ == null ? null : lowerZ.trim();
    }
    /**
     * Gets LowerY.
     *
     * @return the value of LowerY
     */
    public final String getLowerY() {
        return lowerY;
    }
    /**
     * Sets UpperA.
     *
     * @param upperA the new value of UpperA
     */
    public final void setUpperA(String upperA) {
        this.upperA = upperA == null ? null : upperA.trim();
    }
    /**
     * Gets LowerZ.
     *
     * @return the value of LowerZ
     */
    public final String getLowerZ() {
        return lowerZ;
    }
    /**
     * Sets UpperB.
     *
     * @param upperB the new value of UpperB
     */
    public final void setUpperB(String upperB) {
        this.upperB = upperB == null ? null : upperB.trim();
    }

}
