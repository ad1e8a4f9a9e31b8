/*
 * Robolectric tests of the SDK's file and string helpers: clearing cached APK downloads, copying
 * an asset and unpacking a zip asset into app storage, deleting folders, appending log lines,
 * formatting and encoding strings, and reading channel values from the APK or its manifest
 * metadata. Each test builds its files under the test application's folders with write and reads
 * them back with read.
 */
package com.dranolix.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;

import com.dranolix.gamesdk.cache.ApkCacheCleaner;
import com.dranolix.gamesdk.utils.FileUtil;
import com.dranolix.gamesdk.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static File write(File f, String text) throws Exception {
        // Makes missing parent folders first, so callers can write nested paths such as sub/a.apk
        // in one call.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void apkCacheCleanerDeletesDocumentsAndCacheFolders() throws Exception {
        // With external storage mounted, the cleaner removes the apkdownload folders in both
        // external locations, nested files included.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File docs = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "apkdownload");
        File cache = new File(app.getExternalCacheDir(), "apkdownload");
        write(new File(docs, "sub/a.apk"), "apk");
        write(new File(cache, "b.apk"), "apk");
        // get() blocks until the cleaner's background work ends, so the checks below see its
        // result.
        new ApkCacheCleaner(app).execute().get();
        assertFalse(docs.exists());
        assertFalse(cache.exists());

        // With storage removed, the cleaner falls back to the internal cache folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        File internal = new File(app.getCacheDir(), "apkdownload");
        write(new File(internal, "c.apk"), "apk");
        new ApkCacheCleaner(app).execute().get();
        assertFalse(internal.exists());
    }

    @Test
    public void assetCopiedIntoNewFoldersAndSized() throws Exception {
        File target = new File(app.getFilesDir(), "x/y/sample.txt");
        FileUtil.assetFile2sd(app, "sample.txt", target.getPath());
        assertEquals("asset body\n", read(target));
        // The copied asset has 11 bytes: the ten characters of its text plus the newline.
        assertEquals(11, FileUtil.getFileSizes(target));
        // A file that does not exist counts as zero bytes instead of failing.
        assertEquals(0, FileUtil.getFileSizes(new File(app.getFilesDir(), "missing")));
    }

    @Test
    public void delDirWithAndWithoutTheFolder() throws Exception {
        File dir = new File(app.getFilesDir(), "d");
        write(new File(dir, "a/b/c.txt"), "c");
        write(new File(dir, "e.txt"), "e");
        // Without the flag, the call returns false and the folder itself stays.
        assertFalse(FileUtil.delDir(dir.getPath(), false));
        assertTrue(dir.exists());
        assertTrue(FileUtil.delDir(dir.getPath(), true));
        assertFalse(dir.exists());
        // A folder that is already gone gives false.
        assertFalse(FileUtil.delDir(dir.getPath(), true));
        File single = write(new File(app.getFilesDir(), "f.txt"), "f");
        // A plain file path is deleted even with the flag off.
        assertTrue(FileUtil.delDir(single.getPath(), false));
        assertFalse(single.exists());
    }

    @Test
    public void unZipOverwritesOrKeeps() throws Exception {
        File out = new File(app.getFilesDir(), "unzip");
        File entry = write(new File(out, "dir/a.txt"), "keep");
        // Without overwrite, an existing file keeps its content, while a file not yet present,
        // here sub/b.txt, is still extracted.
        FileUtil.unZip(app, "sample.zip", out.getPath(), false);
        assertEquals("keep", read(entry));
        assertEquals("no folder entry", read(new File(out, "sub/b.txt")));
        // With overwrite, the same entry replaces the old text.
        FileUtil.unZip(app, "sample.zip", out.getPath(), true);
        assertEquals("zipped", read(entry));
    }

    @Test
    public void logLinesAppendedInTheDaysFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two calls append two lines to one file in a folder named after today's date.
        FileUtil.writeCharToLogFile("tag", "first");
        FileUtil.writeCharToLogFile("tag", "second");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File log = new File(Environment.getExternalStorageDirectory(),
                "ouni/log/com.lanrenix.jiugong/" + day + "/Log.txt");
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        // Each line is the tag, six pipes, the day plus HH:mm:ss, six more pipes, then the
        // message.
        assertTrue(lines.get(0).matches("tag\\|{6}" + day + " \\d\\d:\\d\\d:\\d\\d\\|{6}first"));
        assertTrue(lines.get(1).endsWith("||||||second"));
    }

    @Test
    public void stringHelpers() {
        // Whole numbers lose their fraction, and other values keep it.
        assertEquals("3", Utils.double2int(3.0));
        assertEquals("3.5", Utils.double2int(3.5));
        // a and b count one each and the CJK character counts two: 1 + 1 + 2 = 4.
        assertEquals(4, Utils.getStringlength("ab中"));
        assertEquals(0, Utils.getStringlength(null));
        // A space becomes %20 rather than +, the plus sign becomes %2B, and the CJK character
        // becomes its three UTF-8 bytes.
        assertEquals("a%20b%2Bc%E4%B8%AD", Utils.getUTF8XMLString("a b+c中"));
    }

    @Test
    public void channelFromApkEntryThenManifestThenDefaults() throws Exception {
        File apk = new File(app.getFilesDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The values travel in the name of an empty META-INF entry as key, underscore, value
            // pairs after the yl_ prefix.
            zip.putNextEntry(new ZipEntry("META-INF/yl_introduction_12_sourceid_34_other_56"));
            zip.closeEntry();
        }
        // Points the application's source path at the archive built above, so the helper reads
        // that archive.
        app.getApplicationInfo().sourceDir = apk.getPath();
        Map<String, String> channel = Utils.getChannelFromApk(app);
        assertEquals("12", channel.get("introduction"));
        assertEquals("34", channel.get("sourceid"));
        assertEquals("56", channel.get("other"));

        Bundle meta = new Bundle();
        meta.putInt("introduction", 7);
        meta.putString("sourceid", "8");
        meta.putString("other", "9");
        // introduction and other now come from the metadata although the archive still holds its
        // entry, and the int 7 comes back as the string 7.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        channel = Utils.getChannelFromApk(app);
        assertEquals("7", channel.get("introduction"));
        assertEquals("9", channel.get("other"));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = null;
        // With no metadata and no archive at the source path, every key falls back to the string
        // 0.
        app.getApplicationInfo().sourceDir = new File(app.getFilesDir(), "none.apk").getPath();
        channel = Utils.getChannelFromApk(app);
        assertEquals("0", channel.get("introduction"));
        assertEquals("0", channel.get("sourceid"));
        assertEquals("0", channel.get("other"));
    }
}
