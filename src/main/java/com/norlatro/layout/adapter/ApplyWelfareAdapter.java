/*
 * Backs a welfare-application list with two row kinds: day header rows for items whose day string
 * is set, and prop rows where the user picks a quantity with minus and plus icons or by typing.
 * Every quantity change, from an icon or from the keyboard, ends in the row's ApplyWelfareWatcher.
 * The watcher writes the count back into the shared item list, redraws the icons and calls
 * broadcastTotalMoney to send the new grand total to ApplyWelfareFragment. The canClick flag ties
 * the two paths together: an icon click clears it and only a broadcast sets it again, so one click
 * must finish its text round trip before the next one counts.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.ApplyWelfareItemInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.fragment.welfare.ApplyWelfareFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 申请福利数据适配器
 */
public class ApplyWelfareAdapter extends BaseAdapter {
    //自定义两种Item对应两种布局的type值
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_DAY = 1;

    /**
     * Shared by getView and every watcher: getView reads from it and the watchers write selectNum
     * into it, so getItems reflects the user's current picks.
     */
    private ArrayList<ApplyWelfareItemInfo> items;
    private Context mContext;
    private ActionCallBack callBack;
    /**
     * Cleared by an icon click that changes the count and set again only at the end of
     * broadcastTotalMoney; while it is false, taps on either icon do nothing.
     */
    private boolean canClick = true;
    /**
     * Position of the row whose quantity field was last touched, or -1 before any touch; getView
     * uses it to hand focus back to that field when rows are rebuilt.
     */
    private int focusPosition = -1;

    public ApplyWelfareAdapter(Context mContext, ArrayList<ApplyWelfareItemInfo> items,ActionCallBack callBack){
        this.mContext = mContext;
        this.items = items;
        this.callBack = callBack;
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
    public int getItemViewType(int position) {
        // A row is a day header exactly when it carries a day string; every other row is a prop
        // row.
        if(items.get(position).getDayNumStr() == null){
            return TYPE_ITEM;
        }else if(items.get(position).getDayNumStr() != null){
            return TYPE_DAY;
        }else{
            return TYPE_ITEM;
        }
    }

    //2代表有两种布局
    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the list only passes back a
        // recycled view of the same kind and the tag casts in getView hold.
        return 2;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //对Item项进行修改
        if(getItemViewType(position) == TYPE_ITEM){
            ApplyItemHolder holder;
            if(convertView == null){
                holder=new ApplyItemHolder();
                // Holder fields, listeners and the watcher are created once per inflated view;
                // later binds only update the position and the data.
                convertView= ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_apply_welfare");
                holder.nameText =(TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_tv_apply_welfare_name");
                holder.typeText = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_tv_apply_welfare_type");
                holder.moneyText = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_tv_apply_welfare_money");
                holder.subtractIcon = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_apply_subtract");
                holder.addIcon = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_apply_add");
                holder.giftDetailText = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_tv_apply_gift_detail");
                holder.watcher = new ApplyWelfareWatcher();
                // The watcher gets its position before any setText below, because setting the text
                // fires afterTextChanged, which writes into items at that position.
                holder.bindPosition(position);
                holder.numEdit = (EditText)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_et_apply_num");
                holder.numEdit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Records the touched row from the field's position tag; returning false
                        // lets the EditText still handle the touch and take focus.
                        focusPosition = (int) v.getTag();
                        return false;
                    }
                });
                // The listeners read the field through this holder, so they act on whichever row
                // the recycled view is bound to when clicked.
                final ApplyItemHolder holderRef = holder;
                holder.subtractIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(canClick) {
                            // An emptied field counts as 0.
                            String numText = holderRef.numEdit.getText().toString().trim();
                            // Lowering goes through setText so the watcher does the update; at 0
                            // nothing changes and canClick stays true.
                            int propSelectNum = numText.length() > 0 ? Integer.parseInt(numText) : 0;
                            if (propSelectNum > 0) {
                                canClick = false;
                                propSelectNum--;
                                holderRef.numEdit.setText("" + propSelectNum);
                            }
                        }
                    }
                });
                holder.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(canClick) {
                            //这里需要取出该ImageView上的Tag值，才能得到当前Item的对象,然后判断Total>=Num,然后把Num=Num+1
                            int viewPosition = (int) holderRef.addIcon.getTag();
                            // An emptied field counts as 0.
                            String numText = holderRef.numEdit.getText().toString().trim();
                            int propSelectNum = numText.length() > 0 ? Integer.parseInt(numText) : 0;
                            // The tag, reset on each bind, names the row now shown; the count may
                            // only rise while below that item's propNum, e.g. propNum 3 allows 0
                            // up to 3.
                            if (propSelectNum < items.get(viewPosition).getPropNum()) {
                                canClick = false;
                                propSelectNum++;
                                holderRef.numEdit.setText(propSelectNum + "");
                            }
                        }
                    }
                });
                holder.numEdit.addTextChangedListener(holder.watcher);
                // The holder is kept on the row as a keyed tag, with the quantity field's resource
                // id as the key; day rows use a different key.
                convertView.setTag(ReflectResource.getInstance(mContext).getWidgetViewID("mixsdk_et_apply_num"),holder);
            }else{
                holder=(ApplyItemHolder) convertView.getTag(ReflectResource.getInstance(mContext).getWidgetViewID("mixsdk_et_apply_num"));
                holder.bindPosition(position);
            }
            //开始为该item初始化道具属性
            holder.nameText.setText(items.get(position).getPropName());
            holder.typeText.setText(items.get(position).getPropType());
            holder.moneyText.setText(String.format("%.2f", items.get(position).getPropValue()));
            // This runs after bindPosition, so the watcher it fires stores the same count again on
            // the right item and broadcasts the total, which also sets canClick back to true.
            holder.numEdit.setText("" + items.get(position).getSelectNum());
            // Position tags let the touch and plus listeners find the row's item after recycling.
            holder.numEdit.setTag(position);
            holder.subtractIcon.setTag(position);
            holder.addIcon.setTag(position);
            // The views reach the watcher only here, after the first setText, so on a freshly
            // inflated row that first callback sees them still unset, hence its null checks.
            holder.bindViews(holder.numEdit, holder.addIcon, holder.subtractIcon);

            // The add2 drawable shows only while selectNum is below a positive propNum, and
            // subtract2 only while selectNum is above 0; e.g. propNum 3 with selectNum 3 gives the
            // plain add drawable and subtract2.
            if(items.get(position).getPropNum() > 0 && (items.get(position).getPropNum() > items.get(position).getSelectNum())){
                holder.addIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable( "mixsdk_ic_apply_num_add2"));
            }else{
                holder.addIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable( "mixsdk_ic_apply_num_add"));
            }
            if(items.get(position).getSelectNum() > 0){
                holder.subtractIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable( "mixsdk_ic_apply_num_subtract2"));
            }else{
                holder.subtractIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable( "mixsdk_ic_apply_num_subtract"));
            }

            // Only grouped props show the detail link, and a tap passes action code 1 and the item
            // to the callback; INVISIBLE rather than GONE keeps the link's space in the row.
            if(items.get(position).isPropGroupFlag()){
                holder.giftDetailText.setVisibility(View.VISIBLE);

                holder.giftDetailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.onActionResult(1,items.get(position));
                    }
                });
            }else{
                holder.giftDetailText.setVisibility(View.INVISIBLE);
            }

            // Rebuilding rows drops focus, so the touched row's field takes it back with the
            // cursor at the end, and every other row's field gives it up.
            if(focusPosition == position){
                holder.numEdit.requestFocus();
                holder.numEdit.setSelection(holder.numEdit.getText().length());
            }else{
                holder.numEdit.clearFocus();
            }
        }else{
            //设置每一天的样式
            if(getItemViewType(position) != TYPE_DAY){
                return convertView;
            }
            DayHeaderHolder dayHeaderHolder;
            if(convertView == null){
                dayHeaderHolder = new DayHeaderHolder();
                convertView = ReflectResource.getInstance(mContext).getLayoutView( "mixsdk_item_apply_welfare_type2");
                dayHeaderHolder.dayText = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_tv_daytime");
                convertView.setTag(ReflectResource.getInstance(mContext).getWidgetViewID("mixsdk_tv_daytime"),dayHeaderHolder);
            }else{
                dayHeaderHolder = (DayHeaderHolder) convertView.getTag(ReflectResource.getInstance(mContext).getWidgetViewID("mixsdk_tv_daytime"));
            }
            ApplyWelfareItemInfo info = items.get(position);
            // Wraps the day string in the day label, e.g. "3" gives 第3天.
            dayHeaderHolder.dayText.setText("第"+info.getDayNumStr()+"天");
        }
        return convertView;
    }

    /**
     * Replaces the list reference and redraws; the watchers read items through the adapter, so
     * they follow the new list.
     */
    public void setItems(ArrayList<ApplyWelfareItemInfo> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }



    /**
     * 传递福利总额的广播
     */
    private void broadcastTotalMoney() {
        // Sums propValue times selectNum over items with a positive count, building each factor
        // from its decimal string so the sum is exact; e.g. 1.5 x 2 plus 0.25 x 4 gives 4.00.
        BigDecimal allMoney = new BigDecimal("0.00");
        allMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
        for(ApplyWelfareItemInfo info:this.items){
            if(info.getSelectNum()>0){
                BigDecimal numDecimal = new BigDecimal(Integer.toString(info.getSelectNum()));
                BigDecimal price = new BigDecimal(Double.toString(info.getPropValue()));
                BigDecimal numPrice = price.multiply(numDecimal);
                allMoney = allMoney.add(numPrice);
            }
        }
        // The total is sent as its plain string under select_money_for_all_num, with the fragment
        // receiver's class name as the action.
        String moneyString=allMoney.toString();
        Intent intent = new Intent();
        intent.setAction(ApplyWelfareFragment.MoneyChangeBroadcastReceiver.class.getName());
        intent.putExtra("select_money_for_all_num",moneyString);
        mContext.sendBroadcast(intent);

        canClick = true;//键盘输入结束，可以再次触发点击事件
    }

    public ArrayList<ApplyWelfareItemInfo> getItems() {
        return items;
    }

    /**
     * Header头标题布局
     */
    class DayHeaderHolder {
        TextView dayText;
    }

    /**
     * Item福利内容布局
     */
    class ApplyItemHolder{
        TextView nameText;
        ImageView subtractIcon;
        ImageView addIcon;
        TextView moneyText;
        TextView typeText;
        EditText numEdit;
        TextView giftDetailText;
        ApplyWelfareWatcher watcher;
        public void bindPosition(int position) {
            watcher.setPosition(position);
        }
        public void bindViews(final EditText editText, final ImageView addView, final ImageView subtractView) {
            watcher.setEditText(editText);
            watcher.setAddButton(addView);
            watcher.setSubtractButton(subtractView);
        }
    }
    /**
     * 输入监听器
     */
    class ApplyWelfareWatcher implements TextWatcher {
        private int mPosition;
        private EditText editText;
        private ImageView addButton;
        private ImageView subtractButton;

        public ApplyWelfareWatcher() {

        }

        public void setPosition(int position){
            this.mPosition = position;
        }
        public void setEditText(EditText editText){
            this.editText = editText;
        }
        public void setAddButton(ImageView addButton){
            this.addButton = addButton;
        }
        public void setSubtractButton(ImageView subtractButton){
            this.subtractButton = subtractButton;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //如果用户不满意领取数量，直接修改编辑框
            if(s!=null && s.toString().trim().length()>0){
                // Non-empty text is parsed; a count within propNum is stored and broadcast, while
                // a larger one is replaced by propNum, and that setText runs this method again to
                // store it; e.g. typing 9 with propNum 5 ends at 5.
                ApplyWelfareItemInfo info = items.get(mPosition);
                int input = Integer.parseInt(s.toString());
                if(info!=null && (input<=info.getPropNum())){
                    //这里需要判断用户输入的数字是否大于道具总数量，大于则取道具总数量为当前数量，小于取用户输入的数量
                    items.get(mPosition).setSelectNum(input);
                    broadcastTotalMoney();
                }else{
                    editText.setText(""+info.getPropNum());
                }
                //根据道具选择数量，决定是否减的图标颜色
                if(input>0){
                    if(subtractButton!=null)
                        subtractButton.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable( "mixsdk_ic_apply_num_subtract2"));
                }else{
                    if(subtractButton!=null)
                        subtractButton.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable( "mixsdk_ic_apply_num_subtract"));
                }
                //根据道具选择数量和道具总数量的大小，决定是否加的图标颜色
                if(info.getPropNum()>0 && (info.getPropNum()>input)){
                    if(addButton!=null)
                        addButton.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable( "mixsdk_ic_apply_num_add2"));
                }else{
                    if(addButton!=null)
                        addButton.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable( "mixsdk_ic_apply_num_add"));
                }
            }else{
                // An emptied field selects none of this item.
                items.get(mPosition).setSelectNum(0);
                // Still broadcasts, which also allows icon clicks again.
                broadcastTotalMoney();
            }
        }
    }
}
