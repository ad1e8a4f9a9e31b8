/*
 * Small independent helpers: whole-number formatting, a length count that weighs non-ASCII
 * characters double, URL encoding, and reading channel values. getChannelFromApk scans the
 * installed APK for a META-INF entry with a fixed prefix and parses three values from its name.
 * Manifest meta-data then replaces all three when every key is present, and any key still missing
 * is filled with "0".
 */
package com.dranolix.gamesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Utils {

	/**
	 * Whole values print without a fraction: 3.0 gives "3" and 2.5 gives "2.5". numD must not be
	 * null.
	 */
	public static String double2int(Double numD) {
		int numI = numD.intValue();
		String numS = null;
		if (numD == numI) {
			numS = numI + "";
		} else {
			numS = numD + "";
		}
		return numS;
	}

	/**
	 * These version checks return true unconditionally.
	 */
	public static boolean hasFroyo() {
		return true;
	}

	public static boolean hasJellyBean() {
		return true;
	}

	public static boolean hasHoneycomb() {
		return true;
	}

	public static int getStringlength(String str) {
		if (str == null)
			return 0;

		char[] chars = str.toCharArray();
		int strlength = 0;
		for (int i = 0; i < chars.length; i++) {
			// Example: "ab中" counts 1 + 1 + 2 = 4. A null string counts 0.
			strlength += isLetter(chars[i]) ? 1 : 2;
		}
		return strlength;
	}

	public static boolean isLetter(char c) {
		int k = 0x80;
		// Dividing by 0x80 yields zero only for values below 128: 'A' (65) gives true and 'é'
		// (233) gives false.
		return c / k == 0 ? true : false;
	}

	/**
	 * 获取utf-8，xml编码的模型数据
	 * */
	public static String getUTF8XMLString(String xml) {
		StringBuffer sb = new StringBuffer();
		sb.append(xml);
		String xmString = "";
		String xmlUTF8 = "";
		try {

			xmlUTF8 = new String(sb.toString().getBytes("UTF-8"));
			xmString = URLEncoder.encode(xmlUTF8, "UTF-8");
			// URLEncoder writes spaces as "+" and literal plus signs as "%2B", so this replace
			// turns only spaces into "%20"; for example, "a b" becomes "a%20b". Any exception
			// returns an empty string.
			xmString = xmString.replaceAll("\\+", "%20");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmString;
	}

	public static Map<String, String> getChannelFromApk(Context context) {
		// 从apk包中获取
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		// 默认渠道名
		String channel_name = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			// The first matching entry wins. If none matches, channel_name stays empty and
			// getFromMETA_INF adds nothing.
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/yl_")) {// 渠道标识
					channel_name = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap = (HashMap<String, String>) getFromMETA_INF(channel_name,
				hashMap);
		// Manifest values are applied after the META-INF ones, so they take precedence.
		hashMap = (HashMap<String, String>) getFromManifest(context, hashMap);
		if (!hashMap.containsKey("introduction")) {
			hashMap.put("introduction", "0");
		}
		if (!hashMap.containsKey("sourceid")) {
			hashMap.put("sourceid", "0");
		}
		if (!hashMap.containsKey("other")) {
			hashMap.put("other", "0");
		}
		return hashMap;
	}

	private static Map<String, String> getFromMETA_INF(String channel_name,
			Map<String, String> hashMap) {
		String introductionKey = "introduction_";
		String sourceid_Key = "_sourceid_";
		String other_Key = "_other";
		if (!TextUtils.isEmpty(channel_name)) {
			// Values sit between the markers. For example,
			// META-INF/yl_introduction_12_sourceid_34_other_5 gives 12, 34 and 5, with underscores
			// stripped from the last.
			String introduction = channel_name.substring(
					channel_name.indexOf(introductionKey)
							+ introductionKey.length(),
					channel_name.indexOf(sourceid_Key));
			String sourceid = channel_name.substring(
					channel_name.indexOf(sourceid_Key) + sourceid_Key.length(),
					channel_name.indexOf(other_Key));
			String other = channel_name.substring(
					channel_name.indexOf(other_Key) + other_Key.length(),
					channel_name.length()).replaceAll("_", "");
			hashMap.put("introduction", introduction);
			hashMap.put("sourceid", sourceid);
			hashMap.put("other", other);
		}

		return hashMap;
	}

	private static Map<String, String> getFromManifest(Context context,
			Map<String, String> hashMap) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// All three reads happen before any put. A missing key or absent meta-data therefore
			// throws, is caught, and leaves the map unchanged.
			String introduction = appInfo.metaData.get("introduction")
					.toString();
			String sourceid = appInfo.metaData.get("sourceid")
					.toString();
			String other = appInfo.metaData.get("other").toString();
			hashMap.put("introduction", introduction);
			hashMap.put("sourceid", sourceid);
			hashMap.put("other", other);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return hashMap;
	}

}
