/*
 * Lets the user confirm a centred square crop of a picture. onCreate loads the layout through
 * ReflectResource, decodes the "imagePhoto" path downscaled and wires both buttons to onClick. OK
 * cuts the largest centred square, writes it as a JPEG into the cache dir and returns its path,
 * and either button then finishes. onDestroy frees the decoded bitmap.
 */
package com.taltevia.photoalbum_camera.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.pudding.resloader.ReflectResource;
import com.taltevia.photoalbum_camera.photoalbum.util.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>包名：com.taltevia.photoalbum_camera.crop</p>
 * <p>类描述：图片裁剪：显示extra "imagePhoto"的图片，裁出居中的最大正方形，保存到缓存目录，
 * 返回结果2001（extra_result_items为文件路径）；取消则不返回结果</p>
 */
public class ImageCrop$PortPluginActivity extends Activity implements View.OnClickListener {
    //裁剪前显示和裁剪用的图片最短边的大约像素
    private static final int MAX_SIZE = 1024;
    private Bitmap mBitmap;
    private View mBtnOk;
    private View mBtnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ReflectResource res = ReflectResource.getInstance(this);
        View view = res.getLayoutView("mixsdk_activity_crop");
        setContentView(view);
        String path = getIntent().getStringExtra("imagePhoto");
        // With no path, mBitmap stays null, the view shows nothing and OK just finishes without a
        // result.
        if (path != null) {
            mBitmap = ImageLoader.decode(path, MAX_SIZE);
        }
        ((ImageView) res.getWidgetView(view, "mixsdk_iv_crop")).setImageBitmap(mBitmap);
        mBtnOk = res.getWidgetView(view, "mixsdk_btn_crop_ok");
        mBtnCancel = res.getWidgetView(view, "mixsdk_btn_crop_cancel");
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOk && mBitmap != null) {
            // For a 1200x800 bitmap, side is 800 and the crop starts at x 200, y 0.
            int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
                    (mBitmap.getHeight() - side) / 2, side, side);
            // The millisecond timestamp gives each crop its own file name.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
                // Returning before finish keeps the screen open after a failed write, so the user
                // can retry or cancel.
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", file.getAbsolutePath());
            setResult(2001, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        super.onDestroy();
    }
}
