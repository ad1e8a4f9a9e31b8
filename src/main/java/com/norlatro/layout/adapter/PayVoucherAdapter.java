/*
 * Feeds a ListView with payment voucher rows built from PayVoucher beans, choosing a landscape or
 * portrait row layout from Constants.screenType when a row is first made. Widgets are resolved by
 * name through ReflectResource once per row and kept in a PayVoucherViewHolder stored as the view
 * tag. Each getView rebinds the name, amount, expiry, server, spending threshold and status corner
 * icon, so a recycled row never shows old values. setVouchers replaces the list and redraws.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.bean.PayVoucher;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.Constants;
import com.norlatro.layout.util.DateUtils;

import java.util.ArrayList;

/**
 * 代金券适配器
 */
public class PayVoucherAdapter extends BaseAdapter {
    private ArrayList<PayVoucher> vouchers;
    Context mContext;

    public PayVoucherAdapter(ArrayList<PayVoucher> vouchers, Context mContext) {
        this.vouchers = vouchers;
        this.mContext = mContext;
    }

    /**
     * Swaps in the new list without copying it and asks the list view to rebind its rows.
     */
    public void setVouchers(ArrayList<PayVoucher> vouchers) {
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow a voucher when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayVoucherViewHolder holder;
        if (convertView == null) {
            holder = new PayVoucherViewHolder();
            // The orientation check runs only for new rows, so a recycled row keeps whichever
            // layout it was first inflated with.
            if (Constants.screenType == ScreenType.SCREEN_LAND) {
                convertView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pay_voucher_unuse_land");//填充自动的布局
            } else {
                convertView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pay_voucher_unuse");//填充自动的布局
            }
            holder.amount = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pay_voucher_unuse_amount");
            holder.amountLabel = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pay_voucher_unuse_amount_label");
            holder.name = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pay_voucher_unuse_tv_name");
            holder.time = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pay_voucher_unuse_tv_time");
            holder.serverLabel = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pay_voucher_unuse_tv_server_label");
            holder.server = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pay_voucher_unuse_tv_server");
            holder.limit = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pay_voucher_unuse_tv_limit");
            holder.statusIcon = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pay_voucher_unuse_iv_stauts");
            convertView.setTag(holder);
        } else {
            holder = (PayVoucherViewHolder) convertView.getTag();
        }

        // All fields below are set on every call because the holder may come from a row that
        // showed another voucher.
        PayVoucher voucher = vouchers.get(position);
        holder.name.setText(voucher.getType_name());
        holder.amount.setText(String.valueOf(voucher.getType_amount()));
        // getType_etime must parse as a long, or parseLong throws NumberFormatException and the
        // row is not bound. The parsed number goes to DateUtils.formatTime, and the result is
        // shown after 截止:.
        holder.time.setText(String.format("截止:%s", DateUtils.formatTime(Long.parseLong(voucher.getType_etime()))));
        holder.server.setText(voucher.getType_sid());
        // An empty threshold, or one that parses to zero or less, shows 无金额门槛; for example "50"
        // shows 满50元可用. isEmpty is checked first, so an empty string never reaches parseDouble,
        // but a non-empty value that is not a number throws NumberFormatException.
        if (TextUtils.isEmpty(voucher.getType_Minimum()) || Double.parseDouble(voucher.getType_Minimum()) <= 0) {
            holder.limit.setText("无金额门槛");
        } else {
            holder.limit.setText(String.format("满%s元可用", voucher.getType_Minimum()));
        }

        // Statuses 1 to 4 each pick a corner drawable by name (used, expired, useing, future). Any
        // other status hides the icon, which also clears an icon left on a recycled row.
        if (1 == voucher.getVoucher_status()) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_subscript_used"));
        } else if (2 == voucher.getVoucher_status()) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_subscript_expired"));
        } else if (3 == voucher.getVoucher_status()) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_subscript_useing"));
        } else if (4 == voucher.getVoucher_status()) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_subscript_future"));
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class PayVoucherViewHolder {
        //拿出对象，方便使用
        TextView name;
        TextView amount;
        TextView time;
        TextView limit;
        TextView amountLabel;
        TextView server;
        TextView serverLabel;
        ImageView statusIcon;
    }


}
