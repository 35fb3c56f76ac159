/*
 * Gathers static file helpers for the app: path builders for its storage, cache, log and config
 * folders, file listing, trimming and recursive deletion, asset and content-URI copying, version
 * comparison, and background upload of two debug log files. Most path methods hand off to FileUtil
 * and read process-wide values from WwUtil, so anything touching WwUtil.appContext needs it set
 * first. getAppDir keeps a small persisted state in the SP_UPGRADE_SETTING preferences that
 * settles whether the app folder carries a per-package suffix. The decryptFileUri preferences hold
 * content URIs that copyFileFromUri reads and removeDecryptUri clears. The two upload methods find
 * their log file through the matching find/build helpers and delete it only after an HTTP 200.
 */
package com.tencent.wework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.primitives.Longs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.FileCacheUtil;
import unnamed.FileHasher;
import unnamed.HttpConnectionPool;
import unnamed.Logger3;
import unnamed.PreferencesUtil;
import unnamed.StringUtil2;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.UploadFilePart;

public class FileUtilLocal {

	/**
	 * Base folder that getAppDir builds on; it is read on every call, so reassigning it changes
	 * later results.
	 */
	public static String appBaseDir = FileUtil.baseDirName;

	/**
	 * Stored in preferences by ordinal, so reordering or inserting constants changes the meaning
	 * of values already saved.
	 */
	public enum GetAppDirType {
		DEFAULT,
		UPGRADE,
		NEW_START
	}

	/**
	 * Cuts at the last '.', so "a.tar.gz" gives "a.tar", "name" comes back unchanged and
	 * ".profile" gives ""; null or empty input yields "".
	 */
	public static String removeExtension(String strFilename) {
		if (strFilename == null || strFilename.length() <= 0) {
			return "";
		}
		for (int i = strFilename.length() - 1; i >= 0; i--) {
			if (strFilename.charAt(i) == '.') {
				strFilename = strFilename.substring(0, i);
				break;
			}
		}
		return strFilename;
	}

	/**
	 * Truncates at each unit: 1536 gives "1k", 5242879 gives "4M"; anything below 1024, negatives
	 * included, is printed in bytes.
	 */
	public static String formatFileSize(long size) {
		if (size < 1024) {
			return String.format("%dB", size);
		} else if (size < 1024 * 1024) {
			return String.format("%dk", size / 1024);
		} else if (size < 1024 * 1024 * 1024) {
			return String.format("%dM", size / (1024 * 1024));
		} else {
			return String.format("%dG", size / (1024 * 1024 * 1024));
		}
	}

	// 获取文件夹下面所有的文件
	public static List<File> listFilesRecursive(String path){
		// Only regular files are collected, never folders; a missing path gives an empty list and
		// a file path gives a one-element list.
		List<File> result = new ArrayList<File>();

		// 判断是否存在
		File root = new File(path);
		if(!root.exists()){
			return result;
		}

		// 是文件返回
		if (root.isFile()) {
			result.add(root);
			return result;
		}

		// 文件夹,递归获取
		File[] files = root.listFiles();

		// Each subfolder is walked depth-first and its files appended in the order listFiles
		// returns them, which has no guaranteed order.
		for (File f : files) {
			if(f.isFile()){
				result.add(f);
			}else{
				result.addAll(listFilesRecursive(f.getAbsolutePath()));
			}
		}

		return result;
	}

	/**
	 * Returns the FileHasher result over the name's bytes in the platform default charset, used by
	 * saveStringToFile as the stored file's name; null or empty names give "" so callers can test
	 * for failure.
	 */
	public static String encodeFileName(String fileName) {
		if (StringUtil2.isEmpty(fileName)) {
			return "";
		}

		return FileHasher.hash(fileName.getBytes());
	}

	/**
	 * Built as a string under the app cache folder with a trailing separator; the folder itself is
	 * not created here.
	 */
	public static String getRealNameCacheDir() {
		String cacheDir = String.valueOf(WwUtil.appContext.getCacheDir());
		cacheDir += File.separator + "realName" + File.separator;
		return cacheDir;
	}
	
	/**
	 * A null context falls back to the application context; getDir with mode 0 (private) creates
	 * the folder when missing, and if it throws, a path under FileUtil.getAppRootDir is returned
	 * without being created.
	 */
	public static String getDataSaasDir(Context context) {
		if (context == null) {
			context = WwUtil.appContext;
		}

		try {
			File datadir = context.getDir("data_saas", 0); // Activity.MODE_PRIVATE
			return datadir.getPath();
		} catch (Throwable t) {

		}

		return FileUtil.getAppRootDir() + "/app_data_saas";
	}

	/**
	 * False for null, empty or missing paths and for regular files.
	 */
	public static boolean isDirectoryPath(String path) {
		if (path == null || "".equals(path)) {
			return false;
		}
		return new File(path).isDirectory();
	}

	/**
	 * Keeps at most maxCount entries: with 12 entries and maxCount 10 the two oldest by
	 * modification time go, and with exactly maxCount the delete count is 0; an unreadable or
	 * missing folder counts as 0 entries.
	 */
	public static void trimOldFiles(String dirPath, int maxCount) {
		File dir = new File(dirPath);
		File[] dirFiles = dir.listFiles();
		int currentFileCount = dirFiles != null ? dirFiles.length : 0;
		if (currentFileCount >= maxCount) {
			deleteOldestFiles(dir.getAbsolutePath(), currentFileCount - maxCount);
		}
	}

	/**
	 * Writes val under the hashed key in the web-view key-value area and returns that hashed name
	 * as the handle; "" means the key was empty or the write threw, for example on a null val.
	 */
	public static String saveStringToFile(String key, String val) {
		String encodeKey = encodeFileName(key);
		if (StringUtil2.isEmpty(encodeKey)) {
			return "";
		}

		try {
			byte[] data = val.getBytes();
			FileUtil.writeFileBytes(FileUtil.getWebViewKvPath(encodeKey), data);
			return encodeKey;
		} catch (Throwable ex) {

		}
		return "";
	}

	/**
	 * A zero length, which File.length reports for missing as well as empty files, returns false
	 * without opening; otherwise opening and closing a stream proves the file is readable, and any
	 * failure is logged and gives false.
	 */
	public static boolean canAccessFile(String absolutePath) {
		boolean canAccess = false;
		try {
			File file = new File(absolutePath);
			final long contentLength = file.length();
			if (contentLength > 0) {
				new FileInputStream(absolutePath).close();
				canAccess = true;
			}
		} catch (Throwable t) {
			AppLogger.logInfo("FileUtilLocal", "canAccessFile", t);
		}
		return canAccess;
	}

	/**
	 * Pairs with getDecryptedUri: both use the private decryptFileUri preferences keyed by the
	 * same string.
	 */
	public static void removeDecryptUri(String packageName) {
		Context context = WwUtil.appContext;
		context.getSharedPreferences("decryptFileUri", Context.MODE_PRIVATE).edit().remove(packageName).apply();
	}

	/**
	 * 对比版本号 0相等 1大 -1小
	 */
	public static int compareVersion(String v1, String v2) {
		// 判定是否有完全相同的字符串
		if (v1.equals(v2)) {
			return 0;
		}
		// Splits on literal dots and compares parts as numbers, so "1.10" beats "1.9"; a
		// non-numeric part makes Long.parseLong throw NumberFormatException, and a null argument
		// throws NullPointerException.
		String[] version1Array = v1.split("[.]");
		String[] version2Array = v2.split("[.]");
		int index = 0;
		// 获取最小长度值
		int minLen = Math.min(version1Array.length, version2Array.length);
		long diff = 0;

		// 循环判断每位的大小
		while (index < minLen
				&& (diff = Long.parseLong(version1Array[index])
						- Long.parseLong(version2Array[index])) == 0) {
			index++;
		}
		// Reached with diff 0 only when all shared parts match; the longer version then wins only
		// on a nonzero extra part: "1.2" vs "1.2.0" gives 0, "1.2" vs "1.2.1" gives -1.
		if (diff == 0) {// 如果位数不一致，比较多余位数
			for (int i = index; i < version1Array.length; i++) {
				if (Long.parseLong(version1Array[i]) > 0) {
					return 1;
				}
			}

			for (int i = index; i < version2Array.length; i++) {
				if (Long.parseLong(version2Array[i]) > 0) {
					return -1;
				}
			}
			return 0;
		} else {
			// Sign of the first differing part: "2.0" vs "1.9" stops at index 0 with diff 1 and
			// returns 1.
			return diff > 0 ? 1 : -1;
		}
	}

	/**
	 * 拷贝Assets资源到指定的内存路径
	 *
	 * @param destPath        文件转到目的路径(完整路径，包括文件名)，为空时直接返回空串
	 * @param srcFileName     文件在Assets中的名字,(完整路径名，才能读写二级目录的文件)
	 * @param copyIfNotExists 文件已存在时是否重新拷贝覆盖
	 * @return 返回最终存储的文件路径, 如果为空则代表操作失败
	 */
	public static String copyAssetsFileToPath(Context context, String destPath,
											  String srcFileName, boolean copyIfNotExists) {

		// Results: "" for an empty destPath, destPath untouched when the file exists and
		// copyIfNotExists is false, destPath after a successful copy, and null when any step
		// throws.
		String resultFilePath = null;

		if (TextUtils.isEmpty(destPath)) {// 检查path的有效性
			AppLogger.logError("FileUtilLocal", "copyAssetsFileToPath destPath is empty");
			return "";
		}

		InputStream instream = null;
		FileOutputStream fos = null;
		File file = null;

		try {
			file = new File(destPath);
			try{
				AppLogger.logDebug("FileUtilLocal", "copyAssetsFileToPath" +
						" srcFileName =", srcFileName,
						" path: ", destPath,
						" file.exists(): ", file.exists(),
						" file.length: ", file.length(),
						" copyIfExist: ", copyIfNotExists);
			}catch (Throwable e){
				AppLogger.logInfo("FileUtilLocal", "copyAssetsFileTo1: ", e);
			}


			// A missing target gets its parent folders created first so the output stream can be
			// opened.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}else{//文件存在
				//不overwrite, 则直接返回
				if(!copyIfNotExists)
				{
					return destPath;
				}
			}

			// When copyIfNotExists is true any existing file is deleted first, so the asset always
			// replaces it.
			if(copyIfNotExists)
			{
				file.delete();
				file = new File(destPath);
			}

			AppLogger.logDebug("FileUtilLocal", srcFileName);

			instream = context.getResources().getAssets()
					.open(srcFileName, AssetManager.ACCESS_BUFFER);

			// The whole asset goes into one buffer sized by available() and is written in a single
			// call; finally closes both streams again to cover the failure paths.
			byte[] buffer = new byte[instream.available()];
			instream.read(buffer, 0, instream.available());
			instream.close();

			fos = new FileOutputStream(file);
			fos.write(buffer);

			resultFilePath = destPath;
			AppLogger.logDebug("FileUtilLocal", "copyAssetsFileToPath succ" +
					" path: ", destPath,
					" file.exists(): ", file.exists(),
					" file.length: ", file.length());
		} catch (Exception ex) {
			AppLogger.logInfo("FileUtilLocal", "copyAssetsFileToPath getCommonFilePath", ex);
		} finally {
			try {
				if (instream != null)
					instream.close();
				if (fos != null)
					fos.close();
			} catch (Exception ex) {
				AppLogger.logInfo("FileUtilLocal", "copyAssetsFileTo2: ", ex);
			}
		}
		return resultFilePath;
	}

	/**
	 * Looks up the content URI saved under fullName in the decryptFileUri preferences, opens it
	 * read-only and copies its bytes to the path fullName, creating parent folders and an empty
	 * file first; every failure is logged and swallowed, and the descriptor is closed in finally
	 * whenever it was opened.
	 */
	public static void copyFileFromUri(Context context, String fullName) {
		ParcelFileDescriptor wxFd = null;
		try {

			// 反混淆uri
			String decryptUri = getDecryptedUri(fullName);
			// 获取fd
			wxFd = context.getContentResolver().openFileDescriptor(Uri.parse(decryptUri), "r");
			// 复制内容
			File outputFile = new File(fullName);
			if (!outputFile.exists()) {
				outputFile.getParentFile().mkdirs();
				outputFile.createNewFile();
			}
			FileUtil.copyDescriptorToFile(wxFd, fullName);
		} catch (Throwable e) {
			AppLogger.logInfo("FileUtilLocal", "copyFileFromUri error:", e);
		} finally {
			if (null != wxFd) {
				try {
					wxFd.close();
				} catch (IOException e) {

				}
			}
		}
	}

	/**
	 * Deletes everything inside path but keeps path itself; a missing path, a regular file or an
	 * empty folder is left alone.
	 */
	public static void clearFolder(String path) {
		File f = new File(path);
		if (!f.exists()) {
			return;
		}
		if (!f.isDirectory()) {
			return;
		}
		String[] fileList = f.list();
		if (fileList == null || fileList.length <= 0) {
			return;
		}
		File subFile = null;
		for (int i = 0; i < fileList.length; i++) {
			// Avoids a doubled separator when path already ends with one.
			if (path.endsWith(File.separator)) {
				subFile = new File(path + fileList[i]);
			} else {
				subFile = new File(path + File.separator + fileList[i]);
			}
			if (subFile.isFile()) {
				subFile.delete();
			}
			// Subfolders are emptied by recursion and then removed with delFolder, which clears
			// them again (by then a no-op) before deleting the folder.
			if (subFile.isDirectory()) {
				clearFolder(path + File.separator + fileList[i]);
				delFolder(path + File.separator + fileList[i]);
			}
		}
	}

	/**
	 * Removes path and everything below it; File.delete returns false without throwing on a folder
	 * still non-empty, and exceptions are only logged.
	 */
	public static void delFolder(String path) {
		try {
			clearFolder(path); // 删除完里面所有内容
			File folderPath = new File(path);
			folderPath.delete(); // 删除文件夹
		} catch (Exception e) {
			AppLogger.logError("FileUtilLocal", "delFolder: " + e.getMessage());
		}
	}

	/**
	 * Sorts the folder's entries by lastModified ascending and deletes the first filesToDelete; 0
	 * or a negative count deletes nothing, and any exception, such as a count above the number of
	 * entries, is logged as a warning.
	 */
	public static void deleteOldestFiles(String dirPath, final int filesToDelete) {
		try {
			if (dirPath == null || dirPath.isEmpty()) {
				return;
			}
			File dir = new File(dirPath);
			if (!dir.exists()) {
				return;
			}

			File[] files = dir.listFiles();
			if (files != null) {
				// 比较方法,根据时间从早到晚进行排序
				Arrays.sort(files, new Comparator<File>() {
					@Override
					public int compare(File f1, File f2) {
						Long f1Time = Long.valueOf(f1.lastModified());
						Long f2Time = Long.valueOf(f2.lastModified());
						return f1Time.compareTo(f2Time);
					}
				});
				for (int i = 0; i < filesToDelete; i++) {
					AppLogger.logDebug("FileUtilLocal", "delOldestNFile, file:"
							+ files[i].getName());
					// Subfolders are sorted in with files; delete on a non-empty folder returns
					// false and it stays.
					files[i].delete();
				}
			}
		} catch (Exception e) {
			AppLogger.logWarn("FileUtilLocal", Log.getStackTraceString(e));
		}
	}

	/**
	 * Chooses between the shared base folder and a per-package one, remembering the choice in
	 * SP_UPGRADE_SETTING under get_app_dir_type.
	 */
	public static String getAppDir() {
		String dir = appBaseDir;
		int appDirType = PreferencesUtil.getPreferences(
				"SP_UPGRADE_SETTING").getInt("get_app_dir_type",
				GetAppDirType.DEFAULT.ordinal());
		// Once UPGRADE is stored the base folder is returned for good; this branch never writes.
		if (appDirType == GetAppDirType.UPGRADE.ordinal()) {
			return dir;
		} else {
			String version = null;
			SharedPreferences accountPref = PreferencesUtil.getPreferences("user_info");
			if (accountPref != null) {
				version = accountPref.getString("lastVersion", null);
			}
			String fullVersion = WwUtil.getFullVersionString();
			// An upgrade needs a saved lastVersion and a current full version that compares
			// greater, e.g. "3.1.0" after "3.0.9"; with no saved version this is never an upgrade.
			boolean upgrade = (version != null ? (compareVersion(
					fullVersion, version) > 0) : false);
			if (upgrade) {
				// An install that already started fresh keeps its per-package form across
				// upgrades.
				if (PreferencesUtil.getPreferences(
						"SP_UPGRADE_SETTING").getInt("get_app_dir_type",
						GetAppDirType.DEFAULT.ordinal()) == GetAppDirType.NEW_START
						.ordinal()) {
					return !WwUtil.processPackageName.equals("com.tencent.weworklocal") ? dir + "/"
							+ WwUtil.processPackageName
							: dir;
				} else {
					// The first call after an upgrade from DEFAULT records UPGRADE, so later calls
					// take the early return and keep the shared folder.
					PreferencesUtil.edit(
							"SP_UPGRADE_SETTING").putInt("get_app_dir_type",
							GetAppDirType.UPGRADE.ordinal()).apply();
				}
				return dir;
			} else {
				// Without an upgrade the state is set to NEW_START once, and the per-package form
				// is used from then on.
				if (PreferencesUtil.getPreferences(
						"SP_UPGRADE_SETTING").getInt("get_app_dir_type",
						GetAppDirType.DEFAULT.ordinal()) != GetAppDirType.NEW_START
						.ordinal()) {
					PreferencesUtil.edit(
							"SP_UPGRADE_SETTING").putInt("get_app_dir_type",
							GetAppDirType.NEW_START.ordinal()).apply();
				}
				// Processes other than the local package get base + "/" + their package name; the
				// local package itself uses the base folder.
				return !WwUtil.processPackageName.equals("com.tencent.weworklocal") ? dir + "/"
						+ WwUtil.processPackageName
						: dir;
			}
		}
	}

	/**
	 * Returns null, not a File, when the chain log does not exist, so upload callers test for
	 * null.
	 */
	public static File findChainLogFile() {
		String path = buildChainLogPath();
		File file = null;
		if (FileUtil.fileExists(path)) {
            file = new File(path);
        }
		return file;
	}

	/**
	 * Upload name from app base name, build code, sequenceBase and the current Unix time in
	 * seconds, so names differ per upload second; the file on disk keeps the fixed name from
	 * buildChainLogPath.
	 */
	public static String buildChainLogName() {
		StringBuilder sb = new StringBuilder();
		sb.append("weworklocal_android_chain_").append(WwUtil.getAppBaseName())
				.append(".").append(WwUtil.getBuildCode())
				.append("_").append(WwUtil.sequenceBase).append("_")
				.append(System.currentTimeMillis() / 1000).append(".txt");
		return sb.toString();
	}
	
	public static String buildChainLogPath() {
		StringBuilder sb = new StringBuilder(FileUtil.getBaseDirPath());
		sb.append("weworklocal_chain.txt");
		return sb.toString();
	}
	
	public static File findCoverageLogFile() {
		String path = buildCoverageLogPath();
		File file = null;
		if (FileUtil.fileExists(path)) {
            file = new File(path);
        }
		return file;
	}
	
	public static String buildCoverageLogPath() {
		StringBuilder sb = new StringBuilder(FileUtil.getBaseDirPath());
		sb.append("weworklocal_cov.txt");
		return sb.toString();
	}

	public static List<File> getCrashLogFiles()
	{
		// Collects every file at any depth under the src_log subfolder whose name contains
		// "tombstone" or "crash"; the match is case-sensitive.
		List<File> files =  FileUtilLocal.listFilesRecursive(FileUtil.getSubDirPath("src_log"));
		List<File> crashs = new ArrayList<>();

		for (File file:files)
		{
			if(file.getName().contains("tombstone") || file.getName().contains("crash")){
				crashs.add(file);
			}
		}
		return crashs;
	}

	/**
	 * Same pattern as buildChainLogName without the chain marker; uploadCoverageLog uses it as the
	 * coverage file's upload name.
	 */
	public static String buildLocalLogName() {
		StringBuilder sb = new StringBuilder();
		sb.append("weworklocal_android_").append(WwUtil.getAppBaseName())
				.append(".").append(WwUtil.getBuildCode())
				.append("_").append(WwUtil.sequenceBase).append("_")
				.append(System.currentTimeMillis() / 1000).append(".txt");
		return sb.toString();
	}

	public static String getEmailCacheDir() {
		return FileUtil.getAppRootDir() + "/emailCache";
	}

	/**
	 * Returns "" when no entry exists for the key.
	 */
	public static String getDecryptedUri(final String packageName) {
		Context context = WwUtil.appContext;
		return context.getSharedPreferences("decryptFileUri", Context.MODE_PRIVATE).getString(packageName, "");
	}

	public static String getImageCacheDirName() {
		StringBuilder sb = new StringBuilder();
		// Gives "imagecache", or "imagecache/sm" when the build config reports isSMBuild.
		sb.append("imagecache").append(WwUtil.buildConfig.isSMBuild() ? "/sm" : "");
		return sb.toString();
	}

	/**
	 * The get* methods here only forward to the matching find/build methods.
	 */
	public static File getChainLogFile() {
		return findChainLogFile();
    }

	public static File getCoverageLogFile() {
		return findCoverageLogFile();
	}

	public static String getChainLogName() {
		return buildChainLogName();
	}

	public static String getCoverageLogPath() {
		return buildCoverageLogPath();
	}
	
	public static String getLocalLogName() {
		return buildLocalLogName();
	}

	/**
	 * 获取图片的缓存路径
	 *
	 * @param fileName 文件名
	 * @return 完整的缓存文件路径
	 */
	public static String getImageCachePath(String fileName) {
		// The file name is appended as given to the FileUtil.getSubDirPath result; no separator is
		// added here.
		StringBuilder sb = new StringBuilder();
		sb.append(FileUtil.getSubDirPath(getImageCacheDirName()))
				.append(fileName);
		return sb.toString();
	}

	/**
	 * Treats 0 as the cap and caps everything else at 2147483648 (2^31): 0 and 3000000000 both
	 * give 2147483648, 5000 stays 5000, and negatives pass through unchanged.
	 */
	public static long clampLength(long length) {
		return Longs.min(length == 0 ? 2147483648L : length,
				2147483648L);
	}

    public static boolean isAbsolutePath(String path) {
        return path != null && path.startsWith("/");
    }

	/**
	 * Reads localWorkDir, declared below; static initializers run when the class loads, so the
	 * value is set before this can run.
	 */
	public static String getDefaultLocalDir() {
		return FileUtilLocal.getDirPath(-1,
				localWorkDir, null);
	}

	/**
	 * Relative folder name handed to FileUtil with storage -1; mutable and read on each
	 * getDefaultLocalDir call.
	 */
	public static String localWorkDir = "Download/LocalWeixinWork";

	public static String getDownloadDir() {
		return FileUtilLocal.getDirPath(-1,
				FileUtil.baseDirName, null);
	}

	public static String getDownloadSubDir(String subDir) {
		return FileUtilLocal.getDirPath(-1,
				FileUtil.baseDirName, subDir);
	}

	/**
	 * Delegates to FileUtil.buildDirPath with the last flag false; the storage value callers pass,
	 * -1 here, goes through unchanged.
	 */
	public static String getDirPath(int storage, String downloadDir,
			String subDir) {
		return FileUtil.buildDirPath(storage, downloadDir, subDir, false);
	}

	public static String getOneLogDir() {
		String packageName = WwUtil.appContext.getPackageName();
		// Dots become underscores, so package "a.b.c" maps to subfolder "a_b_c".
		packageName = packageName.replace(".", "_");
		return FileUtil.getDirPath(-1, "onelog", packageName);
	}

	// WebView使用的本地缓存区
	public static File getWebViewCacheDir() {
		// Only builds the File; the folder is not created.
		return new File(WwUtil.appContext.getCacheDir(), "webviewlocal");
	}

	public static boolean isEmptyString(String str) {
		return str == null || str.length() <= 0;
	}

	/**
	 * The subfolder is the raw package name with its dots kept, unlike getOneLogDir.
	 */
	public static String getTbsLiveLogDir() {
		String packageName = WwUtil.appContext.getPackageName();
		return FileUtil.getDirPath(-1, "tencent/tbs_live_log/", packageName);
	}

    public static String getQQBrowserDir() {
		return FileUtil.getDirPath(-1, "QQBrowser", null);
    }

	public static String getTbsLogDir() {
		return FileUtil.getDirPath(-1, "tbslog/", "");
	}

	public static String getUserCacheDir() {
		return FileUtil.getSubDirPath(FileUtil.getFileCacheSubdir());
	}

	/**
	 * 在后台线程上传调用链文件，成功后删除该文件。
	 */
	public static void uploadChainLog() {
		// The network work runs on a ThreadUtil worker, so the caller returns at once and learns
		// the outcome only through toasts and logs.
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				FileCacheUtil httpInfo = null;
				try {
					// elapsedRealtime in milliseconds serves as the request id, so each attempt
					// sends a different rid.
					String seqRid = SystemClock.elapsedRealtime() + "";
					String url = "https://log-upload.example/cgi-bin/log_upload?outputf=json&inputc=utf-8&outputc=utf-8&func=LogUploadNSid&rid=" + seqRid;

					httpInfo = HttpConnectionPool.getInstance().acquire(url);
					if (httpInfo == null) {
						ToastUtil.showCenterToastWithDuration("获取可用HTTP连接失败", 1);
						return;
					}
					File file = getChainLogFile();
					// A missing chain log stops here with a toast; nothing is sent.
					if (file == null) {
						ToastUtil.showCenterToastWithDuration("未找到调用链文件", 1);
						return;
					}
					// The upload uses a fresh timestamped name, not the on-disk file name.
					String fileName = getChainLogName();

					Map<String, String> params = new HashMap<String, String>();
					params.put("name", "UploadFile");
					params.put("filename", fileName);
					params.put("os", WwUtil.serverDomainPrefix);
					params.put("device", "localchain");
					params.put("deviceid", WwUtil.getImei());
					params.put("clitime", String.valueOf(System.currentTimeMillis() / 1000));
					params.put("appid", "YOUR_APP_ID");
					params.put("authtype", "1");
					params.put("appversion", WwUtil.getAppBaseName());
					params.put("platform", "1");
					params.put("channelid", "10020");
					params.put("vid", String.valueOf(WwUtil.sequenceBase));

					// prepare comes before the multipart post; the whole file is read into memory
					// and sent as one text/plain part named UploadFile.
					httpInfo.prepare();
					UploadFilePart part = new UploadFilePart(fileName, FileUtil.readFileBytes(file), "UploadFile", "text/plain");
					httpInfo.postMultipart(params, part);

					int respCode = httpInfo.getResponseCode();

					// Only HTTP 200 deletes the local file, so a failed upload leaves it for the
					// next try.
					if (200 == respCode) {
						ToastUtil.showCenterToastWithDuration("调用链文件上传成功", 1);
						file.delete();
					} else {
						ToastUtil.showCenterToastWithDuration("调用链文件上传失败," + respCode, 1);
					}
					Logger3.log(Log.INFO, "FileUtilLocal", (200 == respCode ? "调用链文件上传成功" :  "调用链文件上传失败") + " respCode:" + respCode + ", file.getName():" + file.getName() + ", fileName:" + fileName + ", callchainReportUrl:" + url);
					Logger3.log(Log.INFO, "FileUtilLocal", "调用链" + "params.toString():" + params.toString());
					byte[] resp = httpInfo.getResponseBody();
					if (resp != null && resp.length > 0) {
						Logger3.log(Log.INFO, "FileUtilLocal", "调用链" + "jsonStr:" + new String(resp));
					}
				} catch (Exception e) {
				} finally {
					// Runs after success, an early return or a swallowed exception alike, so the
					// pooled connection goes back on every path.
					HttpConnectionPool.getInstance().release(httpInfo);
				}
			}
		});
	}
	
	public static void uploadCoverageLog() {
		// Same flow as uploadChainLog with the coverage file, the getLocalLogName upload name and
		// appDomainPrefix as device; on HTTP 200 the file is deleted by path through
		// FileUtil.deleteFilePath.
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				FileCacheUtil httpInfo = null;
				try {
					String seqRid = SystemClock.elapsedRealtime() + "";
					String url = "https://log-upload.example/cgi-bin/log_upload?inputc=utf-8&outputc=utf-8"
							+ "&func=PerformanceLogSaveLocal&rid=" + seqRid;
					httpInfo = HttpConnectionPool.getInstance().acquire(url);
					if (httpInfo == null) {
						ToastUtil.showCenterToastWithDuration("获取可用HTTP连接失败", 1);
						return;
					}
					File file = getCoverageLogFile();
					if (file == null) {
						ToastUtil.showCenterToastWithDuration("未找到覆盖率文件", 1);
						return;
					}
					String fileName = getLocalLogName();

					Map<String, String> params = new HashMap<String, String>();
					params.put("name", "UploadFile");
					params.put("filename", fileName);
					params.put("os", WwUtil.serverDomainPrefix);
					params.put("device", WwUtil.appDomainPrefix);
					params.put("deviceid", WwUtil.getImei());
					params.put("clitime", String.valueOf(System.currentTimeMillis() / 1000));
					params.put("appid", "YOUR_APP_ID");
					params.put("authtype", "1");
					params.put("appversion", WwUtil.getAppBaseName());
					params.put("platform", "1");
					params.put("channelid", "10020");
					params.put("vid", String.valueOf(WwUtil.sequenceBase));

					httpInfo.prepare();
					UploadFilePart part = new UploadFilePart(fileName, FileUtil.readFileBytes(file), "UploadFile", "text/plain");
					httpInfo.postMultipart(params, part);

					int respCode = httpInfo.getResponseCode();

					if (200 == respCode) {
						FileUtil.deleteFilePath(getCoverageLogPath());
					}
					
					// One toast reports success or failure without the response code, and the logs
					// go to AppLogger at warn level.
					ToastUtil.showCenterToastWithDuration(200 == respCode ? "覆盖率文件上传成功" : "覆盖率文件上传失败", 1);
					AppLogger.logWarn("FileUtilLocal", (200 == respCode ? "覆盖率文件上传成功" :  "覆盖率文件上传失败") + " respCode:" + respCode + ", file.getName():" + file.getName() + ", fileName:" + fileName + ", coverageReportUrl:" + url);
					AppLogger.logWarn("FileUtilLocal", "覆盖率" + "params.toString():" + params.toString());
					byte[] resp = httpInfo.getResponseBody();
					if (resp != null && resp.length > 0) {
						AppLogger.logWarn("FileUtilLocal", "覆盖率" + "jsonStr:" + new String(resp));
					}
				} catch (Exception e) {
				} finally {
					HttpConnectionPool.getInstance().release(httpInfo);
				}
			}
		});
	}

	/**
	 * The storage the app's root folder sits in (the app's external files folder, else its files folder), ending in
	 * a separator.
	 */
	public static String getSdcardRootDirPath() {
		return FileUtil.getSdBaseDir();
	}

	/** The image cache's folder as decrypt paths name it: its name under a storage root ("imagecache" or "imagecache/sm"). */
	public static String getImageCacheDirPath() {
		return getImageCacheDirName();
	}

	/** The root the caches' folders are made under (the app's cache folder). */
	public static String getCacheRootPath() {
		return FileUtil.getCacheDirPath();
	}

	/** The web-view engine's (X5/TBS) log folder in the app's data. */
	public static String getX5TbsLogDir() {
		// The log folder is only named, not created; getDir makes the parent folder if missing.
		return WwUtil.appContext.getDir("tbs", android.content.Context.MODE_PRIVATE).getAbsolutePath() + "/log";
	}

	/** The previews' temporary folder (made when missing), ending with "/". */
	public static String getTempDir() {
		// mkdirs runs on every call and its result is ignored; an existing folder is fine.
		File dir = new File(FileUtil.getCacheDirPath("preview_temp"));
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	/** Where a converted copy of the file goes (the caller adds the new extension). */
	public static String getConvertedPath(String filePath) {
		// Groups converted copies by the absolute hash of the full source path, so "a/doc.pdf" and
		// "b/doc.pdf" land in different folders, barring a hash collision, each keeping the base
		// name "doc".
		return getTempDir() + "converted/" + Math.abs(filePath.hashCode()) + "/" + FileUtil.getFileNameNoExt(filePath);
	}

	/** The app's root directory (FileUtil's). */
	public static String getRootDir() {
		return FileUtil.getRootDir();
	}

	/** The path of a config file the app keeps (in its files folder, under "config"). */
	public static String getConfigFilePath(String name) {
		// Only builds the path; neither the config folder nor the file is created.
		return new File(new File(WwUtil.appContext.getFilesDir(), "config"), name).getPath();
	}

	/** A message's file is no longer on the device when it is sent again: the user is told so. */
	public static void onFileMissing(android.content.Context context, String path) {
		unnamed.Logger3.warn("FileUtilLocal", "onFileMissing", path);
		// The warning is always logged; the toast needs a non-null context.
		if (context != null) {
			android.widget.Toast.makeText(context, unnamed.StringRes10.resend_file_missing, android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	/** A file went out again with its message; the file stays where it is. */
	public static void onFileSent(String path) {
		unnamed.Logger3.info("FileUtilLocal", "onFileSent", path);
	}

    public static boolean isFileExist(String path) {
        return FileUtil.isFileExist(path);
    }

    /** A path on this device (not an address). */
    public static boolean isLocalFile(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file://"));
    }

	/** The local build's folder of decrypted copies (the same cache as FileUtil's). */
	public static String getDecryptDir() {
		return FileUtil.getDecryptDir();
	}
}
