package com.cn21.ued.apm.model;

import java.util.Date;

public final class CrashInfo {

    private String message;
    private String stackTrace;
    private String lineNumber;
    private String lowerD;
    private String lowerE;
    private String lowerF;
    private String lowerG;
    private Date date;
    private String lowerI;
    private String lowerJ;
    private String lowerK;
    private String lowerL;
    private String lowerM;
    private String lowerN;
    private String lowerO;
    private String lowerP;
    private String lowerQ;
    private int flag;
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
    private String upperH;
    private String upperI;

    /**
     * Gets UpperI.
     *
     * @return the value of UpperI
     */
    public final String getUpperI() {
        return upperI;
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
     * Sets StackTrace.
     *
     * @param stackTrace the new value of StackTrace
     */
    public final void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * Gets Message.
     *
     * @return the value of Message
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Sets LineNumber.
     *
     * @param lineNumber the new value of LineNumber
     */
    public final void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * Gets StackTrace.
     *
     * @return the value of StackTrace
     */
    public final String getStackTrace() {
        return stackTrace;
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
     * Gets LineNumber.
     *
     * @return the value of LineNumber
     */
    public final String getLineNumber() {
        return lineNumber;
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
     * Gets LowerD.
     *
     * @return the value of LowerD
     */
    public final String getLowerD() {
        return lowerD;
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
     * Gets UpperF.
     *
     * @return the value of UpperF
     */
    public final String getUpperF() {
        return upperF;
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
     * Gets UpperG.
     *
     * @return the value of UpperG
     */
    public final String getUpperG() {
        return upperG;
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
     * Gets UpperH.
     *
     * @return the value of UpperH
     */
    public final String getUpperH() {
        return upperH;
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
     * Sets Flag to 1; the argument is ignored.
     *
     * @param flag ignored
     */
    public final void setFlag(int flag) {
        this.flag = 1;
    }

    /**
     * Sets LowerI.
     *
     * @param lowerI the new value of LowerI
     */
    public final void setLowerI(String lowerI) {
        this.lowerI = lowerI;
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
     * Gets LowerI.
     *
     * @return the value of LowerI
     */
    public final String getLowerI() {
        return lowerI;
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
     * Gets LowerJ.
     *
     * @return the value of LowerJ
     */
    public final String getLowerJ() {
        return lowerJ;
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
     * Gets LowerK.
     *
     * @return the value of LowerK
     */
    public final String getLowerK() {
        return lowerK;
    }

    /**
     * Sets LowerL.
     *
     * @param lowerL the new value of LowerL
     */
    public final void setLowerL(String lowerL) {
        this.lowerL = lowerL;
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
     * Sets LowerM.
     *
     * @param lowerM the new value of LowerM
     */
    public final void setLowerM(String lowerM) {
        this.lowerM = lowerM;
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
     * Sets LowerN.
     *
     * @param lowerN the new value of LowerN
     */
    public final void setLowerN(String lowerN) {
        this.lowerN = lowerN;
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
     * Sets LowerO.
     *
     * @param lowerO the new value of LowerO
     */
    public final void setLowerO(String lowerO) {
        this.lowerO = lowerO;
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
     * Sets LowerP.
     *
     * @param lowerP the new value of LowerP
     */
    public final void setLowerP(String lowerP) {
        this.lowerP = lowerP;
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
     * Sets LowerQ.
     *
     * @param lowerQ the new value of LowerQ
     */
    public final void setLowerQ(String lowerQ) {
        this.lowerQ = lowerQ;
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
     * Sets LowerS.
     *
     * @param lowerS the new value of LowerS
     */
    public final void setLowerS(String lowerS) {
        this.lowerS = lowerS;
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
     * Sets LowerT.
     *
     * @param lowerT the new value of LowerT
     */
    public final void setLowerT(String lowerT) {
        this.lowerT = lowerT;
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
        this.lowerU = lowerU;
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
        this.lowerV = lowerV;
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
        this.lowerW = lowerW;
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
        this.lowerX = lowerX;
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
        this.lowerY = lowerY;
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
        this.lowerZ = lowerZ;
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
        this.upperA = upperA;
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
        this.upperB = upperB;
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
     * Sets UpperC.
     *
     * @param upperC the new value of UpperC
     */
    public final void setUpperC(String upperC) {
        this.upperC = upperC;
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
        this.upperD = upperD;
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
        this.upperE = upperE;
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
     * Sets LowerE.
     *
     * @param lowerE the new value of LowerE
     */
    public final void setLowerE(String lowerE) {
        this.lowerE = lowerE;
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
     * Sets LowerF.
     *
     * @param lowerF the new value of LowerF
     */
    public final void setLowerF(String lowerF) {
        this.lowerF = lowerF;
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
     * Sets LowerG.
     *
     * @param lowerG the new value of LowerG
     */
    public final void setLowerG(String lowerG) {
        this.lowerG = lowerG;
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
     * Sets Message.
     *
     * @param message the new value of Message
     */
    public final void setMessage(String message) {
        this.message = message;
    }
}
