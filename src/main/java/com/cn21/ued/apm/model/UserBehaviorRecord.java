package com.cn21.ued.apm.model;

import java.util.Date;

public final class UserBehaviorRecord {
    private long longI;
    private int flag;
    private String lowerA;
    private String lowerB;
    private String lowerC;
    private String lowerD;
    private String lowerE;
    private String lowerF;
    private String lowerJ;
    private String lowerK;
    private String lowerM;
    private String lowerN;
    private String lowerO;
    private String lowerP;
    private String lowerQ;
    private String lowerR;
    private String lowerS;
    private String lowerT;
    private String lowerU;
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
    private String upperH;
    private String upperI;
    private String upperJ;
    private String upperK;
    private String upperL;
    private String upperM;
    private String upperN;
    private String upperO;
    private String upperP;
    private String upperQ;
    private Date dateG;
    private Date dateH;
    private Date dateL;


    /**
     * Gets UpperF.
     *
     * @return the value of UpperF
     */
    public final String getUpperF() {
        return upperF;
    }

    /**
     * Sets UpperK.
     *
     * @param upperK the new value of UpperK
     */
    public final void setUpperK(String upperK) {
        this.upperK = upperK;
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
     * Sets UpperL.
     *
     * @param upperL the new value of UpperL
     */
    public final void setUpperL(String upperL) {
        this.upperL = upperL;
    }

    /**
     * Gets UpperH.
     *
     * @return the value of UpperH
     */
    public final String getUpperH() {
        return upperH;
    }

    /**
     * Sets UpperM.
     *
     * @param upperM the new value of UpperM
     */
    public final void setUpperM(String upperM) {
        this.upperM = upperM;
    }

    /**
     * Gets UpperI.
     *
     * @return the value of UpperI
     */
    public final String getUpperI() {
        return upperI;
    }

    /**
     * Sets LowerE.
     *
     * @param lowerE the new value of LowerE
     */
    public final void setLowerE(String lowerE) {
        this.lowerE = lowerE;
    }

    /**
     * Gets UpperJ.
     *
     * @return the value of UpperJ
     */
    public final String getUpperJ() {
        return upperJ;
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
     * Gets UpperK.
     *
     * @return the value of UpperK
     */
    public final String getUpperK() {
        return upperK;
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
     * Gets UpperL.
     *
     * @return the value of UpperL
     */
    public final String getUpperL() {
        return upperL;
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
     * Gets UpperM.
     *
     * @return the value of UpperM
     */
    public final String getUpperM() {
        return upperM;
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
     * Sets UpperN.
     *
     * @param upperN the new value of UpperN
     */
    public final void setUpperN(String upperN) {
        this.upperN = upperN;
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
     * Sets UpperO.
     *
     * @param upperO the new value of UpperO
     */
    public final void setUpperO(String upperO) {
        this.upperO = upperO;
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
     * Sets UpperP.
     *
     * @param upperP the new value of UpperP
     */
    public final void setUpperP(String upperP) {
        this.upperP = upperP;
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
     * Sets UpperQ.
     *
     * @param upperQ the new value of UpperQ
     */
    public final void setUpperQ(String upperQ) {
        this.upperQ = upperQ;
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
     * Gets UpperN.
     *
     * @return the value of UpperN
     */
    public final String getUpperN() {
        return upperN;
    }

    /**
     * Gets UpperO.
     *
     * @return the value of UpperO
     */
    public final String getUpperO() {
        return upperO;
    }

    /**
     * Gets UpperP.
     *
     * @return the value of UpperP
     */
    public final String getUpperP() {
        return upperP;
    }

    /**
     * Gets UpperQ.
     *
     * @return the value of UpperQ
     */
    public final String getUpperQ() {
        return upperQ;
    }

    /**
     * Gets DateG.
     *
     * @return the value of DateG
     */
    public final Date getDateG() {
        return dateG;
    }

    /**
     * Sets Flag to 1; the argument is ignored.
     *
     * @param flag ignored
     */
    public final void setFlag(int flag) {
        this.flag = 1;
    }

    /**
     * Sets LongI.
     *
     * @param longI the new value of LongI
     */
    public final void setLongI(long longI) {
        this.longI = longI;
    }

    /**
     * Sets LowerF.
     *
     * @param lowerF the new value of LowerF
     */
    public final void setLowerF(String lowerF) {
        this.lowerF = lowerF;
    }

    /**
     * Sets DateG.
     *
     * @param dateG the new value of DateG
     */
    public final void setDateG(Date dateG) {
        this.dateG = dateG;
    }

    /**
     * Gets DateH.
     *
     * @return the value of DateH
     */
    public final Date getDateH() {
        return dateH;
    }

    /**
     * Sets LowerJ.
     *
     * @param lowerJ the new value of LowerJ
     */
    public final void setLowerJ(String lowerJ) {
        this.lowerJ = lowerJ;
    }

    /**
     * Sets DateH.
     *
     * @param dateH the new value of DateH
     */
    public final void setDateH(Date dateH) {
        this.dateH = dateH;
    }

    /**
     * Gets LongI.
     *
     * @return the value of LongI
     */
    public final long getLongI() {
        return longI;
    }

    /**
     * Sets LowerK.
     *
     * @param lowerK the new value of LowerK
     */
    public final void setLowerK(String lowerK) {
        this.lowerK = lowerK;
    }

    /**
     * Sets DateL.
     *
     * @param dateL the new value of DateL
     */
    public final void setDateL(Date dateL) {
        this.dateL = dateL;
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
     * Sets LowerM.
     *
     * @param lowerM the new value of LowerM
     */
    public final void setLowerM(String lowerM) {
        this.lowerM = lowerM;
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
     * Sets LowerN.
     *
     * @param lowerN the new value of LowerN
     */
    public final void setLowerN(String lowerN) {
        this.lowerN = lowerN;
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
     * Sets LowerO.
     *
     * @param lowerO the new value of LowerO
     */
    public final void setLowerO(String lowerO) {
        this.lowerO = lowerO;
    }

    /**
     * Gets DateL.
     *
     * @return the value of DateL
     */
    public final Date getDateL() {
        return dateL;
    }

    /**
     * Sets LowerP.
     *
     * @param lowerP the new value of LowerP
     */
    public final void setLowerP(String lowerP) {
        this.lowerP = lowerP;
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
     * Sets LowerQ.
     *
     * @param lowerQ the new value of LowerQ
     */
    public final void setLowerQ(String lowerQ) {
        this.lowerQ = lowerQ;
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
     * Sets LowerR.
     *
     * @param lowerR the new value of LowerR
     */
    public final void setLowerR(String lowerR) {
        this.lowerR = lowerR;
    }

    /**
     * Gets LowerO.
     *
     * @return the value of LowerO
     */
    public final String getLowerO() {
        return lowerO;
    }

    /**
     * Sets LowerS.
     *
     * @param lowerS the new value of LowerS
     */
    public final void setLowerS(String lowerS) {
        this.lowerS = lowerS;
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
     * Sets LowerT.
     *
     * @param lowerT the new value of LowerT
     */
    public final void setLowerT(String lowerT) {
        this.lowerT = lowerT;
    }

    /**
     * Gets LowerQ.
     *
     * @return the value of LowerQ
     */
    public final String getLowerQ() {
        return lowerQ;
    }

    /**
     * Sets LowerU.
     *
     * @param lowerU the new value of LowerU
     */
    public final void setLowerU(String lowerU) {
        this.lowerU = lowerU;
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
     * Sets LowerW.
     *
     * @param lowerW the new value of LowerW
     */
    public final void setLowerW(String lowerW) {
        this.lowerW = lowerW;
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
     * Sets LowerX.
     *
     * @param lowerX the new value of LowerX
     */
    public final void setLowerX(String lowerX) {
        this.lowerX = lowerX;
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
     * Sets LowerY.
     *
     * @param lowerY the new value of LowerY
     */
    public final void setLowerY(String lowerY) {
        this.lowerY = lowerY;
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
     * Sets LowerZ.
     *
     * @param lowerZ the new value of LowerZ
     */
    public final void setLowerZ(String lowerZ) {
        this.lowerZ = lowerZ;
    }

    /**
     * Gets Flag.
     *
     * @return the value of Flag
     */
    public final int getFlag() {
        return flag;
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
     * Sets UpperA.
     *
     * @param upperA the new value of UpperA
     */
    public final void setUpperA(String upperA) {
        this.upperA = upperA;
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
     * Sets UpperB.
     *
     * @param upperB the new value of UpperB
     */
    public final void setUpperB(String upperB) {
        this.upperB = upperB;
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
     * Sets UpperC.
     *
     * @param upperC the new value of UpperC
     */
    public final void setUpperC(String upperC) {
        this.upperC = upperC;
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
     * Sets UpperD.
     *
     * @param upperD the new value of UpperD
     */
    public final void setUpperD(String upperD) {
        this.upperD = upperD;
    }

    /**
     * Sets UpperE.
     *
     * @param upperE the new value of UpperE
     */
    public final void setUpperE(String upperE) {
        this.upperE = upperE;
    }

    /**
     * Gets UpperA.
     *
     * @return the value of UpperA
     */
    public final String getUpperA() {
        return upperA;
    }

    /**
     * Sets UpperF.
     *
     * @param upperF the new value of UpperF
     */
    public final void setUpperF(String upperF) {
        this.upperF = upperF;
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
     * Sets UpperG.
     *
     * @param upperG the new value of UpperG
     */
    public final void setUpperG(String upperG) {
        this.upperG = upperG;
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
     * Sets UpperH.
     *
     * @param upperH the new value of UpperH
     */
    public final void setUpperH(String upperH) {
        this.upperH = upperH;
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
     * Sets UpperI.
     *
     * @param upperI the new value of UpperI
     */
    public final void setUpperI(String upperI) {
        this.upperI = upperI;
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
     * Sets UpperJ.
     *
     * @param upperJ the new value of UpperJ
     */
    public final void setUpperJ(String upperJ) {
        this.upperJ = upperJ;
    }
}
