/*
 * Runs a full-screen local photo picker that shows a folder's images in a four-column grid and
 * returns either one cropped image path or a list of chosen paths to the caller.
 * PhotoAlbumPresense scans for images and fills mBitmapList on background work, then posts to a
 * Handler made here, whose handleMessage runs on the UI thread and builds or refreshes the
 * adapter. Single-select mode sends a tap on to the crop screen and forwards its result with code
 * 2000, while multi-select mode gathers paths into mSelectMap and returns them with code 2002. The
 * folder popup and the preview popup both change the shared selection map and the shared
 * ImageLoader caches, so they must stay in step with the adapter.
 */
package com.taltevia.photoalbum_camera.photoalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pudding.resloader.ReflectResource;
import com.taltevia.photoalbum_camera.common.SwitchConfig;
import com.taltevia.photoalbum_camera.crop.ImageCrop$PortPluginActivity;
import com.taltevia.photoalbum_camera.manager.MyActivityManager;
import com.taltevia.photoalbum_camera.photoalbum.adapter.PhotoAlbumAdapter;
import com.taltevia.photoalbum_camera.photoalbum.bean.ImageFileInfo;
import com.taltevia.photoalbum_camera.photoalbum.bean.ImageFloderDir;
import com.taltevia.photoalbum_camera.photoalbum.util.ImageLoader;
import com.taltevia.photoalbum_camera.photoalbum.util.PhotoAlbumPresense;
import com.taltevia.photoalbum_camera.photoalbum.util.XGridLayoutManager;
import com.taltevia.photoalbum_camera.photoalbum.view.ListImageDirPopupWindow;
import com.taltevia.photoalbum_camera.photoalbum.view.PreviewPopupWindow;
import com.taltevia.photoalbum_camera.photoalbum.view.widget.AutoLoadRecyclerView;
import com.taltevia.photoalbum_camera.photoalbum.view.widget.ListImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>包名：com.taltevia.photoalbum_camera.photoalbum</p>
 * <p>类描述：本地相册选择图片入口</p>
 */
public class PhotoAlbum$PortPluginActivity extends Activity implements View.OnClickListener {


    //默认单选模式
    private boolean mIsSignleSelect = true;
    //选择列表最大张数
    private int mSelectListMaxNum = 3;
    private ImageView mIvBack;
    private RelativeLayout mDirList;  //更改图片集合显示
    private TextView mTvDirName;
    private TextView mTvPreview;
    private Button mBtnFinish;
    //图片预览数量
    private int mPreviewNum;

    //已选图片集合
    private Map<String, String> mSelectMap;
    /**
     * Reused output list, rebuilt from mSelectMap's values before each finish or preview; its
     * order follows HashMap iteration, not the order of taps.
     */
    private ArrayList<String> mSelectArrays;
    private AutoLoadRecyclerView mRecyclerView;
    private RelativeLayout mLoadingView;
    /**
     * File names, not full paths, as returned by File.list with the image filter; the folder path
     * is passed to the loader separately.
     */
    private List<String> mImgList;//要扫描的图片路径列表
    /**
     * One list instance shared by the adapter and the loader, so the loader's writes to it show up
     * in the adapter once notified.
     */
    private List<ImageFileInfo> mBitmapList;//要显示的图片列表
    private PhotoAlbumAdapter mAlbumAdapter;
    /**
     * Replaced each time a folder is loaded, so only the newest load's callback decides what the
     * grid shows.
     */
    private Handler mLoadBitmapHandler;
    private String mLastLoadDirName;
    //选择本地图片实现类
    private PhotoAlbumPresense mPhotoAlbumPresense;
    //本地图片自定义ImageLoader加载类
    private ImageLoader mImageLoader;
    /**
     * Created lazily on the first folder click and kept, so its folder list is the one known at
     * that moment.
     */
    ListImageDirPopupWindow mPpopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout and every widget below are looked up by string name through ReflectResource
        // instead of R ids; a renamed resource in the layout would break these casts.
        View view = ReflectResource.getInstance(PhotoAlbum$PortPluginActivity.this).getLayoutView("mixsdk_activity_photoalbum");
        setContentView(view);
        // Registered under the class name here and removed in onDestroy.
        MyActivityManager.getInstance().putActivity(getClass().getName(), this);


        //设置为是否单选(默认单选, true:单选, false:多选)
        mIsSignleSelect = getIntent().getBooleanExtra("request_pa_issingle_select", true);
        //多选选择列表最大张数
        mSelectListMaxNum = getIntent().getIntExtra("request_pa_select_list_num", 3);

        // Must exist before the scan starts, since the same instance is later passed to both the
        // adapter and loadImgList.
        mBitmapList = new ArrayList();
        mRecyclerView = (AutoLoadRecyclerView) ReflectResource.getInstance(PhotoAlbum$PortPluginActivity.this).getWidgetView(view, "mixsdk_recycleview");
        mLoadingView = (RelativeLayout) ReflectResource.getInstance(PhotoAlbum$PortPluginActivity.this).getWidgetView(view, "mixsdk_rlay_loading");
        mIvBack = (ImageView) ReflectResource.getInstance(PhotoAlbum$PortPluginActivity.this).getWidgetView(view, "mixsdk_btn_back");
        mDirList = (RelativeLayout) ReflectResource.getInstance(PhotoAlbum$PortPluginActivity.this).getWidgetView(view, "mixsdk_ll_dir");
        mTvDirName = (TextView) ReflectResource.getInstance(PhotoAlbum$PortPluginActivity.this).getWidgetView(view, "mixsdk_tv_dir");
        mTvPreview = (TextView) ReflectResource.getInstance(PhotoAlbum$PortPluginActivity.this).getWidgetView(view, "mixsdk_btn_preview");
        mBtnFinish = (Button) ReflectResource.getInstance(PhotoAlbum$PortPluginActivity.this).getWidgetView(view, "mixsdk_btn_ok");

        // Four images per row.
        mRecyclerView.setLayoutManager(new XGridLayoutManager(PhotoAlbum$PortPluginActivity.this, 4));
        mImageLoader = new ImageLoader();
        mImageLoader.setLoadingView(mLoadingView);
        mRecyclerView.setOnPauseListenerParams(mImageLoader, true, true);
        //初始化选择本地图片实现类
        if (mPhotoAlbumPresense == null) {
            mPhotoAlbumPresense = new PhotoAlbumPresense();
        }
        //加载本地图片开启LoadingView
        mLoadingView.setVisibility(View.VISIBLE);
        // The Handler is created on the main thread, so any message the scan sends runs setAdapter
        // on the UI thread; the message content is ignored.
        mPhotoAlbumPresense.getImages(PhotoAlbum$PortPluginActivity.this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setAdapter();

            }
        });

        mIvBack.setOnClickListener(this);
        mDirList.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
        mTvPreview.setOnClickListener(this);
    }

    /**
     * 描述： 设置Recycler适配器
     */
    private void setAdapter() {
        try {
            // A null largest-folder result stops here with a toast, so no adapter is built and the
            // loading view stays visible.
            if (mPhotoAlbumPresense.getMaxImgDir() == null) {
                Toast.makeText(PhotoAlbum$PortPluginActivity.this, "获取图片目录失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The largest image folder found by the scan is listed with the image filter. If list
            // returns null, Arrays.asList throws, the exception is caught and printed, and
            // mImgList keeps its old value.
            List<String> list = Arrays.asList(mPhotoAlbumPresense.getMaxImgDir().list(mPhotoAlbumPresense.getFileterImage()));
            mImgList = new ArrayList<String>(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLoadBitmapHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //初始化适配器
                mAlbumAdapter = new PhotoAlbumAdapter(PhotoAlbum$PortPluginActivity.this, mBitmapList, mIsSignleSelect, mSelectListMaxNum, mImageLoader);
                mRecyclerView.setAdapter(mAlbumAdapter);
                //关闭LoadingView
                mLoadingView.setVisibility(View.GONE);
                //设置刚扫描完本地图片的文件夹名
                mLastLoadDirName = mPhotoAlbumPresense.getMaxImgDir().getName();
                mTvDirName.setText(mPhotoAlbumPresense.getMaxImgDir().getName());
                //初始化图片选择集合
                if (mSelectMap == null) {
                    mSelectMap = new HashMap<String, String>();
                }
                // A fresh adapter starts with nothing selected, so any earlier selection is
                // dropped.
                mSelectMap.clear();
                //加载图片点击回调
                mAlbumAdapter.setItemClickListener(new PhotoAlbumAdapter.ItemClickListener() {
                    @Override
                    public void itemSingleSelect(View view, int position, String path) {
                        // Single-select mode skips the selection map and goes straight to
                        // cropping; request code 1001 is matched in onActivityResult.
                        Intent intent = new Intent(PhotoAlbum$PortPluginActivity.this, ImageCrop$PortPluginActivity.class);
                        intent.putExtra("imagePhoto", path);
                        startActivityForResult(intent, 1001);
                    }

                    @Override
                    public void itemListSecect(String photoPath, boolean isSelect, int selectSize) {
                        //预览按钮的张数
                        mPreviewNum = selectSize;
                        mTvPreview.setText("预览(" + mPreviewNum + ")");
                        if (isSelect) {
                            mSelectMap.put(photoPath, photoPath);
                        } else if (mSelectMap.containsKey(photoPath)) {
                            mSelectMap.remove(photoPath);
                        }
                    }

                    @Override
                    public void selectListIsFull() {
                        // Called by the adapter once the count set by request_pa_select_list_num,
                        // default 3, has been reached.
                        Toast.makeText(PhotoAlbum$PortPluginActivity.this, "已达到最大选择数量", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        // Starts loading bitmap entries for the scanned file names into mBitmapList; the handler
        // above fires when that work posts back.
        mPhotoAlbumPresense.loadImgList(mImgList, mBitmapList, mPhotoAlbumPresense.getMaxImgDir().getAbsolutePath(), mLoadBitmapHandler);
    }

    @Override
    public void onClick(View v) {
        // All four buttons share this listener and are told apart by view id.
        int i = v.getId();
        if (i == mDirList.getId()) {
            /**
             * 点击底部目录按钮
             */
            if (mPpopupWindow == null) {
                mPpopupWindow = new ListImageDirPopupWindow(PhotoAlbum$PortPluginActivity.this, mPhotoAlbumPresense.getImageFloderDirs());
            }
            mPpopupWindow.showAtDropDownCenter(mDirList);
            // The listener is set again on every click, replacing the previous one.
            mPpopupWindow.setOnImageDirSelected(new ListImageDirPopupWindow.OnImageDirSelected() {
                @Override
                public void selected(final ImageFloderDir floderDir) {
                    // Folders are compared by name only, so picking the folder already shown just
                    // closes the popup.
                    if (mLastLoadDirName != null && mLastLoadDirName.equals(floderDir.getName())) {
                        //当点击的是当前文件夹的时候不做任何操作
                        mPpopupWindow.dismiss();
                    } else {
                        //当点击的不是当前文件夹的时候重新加载适配器数据
                        mPpopupWindow.dismiss();
                        //开启LoadingView
                        mLoadingView.setVisibility(View.VISIBLE);
                        //清空已选数据
                        if (mSelectMap != null) {
                            mSelectMap.clear();
                        }
                        // Same listing as in setAdapter but for the chosen folder; a failed
                        // listing is caught and leaves mImgList as cleared.
                        final File file = new File(floderDir.getDir());
                        try {
                            if (mImgList != null) {
                                mImgList.clear();
                            }
                            List<String> list = Arrays.asList(file.list(mPhotoAlbumPresense.getFileterImage()));
                            mImgList = new ArrayList<String>(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike the first load, this callback reuses the existing adapter and
                        // resets the preview count to zero, matching the selection map cleared
                        // above.
                        mLoadBitmapHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                //更新适配器
                                mAlbumAdapter.notifyDataSetChanged(mBitmapList);
                                //关闭LoadingView
                                mLoadingView.setVisibility(View.GONE);
                                //设置刚扫描完本地图片的文件夹名
                                mLastLoadDirName = file.getName();
                                mTvDirName.setText(file.getName());
                                //预览按钮张数归零
                                mPreviewNum = 0;
                                mTvPreview.setText("预览(" + mPreviewNum + ")");
                            }
                        };
                        // The grid is pointed at an empty list before the cached bitmaps are
                        // recycled, so no visible cell tries to draw a recycled Bitmap, which
                        // Android rejects.
                        mAlbumAdapter.notifyDataSetChanged(new ArrayList<ImageFileInfo>());
                        // Cells are blanked first, then the view map cleared, then each live
                        // bitmap recycled and the bitmap map cleared, freeing the old folder's
                        // memory before the new load fills the caches again.
                        for (ListImageView imageview : mImageLoader.getViewHashMap().values()) {
                            if (imageview != null) {
                                imageview.setImageBitmap(null);
                            }
                        }
                        mImageLoader.getViewHashMap().clear();
                        for (Bitmap bitmap : mImageLoader.getBitmapHashMap().values()) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        mImageLoader.getBitmapHashMap().clear();
                        // The folder path comes straight from floderDir, while the name shown
                        // later comes from the File built from that same path.
                        mPhotoAlbumPresense.loadImgList(mImgList, mBitmapList, floderDir.getDir(), mLoadBitmapHandler);
                    }
                }
            });
        } else if (i == mIvBack.getId()) {
            finish();
        } else if (i == mBtnFinish.getId()) {
            // Finishing with nothing selected still returns code 2002 with an empty list.
            if (mSelectArrays == null) {
                mSelectArrays = new ArrayList<String>();
            }
            mSelectArrays.clear();
            if (mSelectMap != null) {
                for (String path : mSelectMap.values()) {
                    mSelectArrays.add(path);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("extra_result_items_array", mSelectArrays);
            setResult(2002, intent);
            finish();
        } else if (i == mTvPreview.getId()) {
            // With no selection, preview does nothing.
            if (mSelectMap == null || mSelectMap.size() == 0) {
                return;
            }
            if (mSelectArrays == null) {
                mSelectArrays = new ArrayList<String>();
            }
            mSelectArrays.clear();
            for (String path : mSelectMap.values()) {
                mSelectArrays.add(path);
            }
            if (mSelectArrays != null && mSelectArrays.size() > 0) {
                // The preview works on mSelectArrays, a snapshot of the selection taken just
                // above.
                final PreviewPopupWindow previewPopupWindow = new PreviewPopupWindow(PhotoAlbum$PortPluginActivity.this, mSelectArrays);
                previewPopupWindow.setOnImageSelectedStatus(new PreviewPopupWindow.OnImageSelectedStatus() {
                    @Override
                    public void selectedStatus(String path, boolean isSelected) {
                        // False (un-chosen in the preview) drops the path from mSelectMap,
                        // and true puts it back. Each branch only acts when the map's state
                        // actually changes.
                        if (!isSelected && mSelectMap.containsKey(path)) {
                            mSelectMap.remove(path);
                        }
                        if (isSelected && !mSelectMap.containsKey(path)) {
                            mSelectMap.put(path, path);
                        }
                    }
                });
                previewPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //预览操作结束，允许加载图片
                        SwitchConfig.mCanLoadImage = true;
                        // The grid is resynced only when the preview removed paths. Example: three
                        // selected, one unchecked in preview, map size 2 so 3 > 2, label becomes
                        // "预览(2)" and every entry's select flag is reset from the map. If nothing
                        // was removed the counts match and the grid is left alone.
                        if (mPreviewNum > mSelectMap.size()) {
                            mPreviewNum = mSelectMap.size();
                            mTvPreview.setText("预览(" + mPreviewNum + ")");

                            for (int i = 0; i < mBitmapList.size(); i++) {
                                if (mSelectMap.containsKey(mBitmapList.get(i).getImgPath())) {
                                    mBitmapList.get(i).setSelect(true);
                                } else {
                                    mBitmapList.get(i).setSelect(false);
                                }
                            }
                            // Passes the corrected count so the adapter's own selected count
                            // agrees with the map again.
                            mAlbumAdapter.notifyDataSetChanged(mBitmapList, mPreviewNum);
                        }
                    }
                });
                //启动Popupwindow的方法
                previewPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a crop result with code 2001 is forwarded; any other result code leaves this screen
        // open.
        if (requestCode == 1001 && resultCode == 2001) {
            //把裁剪好的图片路径传回调用方
            String bitmapPath = data.getStringExtra("extra_result_items");
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", bitmapPath);
            setResult(2000, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        //停止仍在运行的加载线程
        if (mPhotoAlbumPresense.getThreadLoadPath().isAlive()) {
            SwitchConfig.mThreadLoadPathBoo = false;
            mPhotoAlbumPresense.getThreadLoadPath().interrupt();
        }
        if (mPhotoAlbumPresense.getThreadLoadBitmap().isAlive()) {
            SwitchConfig.mThreadLoadBitmapBoo = false;
            mPhotoAlbumPresense.getThreadLoadBitmap().interrupt();
        }
        //清空所有视图
        for (ListImageView imageview : mImageLoader.getViewHashMap().values()) {
            if (imageview != null) {
                imageview.setImageBitmap(null);
            }
        }
        mImageLoader.getViewHashMap().clear();
        //清空所有内存缓存
        for (Bitmap bitmap : mImageLoader.getBitmapHashMap().values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mImageLoader.getBitmapHashMap().clear();
        if (mBitmapList != null) {
            mBitmapList.clear();
        }
        // Only asks the VM to collect; the call gives no guarantee of when or whether it runs.
        System.gc();  //请求垃圾回收
        super.onDestroy();
        // Removed after super.onDestroy, pairing with the registration in onCreate.
        MyActivityManager.getInstance().removeActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored while the loading view is visible, so the screen can't be left in the
        // middle of a scan or load; all other keys take the default path.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //当Loading窗体打开的时候使手机返回按键不生效  关闭Loading窗体后生效
                if (mLoadingView.getVisibility() == View.VISIBLE) {
                    // 拦截事件
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
