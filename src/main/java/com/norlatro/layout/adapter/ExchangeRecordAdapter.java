/*
 * Shows exchange records as a list, one recycled row per record with its creation time, change
 * type name and amount to two decimals. A red dot marks rows whose record still has failed or
 * in-progress issues.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.ExchangeRecordItemInfo;

import java.util.ArrayList;

public class ExchangeRecordAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ExchangeRecordItemInfo> items;


    @Override
    public Object getItem(int position) {
        // Same lookup as getRecord, typed as Object for the adapter contract.
        return getRecord(position);
    }

    public ExchangeRecordAdapter(Context mContext, ArrayList<ExchangeRecordItemInfo> records){
        this.mContext = mContext;
        this.items = records;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    public ExchangeRecordItemInfo getRecord(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeRecordHolder holder;
        if(convertView==null){
            holder=new ExchangeRecordHolder();
            convertView=ReflectResource.getInstance(mContext).getLayoutView( "mixsdk_item_exchange_record");
            holder.nameView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_tv_exchange_name");
            holder.timeView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_tv_exchange_time");
            holder.amountView= (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_tv_exchange_amount");
            holder.redPointView = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_exchange_right_redpoint");

            // The holder sits in the row's plain tag, so recycled rows skip the widget lookups.
            convertView.setTag(holder);
        }else{
            holder=(ExchangeRecordHolder)convertView.getTag();
        }
        ExchangeRecordItemInfo info = items.get(position);
        holder.timeView.setText(info.getCreateTime());
        holder.nameView.setText(info.getRebateSetChangeTypeName());
        // The amount always shows two decimals, e.g. 12.5 shows as 12.50.
        holder.amountView.setText(String.format("%.2f",info.getChangeAmount()));

        // The dot shows when either the failed or the in-progress count is positive, e.g. counts 0
        // and 2 show it; GONE removes its space otherwise.
        if(info.getFailIssueCount() > 0 || info.getIngIssueCount() >0){
            holder.redPointView.setVisibility(View.VISIBLE);
        }else{
            holder.redPointView.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Returns the same list passed to the constructor.
     */
    public ArrayList<ExchangeRecordItemInfo>getItems(){
        return items;
    }

    class ExchangeRecordHolder{
        TextView nameView;
        TextView timeView;
        TextView amountView;
        ImageView redPointView;
    }


}
