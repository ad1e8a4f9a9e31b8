package com.norlatro.layout.bean;

/**
 * A payment voucher as the server sends it. type_etime is the end time as unix seconds;
 * type_Minimum the spending threshold (empty or 0 for none); voucher_status 1 used, 2 expired,
 * 3 in use, 4 not yet valid.
 */
public class PayVoucher {
    private String type_name;
    private int type_amount;
    private String type_etime;
    private String type_sid;
    private String type_Minimum;
    private int voucher_status;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getType_amount() {
        return type_amount;
    }

    public void setType_amount(int type_amount) {
        this.type_amount = type_amount;
    }

    public String getType_etime() {
        return type_etime;
    }

    public void setType_etime(String type_etime) {
        this.type_etime = type_etime;
    }

    public String getType_sid() {
        return type_sid;
    }

    public void setType_sid(String type_sid) {
        this.type_sid = type_sid;
    }

    public String getType_Minimum() {
        return type_Minimum;
    }

    public void setType_Minimum(String type_Minimum) {
        this.type_Minimum = type_Minimum;
    }

    public int getVoucher_status() {
        return voucher_status;
    }

    public void setVoucher_status(int voucher_status) {
        this.voucher_status = voucher_status;
    }
}
