/*
 * Feeds a ListView with rebate issue rows, one RebateIssueItemBean per row, building each row from
 * a layout looked up by name through ReflectResource and caching its widgets in a
 * RebateIssueViewHolder kept as the view tag. getView fills in the name, quantity and time, shows
 * a group label only when the bean has a group name, and uses the issue type to choose between a
 * copy button and a send-email label. Tapping the group label hands the item to the ActionCallBack
 * with action code 1, and tapping copy puts the activation codes on the system clipboard. setItems
 * swaps the backing list and triggers a redraw.
 */
package com.norlatro.layout.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.norlatro.layout.helper.ToastHelper;

import java.util.ArrayList;

/**
 * 自定义返利信息的listview适配器
 */
public class RebateIssueAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference, not copied; getCount, getItem and both click handlers read it
     * live.
     */
    ArrayList<RebateIssueItemBean> items;
    private ActionCallBack callback;

    public RebateIssueAdapter(ArrayList<RebateIssueItemBean> items, Context mContext, ActionCallBack callback) {
        this.items = items;
        this.mContext = mContext;
        this.callback = callback;
    }

    /**
     * Replaces the whole list and asks the list view to rebind its visible rows.
     */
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
        // Row ids are just positions, so they do not stay attached to an item when setItems
        // changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RebateIssueViewHolder holder;
        // Rows are recycled. Only a fresh row inflates the layout and resolves its widgets; a
        // reused row gets its holder back from the tag set below, so every field has to be rebound
        // on each call.
        if (convertView == null) {
            holder = new RebateIssueViewHolder();
            convertView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_fafang_ffcg");//填充自动的布局
            holder.title = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffcg_title");
            holder.num = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffcg_num");
            holder.time = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_dff_time");
            holder.copy = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_dff_copy");
            holder.sendEmail = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_dff_sendemail");
            holder.groupLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffcg_group_layout");
            holder.groupName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffcg_group_name");
            convertView.setTag(holder);
        } else {
            holder = (RebateIssueViewHolder) convertView.getTag();
        }
        //显示内容
        final RebateIssueItemBean bean = items.get(position);
        holder.title.setText(bean.getPropName());
        // For example, a quantity of 5 is shown as 道具数量：5.
        holder.num.setText(String.format("道具数量：%d", bean.getPropNum()));
        holder.time.setText(bean.getUpdateTime());
        // Visibility is set in both branches because a recycled row may still be showing the group
        // label of an earlier item.
        if (!TextUtils.isEmpty(bean.getBelongPropGroupName())) {
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.groupName.setText("【" + bean.getBelongPropGroupName() + "】");
            holder.groupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list at click time, so after setItems the tap reports whatever
                    // item now sits at this position.
                    callback.onActionResult(1, items.get(position));
                }
            });
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }
        //根据发放方式区分显示按钮
        if (bean.getIssueType() == 3) {//激活兑换码
            holder.copy.setVisibility(View.VISIBLE);
            holder.sendEmail.setVisibility(View.GONE);
            holder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    String content = items.get(position).getActivationCodes();
                    ClipData mClipData = ClipData.newPlainText("Label", content);
                    // Copying and the toast that shows the code happen only when the clipboard
                    // service was returned.
                    if (cmb != null) {
                        cmb.setPrimaryClip(mClipData);
                        ToastHelper.getInstance().showToast(mContext, "激活码为：" + content);
                    }
                }
            });
        } else {
            holder.copy.setVisibility(View.GONE);
            holder.sendEmail.setVisibility(View.VISIBLE);
            // Clears any copy listener that a recycled row kept from an earlier type-3 item.
            holder.copy.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Holds the row widgets found once at inflation, so rebinding avoids repeated lookups by name.
     */
    class RebateIssueViewHolder {
        //拿出对象，方便使用
        TextView title;
        TextView num;
        LinearLayout groupLayout;
        TextView groupName;
        TextView time;
        TextView copy;
        TextView sendEmail;
    }
}
