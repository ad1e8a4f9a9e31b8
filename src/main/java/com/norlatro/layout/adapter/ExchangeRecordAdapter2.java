/*
 * Feeds a ListView with exchange record rows, one ExchangeRecordDetailItemInfo per row, showing
 * the item name, the exchanged quantity and an optional group label. Rows are inflated from a
 * layout looked up by name through ReflectResource, and their widgets are cached in a holder kept
 * as the view tag and rebound on each getView. Tapping a group label hands the item to the
 * ActionCallBack with action code 1. The list is only ever assigned by the constructor.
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
import com.norlatro.layout.bean.welfare.ExchangeRecordDetailItemInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

import java.util.ArrayList;

public class ExchangeRecordAdapter2 extends BaseAdapter {

    /**
     * The list is held by reference, not copied; getCount, getItem and the click handler read it
     * live.
     */
    private ArrayList<ExchangeRecordDetailItemInfo> items;
    private Context mContext;
    private ActionCallBack callback;

    public ExchangeRecordAdapter2(ArrayList<ExchangeRecordDetailItemInfo> items, Context mContext, ActionCallBack callback) {
        this.items = items;
        this.mContext = mContext;
        this.callback = callback;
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
        // Ids are plain positions, not derived from the record itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExchangeRecordViewHolder holder;

        // Only a new row inflates the layout and resolves its widgets; a recycled row takes its
        // holder from the tag and is rebound below.
        if (convertView == null) {
            holder = new ExchangeRecordViewHolder();
            convertView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_record");//填充自动的布局
            holder.title = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_record_title");
            holder.num = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_record_num");
            holder.time = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_record_time");
            holder.groupLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_record_group_layout");
            holder.groupName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_record_group_name");
            convertView.setTag(holder);
        } else {
            holder = (ExchangeRecordViewHolder) convertView.getTag();
        }
        //显示内容
        ExchangeRecordDetailItemInfo info = items.get(position);
        holder.title.setText(info.getPropName());
        // Shows the exchanged count rather than a stock quantity; for example, 2 is shown as
        // 道具数量：2.
        holder.num.setText(String.format("道具数量：%d",info.getExchangeNum()));
        //有分组名时显示分组名，点击分组名回调显示分组礼包
        if (!TextUtils.isEmpty(info.getBelongPropGroupName())) {
            // Visibility is set on both paths, so a recycled row does not keep another record's
            // group label.
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.groupName.setText("【" + info.getBelongPropGroupName() + "】");
            holder.groupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads from the list when clicked, so the callback gets whatever record sits
                    // at this position at that moment.
                    callback.onActionResult(1, items.get(position));
                }
            });
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ExchangeRecordViewHolder {
        //拿出对象，方便使用
        TextView title;
        TextView num;
        TextView time;
        LinearLayout groupLayout;
        TextView groupName;
    }
}
