/*
 * Carries one rebate item through its issue states as a plain bean: eight fields, each with a
 * getter and setter, with no checks or conversions, so unset ints read 0 and unset strings read
 * null.
 */
package com.norlatro.layout.bean.welfare;

/**
 * One rebate item to issue, being issued, issued or failed. Issue type 3 is an activation code.
 */
public class RebateIssueItemBean {
    private String propName;
    private int propNum;
    private String belongPropGroupName;
    /**
     * issueDate and updateTime are held as text; nothing here parses or compares them.
     */
    private String issueDate;
    /**
     * Only the value 3 has a meaning given here (an activation code), and other values pass
     * through unchecked.
     */
    private int issueType;
    private String remark;
    private String updateTime;
    /**
     * The codes stay in one string exactly as given, and nothing here splits or checks them.
     */
    private String activationCodes;

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public int getPropNum() {
        return propNum;
    }

    public void setPropNum(int propNum) {
        this.propNum = propNum;
    }

    public String getBelongPropGroupName() {
        return belongPropGroupName;
    }

    public void setBelongPropGroupName(String belongPropGroupName) {
        this.belongPropGroupName = belongPropGroupName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getActivationCodes() {
        return activationCodes;
    }

    public void setActivationCodes(String activationCodes) {
        this.activationCodes = activationCodes;
    }
}
