package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.qqmail.utilities.QQMailPathManager;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The mail module's file places and file helpers. Directory paths end with a separator. */
public final class AppConfig2 {

    private AppConfig2() {
    }

    /** Where downloaded mail images are cached. */
    public static String getImageCacheDir() {
        String dir = WwUtil.appContext.getCacheDir().getAbsolutePath() + File.separator + "mail" + File.separator
                + "image" + File.separator;
        createDirs(new File(dir));
        return dir;
    }

    /** Where attachments go unless the user chose a place. */
    public static String getDefaultDownloadDir() {
        String dir = QQMailPathManager.sharedInstance().downDir();
        createDirs(new File(dir));
        return dir;
    }

    /** Makes the directory and its parents; true when it exists afterwards. */
    public static boolean createDirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The whole file as UTF-8 text, or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The first length bytes of the file as text in charset ("" when it can't be read). */
    public static String readFileHeader(String path, int length, Charset charset) {
        byte[] buf = new byte[length];
        try (InputStream in = new FileInputStream(path)) {
            int n = Math.max(in.read(buf), 0);
            return new String(buf, 0, n, charset);
        } catch (IOException e) {
            return "";
        }
    }

    /** The extension of a file name, without the dot ("" when it has none). */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1);
    }

    /**
     * The name to save fileName under in dir without overwriting a file there: fileName itself when
     * free, else "name(1).ext", "name(2).ext" ...
     */
    public static String getUniqueSuffix(String dir, String fileName) {
        if (!new File(dir, fileName).exists()) {
            return fileName;
        }
        String ext = getFileExtension(fileName);
        String base = ext.isEmpty() ? fileName : fileName.substring(0, fileName.length() - ext.length() - 1);
        for (int i = 1; ; i++) {
            String name = base + "(" + i + ")" + (ext.isEmpty() ? "" : "." + ext);
            if (!new File(dir, name).exists()) {
                return name;
            }
        }
    }

    /** True when the file exists and may be written over. */
    public static boolean isFileReplaceable(String path) {
        File file = new File(path);
        return file.isFile() && file.canWrite();
    }

    /** Puts the file at newPath in place of the one at path. */
    public static boolean replaceFile(String newPath, String path) {
        File target = new File(path);
        File source = new File(newPath);
        if (source.renameTo(target)) {
            return true;
        }
        // On another volume: copy beside the target first, then swap it in, so the old file stays until then.
        String parent = target.getParent();
        File tmp = new File(parent, getUniqueSuffix(parent, target.getName() + ".tmp"));
        if (copyFile(source, tmp) != 0 || !tmp.renameTo(target)) {
            tmp.delete();
            return false;
        }
        source.delete();
        return true;
    }

    /** Tells the media store of a file saved where the user chose, so galleries and file pickers list it. */
    public static void sendSaveAsBroadcast(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /** Where the mail contacts' icons are kept, a folder per address. */
    public static String getIconDir() {
        String dir = WwUtil.appContext.getFilesDir().getAbsolutePath() + File.separator + "mail" + File.separator
                + "icon" + File.separator;
        createDirs(new File(dir));
        return dir;
    }

    /** The whole file as UTF-8 text, or null when it can't be read. */
    public static String readFileContent(String path) {
        return readFile(path);
    }

    /** Deletes the file, or the folder with all it holds; true when nothing stays at path. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getAbsolutePath());
            }
        }
        return !file.exists() || file.delete();
    }

    /** The mail module's cache folder, with a trailing separator. */
    public static String getCachePath() {
        String dir = WwUtil.appContext.getCacheDir().getAbsolutePath() + File.separator + "mail" + File.separator;
        createDirs(new File(dir));
        return dir;
    }

    /** Where images saved from mails go (the app's pictures folder), with a trailing separator. */
    public static String getSaveDir() {
        File pictures = WwUtil.appContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        String dir = (pictures == null ? WwUtil.appContext.getFilesDir() : pictures).getAbsolutePath() + File.separator;
        createDirs(new File(dir));
        return dir;
    }

    /** Where the account's mails written out as files (EML) are kept. */
    public static String getEmlCacheDir(int accountId) {
        String dir = WwUtil.appContext.getCacheDir().getAbsolutePath() + File.separator + "mail" + File.separator
                + "eml" + File.separator + accountId + File.separator;
        createDirs(new File(dir));
        return dir;
    }

    /** The last part of a path. */
    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /** The name with the characters a file name can't hold replaced by "_". */
    public static String getValidFileName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\r\\n]", "_");
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    /** The mail module's cache directory, with a trailing separator. */
    public static String getCacheDir() {
        String dir = WwUtil.appContext.getCacheDir().getAbsolutePath() + File.separator + "mail" + File.separator + "cache" + File.separator;
        createDirs(new File(dir));
        return dir;
    }

    /** A name in dir that no file has yet: name, or name with " (n)" before its suffix. */
    public static String getUniqueFileName(String dir, String name) {
        String suffix = getFileSuffix(name);
        String base = suffix.isEmpty() ? name : name.substring(0, name.length() - suffix.length() - 1);
        String candidate = name;
        for (int n = 1; new File(dir, candidate).exists(); n++) {
            candidate = base + " (" + n + ")" + (suffix.isEmpty() ? "" : "." + suffix);
        }
        return candidate;
    }

    /** The name's suffix without its dot ("" without one). */
    public static String getFileSuffix(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** 0 when the copy is made, -1 when it fails. */
    public static int copyFile(File from, File to) {
        try {
            Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The size of the file in bytes; 0 when it does not exist. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** The mail module's download directory, with a trailing separator. */
    public static String getDownloadDir() {
        String dir = WwUtil.appContext.getFilesDir().getAbsolutePath() + File.separator + "mail" + File.separator + "download" + File.separator;
        createDirs(new File(dir));
        return dir;
    }
}
