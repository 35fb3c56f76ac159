/*
 * Holds the static state of one document-scan session and the helpers around it. resetPageList
 * starts a session with an empty page list and a new session key. moveToTrash shifts pages to a
 * trash list, and recycleTrash or recycleAll drop their bitmaps from the ImageCache and recycle
 * them. Pages can be written as JPEG files or as one PDF. sendResult returns the saved paths to
 * the calling activity in a result intent, and sendScannedFiles reads that intent back, sends each
 * existing file into a conversation and reports counts. The state is static, so every caller in
 * the process shares it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import moai.ocr.model.ImageCache;
import moai.ocr.model.RoiBitmap;
import moai.ocr.utils.FileUtils;

import org.wwchromium.base.SysUtils;

public class FileScanUtil {
    public static String TAG = "FileScanUtil";

    /**
     * Below 2 GB of physical memory (2 * 1024 * 1024 KB) the limit is 10 pages, otherwise 20.
     */
    public static final int MAX_PAGES = SysUtils.amountOfPhysicalMemoryKB() < 2 * 1024 * 1024 ? 10 : 20;

    // Routes the OCR library's log output to the app's loggers
    static{
        LogChannel.get("ocr").setHandler(new LogHandler(2, null){
            @Override
            public int onLog(int level, String tag, String msg){
                DebugLog.d("WeLogHandler" + tag, msg);
                return 0;
            }

            @Override
            public int onLogThrowable(int level, String tag, String msg, Throwable thr){
                DebugLog.v("WeLogHandler" + tag, msg, thr);
                return 0;
            }
        });
    }

    /**
     * The pattern comes from a string resource and is built once when the class loads; formatDate
     * uses it.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(WwUtil.getString(StringRes.ocr_date_format));

    /**
     * Pages of the current session, in order; resetPageList replaces it with a new list.
     */
    public static ArrayList<RoiBitmap> pageList = new ArrayList<>();
    /**
     * Pages taken out by moveToTrash, kept until recycleTrash or recycleAll recycles their
     * bitmaps.
     */
    public static ArrayList<RoiBitmap> trashList = new ArrayList<>();
    public static Map<String, String> pathMap = new HashMap<>();

    public static String sessionKey = "";
    /**
     * Page index requested for later, or -1 when none; takePendingIndex consumes it.
     */
    public static int pendingIndex = -1;

    static{
        // Static initializers run in source order, so this handler is set on the "ocr" channel
        // after the one from the earlier block.
        LogChannel.get("ocr").setHandler(new LogHandler(2, null){
            @Override
            public int onLog(int level, String tag, String msg){
                AppLog.log("WeLogHandler" + tag, msg);
                return 0;
            }

            @Override
            public int onLogThrowable(int level, String tag, String msg, Throwable thr){
                AppLog.logError("WeLogHandler" + tag, msg, thr);
                return 0;
            }
        });
    }

    /**
     * PdfDocument needs API 19. Returns the target path, or "" when writing fails; no extension is
     * added to imgId.
     */
    @TargetApi(19)
    public static String saveAsPdf(ImageCache mImageCache, ArrayList<RoiBitmap> list,
                                   String dirPath, String imgId) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = dirPath + File.separator + imgId;
        PdfDocument document = new PdfDocument();

        // Each page's bitmap is re-encoded as JPEG at quality 70 and decoded again through
        // ImageUtils before drawing, and the first bitmap is recycled in between. Pages with a
        // null bitmap are skipped, but numbering uses i + 1, so page numbers follow list
        // positions.
        for (int i = 0, count = list.size(); i < count; i++) {
            RoiBitmap roiBitmap = list.get(i);
            Bitmap bitmap = FileUtils.getOriginFilterBmp(mImageCache, roiBitmap);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                Math.max(bitmap.getHeight(), bitmap.getWidth());
                bitmap.recycle();
                bitmap = ImageUtils.decodeBitmapFromBytes(out.toByteArray(), 2000f, null);

                // The PDF page takes the decoded bitmap's width and height, and the bitmap is
                // drawn at 0,0.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                        bitmap.getWidth(), bitmap.getHeight(), i + 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);
                page.getCanvas().drawBitmap(bitmap, 0, 0, new Paint());
                document.finishPage(page);
                bitmap.recycle();
            }
        }
        FileOutputStream fileOS = null;
        try {
            fileOS = new FileOutputStream(fileName);
            document.writeTo(fileOS);
        } catch (IOException e) {
            fileName = "";
        } finally {
            if (fileOS != null) {
                try {
                    fileOS.close();
                } catch (IOException ignore) { }
            }
        }
        // The document is closed after the stream, on success and failure alike.
        document.close();
        return fileName;
    }

    /**
     * 将所有编码对象回收
     */
    public static void recycleAll(ImageCache mImageCache) {
        // Both lists are copied before recycling. trashList is cleared, but pageList keeps its
        // entries.
        ArrayList<RoiBitmap> list = new ArrayList<>();
        list.addAll(pageList);
        list.addAll(trashList);
        trashList.clear();
        for (RoiBitmap roiBitmap : list) {
            recycleRoiBitmap(roiBitmap, mImageCache);
        }
    }

    public static void recycleRoiBitmap(RoiBitmap roiBitmap, ImageCache mImageCache) {
        if (roiBitmap == null) {
            return;
        }
        // Each of the three bitmap ids is read, removed from the cache, and the bitmap is recycled
        // only if it is present and not yet recycled.
        Bitmap mBitmap = mImageCache.getBitmapFromMemCache(roiBitmap.getBmpId());
        mImageCache.remove(roiBitmap.getBmpId());
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = mImageCache.getBitmapFromMemCache(roiBitmap.getBmpUprightId());
        mImageCache.remove(roiBitmap.getBmpUprightId());
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = mImageCache.getBitmapFromMemCache(roiBitmap.getBmpUpright_filter_sharpen_id());
        mImageCache.remove(roiBitmap.getBmpUpright_filter_sharpen_id());
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    public static void recycleTrash(ImageCache mImageCache) {
        ArrayList<RoiBitmap> list = new ArrayList<>();
        list.addAll(trashList);
        for (RoiBitmap roiBitmap : list) {
            recycleRoiBitmap(roiBitmap, mImageCache);
        }
        trashList.clear();
    }

    public static ArrayList<RoiBitmap> getPageList() {
        return pageList;
    }

    /**
     * 更新文件列表
     */
    public static int moveToTrash(int index) {
        // index must be non-negative. An index past the end is returned unchanged and nothing
        // moves. Example: with 3 pages, index 2 removes the last, 2 remain, and 1 is returned;
        // with 1 page, index 0 leaves none and 0 is returned.
        if (index < getPageList().size()) {
            RoiBitmap roiBitmap = pageList.remove(index);
            trashList.add(roiBitmap);
            if (index >= getPageList().size()) {
                index--;
                if (index < 0) {
                    index = 0;
                }
            }
        }
        return index;
    }

    /**
     * Returns "" without writing when there is no SD card or the bitmap is null. Otherwise it
     * returns dirPath/fileName.jpg, or "" if compression or writing threw.
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap, String dirPath, String fileName) {
        if (!FileUtils.hasSdcard() || bitmap == null) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The string form of dir is its path, giving dirPath/fileName.jpg.
        String path = dir + File.separator + fileName + ".jpg";
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(path);
            // Any exception, including one from compress, turns the result into "".
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, output);
        } catch (Exception e) {
            path = "";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignore) { }
            }
        }
        return path;
    }

    /**
     * Same as saveBitmapAsJpeg but with a caller-chosen JPEG quality, which Bitmap.compress takes
     * in the range 0 to 100.
     */
    public static String saveBitmapWithQuality(Bitmap bitmap, String dirPath, String fileName, int quality) {
        if (!FileUtils.hasSdcard() || bitmap == null) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir + File.separator + fileName + ".jpg";
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        } catch (Exception e) {
            path = "";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignore) { }
            }
        }
        return path;
    }

    public static void sendResult(Activity activity, ArrayList<String> imgPath, ArrayList<String> pdfPath) {
        try {
            DebugLog.info(TAG, "sendFile imgPath: ", imgPath, " pdfPath: ", pdfPath);
            Intent data = new Intent();
            // Image paths take priority. Only when imgPath is null are the PDF paths sent,
            // together with the page count that sendScannedFiles uses to tell a PDF from images.
            data.putStringArrayListExtra("intent_result_data_key", imgPath != null ? imgPath : pdfPath);
            if (imgPath == null) {
                data.putExtra("intent_result_count_key", getPageList().size());
            }
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } catch (Throwable e) {
            DebugLog.v(TAG, "sendFile onListItemClick ", e);
            try {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } catch (Throwable ignore) { }
        }
    }

    public static void sendScannedFiles(long conversationId, Intent data) {
        if (data == null) {
            DebugLog.v(TAG, "sendScanFile data is null");
            return;
        }
        ArrayList<String> pathList = data.getStringArrayListExtra("intent_result_data_key");
        int count = data.getIntExtra("intent_result_count_key", 0);
        if (pathList == null) {
            DebugLog.v(TAG, "sendScanFile path list is null");
            return;
        }
        // Null and missing paths are logged and skipped; the others are sent one by one as file
        // messages.
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            if (path == null) {
                DebugLog.v(TAG, "sendScanFile path is null, index: ", i);
            } else if (!FileUtil.fileExists(path)) {
                DebugLog.v(TAG, "sendScanFile path is not exist , index: ", i, " path: ", path);
            } else {
                boolean ret = MessageManager.getInstance().sendFileMessage(conversationId, path, false);
                DebugLog.d(TAG, "sendScanFile ret: ", ret, " index: ", i, " conversationId: ", conversationId, " path: ", path);
            }
        }

        // A count above 0 marks a PDF send. The total reports the page count for a PDF, so one
        // file of 5 pages gives 5, and the number of paths for images, so 3 images give 3.
        if (count <= 0) {
            StatisticsUtil.report(78502689, "filescan_send_pic", 1);
        } else {
            StatisticsUtil.report(78502689, "filescan_send_pdf", 1);
        }
        StatisticsUtil.report(78502689, "filescan_total", count <= 0 ? pathList.size() : count);
    }

    public static void startScan(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DiskConfig.getInstance().getScanRegionCameraActivityClass());
        intent.putExtra(DiskConfig.getInstance().get_EXTRA_MUTI_SCAN(), true);
        // Launched with request code 262 and the multi-scan extra set to true.
        activity.startActivityForResult(intent, 262);

        StatisticsUtil.report(78502689, "filescan_click", 1);
    }

    public static String formatDate(long milli) {
        try {
            return dateFormat.format(new Date(milli));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * In-memory copies of the stored day and count; -1 means they are not yet loaded from
     * preferences.
     */
    public static long lastTime = -1;
    public static int count = -1;

    public static String nextSessionKey(){
        SharedPreferences prefs =
                WwUtil.appContext.getSharedPreferences(WwUtil.getString(StringRes.ocr_prefs_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // When nothing is stored, the time defaults to 0 and the count to 1.
        if(lastTime < 0) {
            lastTime = prefs.getLong("ocr_share_pref_key_last_time", 0);
        }
        if(count < 0){
            count = prefs.getInt("ocr_share_pref_key_last_count", 1);
        }

        long nowTime = System.currentTimeMillis();
        // On the same day the count goes up. A new day restarts the count at 1 and stores the new
        // time. The count is written with commit on every call.
        if(DateUtil.isSameDay(nowTime, lastTime)){
            count++;
        }else {
            count = 1;
            lastTime = System.currentTimeMillis();
            editor.putLong("ocr_share_pref_key_last_time", lastTime);
        }
        editor.putInt("ocr_share_pref_key_last_count", count).commit();

        // A count below 10 gets a leading zero: count 3 appends "03", count 12 appends "12".
        return formatDate(System.currentTimeMillis()) + (count < 10 ? "0" : "") + count + "";
    }

    public static ArrayList<RoiBitmap> resetPageList(){
        // New objects are created rather than cleared, so a caller holding the old list keeps the
        // old pages.
        pageList = new ArrayList<>();
        pathMap = new HashMap<>();
        sessionKey = nextSessionKey();
        pendingIndex = -1;
        return pageList;
    }

    public static int takePendingIndex(){
        // Returns pendingIndex if it lies in 0..size-1, else the last index, which is -1 on an
        // empty list. pendingIndex is reset to -1 either way.
        int index = getPageList().size() - 1;
        if (pendingIndex < getPageList().size() && pendingIndex >= 0) {
            index = pendingIndex;
        }
        pendingIndex = -1;
        return index;
    }
}
