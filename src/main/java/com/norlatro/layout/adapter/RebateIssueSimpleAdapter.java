/*
 * Feeds a ListView with a shorter rebate issue row that shows only the item name, the quantity and
 * an optional group label, using its own row layout. Each row is built once through
 * ReflectResource lookups by name. Its widgets are cached in a holder kept as the view tag and are
 * rebound on every getView. Tapping the group label passes the item to the ActionCallBack with
 * action code 1, and setItems swaps the list and redraws.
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

public class RebateIssueSimpleAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference; the row count and group-label clicks always read whatever
     * list is current.
     */
    ArrayList<RebateIssueItemBean> items;
    private ActionCallBack callback;

    public RebateIssueSimpleAdapter(ArrayList<RebateIssueItemBean> items, Context mContext, ActionCallBack callback) {
        this.items = items;
        this.mContext = mContext;
        this.callback = callback;
    }

    public void setItems(ArrayList<RebateIssueItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // Ids equal positions and so change meaning whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RebateIssueSimpleViewHolder holder;
        // Only new rows inflate the layout and look up widgets; recycled rows reuse the holder
        // from their tag and are fully rebound below.
        if (convertView == null) {
            holder = new RebateIssueSimpleViewHolder();
            convertView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_fafang_ffsb");//填充自动的布局
            holder.title = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffsb_title");
            holder.num = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffsb_num");
            holder.groupLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffsb_group_layout");
            holder.groupName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffsb_group_name");
            convertView.setTag(holder);
        } else {
            holder = (RebateIssueSimpleViewHolder) convertView.getTag();
        }

        //显示内容
        RebateIssueItemBean bean = items.get(position);
        holder.title.setText(bean.getPropName());
        // For example, a quantity of 3 is shown as 道具数量：3.
        holder.num.setText(String.format("道具数量：%d",bean.getPropNum()));
        // Both branches set visibility, so a recycled row never keeps a label from the item it
        // showed before.
        if (!TextUtils.isEmpty(bean.getBelongPropGroupName())) {
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.groupName.setText("【" + bean.getBelongPropGroupName() + "】");
            holder.groupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item at click time instead of using bean, so the callback gets
                    // the current list's entry at this position.
                    callback.onActionResult(1, items.get(position));
                }
            });
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    class RebateIssueSimpleViewHolder {
        //拿出对象，方便使用
        TextView title;
        TextView num;
        LinearLayout groupLayout;
        TextView groupName;
    }
}
