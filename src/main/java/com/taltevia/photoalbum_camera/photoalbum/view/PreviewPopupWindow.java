/*
 * Shows the chosen image paths in a full-screen popup list, each row a bitmap with a check mark,
 * and lets the user toggle each path off and back on. The constructor pauses album loading through
 * the shared SwitchConfig.mCanLoadImage flag and builds the list from its own copy of the paths.
 * Each row click flips the path in the unselected set, redraws the rows and reports the path with
 * its new state to the listener, if one is set.
 */
package com.taltevia.photoalbum_camera.photoalbum.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pudding.resloader.ReflectResource;
import com.taltevia.photoalbum_camera.common.SwitchConfig;
import com.taltevia.photoalbum_camera.photoalbum.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 类描述：已选图片预览弹窗。点击一张图片取消选中，再点击重新选中，
 * 回调OnImageSelectedStatus.selectedStatus(path, 新的状态)。
 * 弹窗打开时SwitchConfig.mCanLoadImage为false，网格暂停加载（关闭时由调用方恢复）。
 */
public class PreviewPopupWindow extends PopupWindow {

    public interface OnImageSelectedStatus {
        void selectedStatus(String path, boolean isSelected);
    }

    /**
     * Optional; while it is unset or null, clicks only change the popup's own check marks.
     */
    private OnImageSelectedStatus mOnImageSelectedStatus;
    //在预览中被取消选中的图片
    private final Set<String> mUnselected = new HashSet<String>();

    public PreviewPopupWindow(Context context, final ArrayList<String> paths) {
        super(context);
        // Set before anything is built so the album grid stops loading while the popup is up;
        // nothing in this class sets it back.
        SwitchConfig.mCanLoadImage = false;
        final ReflectResource res = ReflectResource.getInstance(context);
        // The popup's own copy: the caller refills its list while the popup is up.
        final ArrayList<String> list = new ArrayList<String>(paths);
        // Half the display width, e.g. 540 on a 1080-pixel-wide screen, passed to
        // ImageLoader.decode as the size for every row's bitmap.
        final int size = context.getResources().getDisplayMetrics().widthPixels / 2;
        View view = res.getLayoutView("mixsdk_popup_preview");
        ListView listView = (ListView) res.getWidgetView(view, "mixsdk_lv_preview");
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public String getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one; the image and the check icon are
                // both set again below, so a reused row never keeps another path's state.
                View row = convertView != null ? convertView : res.getLayoutView("mixsdk_item_preview");
                String path = list.get(position);
                ((ImageView) res.getWidgetView(row, "mixsdk_iv_preview")).setImageBitmap(ImageLoader.decode(path, size));
                ((ImageView) res.getWidgetView(row, "mixsdk_iv_preview_check")).setImageDrawable(res.getDrawable(
                        mUnselected.contains(path) ? "mixsdk_album_check_off" : "mixsdk_album_check_on"));
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                String path = list.get(position);
                // Holds the new state: a path found in the set was unselected and is now selected
                // again, and one not found is now unselected. Duplicate paths share one set entry,
                // so they toggle together.
                boolean isSelected = mUnselected.contains(path);
                if (isSelected) {
                    mUnselected.remove(path);
                } else {
                    mUnselected.add(path);
                }
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                if (mOnImageSelectedStatus != null) {
                    mOnImageSelectedStatus.selectedStatus(path, isSelected);
                }
            }
        });
        res.getWidgetView(view, "mixsdk_btn_preview_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes input focus from the window beneath it.
        setFocusable(true);
        // Translucent black behind the content: alpha 0xCC, about 80 percent opaque.
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
    }

    public void setOnImageSelectedStatus(OnImageSelectedStatus onImageSelectedStatus) {
        mOnImageSelectedStatus = onImageSelectedStatus;
    }
}
