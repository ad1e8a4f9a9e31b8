package com.norlatro.layout.bean.welfare;

/**
 * One item of an exchange record: its name, the exchanged count and the gift group it belongs to.
 */
public class ExchangeRecordDetailItemInfo {
    private String propName;
    private int exchangeNum;
    private String belongPropGroupName;

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public String getBelongPropGroupName() {
        return belongPropGroupName;
    }

    public void setBelongPropGroupName(String belongPropGroupName) {
        this.belongPropGroupName = belongPropGroupName;
    }
}
