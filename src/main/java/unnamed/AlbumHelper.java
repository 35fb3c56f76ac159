/*
 * Loads the device's photos and videos from MediaStore into album buckets, sends snapshots of them
 * to weakly held observers, and makes cached video thumbnails. buildAlbumBuckets picks one of two
 * load paths. queryAlbums merges four newest-first cursors (images and videos, each split by
 * whether date_modified is in range) and notifies at item-count thresholds. The paged path counts
 * images, sets a static page size and reads pages from the last offset back to the first on a
 * worker thread. Both paths fill the shared albumBuckets map keyed by bucket id, and statistics go
 * to an optional StatsCallback as OssLogReq values.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Size;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.wework.aab.AabManager;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.model.AlbumBucket;
import com.tencent.wework.common.model.AlbumContentItem;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.common.WeakObserverList;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AlbumHelper {

    private static final String TAG = "CommonAlbumHelper";
    public static final String bucketIdColumn;
    public static final String bucketDisplayNameColumn;
    public static final String durationColumn;
    public static final String dateTakenColumn;
    /**
     * Page length for the paged image load; it is static, so every instance shares it. It starts
     * at 5000 from the static block, and buildAlbumBucketListAsync resets it from the image count
     * before any page is read.
     */
    public static int pageSize;
    public Context context;
    public ContentResolver resolver;
    public int count = 0;
    public List<HashMap<String, String>> rows;
    /**
     * Photo buckets keyed by MediaStore bucket id. A rebuild replaces the map with a new one.
     * addItemToBucket fills it on the merge path and buildAlbumBucketListByStep on the paged path,
     * and the notify and collect methods read it.
     */
    public HashMap<String, AlbumBucket> albumBuckets;
    /**
     * Set true by buildAlbumBucketListByStep whenever a page's cursor moves past its last row.
     */
    public boolean buildFinished;
    public int pageIndex;
    public String[] albumDirNames;
    /**
     * Chooses the path in buildAlbumBuckets: true runs the merged queryAlbums on a background
     * thread, false (the initial value) runs the paged build.
     */
    public boolean runAsync;
    /**
     * Observers are held through weak references, so an observer that is otherwise unreachable is
     * skipped at notify time rather than kept alive.
     */
    public WeakObserverList<AlbumObserver> observers;
    public StatsCallback callback;
    /**
     * Cache filled by getVideoBucket; it is rebuilt only when getVideoBucket is called with
     * forceRefresh true.
     */
    public AlbumBucket cachedVideoBucket;
    /**
     * True from the start of a paged build until the main thread clears it after the last page.
     * While it is true, non-rebuild calls to buildAlbumBuckets only re-notify.
     */
    public boolean building;
    /**
     * Volatile, so a value written by another thread reaches the merge loop in queryAlbums, which
     * checks it after each item and returns early when it is true. queryAlbums resets it to false
     * when it starts.
     */
    public volatile boolean stopped;

    public AlbumHelper() {
        super();
        this.count = 0;
        this.rows = new ArrayList<>();
        this.albumBuckets = new HashMap<>();
        this.buildFinished = false;
        this.pageIndex = 0;
        this.albumDirNames = new String[]{"camera", "screenshots", "download"};
        this.runAsync = false;
        this.observers = new WeakObserverList<>();
        this.callback = null;
        this.cachedVideoBucket = null;
        this.building = false;
        this.stopped = false;
        // Reads WwUtil.appContext, so that context must be set before any AlbumHelper is built,
        // including through newInstance.
        this.context = WwUtil.appContext;
        this.resolver = this.context.getContentResolver();
    }

	/**
	 * Asks the platform for a thumbnail of the video with the given MediaStore id, and returns
	 * null when the lookup throws.
	 */
	public static Bitmap getVideoThumb(long id) {
		Bitmap bitmap = null;
		try {
			// On Android Q and later the resolver's loadThumbnail is used with a 100dp square
			// target; older versions use the MediaStore.Video.Thumbnails lookup by id.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
				Size size = new Size(WwUtil.dpToPxInt(100.0F), WwUtil.dpToPxInt(100.0F));
				DebugLog.d("CommonAlbumHelper", "getVideoThumb: loadThumbnail %s", id);
				return WwUtil.appContext.getContentResolver().loadThumbnail(uri, size, null);
			} else {
				DebugLog.d("CommonAlbumHelper", "getVideoThumb: getThumbnail %s", id);
				return MediaStore.Video.Thumbnails.getThumbnail(WwUtil.appContext.getContentResolver(), id, 1, null);
			}
		} catch (Exception e) {
			DebugLog.warn("CommonAlbumHelper", "exception: %s", e);
		}
		return bitmap;
	}
	/**
	 * Returns the path of a thumbnail for the video in the per-user cache directory, making one on
	 * first use, or "" when no bitmap could be produced or writing failed. It looks first for an
	 * existing "<name>_thumb.jpg", then for a non-empty "<name>_thumb.wwdata", and only then
	 * generates one. Example: name "42" for user 7 first checks
	 * <cacheDir>/7/video_thumb/42_thumb.jpg.
	 */
	public static String getVideoThumbPath(String videoName, String videoPath, boolean isWwEncryptFile, long userId) {
		File thumbpathFormd = new File(getThumbCacheDir(userId), videoName + "_thumb.jpg");
		if (thumbpathFormd.exists()) {
			return thumbpathFormd.getPath();
		}
		File thumbnail = new File(getThumbCacheDir(userId), videoName + "_thumb.wwdata");
		// The size check matters because an empty .wwdata file, such as a failed earlier attempt
		// can leave behind, must not count as a thumbnail, so generation is tried again.
		if (thumbnail.exists() && FileUtil.getFileSize(thumbnail.getPath()) > 0) {
			return thumbnail.getPath();
		}
		FileOutputStream fos = null;
		try {
			if (!FileUtil.checkAndCreateFile(thumbnail)) {
				DebugLog.v("CommonAlbumHelper", "getVideoThumbnailPath checkAndCreadFile false");
				return "";
			}
			Bitmap bitmap = null;
			// Only a purely numeric name is used as a MediaStore id. If the number is too large
			// for an int, Integer.parseInt throws, and the outer catch turns that into "".
			if (StringUtil.isNumeric(videoName)) {
				bitmap = getVideoThumb(Integer.parseInt(videoName));
				DebugLog.v("CommonAlbumHelper", "getVideoThumbFromSystemContentResolver bitmap is null?", bitmap == null);
			}
			// For app-encrypted files the path is replaced by what FileCipher.decrypt returns, and
			// that path is what createVideoThumbnail reads.
			if (isWwEncryptFile) {
				videoPath = com.tencent.wework.common.encript.FileCipher.decrypt(videoPath, videoPath);
			}
			if (bitmap == null) {
				try {
					bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);
				} catch (Throwable e) {
					DebugLog.error("CommonAlbumHelper", "getVideoThumbnailPath", e);
				}
			}
			if (bitmap == null) {
				DebugLog.v("CommonAlbumHelper", "getVideoThumbnailPath bitmap is null");
				// The last fallback is the bundled default video thumbnail image, so a file is
				// still written for videos the system cannot decode.
				bitmap = BitmapFactory.decodeResource(WwUtil.appContext.getResources(), ResourceIds2.defaultVideoThumb);
			}
			if (bitmap == null) {
				DebugLog.v("CommonAlbumHelper", "getVideoThumbnailPath bitmap is null again");
				return "";
			} else {
				// The bitmap is written as JPEG at quality 70 into the .wwdata file, not under the
				// _thumb.jpg name checked first.
				fos = new FileOutputStream(thumbnail);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
				fos.flush();
			}
			return thumbnail.getPath();
		} catch (Throwable e) {
			DebugLog.v("CommonAlbumHelper", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable e) {
					DebugLog.v("CommonAlbumHelper", e);
				}
			}
		}
		// Reached only when something in the try block threw.
		return "";
	}

	/**
     * 将对应的时间转换转成毫秒
     */
    public static long parseTimeMillis(String time) {
        // Values above Integer.MAX_VALUE are taken as milliseconds already and smaller ones as
        // seconds. So "1600000000" gives 1600000000000, while "1600000000000" comes back
        // unchanged. Empty text, or text that does not parse as a long, gives 0.
        long ms = 0L;
        if (!StringUtil.isEmpty(time)) {
            try {
            	long t = Long.parseLong(time);
                if (t > (long)Integer.MAX_VALUE) {
                    // Converting milliseconds to milliseconds returns t itself.
                    ms = TimeUnit.MILLISECONDS.convert(t, TimeUnit.MILLISECONDS);
                } else {
                    ms = TimeUnit.MILLISECONDS.convert(t, TimeUnit.SECONDS);
                }
            } catch (NumberFormatException e) {
                Logger3.logAssert("CommonAlbumHelper", e.getMessage());
            }
        }
        return ms;
    }

    /**
     * Adds a valid item to the given bucket and counts it as a video in data; invalid items leave
     * both untouched. queryAlbums uses it only for its video bucket.
     */
    public static void addToBucket(AlbumBucket bucket, AlbumContentItem mediaItem, CountData data) {
        if (mediaItem.ismIsValid()) {
            bucket.count += 1;
            bucket.mContentList.add(mediaItem);
            ++data.videoCount;
        }
    }

    /**
     * 处理修改时间
     * @param modifyStr     修改时间
     * @param takenStr      拍摄时间
     * @param bucketType    相册分类
     */
    public static void resolveModifyDate(String modifyStr, String takenStr, int bucketType, AlbumContentItem mediaItem, CountData data) {
        long modifyMills = parseTimeMillis(modifyStr);
        long takenMills = parseTimeMillis(takenStr);
        // The invalid-time counters move only when the modify time is not positive.
        // modifyTimeInvalidCount then always rises, and the other two rise when the taken time,
        // after conversion, is also not positive or is above Integer.MAX_VALUE.
        if (modifyMills <= 0L) {
            data.modifyTimeInvalidCount += 1;
            if (takenMills <= 0L || takenMills > (long)Integer.MAX_VALUE) {
                data.createTimeInvalidCount += 1;
                data.generateTimeInvalidCount += 1;
            }
        }
        // Example: modify "0" and taken "1600000000000" store 1600000000000; modify "1600000000"
        // stores 1600000000000 whatever the taken time.
        mediaItem.setModifyDate(modifyMills > 0L ? modifyMills : takenMills);
    }

    /**
     * Builds one item from the cursor's current row without moving the cursor; the caller advances
     * it with moveCursorNext. Returns null when the cursor is null, closed or past its last row,
     * or when reading throws, for example because a required column is absent. The break at the
     * end of the loop body stops it after the current row.
     */
    public AlbumContentItem readItemFromCursor(Cursor cursor, int bucketType, int type, CountData data) {
        AlbumContentItem mediaItem = null;
        if (cursor != null && !cursor.isAfterLast() && !cursor.isClosed()) {
            try {
                while (!cursor.isAfterLast()) {
                    if (cursor.getColumnIndexOrThrow("_id") < 0) {
                        continue;
                    }
                    // bucketType 3 reads an image row, including bucket id and name. Any other
                    // value reads a video row, which gets no bucket fields.
                    if (bucketType == 3) {
                        int imageIdColumn = cursor.getColumnIndexOrThrow("_id");
                        int imagePathColumn = cursor.getColumnIndexOrThrow("_data");
                        int bucketNameColumn = cursor.getColumnIndexOrThrow(AlbumHelper.bucketDisplayNameColumn);
                        int bucketIdColumn = cursor.getColumnIndexOrThrow(AlbumHelper.bucketIdColumn);
                        int modifyDateColumn = cursor.getColumnIndexOrThrow("date_modified");
                        int imageSizeColumn = cursor.getColumnIndexOrThrow("_size");

                        int id = cursor.getInt(imageIdColumn);
                        long size = cursor.getLong(imageSizeColumn);
                        String imagePath = cursor.getString(imagePathColumn);
                        // A path is accepted by its extension or, failing that, by
                        // ImageUtils.getImageFileType reporting jpg or png. With type 2 the
                        // accepted extensions are .jpg, .png, .heic and .heif; otherwise .bmp,
                        // .gif and _thumb.wwdata are accepted too. Example: "a.webp" with type 2
                        // is kept only if its content is detected as jpg or png.
                        boolean isFileNameRight = !StringUtil.isBlank(imagePath);
                        if (isFileNameRight && type == 2) {
                            if (!imagePath.toLowerCase().endsWith(".jpg") && !imagePath.toLowerCase().endsWith(".png") && !imagePath.toLowerCase().endsWith(".heic") && !imagePath.toLowerCase().endsWith(".heif")) {
                                String imageType = ImageUtils.getImageFileType(imagePath);
                                if (imageType == null || !imageType.equals("jpg") && !imageType.equals("png")) {
                                    isFileNameRight = false;
                                }
                            }
                        } else if (isFileNameRight && !imagePath.toLowerCase().endsWith(".jpg") && !imagePath.toLowerCase().endsWith(".png") && !imagePath.toLowerCase().endsWith(".bmp") &&
                                   !imagePath.toLowerCase().endsWith(".gif") && !imagePath.toLowerCase().endsWith("_thumb.wwdata") && !imagePath.toLowerCase().endsWith(".heic") &&
                                   !imagePath.toLowerCase().endsWith(".heif")) {
                            String imageType = ImageUtils.getImageFileType(imagePath);
                            if (imageType == null || !imageType.equals("jpg") && !imageType.equals("png")) {
                                isFileNameRight = false;
                            }
                        }

                        // A path that passes the name check must also exist on disk unless
                        // IssueSettings.skipMediaFileCheck is set. Invalid items are still
                        // returned, so the merge can consume their row.
                        boolean isValid = isFileNameRight && (IssueSettings.skipMediaFileCheck || FileUtil.isFileExist(imagePath));
                        isValid = isValid && isFileNameRight;
                        
                        String bucketName = cursor.getString(bucketNameColumn);
                        String bucketId = cursor.getString(bucketIdColumn);
                        long modifyDate = cursor.getLong(modifyDateColumn);
                        String takenStr = cursor.getString(cursor.getColumnIndexOrThrow(AlbumHelper.dateTakenColumn));
                        mediaItem = new AlbumContentItem();
                        // date_modified is read as a long and passed back as text, so a value
                        // stored in seconds is scaled to milliseconds by parseTimeMillis.
                        resolveModifyDate(String.valueOf(modifyDate), takenStr, bucketType, mediaItem, data);
                        mediaItem.setImageId(id);
                        mediaItem.setImagePath(imagePath);
                        mediaItem.setSize(size);
                        mediaItem.setBucketType(3);
                        mediaItem.setBucketId(bucketId);
                        mediaItem.setBucketName(bucketName);

                        mediaItem.setmIsValid(isValid);
                    } else {
                        int imageIdColumn = cursor.getColumnIndexOrThrow("_id");
                        int imagePathColumn = cursor.getColumnIndexOrThrow("_data");
                        
                        int modifyDateColumn = cursor.getColumnIndexOrThrow("date_modified");
                        int imageSizeColumn = cursor.getColumnIndexOrThrow("_size");
                        int durationColumn = cursor.getColumnIndexOrThrow("duration");
                        int typeColumn = cursor.getColumnIndexOrThrow("mime_type");
                        
                        int id = cursor.getInt(imageIdColumn);
                        String imagePath = cursor.getString(imagePathColumn);
                        long modifyDate = cursor.getLong(modifyDateColumn);
                        long size = cursor.getLong(imageSizeColumn);
                        long duration = cursor.getLong(durationColumn);
                        String mime_type = cursor.getString(typeColumn);
                        String takenStr = cursor.getString(cursor.getColumnIndexOrThrow(AlbumHelper.dateTakenColumn));
                        mediaItem = new AlbumContentItem();
                        mediaItem.setImageId(id);
                        mediaItem.setVideoPath(imagePath);
                        resolveModifyDate(String.valueOf(modifyDate), takenStr, bucketType, mediaItem, data);
                        mediaItem.setSize(size);
                        mediaItem.setDuration(duration);
                        mediaItem.setBucketType(2);
                        // Video rows are valid only when the MIME type is exactly "video/mp4".
                        mediaItem.setmIsValid("video/mp4".equals(mime_type));
                    }
                    break;
                }
            } catch (Throwable e) {
                // The null result makes the merge in queryAlbums treat this cursor as exhausted,
                // because its head item stays null from then on.
                Logger3.logAssert(AlbumHelper.TAG, e.getMessage());
                return null;
            }
        }
        return mediaItem;
    }

    /**
     * Calls every live observer with the same list on the calling thread; for the paged build that
     * is the worker thread. Cleared references are only logged, not removed here.
     */
    public final void notifyObservers(List<AlbumBucket> list) {
        final Iterator<WeakReference<AlbumObserver>> iterator = this.observers.getIterator();
        while (iterator.hasNext()) {
            final AlbumObserver observer = iterator.next().get();
            if (observer != null) {
                observer.onAlbumsChanged(list);
            } else {
                Logger3.logVerbose("observer", "observer has been released");
            }
        }
    }

    /**
     * 查询全部的Album
     */
    public HashMap<String, AlbumBucket> queryAlbums(boolean rebuild, int albumType, int type) {
        // Merge path. Opens up to four cursors according to albumType (1 both kinds, 3 images
        // only, 2 videos only), reads one head item from each, and keeps taking the head with the
        // largest modify date, so the recent bucket fills newest-first. Valid images also go into
        // albumBuckets by bucket id and valid videos into a local video bucket; invalid items are
        // consumed but not counted. The returned map holds photo buckets only; the recent and
        // video buckets reach callers only through observers.
        Logger3.logDebug(TAG, "queryMediaItemsInAlbum");
        Cursor imageCursor = null;
        Cursor defaultImageCursor = null;
        Cursor videoCursor = null;
        Cursor defaultVideoCursor = null;
        long startTime = System.currentTimeMillis();
        // recentBucket is passed to notifyPageIfNeeded in its videoBucket parameter.
        AlbumBucket recentBucket = this.createBucket(albumType);
        AlbumBucket defaultVideoBucket = new AlbumBucket();
        defaultVideoBucket.setBucketName(WwUtil.getStringRes(AlbumStrings.allVideos));
        defaultVideoBucket.mContentList = new ArrayList<>();
        defaultVideoBucket.type = 2;
        // Without rebuild, the images merged here are added onto the buckets already in the map.
        if (rebuild) {
            this.albumBuckets = new HashMap<>();
        }
        CountData countData = new CountData();
        try {
            this.stopped = false;
            // Each kind is split in two. defaultOrder false selects rows with date_modified from 1
            // to Integer.MAX_VALUE, sorted by date_modified; true selects the other rows, sorted
            // by datetaken.
            if (albumType == 3 || albumType == 1) {
                imageCursor = this.queryImageCursor(false);
                defaultImageCursor = this.queryImageCursor(true);
            }
            if (albumType == 2 || albumType == 1) {
                // After these two lines defaultVideoCursor holds the in-range video rows and
                // videoCursor the out-of-range ones.
                defaultVideoCursor = videoCursor = this.queryVideoCursor(false);
                videoCursor = this.queryVideoCursor(true);
            }
            // Each cursor starts before its first row, so it is moved onto the first row before
            // the head items are read.
            if (defaultImageCursor != null) {
                defaultImageCursor.moveToFirst();
            }
            if (imageCursor != null) {
                imageCursor.moveToFirst();
            }
            if (defaultVideoCursor != null) {
                defaultVideoCursor.moveToFirst();
            }
            if (videoCursor != null) {
                videoCursor.moveToFirst();
            }
            // Heads are passed to pickLatestItem as in-range images, out-of-range images, in-range
            // videos, out-of-range videos, which is also the order that wins ties.
            AlbumContentItem defaultImageItem = readItemFromCursor(imageCursor, 3, type, countData);
            AlbumContentItem defaultItem = readItemFromCursor(defaultImageCursor, 3, type, countData);
            AlbumContentItem defaultVideoItem = readItemFromCursor(defaultVideoCursor, 2, type, countData);
            AlbumContentItem curVideoItem = readItemFromCursor(videoCursor, 2, type, countData);
            boolean isBuildStep = true;
            boolean isFirstNotify = true;
            int count = 0;
            // merge the four cursors, always taking the newest item first
            while (isBuildStep) {
                // pickLatestItem returns null only once all four heads are null, and that ends the
                // loop.
                AlbumContentItem latestItem = pickLatestItem(defaultImageItem, defaultItem, defaultVideoItem, curVideoItem);
                if (latestItem != null) {
                    if (latestItem.ismIsValid()) {
                        recentBucket.mContentList.add(latestItem);
                        recentBucket.count += 1;
                        count++;
                        ++countData.totalCount;
                    }
                    // The chosen item is compared by identity to find its cursor; only that cursor
                    // advances and only its head is re-read.
                    if (latestItem == defaultImageItem) {
                        addItemToBucket(latestItem, countData);
                        moveCursorNext(imageCursor);
                        defaultImageItem = readItemFromCursor(imageCursor, 3, type, countData);
                    } else if (latestItem == defaultItem) {
                        addItemToBucket(latestItem, countData);
                        moveCursorNext(defaultImageCursor);
                        defaultItem = readItemFromCursor(defaultImageCursor, 3, type, countData);
                    } else if (latestItem == defaultVideoItem) {
                        addToBucket(defaultVideoBucket, latestItem, countData);
                        moveCursorNext(defaultVideoCursor);
                        defaultVideoItem = readItemFromCursor(defaultVideoCursor, 2, type, countData);
                    } else if (latestItem == curVideoItem) {
                        addToBucket(defaultVideoBucket, latestItem, countData);
                        moveCursorNext(videoCursor);
                        curVideoItem = readItemFromCursor(videoCursor, 2, type, countData);
                    }
                    // With isFirstNotify true the threshold is 200 valid items; after the first
                    // notification it is each multiple of 5000, giving notifications at 200, 5000,
                    // 10000 and so on.
                    if (notifyPageIfNeeded(albumType, countData, isFirstNotify, recentBucket, defaultVideoBucket, false)) {
                        Logger3.logDebug(TAG, "page notify, notifyCount: %d.", count, System.currentTimeMillis() - startTime);
                        isFirstNotify = false;
                    }
                    // An early return skips the final notify and the stats, while finally still
                    // closes all cursors.
                    if (this.stopped) {
                        return this.albumBuckets;
                    }
                } else {
                    isBuildStep = false;
                }
            }
            // Debug toast with the total count, the video count and the elapsed milliseconds.
            if (DebugToggles.toggle23) {
                ToastUtil.showToastText("总数量=" + count + "----" + "视频数量=" + defaultVideoBucket.count + "----" + "花费时间=" + (System.currentTimeMillis() - startTime) + "ms");
            }
            // The final call passes isEnd true and so always notifies, and observers see the full
            // result even below 200 items.
            notifyPageIfNeeded(albumType, countData, isFirstNotify, recentBucket, defaultVideoBucket, true);
            // optimizeFlag 1 marks stats from this merge path; reportStats on the paged path sends
            // 0.
            if (this.callback != null) {
                this.callback.onStatsReady(new OssLogReq.OssLogReqBuilder()
                        .setPictureCount(countData.pictureCount)
                        .setVideoCount(countData.videoCount)
                        .setOptimizeFlag(1L)
                        .setCreateTimeInvalidCount(countData.createTimeInvalidCount)
                        .setModifyTimeInvalidCount(countData.modifyTimeInvalidCount)
                        .setGenerateTimeInvalidCount(countData.generateTimeInvalidCount)
                        .setLoadCostTotal(System.currentTimeMillis() - startTime)
                        .build2());
            }
            Logger3.logInfo(AlbumHelper.TAG, albumType, countData.toString(), System.currentTimeMillis() - startTime);
            return this.albumBuckets;
        } catch (Exception e) {
            // On an exception the map is returned as far as it had been filled.
            Logger3.logAssert(AlbumHelper.TAG, e.getMessage());
        } finally {
            if (imageCursor != null) {
                imageCursor.close();
            }
            if (defaultImageCursor != null) {
                defaultImageCursor.close();
            }
            if (videoCursor != null) {
                videoCursor.close();
            }
            if (defaultVideoCursor != null) {
                defaultVideoCursor.close();
            }
        }
        return this.albumBuckets;
    }

    /**
     * The picture count is the sum of the sizes of all non-empty photo buckets. The video count
     * comes from the cached video bucket, which getVideoBucket(false) builds here if nothing is
     * cached yet.
     */
    public final void reportStats(long cost) {
        if (this.callback != null) {
            AlbumBucket videoBucket = this.getVideoBucket(false);
            int pictureCount = 0;
            for (Map.Entry<String, AlbumBucket> entry : this.albumBuckets.entrySet()) {
                if (entry.getValue().mContentList == null || entry.getValue().mContentList.size() <= 0) {
                    continue;
                }
                pictureCount += entry.getValue().mContentList.size();
            }
            this.callback.onStatsReady(new OssLogReq.OssLogReqBuilder()
                    .setPictureCount(pictureCount)
                    .setVideoCount(videoBucket.count)
                    .setOptimizeFlag(0L)
                    .setLoadCostTotal(cost)
                    .build2());
            Logger3.logDebug("CommonAlbumHelper", "", pictureCount, videoBucket.count, cost);
        }
    }

    public void buildAlbumBuckets(boolean rebuild, int albumType, int type) {
        // While a paged build is running, a non-rebuild call only sends the current snapshot; a
        // rebuild starts another load regardless.
        if (this.building && !rebuild) {
            this.notifyObservers(this.collectAlbumBuckets(albumType, rebuild));
            return;
        }
        // With runAsync at its initial false the paged build runs. The merge path does not set
        // building, so the guard above does not cover it.
        if (this.runAsync) {
            ThreadUtil.runInBackground(() ->
                this.doQueryAlbums(rebuild, albumType, type));
        } else {
            this.buildAlbumBucketListAsync(rebuild, albumType, type);
        }
    }

    /**
     * Merge-path counterpart of the bucket code in buildAlbumBucketListByStep. The first item of a
     * bucket id creates a photo bucket of type 3 named after the item; each valid item then raises
     * the count and updates the bucket's modify date. Unlike the paged path, it runs without the
     * lock on this.
     */
    public final void addItemToBucket(final AlbumContentItem mediaItem, CountData countData) {
        if (mediaItem.ismIsValid()) {
            final AlbumBucket existingBucket = this.albumBuckets.get(mediaItem.getBucketId());
            AlbumBucket bucket = existingBucket;
            if (existingBucket == null) {
                bucket = new AlbumBucket();
                this.albumBuckets.put(mediaItem.getBucketId(), bucket);
                bucket.mContentList = new ArrayList<>();
                bucket.mBucketName = mediaItem.getBucketName();
                bucket.type = 3;
            }
            ++bucket.count;
            bucket.mContentList.add(mediaItem);
            bucket.updateModifyDate(mediaItem.getModifyDate());
            ++countData.pictureCount;
        }
    }

    /**
     * Paged build. It sets building, then on a worker thread counts images, sets the page size,
     * refreshes the video bucket if needed, and loads pages from the highest offset down to 0,
     * notifying observers after each page. It then reports stats and clears building on the main
     * thread.
     */
    public final void buildAlbumBucketListAsync(boolean rebuild, int albumType, int type) {
        Logger3.logDebug("CommonAlbumHelper", "buildAlbumBucketListAsync");
        if (rebuild) {
            this.albumBuckets = new HashMap<>();
        }
        this.building = true;
        ThreadUtil.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                int mediaCount = AlbumHelper.this.getMediaCount();
                long end = System.currentTimeMillis();
                Logger3.logDebug("CommonAlbumHelper", "getMediaCount: ", mediaCount, " cost :", end - start);
                // Page size steps with the image total: above 50000 it is 20000, above 30000
                // 12000, above 16000 6000, above 8000 3000, otherwise 1000.
                if (mediaCount > 50000) {
                    AlbumHelper.setPageSize(20000);
                } else if (mediaCount > 30000) {
                    AlbumHelper.setPageSize(12000);
                } else if (mediaCount > 16000) {
                    AlbumHelper.setPageSize(6000);
                } else if (mediaCount > 8000) {
                    AlbumHelper.setPageSize(3000);
                } else {
                    AlbumHelper.setPageSize(1000);
                }
                Logger3.logDebug("CommonAlbumHelper", "getMediaCount: ", mediaCount, " cost :", end - start, " page size :",AlbumHelper.getPageSize());
                // Index of the last page. Example: 25000 images give page size 6000 and index 4,
                // so offsets 24000, 18000, 12000, 6000 and 0 are loaded in that order. Pages are
                // sorted by datetaken ascending, so the first page loaded holds the newest-taken
                // images. With 0 images the index is 0 and a single query runs.
                int pIndex = mediaCount / AlbumHelper.getPageSize();
                if (albumType != 3) {
                    // The video bucket is rebuilt when rebuild is set; otherwise it is built only
                    // if nothing is cached yet.
                    AlbumHelper.this.getVideoBucket(rebuild);
                }
                // load pages from the last offset back to the first
                while (true) {
                    int currentIndex = pIndex;
                    AlbumHelper helper = AlbumHelper.this;
                    int nextIndex = (pIndex = currentIndex - 1);
                    final boolean buildStep = helper.buildAlbumBucketListByStep(currentIndex, type);
                    // True only on the first pass, because pIndex was just decremented from
                    // mediaCount / pageSize.
                    final boolean isFirstPage = pIndex == mediaCount / AlbumHelper.getPageSize() - 1;
                    final List<AlbumBucket> collectAlbumBuckets = AlbumHelper.this.collectAlbumBuckets(albumType, isFirstPage);
                    // Observers are notified even for a page whose query failed, just before the
                    // loop stops on it.
                    AlbumHelper.this.notifyObservers(collectAlbumBuckets);
                    // The loop ends on a failed page or once index 0 has been loaded.
                    if (!buildStep) {
                        break;
                    }
                    if (nextIndex < 0) {
                        break;
                    }
                }
                AlbumHelper.this.reportStats(System.currentTimeMillis() - start);
                // building is cleared on the main thread, after the stats have been reported.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AlbumHelper.this.building = false;
                    }
                });
            }
        });
    }

    /**
     * Loads one page of images at offset pageSize * index, ordered by datetaken ascending, into
     * albumBuckets. Returns true when the page was read, even if it had no rows. Returns false
     * when the query gave null or threw, showing a permission or a generic failure toast in the
     * second case.
     */
    public final boolean buildAlbumBucketListByStep(int index, int type) {
        Logger3.logDebug("CommonAlbumHelper", "buildAlbumBucketListByStep index: ", index);
        final String[] columns = {"_id", "bucket_id", "picasa_id", "_data", "_display_name", "title", "_size", AlbumHelper.bucketDisplayNameColumn, "date_modified"};
        // The legacy query carries paging inside the sort string: page size 1000 and index 2 give
        // "datetaken ASC limit 1000 offset 2000".
        final String limit = " limit " + AlbumHelper.pageSize + " offset " + AlbumHelper.pageSize * index;
        String queryCondition = AlbumHelper.dateTakenColumn + " ASC" + limit;
        Cursor cursor;
        try {
            // Bundle query arguments are used on Android R and later only when AabManager reports
            // an app-bundle build or the target SDK is above 29. They carry the same offset, limit
            // and sort column as the string form.
            boolean isAndroidR = AabManager.instance.isAabBuild() || BuildConfig.targetSdkVersion > 29;
            if (isAndroidR && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle bundle = new Bundle();
                bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, AlbumHelper.pageSize * index);
                bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{AlbumHelper.dateTakenColumn});
                bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, 0);
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, AlbumHelper.pageSize);
                Uri itemUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("limit",
                        String.valueOf(AlbumHelper.pageSize)).build();
                cursor = MediaStoreAPIHook.queryWithArgs(this.resolver, itemUri, columns, bundle, null);
            } else {
                cursor = MediaStoreAPIHook.query(this.resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, queryCondition);
            }

            if (cursor == null) {
                return false;
            }
            int n = 0;
            if (cursor.moveToFirst()) {
                final int idColumn = cursor.getColumnIndexOrThrow("_id");
                final int pathColumn = cursor.getColumnIndexOrThrow("_data");
                final int bucketNameColumn = cursor.getColumnIndexOrThrow(AlbumHelper.bucketDisplayNameColumn);
                final int bucketIdColumn = cursor.getColumnIndexOrThrow(AlbumHelper.bucketIdColumn);
                final int modifyDateColumn = cursor.getColumnIndexOrThrow("date_modified");
                final int sizeColumn = cursor.getColumnIndexOrThrow("_size");
                while (true) {
                    final int imageId = cursor.getInt(idColumn);
                    final long size = cursor.getLong(sizeColumn);
                    final String imagePath = cursor.getString(pathColumn);
                    boolean isFileNameRight = !StringUtil.isBlank(imagePath);
                    // Same name rule as readItemFromCursor: an accepted extension or a detected
                    // jpg/png type, with type 2 narrowing the list of extensions.
                    if (isFileNameRight) {
                        if (type == 2) {
                            if (!imagePath.toLowerCase().endsWith(".jpg") && !imagePath.toLowerCase().endsWith(".png") && !imagePath.toLowerCase().endsWith(".heic") && !imagePath.toLowerCase().endsWith(".heif")) {
                                String imageType = ImageUtils.getImageFileType(imagePath);
                                if (imageType == null || !imageType.equals("jpg") && !imageType.equals("png")) {
                                    isFileNameRight = false;
                                }
                            }
                        } else if (!imagePath.toLowerCase().endsWith(".jpg") && !imagePath.toLowerCase().endsWith(".png") && !imagePath.toLowerCase().endsWith(".bmp")
                                && !imagePath.toLowerCase().endsWith(".gif") && !imagePath.toLowerCase().endsWith("_thumb.wwdata") && !imagePath.toLowerCase().endsWith(".heic")
                                && !imagePath.toLowerCase().endsWith(".heif")) {
                            String imageType = ImageUtils.getImageFileType(imagePath);
                            if (imageType == null || !imageType.equals("jpg") && !imageType.equals("png")) {
                                isFileNameRight = false;
                            }
                        }
                    }
                    if (isFileNameRight && (IssueSettings.skipMediaFileCheck || FileUtil.isFileExist(imagePath))) {
                        final String bucketName = cursor.getString(bucketNameColumn);
                        final String bucketId = cursor.getString(bucketIdColumn);
                        // date_modified is stored as read, without the parseTimeMillis scaling
                        // used on the merge path.
                        final long modifyDate = cursor.getLong(modifyDateColumn);
                        // Locked on this so that collectAlbumBuckets, which sorts under the same
                        // lock, never sees a bucket in the middle of an insert.
                        synchronized (this) {
                            AlbumBucket existingBucket = this.albumBuckets.get(bucketId);
                            AlbumBucket bucket = existingBucket;
                            if (existingBucket == null) {
                                bucket = new AlbumBucket();
                                this.albumBuckets.put(bucketId, bucket);
                                bucket.mContentList = new ArrayList<>();
                                bucket.mBucketName = bucketName;
                                bucket.type = 3;
                            }
                            ++bucket.count;
                            final AlbumContentItem mediaItem = new AlbumContentItem();
                            mediaItem.setImageId(imageId);
                            mediaItem.setImagePath(imagePath);
                            mediaItem.setModifyDate(modifyDate);
                            mediaItem.setSize(size);
                            mediaItem.setBucketType(bucket.type);
                            bucket.mContentList.add(mediaItem);
                            bucket.updateModifyDate(modifyDate);
                        }
                        ++n;
                    }
                    if (!cursor.moveToNext()) {
                        // Set when this page's cursor runs out; each later page sets it again.
                        buildFinished = true;
                        break;
                    }
                }
            }
            cursor.close();
            Logger3.logDebug("CommonAlbumHelper", "buildAlbumBucketList", n, AlbumHelper.pageSize);
            return true;
        } catch (SecurityException ex) {
            Logger3.logWarnDev(AlbumHelper.TAG, "buildAlbumBucketList", ex.getMessage());
            ToastUtil.showResourceToast(AlbumStrings.noPermission);
            return false;
        } catch (Throwable t) {
            Logger3.logAssert(AlbumHelper.TAG, "buildAlbumBucketList", t);
            ToastUtil.showResourceToast(AlbumStrings.loadFailed);
            return false;
        }
    }

    /**
     * Builds the list sent to observers on the paged path. For albumType 1 it starts with a new,
     * empty recent bucket. The video bucket follows unless albumType is 3, and only if it has
     * items. All non-empty photo buckets follow unless albumType is 2.
     */
    public final List<AlbumBucket> collectAlbumBuckets(int albumType, boolean b) {
        List<AlbumBucket> collection = new ArrayList<>();
        if (1 == albumType) {
            collection.add(this.createBucket(albumType));// 最近相册
        }
        if (albumType != 3) {// 视频
            // If nothing is cached yet, getVideoBucket(false) queries all videos synchronously
            // here.
            AlbumBucket defaultVideoBucket = this.getVideoBucket(false);
            if (defaultVideoBucket.mContentList != null && defaultVideoBucket.mContentList.size() > 0) {
                collection.add(defaultVideoBucket);// 最近视频
            }
        }
        if (albumType != 2) {// 照片
            final List<AlbumBucket> photoBuckets = new ArrayList<>();
            synchronized (this) {
                for (final Map.Entry<String, AlbumBucket> entry : this.albumBuckets.entrySet()) {
                    if (entry.getValue().mContentList == null || entry.getValue().mContentList.size() <= 0) {
                        continue;
                    }
                    // Each bucket's items are sorted in place by AlbumContentItem's own ordering,
                    // and the buckets by AlbumBucket's ordering, both under the lock that guards
                    // page inserts.
                    Collections.sort(entry.getValue().mContentList);
                    photoBuckets.add(entry.getValue());
                }
                Collections.sort(photoBuckets);// 各个桶排序一下
            }
            collection.addAll(photoBuckets);
        }
        return collection;
    }

    /**
     * 按页通知相册更新
     */
    public final boolean notifyPageIfNeeded(int albumType, CountData countData, boolean isFirstNotify, AlbumBucket videoBucket, AlbumBucket defaultVideoBucket, boolean isEnd) {
        // Sends a snapshot when the valid-item total is a positive multiple of the current
        // threshold, or when isEnd is set, and returns whether it sent one. Example: with
        // isFirstNotify true and totalCount 200, 200 % 200 is 0, so it fires; with it false, 200 %
        // 5000 is not 0. Unlike collectAlbumBuckets, it also adds the recent bucket for albumType
        // 3 and leaves item lists unsorted, relying on the merge order.
        long start = System.currentTimeMillis();
        int pageSize = isFirstNotify ? 200 : 5000;
        if (countData.totalCount > 0 && countData.totalCount % pageSize == 0 || isEnd) {
            Logger3.logDebug(TAG, "checkNotify", pageSize, countData.totalCount);
            List<AlbumBucket> buckets = new ArrayList<>();
            // videoBucket here is the recent bucket passed in by queryAlbums.
            if (1 == albumType || 3 == albumType) {
                buckets.add(videoBucket);// 最近相册
            }
            if (albumType != 3) {
                if (defaultVideoBucket.mContentList != null && defaultVideoBucket.mContentList.size() > 0) {
                    buckets.add(defaultVideoBucket);// 最近视频
                }
            }
            if (albumType != 2) {//照片
                final List<AlbumBucket> photoBuckets = new ArrayList<>();
                for (final Map.Entry<String, AlbumBucket> entry : this.albumBuckets.entrySet()) {
                    if (entry.getValue().mContentList == null || entry.getValue().mContentList.size() <= 0) {
                        continue;
                    }
                    photoBuckets.add(entry.getValue());
                }
                Collections.sort(photoBuckets);// 各个桶排序一下
                buckets.addAll(photoBuckets);
            }
            notifyObservers(buckets);
            // The 200-threshold stats are also sent when the final call comes before 200 items
            // were reached, since pageSize is still 200 then. loadCost200 measures only the time
            // spent inside this method.
            if (pageSize == 200 && this.callback != null) {
                this.callback.onStatsReady(new OssLogReq.OssLogReqBuilder()
                        .setLoadCost200(System.currentTimeMillis() - start)
                        .setPictureCount(countData.pictureCount)
                        .setVideoCount(countData.videoCount)
                        .setOptimizeFlag(1L)
                        .setCreateTimeInvalidCount(countData.createTimeInvalidCount)
                        .setModifyTimeInvalidCount(countData.modifyTimeInvalidCount)
                        .setGenerateTimeInvalidCount(countData.generateTimeInvalidCount)
                        .build2());
            }
            Logger3.logInfo(TAG, "notifyAlbumBuckeUpdate", System.currentTimeMillis() - start, countData.toString());
            return true;
        }
        return false;
    }

    /**
     * Returns the non-null argument with the largest modify date, or null if all four are null.
     * The comparison is strict, so the earlier argument wins a tie: dates 5, 9, 9 and null return
     * the second argument.
     */
    public final AlbumContentItem pickLatestItem(AlbumContentItem mediaItem, AlbumContentItem mediaItem2, AlbumContentItem mediaItem3, AlbumContentItem mediaItem4) {
        AlbumContentItem latestItem = mediaItem;
        if (mediaItem == null) {
            latestItem = null;
        }
        if (mediaItem2 != null && (latestItem == null || latestItem.getModifyDate() < mediaItem2.getModifyDate())) {
            latestItem = mediaItem2;
        }
        if (mediaItem3 != null && (latestItem == null || latestItem.getModifyDate() < mediaItem3.getModifyDate())) {
            latestItem = mediaItem3;
        }
        if (mediaItem4 != null && (latestItem == null || latestItem.getModifyDate() < mediaItem4.getModifyDate())) {
            latestItem = mediaItem4;
        }
        return latestItem;
    }

    /**
     * Deletes, in one batch on the "media" authority, the image rows whose _data equals each given
     * path. Returns false for a null or empty array or when the batch throws; otherwise true, even
     * if no row matched.
     */
    public boolean deleteImagePaths(String[] imagePaths) {
        if (imagePaths == null || imagePaths.length == 0) {
            return false;
        }
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (final String s : imagePaths) {
            operations.add(ContentProviderOperation.newDelete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).withSelection("_data=?", new String[]{s}).build());
        }
        ContentProviderResult[] rows = null;
        try {
            rows = this.resolver.applyBatch("media", operations);
        } catch (Exception e) {
            Logger3.logDebug(AlbumHelper.TAG, "deleteImagePath applyBatch", e.getMessage());
        }
        Logger3.logDebug(AlbumHelper.TAG, "deleteImagePath rows", rows != null);
        return rows != null;
    }

    /**
     * 创建相册（最近相册）
     */
    public AlbumBucket createBucket(int albumType) {
        // Makes an empty recent bucket of type 1, named "all videos" for albumType 2, "all
        // pictures" for 3 and "all media" for any other value.
        AlbumBucket bucket = new AlbumBucket();
        int resId = AlbumStrings.allMedia;
        if (albumType == 2) {
            resId = AlbumStrings.allVideos;
        } else if (albumType == 3) {
            resId = AlbumStrings.allPictures;
        }
        bucket.setBucketName(WwUtil.getStringRes(resId));
        bucket.mContentList = new ArrayList<>();
        bucket.type = 1;
        return bucket;
    }

    /**
     * Opens a cursor over image rows with positive size, split by date_modified. With defaultOrder
     * false the filter is "date_modified<=2147483647 AND date_modified>0 AND (_size>0)", sorted by
     * date_modified. With true it is "(date_modified>2147483647 OR date_modified<=0 ) AND
     * (_size>0)", sorted by datetaken. The two filters do not overlap. Returns null on any query
     * error.
     */
    public final Cursor queryImageCursor(boolean defaultOrder) {
        Cursor imageCursor = null;
        final String[] cols = {"_id", "bucket_id", "picasa_id", "_data", "_display_name", "title", "_size", AlbumHelper.bucketDisplayNameColumn, "date_modified", AlbumHelper.dateTakenColumn};

        String order = "date_modified desc, bucket_display_name desc, _id desc";
        if (defaultOrder) {
            order = AlbumHelper.dateTakenColumn + " desc, bucket_display_name desc, _id desc";
        }

        String where = "";
        if (defaultOrder) {
            where += "(date_modified>" +
                    Integer.MAX_VALUE +
                    " OR date_modified<=0 ) AND (_size>" +
                    0;
            where += ")";
        } else {
            where += "date_modified<=" +
                    Integer.MAX_VALUE +
                    " AND date_modified>0 AND (_size>" +
                    0;
            where += ")";
        }
        Logger3.logDebug(AlbumHelper.TAG, "where %s", where);

        try {
            boolean isAndroidR = AabManager.instance.isAabBuild() || BuildConfig.targetSdkVersion > 29;
            // On the bundle path only the single sort column is given, without the bucket-name and
            // id tie-breakers of the string order.
            if (isAndroidR && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().build();
                Bundle bundle = new Bundle();
                if (defaultOrder) {
                    bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{AlbumHelper.dateTakenColumn});
                } else {
                    bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{"date_modified"});
                }
                bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, 1);
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, where);
                imageCursor = MediaStoreAPIHook.queryWithArgs(this.resolver, uri, cols, bundle, null);
            } else {
                imageCursor = MediaStoreAPIHook.query(this.resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, where, null, order);
            }
        } catch (Exception e) {
            Logger3.logAssert(AlbumHelper.TAG, e.getMessage());
        }
        return imageCursor;
    }

    /**
     * Counts image rows by walking a one-column cursor over all images. Returns 0 on a null cursor
     * or a failed query, showing a permission or failure toast for a failure. Videos are not
     * counted.
     */
    public final int getMediaCount() {
        int count = 0;
        final String[] cols = {"_size"};
        Cursor itemCursor = null;
        try {
            itemCursor = MediaStoreAPIHook.query(this.resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null, null);
        } catch (SecurityException ex2) {
            Logger3.logWarnDev("CommonAlbumHelper", "getMediaCount", ex2.getMessage());
            ToastUtil.showResourceToast(AlbumStrings.noPermission);
            return 0;
        } catch (Throwable t2) {
            Logger3.logWarnDev("CommonAlbumHelper", "getMediaCount", t2);
            ToastUtil.showResourceToast(AlbumStrings.loadFailed);
            return 0;
        }
        if (itemCursor == null) {
            return 0;
        }
        if (itemCursor.moveToFirst()) {
            do {
                ++count;
            } while (itemCursor.moveToNext());
        }
        if (itemCursor != null) {
            itemCursor.close();
        }
        return count;
    }

    /**
     * Queries all videos, newest modified first, and returns a type 2 bucket with one item per
     * video/mp4 row; other MIME types are skipped and not counted. If the query fails, the empty
     * bucket is returned after a toast. date_modified is stored without scaling.
     */
    public AlbumBucket buildVideoBucket() {
        AlbumBucket mbucket = new AlbumBucket();
        mbucket.setBucketName(WwUtil.getStringRes(AlbumStrings.allVideos));
        mbucket.mContentList = new ArrayList<>();
        mbucket.type = 2;

        final String[] cols = {"_id", "title", "_data", AlbumHelper.durationColumn, "_display_name", "_size", "date_modified", "mime_type"};
        final String order = "date_modified desc";
        Cursor itemCursor;
        try {
            itemCursor = MediaStoreAPIHook.query(this.resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, null, null, order);
        } catch (SecurityException ex) {
            Logger3.logWarnDev(AlbumHelper.TAG, "buildAlbumBucketList", ex);
            ToastUtil.showResourceToast(AlbumStrings.noPermission);
            return mbucket;
        } catch (Throwable t) {
            Logger3.logWarnDev(AlbumHelper.TAG, "buildAlbumBucketList", t);
            ToastUtil.showResourceToast(AlbumStrings.loadFailed);
            return mbucket;
        }

        if (itemCursor == null) {
            return mbucket;
        }
        if (itemCursor.moveToFirst()) {
            final int idColumn = itemCursor.getColumnIndexOrThrow("_id");
            final int imagePathColumn = itemCursor.getColumnIndexOrThrow("_data");
            final int modifyDateColumn = itemCursor.getColumnIndexOrThrow("date_modified");
            final int imageSizeColumn = itemCursor.getColumnIndexOrThrow("_size");
            final int durationColumn = itemCursor.getColumnIndexOrThrow("duration");
            final int mimeColumn = itemCursor.getColumnIndexOrThrow("mime_type");
            do {
                int id = itemCursor.getInt(idColumn);
                String imagePath = itemCursor.getString(imagePathColumn);
                long modifyDate = itemCursor.getLong(modifyDateColumn);
                long size = itemCursor.getLong(imageSizeColumn);
                long duration = itemCursor.getLong(durationColumn);
                String mime_type = itemCursor.getString(mimeColumn);
                if (!"video/mp4".equals(mime_type)) {
                    continue;
                }
                mbucket.count++;
                AlbumContentItem mediaItem = new AlbumContentItem();
                mediaItem.setImageId(id);
                mediaItem.setVideoPath(imagePath);
                mediaItem.setModifyDate(modifyDate);
                mediaItem.setSize(size);
                mediaItem.setDuration(duration);
                mediaItem.setBucketType(mbucket.type);
                mbucket.mContentList.add(mediaItem);
            } while (itemCursor.moveToNext());
        }

        if (itemCursor != null) {
            itemCursor.close();
        }
        return mbucket;
    }

    /**
     * Builds the video bucket with a full video query on first use or when forceRefresh is true;
     * otherwise it returns the cached one.
     */
    public AlbumBucket getVideoBucket(boolean forceRefresh) {
        if (this.cachedVideoBucket == null || forceRefresh) {
            this.cachedVideoBucket = this.buildVideoBucket();
        }
        return this.cachedVideoBucket;
    }

    /**
     * Video counterpart of queryImageCursor, with the same date_modified split and size filter,
     * but it always uses the string query whatever the platform version. Returns null on error.
     */
    public final Cursor queryVideoCursor(boolean defaultOrder) {
        Cursor videoCursor = null;
        final String[] cols = {"_id", "title", "_data", AlbumHelper.durationColumn, "_display_name", "_size", "date_modified", "mime_type", AlbumHelper.dateTakenColumn};
        try {
            String where = "";
            if (defaultOrder) {
                where += "(date_modified>" +
                        Integer.MAX_VALUE +" OR date_modified<=0 ) AND (_size>" +
                        0;
                where += ")";
            } else {
                where += "date_modified<=" + Integer.MAX_VALUE + " AND date_modified>0 AND (_size>" + 0;
                where += ")";
            }
            String order = "date_modified desc, bucket_display_name desc, _id desc";
            if (defaultOrder) {
                order = AlbumHelper.dateTakenColumn + " desc, bucket_display_name desc, _id desc";
            }
            Logger3.logDebug(AlbumHelper.TAG, "where %s", where);
            videoCursor = MediaStoreAPIHook.query(this.resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, where, null, order);
        } catch (Exception e) {
            Logger3.logAssert(AlbumHelper.TAG, e.getMessage());
        }
        return videoCursor;
    }

    /**
     * Uses the decimal id as the thumbnail name, so getVideoThumbPath can also ask MediaStore for
     * the system thumbnail by id; the file is treated as not app-encrypted.
     */
    public static String getThumbPathForId(int id, String data, long uin) {
        return getVideoThumbPath("" + id, data, false, uin);
    }

    /**
     * Per-user directory under the app cache: user 7 gives "<cacheDir>/7/video_thumb/".
     */
    public static String getThumbCacheDir(long uin) {
        return WwUtil.appContext.getCacheDir() + "/" + uin + "/video_thumb/";
    }

    /**
     * Like getThumbPathForId but for app-encrypted files, so the path is decrypted before a
     * thumbnail is extracted.
     */
    public static String getThumbPath(String id, String data, long uin) {
        return getVideoThumbPath(id, data, true, uin);
    }

    /**
     * Runs queryAlbums on the calling thread; buildAlbumBuckets calls it from a background thread.
     */
    private void doQueryAlbums(boolean rebuild, int albumType, int type) {
        this.queryAlbums(rebuild, albumType, type);
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static void setPageSize(int size) {
        pageSize = size;
    }

    public static AlbumHelper newInstance() {
        return new AlbumHelper();
    }

    public void addObserver(AlbumObserver observer) {
        this.observers.addObserver(observer);
    }

    public void removeObserver(AlbumObserver observer) {
        this.observers.removeObserver(observer);
    }

    /**
     * Null-safe step. queryAlbums ignores the result because readItemFromCursor checks isAfterLast
     * itself.
     */
    public final boolean moveCursorNext(Cursor cursor) {
        if (cursor == null) {
            return false;
        }
        return cursor.moveToNext();
    }

    /**
     * Receives load statistics on the loading thread, from queryAlbums, notifyPageIfNeeded and
     * reportStats.
     */
    public interface StatsCallback {
        void onStatsReady(OssLogReq requestData);
    }

    /**
     * Snapshot of load statistics copied from a builder; any field never set on the builder stays
     * 0.
     */
    public static class OssLogReq {
        public long pictureCount;
        public long videoCount;
        public long loadCost200;
        public long loadCostTotal;
        public long createTimeInvalidCount;
        public long modifyTimeInvalidCount;
        public long generateTimeInvalidCount;
        public long optimizeFlag;

        public OssLogReq(OssLogReqBuilder builder) {
            this.pictureCount = OssLogReqBuilder.getPictureCount(builder);
            this.videoCount = OssLogReqBuilder.getVideoCount(builder);
            this.loadCost200 = OssLogReqBuilder.getLoadCost200(builder);
            this.loadCostTotal = OssLogReqBuilder.getLoadCostTotal(builder);
            this.createTimeInvalidCount = OssLogReqBuilder.getCreateTimeInvalidCount(builder);
            this.modifyTimeInvalidCount = OssLogReqBuilder.getModifyTimeInvalidCount(builder);
            this.generateTimeInvalidCount = OssLogReqBuilder.getGenerateTimeInvalidCount(builder);
            this.optimizeFlag = OssLogReqBuilder.getOptimizeFlag(builder);
        }

        @Override
        public String toString() {
            return "OssLogReq{"
                    + "picturecount=" + pictureCount
                    + ", videocount=" + videoCount
                    + ", loadcost200=" + loadCost200
                    + ", loadcosttotal=" + loadCostTotal
                    + ", createtimeinvalidcount=" + createTimeInvalidCount
                    + ", modifytimeinvalidcount=" + modifyTimeInvalidCount
                    + ", generatetimeinvalidcount=" + generateTimeInvalidCount
                    + ", optimizeflag=" + optimizeFlag
                    + '}';
        }

        /**
         * Builder whose setters return the builder for chaining; build2 copies its fields into a
         * new OssLogReq through the static getters.
         */
        public static final class OssLogReqBuilder {
            public long pictureCount;
            public long videoCount;
            public long loadCost200;
            public long loadCostTotal;
            public long createTimeInvalidCount;
            public long modifyTimeInvalidCount;
            public long generateTimeInvalidCount;
            public long optimizeFlag;

            public OssLogReqBuilder() {
            }

            public static long getPictureCount(OssLogReqBuilder builder) {
                return builder.pictureCount;
            }

            public static long getVideoCount(OssLogReqBuilder builder) {
                return builder.videoCount;
            }

            public static long getLoadCost200(OssLogReqBuilder builder) {
                return builder.loadCost200;
            }

            public static long getLoadCostTotal(OssLogReqBuilder builder) {
                return builder.loadCostTotal;
            }

            public static long getCreateTimeInvalidCount(OssLogReqBuilder builder) {
                return builder.createTimeInvalidCount;
            }

            public static long getModifyTimeInvalidCount(OssLogReqBuilder builder) {
                return builder.modifyTimeInvalidCount;
            }

            public static long getGenerateTimeInvalidCount(OssLogReqBuilder builder) {
                return builder.generateTimeInvalidCount;
            }

            public static long getOptimizeFlag(OssLogReqBuilder builder) {
                return builder.optimizeFlag;
            }

            public OssLogReqBuilder setPictureCount(long count) {
                this.pictureCount = count;
                return this;
            }

            public OssLogReqBuilder setVideoCount(long count) {
                this.videoCount = count;
                return this;
            }

            public OssLogReqBuilder setLoadCost200(long cost) {
                this.loadCost200 = cost;
                return this;
            }

            public OssLogReqBuilder setLoadCostTotal(long cost) {
                this.loadCostTotal = cost;
                return this;
            }

            public OssLogReqBuilder setCreateTimeInvalidCount(long invalidCount) {
                this.createTimeInvalidCount = invalidCount;
                return this;
            }

            public OssLogReqBuilder setModifyTimeInvalidCount(long invalidCount) {
                this.modifyTimeInvalidCount = invalidCount;
                return this;
            }

            public OssLogReqBuilder setGenerateTimeInvalidCount(long invalidCount) {
                this.generateTimeInvalidCount = invalidCount;
                return this;
            }

            public OssLogReqBuilder setOptimizeFlag(long optimizeFlag) {
                this.optimizeFlag = optimizeFlag;
                return this;
            }

            public OssLogReq build2() {
                return new OssLogReq(this);
            }
        }
    }

    /**
     * Counters for one queryAlbums run. totalCount counts valid items of both kinds, and
     * pictureCount and videoCount count the valid items put into photo or video buckets. The three
     * time counters come from resolveModifyDate for every row read, valid or not.
     */
    public static class CountData {
        public int totalCount;
        public int pictureCount;
        public int videoCount;
        public int createTimeInvalidCount;
        public int modifyTimeInvalidCount;
        public int generateTimeInvalidCount;

        @Override
        public String toString() {
            return "CountData{"
                    + "totalCount=" + totalCount
                    + ", pictureCount=" + pictureCount
                    + ", videoCount=" + videoCount
                    + ", createTimeInvalidCount=" + createTimeInvalidCount
                    + ", modifyTimeInvalidCount=" + modifyTimeInvalidCount
                    + ", generateTimeInvalidCount=" + generateTimeInvalidCount
                    + '}';
        }
    }

    /**
     * Receives each snapshot. The list is built fresh for each notification, but the buckets in it
     * are the same objects the helper keeps filling.
     */
    public interface AlbumObserver {
        void onAlbumsChanged(List<AlbumBucket> albums);
    }

    static {
        // Column names used in projections and sort strings, plus the page size in effect until
        // buildAlbumBucketListAsync sets one from the image count.
        bucketIdColumn = "bucket_id";
        bucketDisplayNameColumn = "bucket_display_name";
        durationColumn = "duration";
        dateTakenColumn = "datetaken";
        AlbumHelper.pageSize = 5000;
    }

	/** The thumbnail of a plain (not app-encrypted) video file, made when missing (as getVideoThumbPath). */
	public static String getVideoThumbDir(String videoName, String videoPath, long userId) {
		return getVideoThumbPath(videoName, videoPath, false, userId);
	}
}
