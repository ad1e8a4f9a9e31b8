/*
 * Shows the scanned image folders in a dropdown list. The constructor builds one row per folder,
 * showing the name and the count followed by 张, and sends row taps to the OnImageDirSelected
 * listener. The popup is full width, wraps its height, takes focus and closes on an outside touch.
 */
package com.taltevia.photoalbum_camera.photoalbum.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pudding.resloader.ReflectResource;
import com.taltevia.photoalbum_camera.photoalbum.bean.ImageFloderDir;

import java.util.List;

/**
 * 类描述：图片文件夹列表弹窗（文件夹名和图片张数），点击一项回调OnImageDirSelected
 */
public class ListImageDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageFloderDir floderDir);
    }

    private OnImageDirSelected mOnImageDirSelected;

    public ListImageDirPopupWindow(final Context context, final List<ImageFloderDir> dirs) {
        super(context);
        final ReflectResource res = ReflectResource.getInstance(context);
        View view = res.getLayoutView("mixsdk_popup_dir");
        ListView listView = (ListView) res.getWidgetView(view, "mixsdk_lv_dir");
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the caller's list directly, and nothing here notifies it of
                // changes to that list.
                return dirs.size();
            }

            @Override
            public ImageFloderDir getItem(int position) {
                return dirs.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when one is given, and its two text views are looked up
                // on every bind, with no holder.
                View row = convertView != null ? convertView : res.getLayoutView("mixsdk_item_dir");
                ((TextView) res.getWidgetView(row, "mixsdk_tv_dir_name")).setText(dirs.get(position).getName());
                ((TextView) res.getWidgetView(row, "mixsdk_tv_dir_count")).setText(dirs.get(position).getCount() + "张");
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set are ignored, and this code never dismisses the
                // popup itself after a pick.
                if (mOnImageDirSelected != null) {
                    mOnImageDirSelected.selected(dirs.get(position));
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background lets outside touches dismiss the popup; on older Android
        // versions, setOutsideTouchable has no effect without a background.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
        mOnImageDirSelected = onImageDirSelected;
    }

    /**
     * 描述：在anchor下方（放不下时在上方）显示，宽度铺满，所以水平居中
     */
    public void showAtDropDownCenter(View anchor) {
        // This is a plain showAsDropDown; the centring comes only from the full width.
        showAsDropDown(anchor);
    }
}
