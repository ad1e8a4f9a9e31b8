package com.norlatro.layout.bean.welfare;

/**
 * One row of the apply-welfare list: a welfare item (dayNumStr null) or a day header (dayNumStr set).
 */
public class ApplyWelfareItemInfo {
    private String dayNumStr;
    private String propName;
    private String propType;
    private double propValue;
    private int propNum;
    private int selectNum;
    private boolean propGroupFlag;

    public String getDayNumStr() {
        return dayNumStr;
    }

    public void setDayNumStr(String dayNumStr) {
        this.dayNumStr = dayNumStr;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public double getPropValue() {
        return propValue;
    }

    public void setPropValue(double propValue) {
        this.propValue = propValue;
    }

    /** How many of this item are available. */
    public int getPropNum() {
        return propNum;
    }

    public void setPropNum(int propNum) {
        this.propNum = propNum;
    }

    /** How many of this item the player has chosen. */
    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /** True when the item is a gift group with a detail list. */
    public boolean isPropGroupFlag() {
        return propGroupFlag;
    }

    public void setPropGroupFlag(boolean propGroupFlag) {
        this.propGroupFlag = propGroupFlag;
    }
}
