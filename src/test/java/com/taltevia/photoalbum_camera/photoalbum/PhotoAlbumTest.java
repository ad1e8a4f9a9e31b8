/*
 * Robolectric tests for the photo album screen, run against images written to the emulated
 * external storage before each test. Each test opens the album with a single-select flag and a
 * maximum count, then waits for the background load to fill the grid. It then drives the screen
 * through taps, popups and key events, and checks toasts, view text, result codes and result
 * intents. Private fields are read by reflection to check the list, the image loader's cache and
 * the loader threads.
 */
package com.taltevia.photoalbum_camera.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevia.photoalbum_camera.common.SwitchConfig;
import com.taltevia.photoalbum_camera.crop.ImageCrop$PortPluginActivity;
import com.taltevia.photoalbum_camera.photoalbum.bean.ImageFileInfo;
import com.taltevia.photoalbum_camera.photoalbum.bean.ImageFloderDir;
import com.taltevia.photoalbum_camera.photoalbum.util.PhotoAlbumPresense;
import com.taltevia.photoalbum_camera.photoalbum.view.PreviewPopupWindow;
import com.taltevia.photoalbum_camera.photoalbum.view.widget.ListImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    /**
     * Emulated external storage root. Every file the tests write and expect the album to find lies
     * under it.
     */
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Absolute paths of the three images in DCIM/Big. With three images against the one in
     * Pictures/Small, Big is the folder the album is expected to open first.
     */
    private final List<String> big = new ArrayList<String>();
    private ActivityController<PhotoAlbum$PortPluginActivity> controller;
    private PhotoAlbum$PortPluginActivity a;

    /**
     * Mounts the emulated storage, then writes b0.jpg, b1.png, b2.png and s0.jpeg. The tests
     * expect Small to list only s0.jpeg, so note.txt, which gets JPEG bytes too, must be left out
     * even though its data decodes.
     */
    @Before
    public void images() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < 3; i++) {
            big.add(image(new File(root, "DCIM/Big/b" + i + (i == 0 ? ".jpg" : ".png"))));
        }
        image(new File(root, "Pictures/Small/s0.jpeg"));
        image(new File(root, "Pictures/Small/note.txt"));
    }

    /**
     * Creates the parent folders, then writes a solid 40×24 bitmap: PNG when the name ends in
     * .png, otherwise JPEG at quality 90. The 40×24 size is what makes the crop check come out at
     * 24×24.
     */
    private static String image(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Runs the tasks posted to the main looper, then checks the condition, every 10 ms for up to
     * 10 seconds. Idling the looper is what delivers the results of the album's background loads
     * to the views. The test fails with "timed out" if the condition never holds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * The two extras set selection mode and limit. setup() runs create, start and resume, and the
     * wait then holds until the adapter is set and at least one cell is laid out.
     */
    private void open(boolean single, int max) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbum$PortPluginActivity.class)
                .putExtra("request_pa_issingle_select", single).putExtra("request_pa_select_list_num", max);
        controller = Robolectric.buildActivity(PhotoAlbum$PortPluginActivity.class, intent).setup();
        a = controller.get();
        waitFor(() -> grid().getAdapter() != null && grid().getChildCount() > 0);
    }

    /**
     * Ids are looked up by resource name at run time, the same way the album's own resource loader
     * finds its widgets.
     */
    private <T extends View> T view(String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private RecyclerView grid() {
        return view("mixsdk_recycleview");
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /**
     * Needs the cell at that position to be laid out already, or findViewHolderForAdapterPosition
     * returns null. The looper is idled afterwards so that the work the click posts has run before
     * any assertion.
     */
    private void tap(int position) {
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField searches only the object's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @SuppressWarnings("unchecked")
    private List<ImageFileInfo> items() throws Exception {
        return (List<ImageFileInfo>) field(a, "mBitmapList");
    }

    private List<String> paths() throws Exception {
        List<String> out = new ArrayList<String>();
        for (ImageFileInfo info : items()) out.add(info.getImgPath());
        return out;
    }

    /**
     * The first half checks the start-up folder: Big, with three images in four columns and no
     * loading overlay. The second half deletes every image and opens a fresh album without extras,
     * which must show the folder-load failure toast and leave the loading overlay visible.
     */
    @Test
    public void opensTheBiggestFolderInAFourColumnGridAndToastsWhenNoImages() throws Exception {
        open(true, 3);
        assertEquals(new HashSet<String>(big), new HashSet<String>(paths()));
        assertEquals(3, grid().getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        assertEquals("Big", text("mixsdk_tv_dir"));
        assertEquals(View.GONE, view("mixsdk_rlay_loading").getVisibility());

        for (String p : big) new File(p).delete();
        new File(root, "Pictures/Small/s0.jpeg").delete();
        Activity empty = Robolectric.buildActivity(PhotoAlbum$PortPluginActivity.class).setup().get();
        waitFor(() -> "获取图片目录失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, empty.findViewById(empty.getResources()
                .getIdentifier("mixsdk_rlay_loading", "id", empty.getPackageName())).getVisibility());
    }

    /**
     * In single-select mode a tap starts the crop screen for result 1001, with the path in
     * "imagePhoto". Cropping the 40×24 image gives 24×24, the shorter side. Cancel finishes the
     * crop with no result intent. Passing 2001 back makes the album finish with 2000 and the same
     * path.
     */
    @Test
    public void singleSelectCropsACentredSquareAndReturns2000() throws Exception {
        open(true, 3);
        String path = paths().get(0);
        tap(0);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(path, started.intent.getStringExtra("imagePhoto"));

        Activity crop = Robolectric.buildActivity(ImageCrop$PortPluginActivity.class, started.intent).setup().get();
        crop.findViewById(crop.getResources().getIdentifier("mixsdk_btn_crop_ok", "id", crop.getPackageName())).performClick();
        assertEquals(2001, shadowOf(crop).getResultCode());
        Intent data = shadowOf(crop).getResultIntent();
        Bitmap square = BitmapFactory.decodeFile(data.getStringExtra("extra_result_items"));
        assertEquals(24, square.getWidth());
        assertEquals(24, square.getHeight());

        Activity cancel = Robolectric.buildActivity(ImageCrop$PortPluginActivity.class, started.intent).setup().get();
        cancel.findViewById(cancel.getResources().getIdentifier("mixsdk_btn_crop_cancel", "id", cancel.getPackageName())).performClick();
        assertTrue(cancel.isFinishing());
        assertNull(shadowOf(cancel).getResultIntent());

        // The started intent is passed so that Robolectric matches this result to the pending
        // request from the tap.
        shadowOf(a).receiveResult(started.intent, 2001, data);
        assertTrue(a.isFinishing());
        assertEquals(2000, shadowOf(a).getResultCode());
        assertEquals(data.getStringExtra("extra_result_items"), shadowOf(a).getResultIntent().getStringExtra("extra_result_items"));
    }

    /**
     * With a limit of 2, the third tap only toasts and leaves item 2 unselected. Tapping item 0
     * again frees a slot, so item 2 can then be chosen and the count stays 2. Multi-select starts
     * no activity, and OK returns 2002 with paths 1 and 2.
     */
    @Test
    public void multiSelectStopsAtTheMaximumAndOkReturns2002() throws Exception {
        open(false, 2);
        List<String> p = paths();
        tap(0);
        tap(1);
        assertEquals("预览(2)", text("mixsdk_btn_preview"));
        tap(2);
        assertEquals("已达到最大选择数量", ShadowToast.getTextOfLatestToast());
        assertFalse(items().get(2).isSelect());
        tap(0);
        tap(2);
        assertEquals("预览(2)", text("mixsdk_btn_preview"));
        assertNull(shadowOf(a).getNextStartedActivity());
        view("mixsdk_btn_ok").performClick();
        assertEquals(2002, shadowOf(a).getResultCode());
        assertEquals(new HashSet<String>(Arrays.asList(p.get(1), p.get(2))), new HashSet<String>(
                shadowOf(a).getResultIntent().getStringArrayListExtra("extra_result_items_array")));
    }

    /**
     * Opens the folder popup and clicks the entry with that name. If no entry matches, nothing is
     * clicked and the popup-closed assertion is likely to fail.
     */
    private void switchTo(String name) throws Exception {
        view("mixsdk_ll_dir").performClick();
        ListView list = a.mPpopupWindow.getContentView().findViewById(a.getResources()
                .getIdentifier("mixsdk_lv_dir", "id", a.getPackageName()));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ImageFloderDir) list.getAdapter().getItem(i)).getName().equals(name)) list.performItemClick(null, i, i);
        }
        assertFalse(a.mPpopupWindow.isShowing());
    }

    /**
     * The image tapped in Big does not carry over: after switching to Small the preview count
     * reads 0 and OK returns an empty list.
     */
    @Test
    public void folderPopupSwitchesTheGridToTheChosenFolder() throws Exception {
        open(false, 3);
        tap(0);
        switchTo("Small");
        waitFor(() -> grid().getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(new File(root, "Pictures/Small/s0.jpeg").getAbsolutePath()), paths());
        assertEquals("Small", text("mixsdk_tv_dir"));
        assertEquals("预览(0)", text("mixsdk_btn_preview"));
        view("mixsdk_btn_ok").performClick();
        assertTrue(shadowOf(a).getResultIntent().getStringArrayListExtra("extra_result_items_array").isEmpty());
    }

    /**
     * All three images are selected before the preview opens, and mCanLoadImage must be false
     * while the preview shows and true again after it is dismissed. Clicking entry 0 unselects it.
     * Clicking entry 1 twice leaves it selected. The count then reads 2 and only the grid item
     * with path "gone" is unselected.
     */
    @Test
    public void previewUnchoosingUpdatesTheCountAndTheGrid() throws Exception {
        open(false, 3);
        tap(0);
        tap(1);
        tap(2);
        view("mixsdk_btn_preview").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof PreviewPopupWindow);
        assertFalse(SwitchConfig.mCanLoadImage);
        ListView list = popup.getContentView().findViewById(a.getResources()
                .getIdentifier("mixsdk_lv_preview", "id", a.getPackageName()));
        String gone = (String) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 1, 1);
        popup.dismiss();
        assertTrue(SwitchConfig.mCanLoadImage);
        assertEquals("预览(2)", text("mixsdk_btn_preview"));
        for (ImageFileInfo info : items()) assertEquals(!info.getImgPath().equals(gone), info.isSelect());
    }

    /**
     * The first thumbnail's bitmap must be recycled by the folder switch. While the overlay shows,
     * a full back-key press must not finish the activity. The back button only finishes it once
     * Small has loaded and the loader cache holds a bitmap.
     */
    @Test
    public void backKeyIgnoredWhileLoadingAndCloseStopsThreadsAndFreesBitmaps() throws Exception {
        open(true, 3);
        waitFor(() -> ((ListImageView) grid().getChildAt(0).findViewById(a.getResources()
                .getIdentifier("mixsdk_iv_photo", "id", a.getPackageName()))).getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) ((ListImageView) grid().getChildAt(0).findViewById(a.getResources()
                .getIdentifier("mixsdk_iv_photo", "id", a.getPackageName()))).getDrawable()).getBitmap();
        switchTo("Small");
        assertTrue(shown.isRecycled());
        assertEquals(View.VISIBLE, view("mixsdk_rlay_loading").getVisibility());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        waitFor(() -> grid().getAdapter().getItemCount() == 1 && grid().getChildCount() == 1);
        // Waits for the image loader's cache map to hold a bitmap, so that its recycling can be
        // checked after teardown.
        waitFor(() -> !((java.util.Map<?, ?>) field(field(a, "mImageLoader"), "mBitmapHashMap")).isEmpty());
        Bitmap small = ((java.util.Map<?, Bitmap>) field(field(a, "mImageLoader"), "mBitmapHashMap")).values().iterator().next();
        view("mixsdk_btn_back").performClick();
        assertTrue(a.isFinishing());
        // The thread, bitmap and list checks are made only after pause, stop and destroy have run
        // on the controller.
        controller.pause().stop().destroy();
        PhotoAlbumPresense presense = (PhotoAlbumPresense) field(a, "mPhotoAlbumPresense");
        assertFalse(presense.getThreadLoadPath().isAlive());
        assertFalse(presense.getThreadLoadBitmap().isAlive());
        assertTrue(small.isRecycled());
        assertTrue(items().isEmpty());
    }
}
