/*
 * Binds the album's image list to a four-column grid. Each cell loads its picture through the
 * shared ImageLoader at a quarter of the screen width and, in multi-select mode, shows a check
 * mark. Clicks go to the ItemClickListener: single mode reports the pick, while multi mode toggles
 * the item's isSelect flag, keeps mSelectNum in step and refuses a new pick once mMaxNum is
 * reached. Callers that swap folders pass the new count through notifyDataSetChanged(list,
 * selectNum).
 */
package com.taltevia.photoalbum_camera.photoalbum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pudding.resloader.ReflectResource;
import com.taltevia.photoalbum_camera.photoalbum.bean.ImageFileInfo;
import com.taltevia.photoalbum_camera.photoalbum.util.ImageLoader;
import com.taltevia.photoalbum_camera.photoalbum.view.widget.ListImageView;

import java.util.List;

/**
 * 类描述：相册网格的适配器。单选：点击即选中；多选：点击切换选中状态，最多maxNum张
 */
public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.ViewHolder> {

    public interface ItemClickListener {
        //单选模式点击图片
        void itemSingleSelect(View view, int position, String path);

        //多选模式选中或取消图片，selectSize为已选张数
        void itemListSecect(String photoPath, boolean isSelect, int selectSize);

        //多选已满时再选
        void selectListIsFull();
    }

    private final Context mContext;
    private List<ImageFileInfo> mList;
    private final boolean mIsSingle;
    private final int mMaxNum;
    private final ImageLoader mImageLoader;
    private final int mCellSize;
    /**
     * This count must equal the number of items in mList whose isSelect is true. The click handler
     * only moves it by one and trusts the value set on a list swap.
     */
    private int mSelectNum;
    private ItemClickListener mItemClickListener;

    public PhotoAlbumAdapter(Context context, List<ImageFileInfo> list, boolean isSingle, int maxNum, ImageLoader imageLoader) {
        mContext = context;
        mList = list;
        mIsSingle = isSingle;
        mMaxNum = maxNum;
        mImageLoader = imageLoader;
        // The grid has 4 columns across the screen.
        mCellSize = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 描述：换一个列表（新文件夹），已选张数归零
     */
    public void notifyDataSetChanged(List<ImageFileInfo> list) {
        // Resetting the count to 0 is only right if no item in the new list is already flagged as
        // selected.
        notifyDataSetChanged(list, 0);
    }

    /**
     * 描述：换列表并设置已选张数
     */
    public void notifyDataSetChanged(List<ImageFileInfo> list, int selectNum) {
        mList = list;
        mSelectNum = selectNum;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReflectResource res = ReflectResource.getInstance(mContext);
        View view = res.getLayoutView("mixsdk_item_photoalbum");
        return new ViewHolder(view, (ListImageView) res.getWidgetView(view, "mixsdk_iv_photo"),
                (ImageView) res.getWidgetView(view, "mixsdk_iv_check"));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageFileInfo info = mList.get(position);
        // The cell width is the target size, so the loader decodes at about grid resolution rather
        // than full size.
        mImageLoader.loadImage(info.getImgPath(), holder.image, mCellSize);
        if (mIsSingle) {
            holder.check.setVisibility(View.GONE);
        } else {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageDrawable(ReflectResource.getInstance(mContext)
                    .getDrawable(info.isSelect() ? "mixsdk_album_check_on" : "mixsdk_album_check_off"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position can go stale after
                // inserts or removals; NO_POSITION means the holder is being removed.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener == null || pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mIsSingle) {
                    mItemClickListener.itemSingleSelect(v, pos, info.getImgPath());
                } else if (info.isSelect()) {
                    info.setSelect(false);
                    mSelectNum--;
                    mItemClickListener.itemListSecect(info.getImgPath(), false, mSelectNum);
                    // Only this cell is rebound, so that just its check icon redraws.
                    notifyItemChanged(pos);
                } else if (mSelectNum >= mMaxNum) {
                    mItemClickListener.selectListIsFull();
                } else {
                    info.setSelect(true);
                    mSelectNum++;
                    mItemClickListener.itemListSecect(info.getImgPath(), true, mSelectNum);
                    notifyItemChanged(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListImageView image;
        final ImageView check;

        ViewHolder(View itemView, ListImageView image, ImageView check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
