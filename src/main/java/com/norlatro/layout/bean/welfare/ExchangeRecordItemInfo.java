/*
 * Holds one exchange record as a plain bean: five fields, each with a getter and setter and no
 * checks, so unset counts and the amount read 0 and unset strings read null.
 */
package com.norlatro.layout.bean.welfare;

/**
 * One exchange record: change type, time, amount and the counts of its failed and pending issues.
 */
public class ExchangeRecordItemInfo {
    /**
     * The time is kept as text exactly as given, and nothing here parses it.
     */
    private String createTime;
    private String rebateSetChangeTypeName;
    /**
     * This is a double, so fractional amounts are kept as given; nothing here rounds them.
     */
    private double changeAmount;
    private int failIssueCount;
    private int ingIssueCount;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRebateSetChangeTypeName() {
        return rebateSetChangeTypeName;
    }

    public void setRebateSetChangeTypeName(String rebateSetChangeTypeName) {
        this.rebateSetChangeTypeName = rebateSetChangeTypeName;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public int getFailIssueCount() {
        return failIssueCount;
    }

    public void setFailIssueCount(int failIssueCount) {
        this.failIssueCount = failIssueCount;
    }

    public int getIngIssueCount() {
        return ingIssueCount;
    }

    public void setIngIssueCount(int ingIssueCount) {
        this.ingIssueCount = ingIssueCount;
    }
}
