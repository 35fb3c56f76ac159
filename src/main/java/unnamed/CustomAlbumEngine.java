/*
 * Keeps the album picker's state (every media entry keyed by id, selected and picked flags, the
 * ordered selection, and the send options) in one shared instance. It also turns a selection into
 * a list of MediaSendData to send. AlbumHelper loads buckets asynchronously and calls back through
 * onAlbumsChanged, which merges every bucket into allBucket and rebuilds itemsById. The UI then
 * reads and writes selection through the flag arrays and itemMap. checkMediaToSend runs on a
 * JavaCoroutine task: it prepares a compressed or original copy of each selected image and removes
 * sent paths from pendingMarks, then deletes whatever marks remain. Static helpers build cache and
 * output paths, copy videos into the shared video folder, and query MediaStore by id, by path or
 * for the newest image.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.model.AlbumBucket;
import com.tencent.wework.common.model.AlbumContentItem;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.JavaCoroutine;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.MediaSendData;
import com.tencent.wework.msg.controller.AlbumGridController.ItemHolder;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.statistics.SS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registered as an AlbumHelper observer by setupSource and unregistered by releaseData, so bucket
 * updates only arrive between those two calls.
 */
public class CustomAlbumEngine implements AlbumHelper.AlbumObserver {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built engine
     * to another thread.
     */
    public static volatile CustomAlbumEngine instance;

    /**
     * Root for all per-user cache files; every path builder below appends the login user id and
     * "/" directly to it.
     */
    public static String cacheRoot = FileUtil.CachePaths.tempImageCachePath;

    public interface RefreshListener {
        void onRefresh();
    }

    public interface SendCallback {
        void onResult(int errorCode, List<MediaSendData> sendList);
    }

    public AlbumHelper dataManager = null;

    /**
     * The list most recently handed to checkMediaToSend; queued tasks use their own captured
     * reference, not this field.
     */
    public List<AlbumSelection> pendingList = null;
    /**
     * Selected items in insertion order; renumberItems and getSelectedItems rely on that order to
     * give 1-based positions.
     */
    public LinkedHashMap<Integer, AlbumSelection> itemMap = null;
    /**
     * Every album entry keyed by media id; id 0 is used for the placeholder entry that
     * buildItemsFromBucket adds when asked.
     */
    public SparseArray<AlbumSelection> itemsById = null;
    public HashSet<String> selectedPaths = null;
    public AlbumBucket allBucket = null;
    public AlbumBucket currentBucket = null;
    /**
     * Per-id selected state; ids cleared with clearSelectFlag stay in the array with false, so
     * only true values count as selected.
     */
    public SparseBooleanArray selectFlags = null;
    public SparseBooleanArray pickFlags = null;
    public boolean originMode = false;
    /**
     * Last path returned by fetchNewAddPicture, used so the same new picture is reported only
     * once.
     */
    public String lastAddedPath = null;
    /**
     * Ignored if set to zero or less through setMaxSelectNum, so the limit stays positive.
     */
    public int maxSelectNum = 9;
    public String saveDir = null;
    public Uri mediaUri = null;
    public boolean locked = false;
    public HashMap<Integer, Long> timestamps = null;
    public boolean multiSelect = false;
    public boolean needCompress = false;
    public List<AlbumSelection> tempList = null;
    /**
     * Paths whose files are deleted from disk and from the media store by deleteUnsentMarks unless
     * a send removes them first; concurrent because background send tasks remove entries.
     */
    public ConcurrentHashMap<String, Boolean> pendingMarks = null;
    public boolean sendOrigin = false;
    public RefreshListener refreshListener = null;
    /**
     * Passed on each album change as the flag that adds the placeholder entry at id 0.
     */
    public boolean autoRefresh = false;
    public int sourceType = 1;
    public int sortType = 1;

    /**
     * Only the first caller that finds instance null under the class lock creates it; later calls
     * return the same object without locking.
     */
    public static CustomAlbumEngine getInstance() {
        if (instance == null) {
            synchronized (CustomAlbumEngine.class) {
                if (instance == null) {
                    instance = new CustomAlbumEngine();
                }
            }
        }
        return instance;
    }

    public CustomAlbumEngine() {
        initCollections();
    }

    /**
     * Called from the constructor; releaseData empties these collections instead of replacing
     * them, so references held elsewhere stay valid.
     */
    public final void initCollections() {
        this.itemMap = new LinkedHashMap<>();
        this.itemsById = new SparseArray<>();
        this.selectFlags = new SparseBooleanArray();
        this.pickFlags = new SparseBooleanArray();
        this.timestamps = new HashMap<>();
        this.selectedPaths = new HashSet<>();
        this.tempList = new ArrayList<>();
        this.pendingMarks = new ConcurrentHashMap<>();
    }

    /**
     * Created lazily on first use, so setupSource, releaseData and deleteUnsentMarks all share one
     * helper.
     */
    public AlbumHelper getDataManager() {
        if (this.dataManager == null) {
            this.dataManager = AlbumHelper.newInstance();
        }
        return this.dataManager;
    }

    public void setMediaUri(Uri uri) {
        this.mediaUri = uri;
    }

    public Uri getMediaUri() {
        return this.mediaUri;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * type 2 names the merged bucket for videos, 3 for images, and any other value for all media;
     * the name is only set when a new merged bucket is made.
     */
    public void setupSource(boolean newTask, int type, boolean autoRefresh, int sortType) {
        this.autoRefresh = autoRefresh;
        this.sourceType = type;
        this.sortType = sortType;
        // allBucket is rebuilt only for a new task or on first use, so a repeat call with newTask
        // false keeps its existing list until the next album change replaces it.
        if (newTask || this.allBucket == null) {
            this.allBucket = new AlbumBucket();
            int nameRes = StringRes10.allMedia;
            if (type == 2) {
                nameRes = StringRes10.allVideos;
            } else if (type == 3) {
                nameRes = StringRes10.allImages;
            }
            this.allBucket.setBucketName(WwUtil.getStringRes(nameRes));
            this.allBucket.type = 1;
        }
        // Removing before adding keeps a repeated setupSource call from leaving this engine
        // registered twice, as long as the helper removes by identity.
        getDataManager().removeObserver(this);
        getDataManager().addObserver(this);
        getDataManager().buildAlbumBucketListAsync(newTask, type, sortType);
    }

    /**
     * Leaves allBucket, currentBucket, timestamps and lastAddedPath untouched, so they survive
     * into the next session; after this no album changes arrive until setupSource runs again.
     */
    public void releaseData() {
        Logger3.d("CustomAlbumEngine", "releaseData");
        if (this.itemMap != null) {
            this.itemMap.clear();
        }
        if (this.itemsById != null) {
            this.itemsById.clear();
        }
        if (this.selectFlags != null) {
            this.selectFlags.clear();
        }
        if (this.pickFlags != null) {
            this.pickFlags.clear();
        }
        if (this.selectedPaths != null) {
            this.selectedPaths.clear();
        }
        if (this.tempList != null) {
            this.tempList.clear();
        }
        if (this.pendingMarks != null) {
            this.pendingMarks.clear();
        }
        this.saveDir = null;
        this.originMode = false;
        this.refreshListener = null;
        getDataManager().removeObserver(this);
    }

    /**
     * Runs whenever the helper reports new buckets: rebuilds the merged list first so the listener
     * sees updated itemsById when it refreshes.
     */
    @Override
    public void onAlbumsChanged(List<AlbumBucket> buckets) {
        refreshBuckets(buckets, this.autoRefresh);
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }

    /**
     * allBucket must already exist, which setupSource ensures before it registers the observer; a
     * null bucket list throws at the size call.
     */
    public final void refreshBuckets(List<AlbumBucket> buckets, boolean includeAll) {
        Logger3.d("CustomAlbumEngine", "refreshImageAndVideoBucket", buckets.size(), includeAll);
        long startTime = System.currentTimeMillis();
        List<AlbumContentItem> allItems = new ArrayList<>();
        for (AlbumBucket bucket : buckets) {
            allItems.addAll(bucket.getImageList());
        }
        long sortStart = System.currentTimeMillis();
        // Uses AlbumContentItem's own compareTo, so the merged order is whatever that type
        // defines, not the bucket order.
        Collections.sort(allItems);
        long sortEnd = System.currentTimeMillis();
        this.allBucket.setImageList(allItems);
        buildItemsFromBucket(includeAll);
        long totalTime = System.currentTimeMillis();
        Logger3.d("CustomAlbumEngine", "Timer", "refreshImageAndVideoBucket contentList size: ", Integer.valueOf(allItems.size()), " sort cost :", Long.valueOf(sortEnd - sortStart), " total cost: ", Long.valueOf(totalTime - startTime));
    }

    /**
     * Entries are put over any existing ones with the same id as fresh, unselected objects; the
     * array is not cleared first, so ids absent from the new list keep their old entries.
     */
    public void buildItemsFromBucket(boolean prependCameraEntry) {
        if (this.allBucket == null) {
            return;
        }
        // The placeholder has only imageId 0 set, with no paths, and is stored at key 0.
        if (prependCameraEntry) {
            AlbumSelection cameraItem = new AlbumSelection();
            cameraItem.imageId = 0;
            this.itemsById.put(0, cameraItem);
        }
        List<AlbumContentItem> contentList = this.allBucket.mContentList;
        if (contentList == null) {
            return;
        }
        // Null items are skipped; an exception from put stops the loop, so entries after that
        // point are not added.
        for (AlbumContentItem item : contentList) {
            if (item == null) {
                continue;
            } else {
                AlbumSelection selection = new AlbumSelection();
                selection.picked = false;
                selection.selected = false;
                selection.imageId = item.getImageId();
                selection.imagePath = item.getImagePath();
                selection.videoPath = item.getVideoPath();
                selection.size = item.getSize();
                selection.duration = item.getDuration();
                selection.bucketType = item.getBucketType();
                try {
                    this.itemsById.put(selection.imageId, selection);
                } catch (Throwable e) {
                    return;
                }
            }
        }
    }

    /**
     * Builds the map on first read, always with the id 0 placeholder, whenever it is empty.
     */
    public SparseArray<AlbumSelection> getItemsById() {
        if (this.itemsById == null) {
            this.itemsById = new SparseArray<>();
        }
        if (this.itemsById.size() == 0) {
            buildItemsFromBucket(true);
        }
        return this.itemsById;
    }

    /**
     * Returns null when no current bucket or list is set; an element is null when its id is
     * missing from itemsById.
     */
    public ArrayList<AlbumSelection> getCurrentBucketItems() {
        if (this.currentBucket == null || this.currentBucket.mContentList == null) {
            return null;
        }
        ArrayList<AlbumSelection> result = new ArrayList<>();
        for (AlbumContentItem item : this.currentBucket.mContentList) {
            result.add(getItemsById().get(item.getImageId()));
        }
        return result;
    }

    public AlbumBucket getAllBucket() {
        return this.allBucket;
    }

    public void setCurrentBucket(AlbumBucket bucket) {
        this.currentBucket = bucket;
    }

    public AlbumBucket getCurrentBucket() {
        return this.currentBucket;
    }

    /**
     * Stores the current time in milliseconds for the id; resetTimestamp stores 0 instead of
     * removing the key.
     */
    public void recordTimestamp(int id) {
        if (this.timestamps == null) {
            return;
        }
        this.timestamps.put(Integer.valueOf(id), Long.valueOf(System.currentTimeMillis()));
    }

    public void resetTimestamp(int id) {
        if (this.timestamps == null) {
            return;
        }
        this.timestamps.put(Integer.valueOf(id), 0L);
    }

    public void setOriginMode(boolean enabled) {
        this.originMode = enabled;
    }

    public boolean isOriginMode() {
        return this.originMode;
    }

    public void setLastAddedPath(String path) {
        this.lastAddedPath = path;
    }

    /**
     * SparseBooleanArray.append behaves like put when the key is not larger than all existing
     * keys, so setting an id twice overwrites rather than duplicating.
     */
    public void setSelectFlag(int id) {
        if (this.selectFlags == null) {
            return;
        }
        this.selectFlags.append(id, true);
    }

    public void clearSelectFlag(int id) {
        if (this.selectFlags == null) {
            return;
        }
        this.selectFlags.append(id, false);
    }

    public void setPickFlag(int id) {
        if (this.pickFlags == null) {
            return;
        }
        this.pickFlags.append(id, true);
    }

    public void clearPickFlag(int id) {
        if (this.pickFlags == null) {
            return;
        }
        this.pickFlags.append(id, false);
    }

    /**
     * Counts only true values; for example flags {3:true, 5:false, 8:true} give 2.
     */
    public int getSelectedCount() {
        if (this.selectFlags == null) {
            return 0;
        }
        int count = 0;
        for (int i = this.selectFlags.size() - 1; i >= 0; i--) {
            if (this.selectFlags.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts the selected field on album entries rather than selectFlags; the two agree only after
     * applySelectFlags has copied the flags over.
     */
    public int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < this.itemsById.size(); i++) {
            if (this.itemsById.valueAt(i) != null && this.itemsById.valueAt(i).selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Copies each holder's flag from selectFlags, defaulting to false for unknown ids, onto both
     * the holder and its album entry.
     */
    public List<ItemHolder> applySelectFlags(List<ItemHolder> holders) {
        if (this.selectFlags == null) {
            return holders;
        }
        try {
            for (ItemHolder holder : holders) {
                holder.selected = this.selectFlags.get(holder.id, false);
                // Writes to the shared entry under the class lock; an exception anywhere stops the
                // loop and is swallowed, so earlier holders keep their new values.
                synchronized (CustomAlbumEngine.class) {
                    if (this.itemsById.get(holder.id) != null) {
                        this.itemsById.get(holder.id).selected = holder.selected;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return holders;
    }

    /**
     * Same pattern as applySelectFlags for the picked state, except the write to the album entry
     * is not done under the class lock.
     */
    public List<ItemHolder> applyPickFlags(List<ItemHolder> holders) {
        if (this.pickFlags == null) {
            return holders;
        }
        try {
            for (ItemHolder holder : holders) {
                holder.picked = this.pickFlags.get(holder.id, false);
                if (this.itemsById.get(holder.id) != null) {
                    this.itemsById.get(holder.id).picked = holder.picked;
                }
            }
        } catch (Throwable th) {
        }
        return holders;
    }

    /**
     * Returns 0 for ids that are not selected, which no selected item has, because renumberItems
     * starts at 1.
     */
    public int getSelectIndex(int id) {
        return this.itemMap.containsKey(Integer.valueOf(id)) ? this.itemMap.get(Integer.valueOf(id)).selectIndex : 0;
    }

    public boolean hasSaveDir() {
        return this.saveDir != null;
    }

    /**
     * Null or empty input leaves the previous directory; otherwise a trailing slash is added, so
     * "a/b" becomes "a/b/".
     */
    public void setSaveDir(String dir) {
        if (StringUtil.isEmpty(dir)) {
            return;
        }
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }
        this.saveDir = dir;
    }

    public String getSaveDir() {
        return this.saveDir;
    }

    /**
     * A new list in selection order, so callers can change it without touching itemMap.
     */
    public ArrayList<AlbumSelection> getSelectedItems() {
        return new ArrayList<>(getItemMap().values());
    }

    public LinkedHashMap<Integer, AlbumSelection> getItemMap() {
        return this.itemMap;
    }

    public int getMaxSelectNum() {
        return this.maxSelectNum;
    }

    public void setMaxSelectNum(int maxNum) {
        Logger3.d("CustomAlbumEngine", "setMaxSelectNum", Integer.valueOf(maxNum));
        if (maxNum <= 0) {
            return;
        }
        this.maxSelectNum = maxNum;
    }

    /**
     * True once itemMap holds maxSelectNum or more items; with the default of 9 the tenth
     * selection finds it full.
     */
    public boolean isSelectFull() {
        return this.itemMap.values().size() >= this.maxSelectNum;
    }

    /**
     * Gives positions 1..n in itemMap insertion order; after removing the middle of three items,
     * the remaining two become 1 and 2.
     */
    public void renumberItems() {
        int index = 1;
        Iterator<Map.Entry<Integer, AlbumSelection>> it = this.itemMap.entrySet().iterator();
        while (it.hasNext()) {
            it.next().getValue().selectIndex = index;
            index++;
        }
    }

    public boolean isSendOrigin() {
        return this.sendOrigin;
    }

    public void setSendOrigin(boolean sendOrigin) {
        this.sendOrigin = sendOrigin;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isMultiSelect() {
        return this.multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public static String getImageCacheKey(String imagePath) {
        return ImageCache.hashKeyForDisk(imagePath);
    }

    /**
     * The name is cacheRoot + user id + "/" + a safe form of the disk-cache key of the source path
     * + "." + the source extension, so it depends only on the path, not the file content.
     */
    public static String buildCompressPath(String originPath) {
        String ext = FileUtil.getFileExtension(originPath);
        return cacheRoot.concat(String.valueOf(MK.service(IAccount.class).getLoginUserId())).concat("/")
                .concat(StringUtil.toSafeFileName(getImageCacheKey(originPath)).toString()).concat(".").concat(ext);
    }

    /**
     * Same per-user directory as buildCompressPath, with the given key made file-name safe and no
     * extension added.
     */
    public static String buildCachePath(String key) {
        return cacheRoot.concat(String.valueOf(MK.service(IAccount.class).getLoginUserId())).concat("/")
                .concat(StringUtil.toSafeFileName(key).toString());
    }

    /**
     * A missing path gives a name from the current millisecond time; otherwise the name comes from
     * FileHasher.hashFile on the file.
     */
    public static String tempImageName(String path) {
        if (StringUtil.isNullOrEmpty(path)) {
            return System.currentTimeMillis() + "_temp_image";
        }
        return FileHasher.hashFile(new File(path));
    }

    /**
     * Reads only the image bounds, compares one edge with maxEdge, and returns the cached temp
     * path if a non-empty file ends up there, or else the source path.
     */
    public static String compressImageIfNeeded(String sourcePath, int maxEdge, boolean alwaysReturnNew, int quality) {
        String tempPath = buildCompressPath(sourcePath);
        boolean shouldCompress = false;
        try {
            // inJustDecodeBounds fills outWidth and outHeight without decoding pixels, so large
            // images are measured without allocating a bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);
            boolean needResize = false;
            // With alwaysReturnNew the longer edge is tested, otherwise the shorter: a 3000x2000
            // image with maxEdge 2560 needs resizing in the first case (3000) but not the second
            // (2000).
            if (alwaysReturnNew) {
                int w = options.outWidth;
                int h = options.outHeight;
                if ((w > h ? w : h) > maxEdge) {
                    needResize = true;
                }
            } else {
                int w = options.outWidth;
                int h = options.outHeight;
                if ((w < h ? w : h) > maxEdge) {
                    needResize = true;
                }
            }
            if (needResize || FileUtil.getFileLength(sourcePath) > 512000L) {
                shouldCompress = needResize;
            }
        } catch (Throwable e) {
            Logger3.d("CustomAlbumEngine", "getTempCompressImg", e);
            // Any failure while measuring leaves the image as is and returns the source path.
            return sourcePath;
        }
        if (!shouldCompress) {
            return sourcePath;
        }
        // Only this mode writes the compressed file; otherwise a resize returns an existing temp
        // file from an earlier call if one is present.
        if (alwaysReturnNew) {
            ImageUtils.saveCompressedImage(sourcePath, tempPath, quality, maxEdge);
        }
        return FileUtil.getFileLength(tempPath) > 0 ? tempPath : sourcePath;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    /**
     * Quality is compressPercentage times 100, so 0.8 gives 80. Falls back to the original path
     * when no compressed output exists, and returns null only when neither file exists.
     */
    public final MediaSendData getCompressMediaSendData(AlbumSelection item, boolean compressInPlace) {
        String compressPath;
        AppLogger.logDebug("CustomAlbumEngine", "getCompressMediaSendData", item.imagePath, Boolean.valueOf(compressInPlace));
        // In-place mode writes to the path-keyed cache name on every call.
        if (compressInPlace) {
            compressPath = buildCompressPath(item.imagePath);
            ImageUtils.saveCompressedImage(item.imagePath, compressPath, (int) (item.compressPercentage * 100.0d), 2560);
        } else {
            // Otherwise the name comes from tempImageName with "_compress", and an existing
            // non-empty file is reused instead of compressing again.
            compressPath = buildSizedPath(item.imagePath, false);
            if (FileUtil.getFileLength(compressPath) <= 0) {
                ImageUtils.saveCompressedImage(item.imagePath, compressPath, (int) (item.compressPercentage * 100.0d), 2560);
            }
        }
        if (FileUtil.getFileLength(compressPath) <= 0) {
            compressPath = item.imagePath;
        }
        if (FileUtil.fileExists(compressPath)) {
            return new MediaSendData(item.bucketType, compressPath, compressPath, isSendOrigin(), false);
        }
        return null;
    }

    /**
     * Like buildCompressPath, but named from tempImageName and suffixed "_origin" or "_compress",
     * so original and compressed copies of one source sit side by side.
     */
    public static String buildSizedPath(String originPath, boolean isOriginal) {
        String ext = FileUtil.getFileExtension(originPath);
        return cacheRoot.concat(String.valueOf(MK.service(IAccount.class).getLoginUserId())).concat("/")
                .concat(StringUtil.toSafeFileName(tempImageName(originPath)).toString())
                .concat(isOriginal ? "_origin" : "_compress").concat(".").concat(ext);
    }

    /**
     * Sends a rotated copy of the original; the result is null when no file exists at the final
     * path.
     */
    public final MediaSendData getOriginMediaSendData(AlbumSelection item, boolean compressInPlace) {
        String sendPath;
        AppLogger.logDebug("CustomAlbumEngine", "getOriginMediaSendData", item.imagePath, Boolean.valueOf(compressInPlace));
        long startTime = System.currentTimeMillis();
        // In-place mode sends whatever path rotateImageFile returns for the path-keyed cache name.
        if (compressInPlace) {
            String rotatedPath = buildCompressPath(item.imagePath);
            sendPath = ImageUtils.rotateImageFile(item.imagePath, rotatedPath);
            AppLogger.logInfo("CustomAlbumEngine", FileUtil.formatSizeWithUnit(FileUtil.getFileLength(sendPath)));
        } else {
            // Otherwise the "_origin" path is the target; if rotation returned a different file
            // and the target is still empty, that file is copied into the target so the sent path
            // is the same each time.
            sendPath = buildSizedPath(item.imagePath, true);
            String rotatedSource = ImageUtils.rotateImageFile(item.imagePath, sendPath);
            if (!sendPath.equals(rotatedSource) && FileUtil.getFileLength(sendPath) <= 0) {
                FileUtil.copyFile(rotatedSource, sendPath);
            }
        }
        AppLogger.logInfo("CustomAlbumEngine", FileUtil.formatSizeWithUnit(FileUtil.getFileLength(sendPath)));
        MediaSendData data = null;
        if (FileUtil.fileExists(sendPath)) {
            data = new MediaSendData(item.bucketType, sendPath, sendPath, isSendOrigin(), true);
        }
        AppLogger.logDebug("CustomAlbumEngine", "getOriginMediaSendData-cost", Long.valueOf(System.currentTimeMillis() - startTime));
        return data;
    }

    /**
     * Removes every remaining marked file from disk, then asks the helper to remove the same paths
     * from the content resolver; pendingMarks itself is not cleared here.
     */
    public final void deleteUnsentMarks() {
        // keySet() is called through AbstractMap so the Map signature is used
        for (String path : ((AbstractMap<String, Boolean>) this.pendingMarks).keySet()) {
            if (!FileUtil.deleteFilePath(path)) {
                Logger3.error("CustomAlbumEngine", "delete mark not send fail", path);
            }
        }
        // The keys are read a second time here, so a failed disk delete does not stop the
        // media-store delete for that path.
        if (!getDataManager().deleteImagePaths(WwUtil.toStringArray(((AbstractMap<String, Boolean>) this.pendingMarks).keySet()))) {
            Logger3.error("CustomAlbumEngine", "delete mark not send fail at content resolver");
        }
    }

    /**
     * Runs deleteUnsentMarks off the calling thread through JavaCoroutine.
     */
    public void deleteMarksAsync() {
        JavaCoroutine.launch(new Runnable() {
            @Override
            public void run() {
                CustomAlbumEngine.this.deleteUnsentMarks();
            }
        });
    }

    /**
     * Builds the send list on a background task; only non-null items whose selected field is true
     * are included, and the callback is called from that task with error code 0.
     */
    public void checkMediaToSend(List<AlbumSelection> selectedItems, SendCallback callback, int mediaType, double compressPercentage) {
        this.pendingList = selectedItems;
        Logger3.d("CustomAlbumEngine", "SESSION ALBUM mediaCheckToSend", Integer.valueOf(this.pendingList == null ? 0 : this.pendingList.size()), Integer.valueOf(mediaType));
        // Reports one of three counters depending on whether zero, one or several marks are
        // pending when the send starts.
        if (this.pendingMarks.isEmpty()) {
            SS.reportKv(79506005, "send_pic_mark_0", 1);
        } else if (this.pendingMarks.size() == 1) {
            SS.reportKv(79506005, "send_pic_mark_1", 1);
        } else {
            SS.reportKv(79506005, "send_pic_mark_n", 1);
        }
        final List<AlbumSelection> queuedList = this.pendingList;
        // The list size, read on the calling thread, picks the path: with 9 items lessThan10 is
        // true, with 12 it is false.
        final boolean lessThan10 = WwUtil.sizeOf(this.pendingList) < 10;
        // Read once per call, this config value chooses in-place cache naming in the compress and
        // original helpers for every item of this send.
        final boolean lowMemory = ConfigManager2.get().getConfigOptionBooleanValue("disable_album_image_md5_path");
        JavaCoroutine.launch(new Runnable() {
            @Override
            public void run() {
                Logger3.d("CustomAlbumEngine", "SESSION ALBUM Do mediaCheckToSend");
                // The task uses the list captured when it was queued, so a later call that
                // replaces pendingList does not change what an earlier queued task sends.
                ArrayList<MediaSendData> sendList = new ArrayList<>(queuedList.size());
                for (AlbumSelection item : queuedList) {
                    // compressPercentage is stored on each item because getCompressMediaSendData
                    // reads it from there.
                    if (item != null && item.selected) {
                        item.compressPercentage = compressPercentage;
                        // Bucket type 3 goes through image handling; every other type is sent with
                        // its video path and image path unchanged.
                        if (item.bucketType == 3) {
                            if (StringUtil.isEmpty(item.imagePath)) {
                                continue;
                            } else {
                                // Removing the mark before preparing the file keeps
                                // deleteUnsentMarks from deleting an image that is being sent.
                                CustomAlbumEngine.this.pendingMarks.remove(item.imagePath);
                                SS.reportCount(SS.EmCountReportItem.SELECT_IMAGE_COUNT, queuedList.size());
                                // GIFs that MessageManager counts as small are sent from their own
                                // path with no copy or compression.
                                if (MessageManager.isSmallGifFile(item.imagePath)) {
                                    sendList.add(new MediaSendData(item.bucketType, item.imagePath, item.imagePath, CustomAlbumEngine.this.isSendOrigin(), true));
                                } else {
                                    switch (mediaType) {
                                        case 1:
                                            MediaSendData data = null;
                                            boolean shouldCreateData = false;
                                            // For mediaType 1, a list of 10 or more items with
                                            // needCompress set takes the original copy and flags
                                            // it for compression; anything else gets a compressed
                                            // copy now.
                                            if (!lessThan10 && CustomAlbumEngine.this.needCompress) {
                                                shouldCreateData = true;
                                            }
                                            if (shouldCreateData) {
                                                data = CustomAlbumEngine.this.getOriginMediaSendData(item, lowMemory);
                                                if (data != null) {
                                                    data.setNeedCompress(true);
                                                }
                                            } else {
                                                data = CustomAlbumEngine.this.getCompressMediaSendData(item, lowMemory);
                                            }
                                            if (data != null) {
                                                sendList.add(data);
                                            }
                                            break;
                                        // mediaType 2 always sends the rotated original; a null
                                        // result simply leaves the item out.
                                        case 2:
                                            MediaSendData originData = CustomAlbumEngine.this.getOriginMediaSendData(item, lowMemory);
                                            if (originData != null) {
                                                sendList.add(originData);
                                                break;
                                            } else {
                                                break;
                                            }
                                        default:
                                            // Other media types follow the engine's own origin
                                            // mode first, then the same size and needCompress rule
                                            // as mediaType 1.
                                            MediaSendData sendData = null;
                                            if (CustomAlbumEngine.this.isOriginMode()) {
                                                sendData = CustomAlbumEngine.this.getOriginMediaSendData(item, lowMemory);
                                            } else if (lessThan10 || !CustomAlbumEngine.this.needCompress) {
                                                sendData = CustomAlbumEngine.this.getCompressMediaSendData(item, lowMemory);
                                            } else {
                                                sendData = CustomAlbumEngine.this.getOriginMediaSendData(item, lowMemory);
                                                if (sendData != null) {
                                                    sendData.setNeedCompress(true);
                                                }
                                            }
                                            if (sendData != null) {
                                                sendList.add(sendData);
                                                break;
                                            } else {
                                                break;
                                            }
                                    }
                                }
                            }
                        } else {
                            // Non-image items are not copied or compressed; the send uses their
                            // paths as stored in the album entry.
                            sendList.add(new MediaSendData(item.bucketType, item.videoPath, item.imagePath, CustomAlbumEngine.this.isSendOrigin(), true));
                        }
                    }
                }
                // Runs after the loop so only marks that no sent image removed are deleted.
                CustomAlbumEngine.this.deleteUnsentMarks();
                if (callback != null) {
                    callback.onResult(0, sendList);
                }
            }
        });
    }

    /**
     * Builds a per-settings output name in the cps_video directory, or returns "" when that
     * directory is unavailable.
     */
    public static String buildCpsVideoPath(String videoPath, String quality, int frameRate, int frameInterval, float rotation) {
        String[] parts = videoPath.split("\\.");
        // The extension is the text after the last dot of the whole path, or "" when there is no
        // dot.
        String ext = (parts == null || parts.length <= 1) ? "" : parts[parts.length - 1];
        String fileName = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1, videoPath.length());
        // A non-empty quality gives "_720" for "720"; otherwise frame rate, interval and rotation
        // are joined, for example 30, 2 and 90.0 give "_30_2_90.0".
        String qualityStr = !TextUtils.isEmpty(quality) ? "_" + quality : "_" + frameRate + "_" + frameInterval + "_" + rotation;
        // With an extension, "clip.mov" and quality "720" become "clip_720_cps.mp4"; without one,
        // "clip" becomes "clip_30_2_90.0_out.mp4".
        String destPath = ext.length() > 0 ? fileName.replace("." + ext, qualityStr + "_cps.mp4") : fileName.concat(qualityStr + "_out.mp4");
        String cpsVideoDir = getCpsVideoDir();
        if (cpsVideoDir == null || cpsVideoDir.length() <= 0) {
            return "";
        }
        File dirFile = new File(cpsVideoDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return cpsVideoDir + destPath;
    }

    public static final String getCpsVideoDir() {
        return FileUtil.getSubDirPath("cps_video");
    }

    /**
     * Gives "video" + current milliseconds + "." + extension in the media store video directory,
     * or "" when that directory is unavailable.
     */
    public static String buildVideoFilePath(String extension) {
        String dir = MediaStoreHelper.getVideoDir();
        if (dir != null && dir.length() > 0) {
            return dir + String.format("%s%d.%s", "video", Long.valueOf(System.currentTimeMillis()), extension);
        }
        return "";
    }

    /**
     * Returns the new path on success, and null for null input, when the destination cannot be
     * created, or on any copy error.
     */
    public static String copyVideoToMediaStore(String inputPath) {
        if (inputPath == null) {
            return null;
        }
        String outputPath = buildVideoFilePath("mp4");
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File dstFile = new File(outputPath);
            if (!FileUtil.createNewFileSafely(dstFile)) {
                return null;
            }
            outputStream = new FileOutputStream(outputPath);
            inputStream = new FileInputStream(inputPath);
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns 0 or -1.
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            // Scanning runs only after both streams are closed, so the scanner indexes the
            // complete file.
            MediaStoreHelper.scanFile(outputPath, WwUtil.appContext);
            Logger3.d("CustomAlbumEngine", "saveVideoToMediaStroe Export filePath: ", outputPath);
            return outputPath;
        } catch (Throwable e) {
            Logger3.error("CustomAlbumEngine", "saveVideoToMediaStore err: ", e);
            return null;
        } finally {
            // The streams may already be closed by the success path; closing again here covers
            // early exits and errors, and close failures are ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    /**
     * Reports through callback the newest image if it was modified within the last 30 seconds and
     * differs from lastAddedPath, or null otherwise.
     */
    public void fetchNewAddPicture(final Context context, final ResultCallback2<String> callback) {
        // Without storage permission the callback gets null at once on the calling thread, and no
        // query runs.
        if (!PermissionHelper.hasStoragePermission(context)) {
            if (callback != null) {
                callback.call(null);
                return;
            }
            return;
        }
        JavaCoroutine.launch(new Runnable() {
            @Override
            public void run() {
                String imagePath;
                Cursor c = null;
                String addedPath = null;
                // In seconds, to match MediaStore's date_modified column.
                long currentTime = System.currentTimeMillis() / 1000;
                String[] projection = {"_id", "_data", "date_modified"};
                try {
                    // From API 30, sorting and limit go through query-argument bundles; direction
                    // 1 asks for descending order, so the newest row comes first.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Bundle args = new Bundle();
                        args.putStringArray("android:query-arg-sort-columns", new String[]{"date_modified"});
                        args.putInt("android:query-arg-sort-direction", 1);
                        args.putInt("android:query-arg-limit", 1);
                        Uri externalUriWithLimitParam = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(1)).build();
                        c = SensitiveInfoHook.queryContentBundle(context.getContentResolver(), externalUriWithLimitParam, projection, args, null);
                    } else {
                        // Older versions put the order and limit into the sort-order string, which
                        // yields the same single newest row.
                        c = SensitiveInfoHook.queryContent(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified desc limit 1");
                    }
                    long dateModified = 0;
                    if (c != null && c.moveToFirst()) {
                        int idx = c.getColumnIndexOrThrow("_data");
                        int dateIdx = c.getColumnIndexOrThrow("date_modified");
                        imagePath = c.getString(idx);
                        dateModified = c.getLong(dateIdx);
                    } else {
                        imagePath = null;
                    }
                    // For example, an image modified at t=100 and checked at t=120 passes, but at
                    // t=131 it is too old; a path equal to lastAddedPath is never reported twice
                    // in a row.
                    if (imagePath != null && currentTime - dateModified < 30 && !imagePath.equals(CustomAlbumEngine.this.lastAddedPath)) {
                        CustomAlbumEngine.this.setLastAddedPath(imagePath);
                        addedPath = imagePath;
                    }
                } catch (Throwable e) {
                    Logger3.v("CustomAlbumEngine", "getNewAddPicture", e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                final String resultPath = addedPath;
                // The callback always runs on the main thread, with null when nothing qualifies or
                // the query failed.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call(resultPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns "" rather than null when the id has no row or the query fails.
     */
    public static String getImagePathById(Context context, int imageId) {
        String result = "";
        Cursor selectCursor = null;
        try {
            String[] projection = {"_id", "_data"};
            selectCursor = SensitiveInfoHook.queryContent(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=" + imageId, null, null);
            if (selectCursor != null && selectCursor.moveToFirst()) {
                int columnIndex = selectCursor.getColumnIndex("_data");
                result = selectCursor.getString(columnIndex);
            }
        } catch (Throwable e) {
            Logger3.d("CustomAlbumEngine", "getImagePathFromId imageId: ", Integer.valueOf(imageId), e);
        } finally {
            if (selectCursor != null) {
                try {
                    selectCursor.close();
                } catch (Throwable th) {
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 when no row matches; the path is bound as a selection argument, not concatenated
     * into the query.
     */
    public static int getImageIdByPath(Context context, String path) {
        int id = 0;
        Cursor cursor = SensitiveInfoHook.queryContent(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idIdx = cursor.getColumnIndex("_id");
            id = cursor.getInt(idIdx);
        }
        if (cursor != null) {
            cursor.close();
        }
        return id;
    }

    /**
     * Treats the input as a count of seconds when splitting it: 3725 gives "1:02:05", and 65 gives
     * "01:05".
     */
    public static String formatDuration(long millis) {
        StringBuilder res = new StringBuilder();
        int hour = (int) (millis / 3600L);
        long remaining = millis - hour * 3600;
        int minute = (int) (remaining / 60L);
        int second = (int) (remaining - minute * 60);
        // The hour part appears only when it is non-zero; minutes and seconds are always padded to
        // two digits.
        if (hour > 0) {
            res.append(String.format("%d:", Integer.valueOf(hour)));
        }
        return res.append(String.format("%02d:", Integer.valueOf(minute)))
                .append(String.format("%02d", Integer.valueOf(second))).toString();
    }
}
