/*
 * File helpers with no shared state: copying a file or directory tree, copying one asset or
 * unpacking a zip asset to storage, recursive deletion, size lookup, and appending timestamped
 * lines to a per-day log file. Each method stands alone. Most catch their own exceptions, while
 * unZip lets IOException reach the caller.
 */
package com.dranolix.gamesdk.utils;

import android.content.Context;
import android.os.Environment;

import com.dranolix.gamesdk.constants.OUniConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

	/**
	 * 复制文件
	 * 
	 * @param sourcePath
	 * @param targetPath
	 */
	private void FileDirectoryCopy(String sourcePath, String targetPath) {
		File sourceFile = new File(sourcePath);
		File targetFile = new File(targetPath);

		// The whole file is loaded into one array sized from its length and written out in a
		// single call. For a directory this array is built but not used.
		byte[] bytes = new byte[(int) sourceFile.length()];
		if (sourceFile.isFile()) {
			try {
				FileInputStream fis = new FileInputStream(sourceFile);
				FileOutputStream fos = new FileOutputStream(targetFile);
				fis.read(bytes);
				fos.write(bytes);
				fis.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sourceFile.isDirectory()) {
			// mkdir creates only the last path level, so the target's parent must already exist.
			// Children are then copied one by one, recursing into subdirectories.
			if (!targetFile.exists()) {
				targetFile.mkdir();
			}
			String[] newPath = sourceFile.list();
			for (int i = 0; i < newPath.length; i++) {
				FileDirectoryCopy(sourcePath + "/" + newPath[i], targetPath
						+ "/" + newPath[i]);// 循环查找该文件夹下的文件
			}
		}
	}

	/**
	 * 将asset中的资源文件写到sd卡中
	 * 
	 * @param context
	 * @param fileName
	 * @param path
	 */
	public static void assetFile2sd(Context context, String fileName,
			String path) {
		InputStream is = null;
		OutputStream os = null;
		try {
			// Creates every missing directory above the target file. An existing file at path is
			// overwritten.
			File parentFolder = new File(path);
			parentFolder = new File(parentFolder.getParent());
			parentFolder.mkdirs();

			os = new FileOutputStream(path);
			is = context.getAssets().open(fileName);
			int size = 0;
			byte[] buffer = new byte[1024];
			while ((size = is.read(buffer)) > 0) {
				os.write(buffer, 0, size);
			}
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) is.close();
				if (os != null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With isDeleteDir true, this removes a file, or a directory after its contents, and returns
	 * the final delete result; a path that is neither a file nor a directory returns false. With
	 * false it calls File.delete once, which cannot remove a non-empty directory. Example: for
	 * folder a holding file b and folder c with file d, d and c go inside the recursion, b is
	 * deleted, and a goes last, returning true.
	 */
	public static boolean delDir(String path, boolean isDeleteDir) {
		if (isDeleteDir)// 删除文件夹
		{
			File file = new File(path);
			if (file.isFile()) {
				return file.delete();
			}
			if (file.isDirectory()) {
				if (file.listFiles().length == 0) {
					return file.delete();
				}
				int childFileSize = file.listFiles().length;
				File[] childFileList = file.listFiles();
				for (int i = 0; i < childFileSize; i++) {
					if (childFileList[i].isDirectory()) {
						delDir(childFileList[i].getAbsolutePath(), true);
					}
					// Failures on children are not reported; only the folder's own delete decides
					// the result.
					childFileList[i].delete();
				}
				return file.delete();
			}
		} else
		// 不删除文件夹
		{
			File file = new File(path);
			return file.delete();
		}

		return false;

	}

	/**
	 * 取得文件大小
	 * 
	 * @param f
	 * @return
	 */
	public static long getFileSizes(File f) {
		long size = 0;
		try {
			// The size comes from available() on a new stream. A missing file or any error gives
			// 0.
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(f);
				size = fis.available();
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * Unpacks a zip from the app's assets into OutPutPath, creating that folder if needed. With
	 * overwrite false, entries whose target already exists are skipped, and their data is passed
	 * over by the next getNextEntry call.
	 */
	public static void unZip(Context context, String fileName, String OutPutPath,
			boolean overwrite) throws IOException {// unzip to folderPath

		FileOutputStream fileOutputStream = null;
		File file = new File(OutPutPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		InputStream inputStream = context.getAssets().open(fileName);
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
		try {
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			byte[] buffer = new byte[1024 * 1024];
			int count = 0;
			while (zipEntry != null) {
				if (zipEntry.isDirectory()) {
					File saveFile = new File(OutPutPath + File.separator
							+ zipEntry.getName());
					if (overwrite || !saveFile.exists()) {
						saveFile.mkdirs();
					}
				} else {
					File saveFile = new File(OutPutPath + File.separator
							+ zipEntry.getName());
					if (overwrite || !saveFile.exists()) {
						saveFile.getParentFile().mkdirs();
						saveFile.createNewFile();
						fileOutputStream = new FileOutputStream(saveFile);
						// read returns only the current entry's bytes and stops at its end, so
						// each file gets exactly its own data.
						while ((count = zipInputStream.read(buffer)) > 0) {
							fileOutputStream.write(buffer, 0, count);
						}
						fileOutputStream.close();
					}
				}

				zipEntry = zipInputStream.getNextEntry();
			}
		} finally {
			// Closes the last file stream and the zip stream even on failure, then lets any
			// IOException propagate.
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			zipInputStream.close();
		}
	}

	public static void writeCharToLogFile(String sp, String msg) {
		SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sb_folder = new SimpleDateFormat("yyyy-MM-dd");
		String logFileName = "Log.txt";
		String time = sb.format(new Date());
		String folderName = sb_folder.format(new Date());
		try {
			// Each record is sp, the second-precision time and msg joined by six pipe characters.
			// For example, sp "A" and msg "hi" give A||||||time||||||hi plus a newline.
			msg = sp + "||||||" + time + "||||||" + msg + "\n";
			String _folderPath = "";
			// Logs go under external storage when it is mounted, otherwise under the download
			// cache directory, in one folder per day.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				_folderPath = Environment.getExternalStorageDirectory()
						.toString()
						+ File.separator
						+ OUniConstants.YD_FOLDER_PATH
						+ File.separator
						+ OUniConstants.YD_LOG_PATH
						+ File.separator
						+ OUniConstants.PACKAGE_NAME
						+ File.separator
						+ folderName + File.separator;
			} else {
				_folderPath = Environment.getDownloadCacheDirectory()
						.toString()
						+ File.separator
						+ OUniConstants.YD_FOLDER_PATH
						+ File.separator
						+ OUniConstants.YD_LOG_PATH
						+ File.separator
						+ OUniConstants.PACKAGE_NAME
						+ File.separator
						+ folderName + File.separator;
			}
			String filePath = _folderPath + logFileName;
			File file = new File(filePath);
			if (!file.exists()) {
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			// Append mode keeps earlier records. Bytes use the platform default charset, and any
			// error is silently dropped.
			FileOutputStream outStream = new FileOutputStream(file, true);
			byte[] buf = msg.getBytes();
			outStream.write(buf);
			outStream.close();
		} catch (Exception ex) {

		}
	}
}
