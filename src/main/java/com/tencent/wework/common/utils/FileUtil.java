package com.tencent.wework.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.WwLog;

/**
 * Files of the app: where its folders lie (all under one root in the app's own storage), what a
 * file name says about its kind, and plain read / write / copy / delete.
 */
public final class FileUtil {
    private static final String TAG = "FileUtil";

    /** Name of the app's root folder. */
    public static String baseDirName = "WXWork";

    /** The kind of a file, from its extension. */
    public enum FileType {
        image, video, audio, word, excel, ppt, pdf, txt, zip, code, apk, other,
        compress, email, flash, html, keynote, numbers, pages, psd, sketch
    }

    private FileUtil() {
    }

    // ---------------------------------------------------------------- folders

    static Context context() {
        return WwUtil.appContext;
    }

    /** Adds a trailing separator. */
    public static String formatDirPath(String path) {
        if (path == null) {
            return "";
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            WwLog.logWarnDev(TAG, "mkdirs failed", path);
        }
        return formatDirPath(path);
    }

    /** The app's private files folder, ending in a separator. */
    public static String getFilesDirPath() {
        return formatDirPath(context().getFilesDir().getAbsolutePath());
    }

    public static String getFilesDirWithSeparator() {
        return getFilesDirPath();
    }

    public static File getFilesDirFile() {
        return context().getFilesDir();
    }

    /** The app's data folder (the parent of files/ and cache/). */
    public static String getInternalRootDir() {
        return context().getApplicationInfo().dataDir;
    }

    /** The storage the app's root folder sits in: the app's external files folder, else its files folder. */
    public static String getSdBaseDir() {
        File external = null;
        try {
            external = context().getExternalFilesDir(null);
        } catch (Throwable ignored) {
        }
        return formatDirPath((external != null ? external : context().getFilesDir()).getAbsolutePath());
    }

    public static File getExternalStorageDir() {
        return new File(getSdBaseDir());
    }

    public static String getStorageDir() {
        return getSdBaseDir();
    }

    /** The app's root folder, made when missing. */
    public static String getAppRootDir() {
        return ensureDir(getSdBaseDir() + baseDirName);
    }

    public static String getBaseDirPath() {
        return getAppRootDir();
    }

    public static String getRootDir() {
        return getAppRootDir();
    }

    public static String getRootDirPath() {
        return getAppRootDir();
    }

    /** A folder under the root, made when missing, ending in a separator. */
    public static String getSubDirPath(String sub) {
        return ensureDir(getAppRootDir() + (sub == null ? "" : sub));
    }

    public static String getDataDir(String sub) {
        return getSubDirPath(sub);
    }

    public static String getDataSubPath(String name) {
        return getSubDirPath("data") + name;
    }

    public static String getFullPath(String relative) {
        return getSubDirPath(relative);
    }

    /** The app's cache folder. */
    public static String getCacheDirPath() {
        return ensureDir(context().getCacheDir().getAbsolutePath());
    }

    public static String getCacheDirPath(String sub) {
        return ensureDir(getCacheDirPath() + sub);
    }

    public static String getCacheDir() {
        return getCacheDirPath();
    }

    public static String getCacheDir(String sub) {
        return getCacheDirPath(sub);
    }

    public static String getFileCacheDir() {
        return getCacheDirPath("filecache");
    }

    public static String getFileCacheSubdir() {
        return getFileCacheDir();
    }

    public static String getCacheImageDir() {
        return getCacheDirPath("imagecache");
    }

    public static String getDecryptDir() {
        return getCacheDirPath("decrypt");
    }

    public static String getEncryptDirPath(String cacheDir) {
        return ensureDir(formatDirPath(cacheDir) + "encrypt");
    }

    public static String getShareDirPath() {
        return getSubDirPath("share");
    }

    public static String getJsDirPath() {
        return getSubDirPath("js");
    }

    public static String getDownloadDirName() {
        return "download";
    }

    /** The download folder of a user (by its key). */
    public static String getDownloadRootDir(String userKey) {
        return getSubDirPath(getDownloadDirName() + File.separator + (TextUtils.isEmpty(userKey) ? "0" : userKey));
    }

    /** Key of the signed-in user's folders. */
    public static String getCurrentUserKey() {
        return "0";
    }

    /** A path of a temp file with the name, in the app's root folder (pages written there open in the web screen). */
    public static String getTempFilePath(String name) {
        return getSubDirPath("temp") + name;
    }

    // ---------------------------------------------------------------- names

    /** The last path segment. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return index >= 0 ? path.substring(index + 1) : path;
    }

    /** The extension after the last '.' of the name, lower case, without the dot; "" when none. */
    public static String getFileExtName(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        if (index < 0 || index == name.length() - 1) {
            return "";
        }
        return name.substring(index + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileExtension(String path) {
        return getFileExtName(path);
    }

    public static String getExtension(String path) {
        return getFileExtName(path);
    }

    public static String getFileExt(String path) {
        return getFileExtName(path);
    }

    public static String getFileNameSuffix(String path) {
        return getFileExtName(path);
    }

    /** The name without its extension. */
    public static String getFileNameNoExt(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        return index > 0 ? name.substring(0, index) : name;
    }

    public static String getFileNameWithoutExt(String path) {
        return getFileNameNoExt(path);
    }

    public static String getNameWithoutSuffix(String path) {
        return getFileNameNoExt(path);
    }

    /** A name safe for a file: characters a file system refuses become '_'. */
    public static String getValidFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_").trim();
    }

    private static final String[] IMAGE_EXTS = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};
    private static final String[] VIDEO_EXTS = {"mp4", "3gp", "mov", "avi", "mkv", "wmv", "flv", "m4v", "rmvb"};
    private static final String[] AUDIO_EXTS = {"mp3", "wav", "amr", "aac", "m4a", "ogg", "flac", "silk", "wma"};
    private static final String[] CODE_EXTS = {"java", "kt", "c", "cpp", "h", "js", "py", "json", "xml", "html", "css", "sh", "go"};

    private static boolean in(String ext, String[] list) {
        for (String item : list) {
            if (item.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** The kind of file the name's extension tells. */
    public static FileType getFileType(String path) {
        String ext = getFileExtName(path);
        if (in(ext, IMAGE_EXTS)) {
            return FileType.image;
        }
        if (in(ext, VIDEO_EXTS)) {
            return FileType.video;
        }
        if (in(ext, AUDIO_EXTS)) {
            return FileType.audio;
        }
        switch (ext) {
            case "doc":
            case "docx":
                return FileType.word;
            case "xls":
            case "xlsx":
            case "csv":
                return FileType.excel;
            case "ppt":
            case "pptx":
                return FileType.ppt;
            case "pdf":
                return FileType.pdf;
            case "txt":
            case "log":
                return FileType.txt;
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return FileType.compress;
            case "eml":
            case "msg":
                return FileType.email;
            case "swf":
                return FileType.flash;
            case "html":
            case "htm":
                return FileType.html;
            case "key":
                return FileType.keynote;
            case "numbers":
                return FileType.numbers;
            case "pages":
                return FileType.pages;
            case "psd":
                return FileType.psd;
            case "sketch":
                return FileType.sketch;
            case "apk":
                return FileType.apk;
            default:
                return in(ext, CODE_EXTS) ? FileType.code : FileType.other;
        }
    }

    public static boolean isImageFile(String path) {
        return getFileType(path) == FileType.image;
    }

    public static boolean isVideoFile(String path) {
        return getFileType(path) == FileType.video;
    }

    public static boolean isMediaFile(String path) {
        FileType type = getFileType(path);
        return type == FileType.image || type == FileType.video;
    }

    /** Images the app can't decode for a preview. */
    public static boolean isUnsupportedImage(String path) {
        String ext = getFileExtName(path);
        return "heic".equals(ext) || "heif".equals(ext) || "tif".equals(ext) || "tiff".equals(ext) || "psd".equals(ext);
    }

    public static boolean isThumbUnsupported(String path) {
        return isUnsupportedImage(path) || !isMediaFile(path);
    }

    public static List<String> getCodeExtList() {
        List<String> list = new ArrayList<>();
        for (String ext : CODE_EXTS) {
            list.add(ext);
        }
        return list;
    }

    /** The MIME type of the extension, "*&#47;*" when unknown. */
    public static String getMimeType(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtName(path));
        return mime != null ? mime : "*/*";
    }

    // ---------------------------------------------------------------- sizes

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return exists(path) && new File(path).isFile();
    }

    public static boolean fileExists(String path) {
        return isFileExist(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    public static boolean isReadableFile(String path) {
        return isFileExist(path) && new File(path).canRead();
    }

    /** The file's length in bytes; 0 when missing. */
    public static long getFileLength(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0L;
    }

    public static long getFileSize(String path) {
        return getFileLength(path);
    }

    /** "0B", "512B", "1.5K", "2.3M", "1.1G". */
    public static String formatSize(long size) {
        return formatSizeWithUnit((double) size);
    }

    public static String formatFileSize(long size) {
        return formatSizeWithUnit((double) size);
    }

    public static String formatSizeText(long size) {
        return formatSizeWithUnit((double) size);
    }

    public static String formatSizeWithUnit(double size) {
        if (size < 1024) {
            return ((long) Math.max(0, size)) + "B";
        }
        String[] units = {"K", "M", "G", "T"};
        double value = size / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(Locale.ROOT, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    public static String formatSizeWithUnit(long size) {
        return formatSizeWithUnit((double) size);
    }

    // ---------------------------------------------------------------- delete

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes a file, or a folder with all it holds that the filter accepts (null: all). */
    public static boolean deleteFile(File file, FileFilter filter) {
        return deleteRecursive(file, filter);
    }

    public static boolean deleteFilePath(String path) {
        return deleteFile(path);
    }

    public static void deleteFileQuietly(File file) {
        try {
            deleteRecursively(file);
        } catch (Throwable ignored) {
        }
    }

    public static boolean deleteRecursively(File file) {
        return deleteRecursive(file, null);
    }

    public static boolean deleteRecursive(File file, FileFilter filter) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child, filter);
                }
            }
        } else if (filter != null && !filter.accept(file)) {
            return false;
        }
        return file.delete();
    }

    public static boolean deleteDir(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    public static boolean deleteFileOrDir(File file, FileFilter filter) {
        return deleteRecursive(file, filter);
    }

    /** Deletes what a folder holds, keeping the folder. */
    public static void deleteDirChildren(File dir, FileFilter filter) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child, filter);
            }
        }
    }

    // ---------------------------------------------------------------- create / rename

    public static boolean ensureParentDirs(File file) {
        File parent = file == null ? null : file.getParentFile();
        return parent != null && (parent.exists() || parent.mkdirs());
    }

    /** Makes the file (and its folders) when missing; true when it exists afterwards. */
    public static boolean createNewFileSafely(File file) {
        if (file == null) {
            return false;
        }
        try {
            ensureParentDirs(file);
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            WwLog.logWarnDev(TAG, "createNewFileSafely", file, e);
            return false;
        }
    }

    public static boolean ensureFile(String path) {
        return !TextUtils.isEmpty(path) && createNewFileSafely(new File(path));
    }

    public static boolean checkAndCreateFile(String path) {
        return ensureFile(path);
    }

    public static boolean renameFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File target = new File(to);
        ensureParentDirs(target);
        return new File(from).renameTo(target);
    }

    // ---------------------------------------------------------------- read

    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            WwLog.logWarnDev(TAG, "readBytes", e);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static InputStream openFile(String path) {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            WwLog.logWarnDev(TAG, "openFile", path, e);
            return null;
        }
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readFileBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return readBytes(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileBytesByPath(String path) {
        return TextUtils.isEmpty(path) ? null : readFileBytes(new File(path));
    }

    public static String readFileAsString(String path) {
        byte[] bytes = readFileBytesByPath(path);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String readUtf8Text(String path) {
        return readFileAsString(path);
    }

    public static String readString(String path) {
        return readFileAsString(path);
    }

    public static String readFileContent(String path) {
        return readFileAsString(path);
    }

    /** The first bytes of a file (fewer when it is shorter). */
    public static byte[] readFileHeader(File file, int count) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] header = new byte[count];
            int read = in.read(header);
            if (read < count) {
                byte[] shorter = new byte[Math.max(0, read)];
                System.arraycopy(header, 0, shorter, 0, shorter.length);
                return shorter;
            }
            return header;
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileHeader8(File file) {
        return readFileHeader(file, 8);
    }

    public static byte[] readFileHeader12(File file) {
        return readFileHeader(file, 12);
    }

    private static boolean startsWith(byte[] bytes, int... magic) {
        if (bytes == null || bytes.length < magic.length) {
            return false;
        }
        for (int index = 0; index < magic.length; index++) {
            if ((bytes[index] & 0xff) != magic[index]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isJpegBytes(byte[] bytes) {
        return startsWith(bytes, 0xff, 0xd8, 0xff);
    }

    public static boolean isPngBytes(byte[] bytes) {
        return startsWith(bytes, 0x89, 'P', 'N', 'G');
    }

    public static boolean isGifBytes(byte[] bytes) {
        return startsWith(bytes, 'G', 'I', 'F', '8');
    }

    public static boolean isBmpBytes(byte[] bytes) {
        return startsWith(bytes, 'B', 'M');
    }

    /** RIFF container (webp). */
    public static boolean isRiffBytes(byte[] bytes) {
        return startsWith(bytes, 'R', 'I', 'F', 'F');
    }

    /** An ISO media box of a HEIC/HEIF image: "ftyp" at 4, brand heic/heix/mif1/msf1 at 8. */
    public static boolean isHeicBytes(byte[] bytes) {
        if (bytes == null || bytes.length < 12 || bytes[4] != 'f' || bytes[5] != 't' || bytes[6] != 'y' || bytes[7] != 'p') {
            return false;
        }
        String brand = new String(bytes, 8, 4, StandardCharsets.US_ASCII);
        return brand.equals("heic") || brand.equals("heix") || brand.equals("mif1") || brand.equals("msf1");
    }

    // ---------------------------------------------------------------- write

    /** Writes the bytes, appending or replacing; true when all were written. */
    public static boolean writeFile(File file, byte[] data, boolean append) {
        if (file == null || data == null) {
            return false;
        }
        ensureParentDirs(file);
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            WwLog.logWarnDev(TAG, "writeFile", file, e);
            return false;
        }
    }

    /** Writes the bytes to a file of the app's private files folder. */
    public static boolean writeFile(String privateName, byte[] data) {
        return writeFile(new File(context().getFilesDir(), privateName), data, false);
    }

    /** Writes the text (UTF-8) to the file at the path, replacing it. */
    public static boolean writeFile(String text, String path) {
        return writeStringToFile(path, text);
    }

    /** Reads a file of the app's private files folder. */
    public static byte[] readFile(String privateName) {
        return readFileBytes(new File(context().getFilesDir(), privateName));
    }

    /**
     * Writes the bytes masked, so the file isn't plain text on the disk: each byte is XORed with
     * a byte of the app's package name.
     */
    public static boolean writeFileEncrypted(File file, byte[] data, boolean append) {
        if (data == null) {
            return false;
        }
        byte[] key = context().getPackageName().getBytes(StandardCharsets.UTF_8);
        long offset = append && file != null && file.exists() ? file.length() : 0;
        byte[] masked = new byte[data.length];
        for (int index = 0; index < data.length; index++) {
            masked[index] = (byte) (data[index] ^ key[(int) ((offset + index) % key.length)]);
        }
        return writeFile(file, masked, append);
    }

    public static boolean writeSdFile(File file, byte[] data, boolean append) {
        return writeFile(file, data, append);
    }

    public static boolean writeFileBytes(String path, byte[] data) {
        return !TextUtils.isEmpty(path) && writeFile(new File(path), data, false);
    }

    public static boolean writeBytes(String path, byte[] data) {
        return writeFileBytes(path, data);
    }

    public static boolean writeBytes(String path, byte[] data, boolean append) {
        return !TextUtils.isEmpty(path) && writeFile(new File(path), data, append);
    }

    public static boolean writeStringToFile(String path, String text) {
        return text != null && writeFileBytes(path, text.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean writeString(String path, String text) {
        return writeStringToFile(path, text);
    }

    /** A file of the app's private files folder, as text; null when missing. */
    public static String readPrivateFileAsString(String name) {
        byte[] bytes = readFile(name);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static boolean writeStringToPhoneFile(String name, String text) {
        return text != null && writeFile(name, text.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean writeIntToPhoneFile(String name, int value) {
        return writeStringToPhoneFile(name, String.valueOf(value));
    }

    /** A file of the app's cache folder. */
    public static byte[] readCacheFile(String name) {
        return readFileBytes(new File(context().getCacheDir(), name));
    }

    public static boolean writeCacheFile(String name, byte[] data) {
        return writeFile(new File(context().getCacheDir(), name), data, false);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        ensureParentDirs(file);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            WwLog.logWarnDev(TAG, "saveBitmap", path, e);
            return false;
        }
    }

    // ---------------------------------------------------------------- copy

    public static boolean copyFileToStream(String from, OutputStream out) {
        try (FileInputStream in = new FileInputStream(from)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            WwLog.logWarnDev(TAG, "copyFileToStream", from, e);
            return false;
        }
    }

    /** Copies a file, making the target's folders; true on success. */
    public static boolean copyFile(String from, String to) {
        if (!isFileExist(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File target = new File(to);
        ensureParentDirs(target);
        try (FileOutputStream out = new FileOutputStream(target)) {
            return copyFileToStream(from, out);
        } catch (IOException e) {
            WwLog.logWarnDev(TAG, "copyFile", from, to, e);
            return false;
        }
    }

    public static boolean copyFileContents(String from, String to) {
        return copyFile(from, to);
    }

    /** Copies a folder's files (and folders) into another. */
    public static boolean copyDir(String from, String to) {
        return copyDirWithPrefix(from, "", to);
    }

    /** Copies the files of a folder whose names start with the prefix. */
    public static boolean copyDirWithPrefix(String from, String prefix, String to) {
        File source = from == null ? null : new File(from);
        File[] children = source == null ? null : source.listFiles();
        if (children == null) {
            return false;
        }
        boolean ok = true;
        for (File child : children) {
            String target = formatDirPath(to) + child.getName();
            if (child.isDirectory()) {
                if (prefix == null || prefix.isEmpty()) {
                    ok &= copyDir(child.getAbsolutePath(), target);
                }
            } else if (prefix == null || child.getName().startsWith(prefix)) {
                ok &= copyFile(child.getAbsolutePath(), target);
            }
        }
        return ok;
    }

    // ---------------------------------------------------------------- lists

    /** Paths of the files under the folder (all depths) the filter accepts (null: all). */
    public static List<String> listFilePaths(String dir, FileFilter filter) {
        List<String> paths = new ArrayList<>();
        collect(dir == null ? null : new File(dir), filter, paths);
        return paths;
    }

    private static void collect(File dir, FileFilter filter, List<String> paths) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, filter, paths);
            } else if (filter == null || filter.accept(child)) {
                paths.add(child.getAbsolutePath());
            }
        }
    }

    /** Paths of the direct children of the folder whose names the filter accepts. */
    public static List<String> listMatchingPaths(String dir, FilenameFilter filter) {
        List<String> paths = new ArrayList<>();
        File folder = dir == null ? null : new File(dir);
        String[] names = folder == null ? null : folder.list(filter);
        if (names != null) {
            for (String name : names) {
                paths.add(new File(folder, name).getAbsolutePath());
            }
        }
        return paths;
    }

    public static int countFiles(String dir, FileFilter filter) {
        return listFilePaths(dir, filter).size();
    }

    // ---------------------------------------------------------------- misc

    /** Hex MD5 of the text's UTF-8 bytes. */
    public static String md5OfBytes(String text) {
        if (text == null) {
            return "";
        }
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A stable key of a path, for caches. */
    public static String getFileKey(String path) {
        return md5OfBytes(path);
    }

    public static Uri getFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** An intent that opens the file with an app for the MIME type. */
    public static Intent getOpenFileIntent(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(android.os.Build.VERSION.SDK_INT >= 24 ? getShareUri(file.getAbsolutePath()) : Uri.fromFile(file), mimeType);
        return intent;
    }

    public static Intent getOpenFileIntent(String path, String mimeType) {
        return getOpenFileIntent(new File(path), mimeType);
    }

    public static Intent getViewIntent(String path, String mimeType) {
        return getOpenFileIntent(new File(path), TextUtils.isEmpty(mimeType) ? getMimeType(path) : mimeType);
    }

    /** Copies an asset into the cache (once) and gives the copy's path. */
    public static String getAssetFilePath(String assetName) {
        File target = new File(context().getCacheDir(), assetName);
        if (!target.exists()) {
            copyAssetToPath(target.getAbsolutePath(), assetName, false);
        }
        return target.getAbsolutePath();
    }

    /** Copies an asset to the path; an existing file is kept unless overwrite. */
    public static boolean copyAssetToPath(String path, String assetName, boolean overwrite) {
        File target = new File(path);
        if (target.exists() && !overwrite) {
            return true;
        }
        try (InputStream in = context().getAssets().open(assetName)) {
            return writeFile(target, readBytes(in), false);
        } catch (IOException e) {
            WwLog.logWarnDev(TAG, "copyAssetToPath", assetName, e);
            return false;
        }
    }

    /** The file a web view keeps the value of a key in (folder "webview_kv" under the root folder). */
    public static String getWebViewKvPath(String key) {
        return getSubDirPath("webview_kv") + key;
    }

    /** Cache folders for temporary files. Its fields are static, so they are read through the type. */
    public static class CachePaths {
        /** Temporary picture copies (converted formats, thumbnails). */
        public static String tempImageCachePath = getCacheDirPath("tempImage/");
    }

    /** A content URI other apps may be granted to read the file by (the app's external file provider). */
    public static android.net.Uri getShareUri(String path) {
        android.content.Context context = WwUtil.appContext;
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".external.fileprovider",
                new java.io.File(path));
    }

    /** The MD5 of the bytes, as lower-case hex; "" for null. */
    public static String md5OfBytes(byte[] bytes) {
        return bytes == null ? "" : md5(bytes);
    }

    /** The app's own files folder (where the engine keeps its files). */
    public static String APP_FILE_PATH = WwUtil.appContext == null ? "" : WwUtil.appContext.getFilesDir().getAbsolutePath();

    /**
     * A folder dir/sub (made when missing, ending in a separator) in the app's files folder when internal, else in
     * the storage the app's root sits in (storage -1 is that default storage).
     */
    /** Whether the path lies in the app's private folders (which other apps can't read). */
    static boolean isPrivatePath(String path) {
        return path != null && (path.startsWith(context().getFilesDir().getAbsolutePath())
                || path.startsWith(context().getCacheDir().getAbsolutePath()));
    }

    /** A copy of a private file in the share folder, which other apps may be given; other paths as they are. */
    public static String getAccessiblePath(String path) {
        if (!isPrivatePath(path) || !isFileExist(path)) {
            return path == null ? "" : path;
        }
        String copy = getShareDirPath() + getFileName(path);
        return copyFile(path, copy) ? copy : path;
    }

    public static String copyToExternalPath(String path) {
        return getAccessiblePath(path);
    }

    /** A local path from a path or a file:// URL; "" for null. */
    public static String resolvePath(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("file://") ? android.net.Uri.parse(path).getPath() : path;
    }

    /** Whether the file is an installable package the system can read. */
    public static boolean isPackageArchiveValid(Context context, String path) {
        if (context == null || !isFileExist(path)) {
            return false;
        }
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /**
     * A local path for the URI: a file URI's own path, else a copy of the content in the cache folder (named by
     * the URI's last segment); null when it can't be read.
     */
    public static String getPathFromUri(Context context, android.net.Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? String.valueOf(uri.hashCode()) : new File(uri.getLastPathSegment()).getName();
        String target = getCacheDirPath("uri") + name;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && writeFile(new File(target), readBytes(in), false) ? target : null;
        } catch (IOException | SecurityException e) {
            WwLog.logWarnDev(TAG, "getPathFromUri", uri, e);
            return null;
        }
    }

    public static String getFilePath(Context context, android.net.Uri uri) {
        return getPathFromUri(context, uri);
    }

    /** Where a downloaded file of the name goes: in dir, or the signed-in user's download folder when dir is empty. */
    public static String getDownloadFilePath(String dir, String fileName, boolean create) {
        String folder = TextUtils.isEmpty(dir) ? getDownloadRootDir(getCurrentUserKey()) : formatDirPath(dir);
        if (create) {
            ensureDir(folder);
        }
        return folder + (fileName == null ? "" : fileName);
    }

    public static FileType getFileCategory(String name) {
        return getFileType(name);
    }

    /**
     * The folder {@code name} (and its {@code sub} folder when given), ending in a separator: type -1 puts it in the
     * storage the app's root folder sits in (beside the root folder), any other type under the root folder.
     */
    public static String getPath(int type, String name, String sub) {
        String base = type == -1 ? getSdBaseDir() : getAppRootDir();
        return formatDirPath(base + name + (sub == null ? "" : File.separator + sub));
    }

    /** The folder of {@link #getPath}, made when missing. */
    public static String getDirPath(int type, String name, String sub) {
        return ensureDir(getPath(type, name, sub));
    }

    /**
     * The folder {@code name} (and its {@code sub} folder when given) in the storage the app's root folder sits in
     * (storage -1) or under the root folder (any other storage), ending in a separator; made when {@code mkdirs}.
     */
    public static String buildDirPath(int storage, String name, String sub, boolean mkdirs) {
        String path = getPath(storage, name, sub);
        return mkdirs ? ensureDir(path) : path;
    }

    /** Copies what the descriptor reads into the file at path; false when that fails. */
    public static boolean copyDescriptorToFile(android.os.ParcelFileDescriptor descriptor, String path) {
        if (descriptor == null || path == null) {
            return false;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(descriptor.getFileDescriptor());
             java.io.OutputStream out = new java.io.FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The app shows the file itself (a code or plain-text file, in the code viewer). */
    public static boolean isInternalPreviewFile(String path) {
        String ext = getFileExtName(path);
        return !TextUtils.isEmpty(ext) && getCodeExtList().contains(ext.toLowerCase());
    }

    /** Deletes the folder and all it holds (as deleteDir(path)). */
    public static boolean deleteDir(File dir) {
        return dir != null && deleteDir(dir.getAbsolutePath());
    }
    public static boolean checkAndCreateFile(File file) {
        return file != null && checkAndCreateFile(file.getPath());
    }

    /** As formatSize, for a size counted as a double. */
    public static String formatSize(double size) {
        return formatSizeWithUnit(size);
    }

    /** The app's folders as paths ending in "/". */
    public static class Paths {
        public static String cacheDir = getCacheDirPath() + "/";
        public static String TEMP_IMAGE_CACHE_PATH = CachePaths.tempImageCachePath;
    }

    /** The file name shortened in its middle, its extension kept, to fit lines lines of maxWidthDp dp at textSize. */
    public static String reduceFileName(String name, android.text.TextPaint paint, float textSize, int maxWidthDp, int lines) {
        if (name == null) {
            return "";
        }
        android.text.TextPaint measure = new android.text.TextPaint(paint);
        measure.setTextSize(textSize);
        float width = maxWidthDp * android.content.res.Resources.getSystem().getDisplayMetrics().density * lines;
        return android.text.TextUtils.ellipsize(name, measure, width, android.text.TextUtils.TruncateAt.MIDDLE).toString();
    }
}
