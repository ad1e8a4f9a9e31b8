/*
 * Lists rebate issue items, each row showing the prop name, its count and the expected issue date.
 * Items that belong to a prop group also show the group name in brackets, and tapping it reports
 * the item to the callback with action code 1. setItems swaps the whole list and redraws.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.RebateIssueItemBean;
import com.norlatro.layout.callback.function.ActionCallBack;

import java.util.ArrayList;

public class FafangDffAdapter extends BaseAdapter {

    /**
     * Replaced as a whole by setItems; the group listener looks items up at click time, so it
     * always sees the current list.
     */
    ArrayList<RebateIssueItemBean> items;
    private Context mContext;
    private ActionCallBack callBack;

    public FafangDffAdapter(ArrayList<RebateIssueItemBean> items, Context mContext, ActionCallBack callBack){
        this.items = items;
        this.mContext = mContext;
        this.callBack = callBack;
    }

    public void setItems(ArrayList<RebateIssueItemBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FafangDffHolder holder;
        if(convertView==null){
            holder=new FafangDffHolder();
            convertView= ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_fafang_dff");
            holder.titleView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_dff_title");
            holder.numView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_dff_num");
            holder.timeView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_dff_time");
            holder.groupLayout = (LinearLayout)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_dff_group_layout");
            holder.groupNameView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_dff_group_name");

            convertView.setTag(holder);
        }else{
            // Recycled rows bring their holder in the plain tag, so only the data below is
            // rebound.
            holder=(FafangDffHolder)convertView.getTag();
        }

        RebateIssueItemBean item = items.get(position);
        holder.titleView.setText(item.getPropName());
        // Labels come from Chinese templates, e.g. propNum 5 shows 道具数量：5.
        holder.numView.setText(String.format("道具数量：%d",item.getPropNum()));
        holder.timeView.setText(String.format("预计发放：%s",item.getIssueDate()));

        // The group area shows only for a non-empty group name and is GONE otherwise; the listener
        // is set again on each bind, replacing the one from the row's earlier position.
        if(!TextUtils.isEmpty(item.getBelongPropGroupName())){// 有道具组信息
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.groupNameView.setText("【"+item.getBelongPropGroupName()+"】");
            holder.groupNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onActionResult(1,items.get(position));
                }
            });
        }else{ //无道具组信息
            holder.groupLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    class FafangDffHolder{
        TextView titleView;
        TextView numView;
        TextView timeView;
        LinearLayout groupLayout;
        TextView groupNameView;
    }
}
