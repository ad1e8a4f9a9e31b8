/*
 * Lists rebate issue items together with their claim state. Each row shows the prop name and
 * count, an optional prop-group link that reports the item to the callback with action code 1, and
 * either a claim button or a remark. Only items with issue type 3 get the button, which hands the
 * item to the LingquListener; all others show their remark in the time field instead. setItems
 * swaps the whole list and redraws.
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

public class FafangZAdapter extends BaseAdapter {

    ArrayList<RebateIssueItemBean> items;
    private Context mContext;
    /**
     * May be null; the claim click checks it before calling.
     */
    LingquListener lingquListener;
    private ActionCallBack callBack;

    public FafangZAdapter(ArrayList<RebateIssueItemBean> items, Context mContext, LingquListener lingquListener, ActionCallBack callBack){
        this.items = items;
        this.mContext = mContext;
        this.lingquListener = lingquListener;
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
        FafangZHolder holder;
        if(convertView==null){
            holder=new FafangZHolder();
            convertView= ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_fafang_ffz");
            holder.titleView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_ffz_title");
            holder.numView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_ffz_num");
            holder.timeView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_ffz_time");
            holder.getButton = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_ffz_get");
            holder.groupLayout = (LinearLayout)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_ffz_group_layout");
            holder.groupNameView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView,"mixsdk_item_fafang_ffz_group_name");

            convertView.setTag(holder);
        }else{
            holder=(FafangZHolder)convertView.getTag();
        }

        // The claim listener captures this item, while the group listener looks the item up by
        // position at click time.
        final RebateIssueItemBean item = items.get(position);
        holder.titleView.setText(item.getPropName());
        holder.numView.setText(String.format("道具数量：%d",item.getPropNum()));
        // The group area shows only for a non-empty group name and is GONE otherwise; its listener
        // is replaced on each bind.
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

        // Issue type 3 swaps the time field for the claim button, and any other type shows the
        // remark there. Both branches set both visibilities because a recycled row may have shown
        // the other kind.
        if(item.getIssueType() == 3){//有领取按钮
            holder.getButton.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.GONE);
            holder.getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(lingquListener!=null){
                        lingquListener.lingqu(item);
                    }
                }
            });
        }else{
            holder.timeView.setText(item.getRemark());
            holder.getButton.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class FafangZHolder{
        TextView titleView;
        TextView numView;
        TextView timeView;
        TextView getButton;
        LinearLayout groupLayout;
        TextView groupNameView;
    }

    /**
     * Receives the item whose claim button was tapped.
     */
    public interface LingquListener{
        void lingqu(RebateIssueItemBean bean);
    }


}
