/*
 * Decodes animated emoji files into one PNG per frame and records each frame's duration on the
 * EmojiInfo. Requests go into a static queue whose head is the decode in progress. Only one
 * GifDecodeTask runs at a time: enqueueDecode starts a task only when the queue was empty, and
 * each task's onPostExecute notifies listeners, removes the head and starts the next task. A
 * request whose md5 is already queued does not decode again; it is parked in a pending list and
 * receives the frames info when the first decode succeeds. decodeAndNotify and decodeRawData
 * decode bytes directly on the caller's thread and do not touch the queue.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class EmojiDecodeCache {
    public static boolean decoding = false;
    /**
     * The head entry stays in the queue until onPostExecute removes it, so attachToPending also
     * finds duplicates of the decode that is running.
     */
    public static final Vector<EmojiInfo> decodeQueue = new Vector<>();
    /**
     * Listeners are held through soft references so the cache does not keep them alive; references
     * that have been cleared are skipped when notifying.
     */
    public static final HashMap<String, Set<SoftReference<EmojiDecodeListener>>> callbacksByMd5 = new HashMap<>();
    /**
     * Path to decode for each md5, read when the next task is started; onPostExecute does not
     * remove the entry.
     */
    public static final HashMap<String, String> pathsByMd5 = new HashMap<>();
    /**
     * Created on first use; it holds duplicate requests per md5, which receive the frames info
     * after a successful decodeFile.
     */
    public static HashMap<String, ArrayList<EmojiInfo>> pendingByMd5 = null;

    public static void enqueueDecode(EmojiInfo emojiInfo, Context context, String path, EmojiDecodeListener emojiDecodeListener) {
        // The callback set is created even when the listener is null.
        Set<SoftReference<EmojiDecodeListener>> set = callbacksByMd5.get(emojiInfo.getMd5());
        if (set == null) {
            set = new HashSet<>();
            callbacksByMd5.put(emojiInfo.getMd5(), set);
        }
        if (emojiDecodeListener != null) {
            set.add(new SoftReference<>(emojiDecodeListener));
        }
        // A duplicate md5 is not queued again, but the listener added above is still notified when
        // the queued entry with that md5 finishes.
        if (attachToPending(emojiInfo)) {
            return;
        }
        decodeQueue.add(emojiInfo);
        pathsByMd5.put(emojiInfo.getMd5(), path);
        // A size of 1 means the queue was empty, so no task is running. Example: A is enqueued
        // (size 1) and starts a task; B arrives while A decodes (size 2) and is started later from
        // A's onPostExecute.
        if (decodeQueue.size() == 1) {
            try {
                new GifDecodeTask(path, emojiDecodeListener).execute(context);
            } catch (Throwable th) {
                DebugLog.warn("", "decodeGif new DecodeTask ", th);
            }
        }
    }

    public static HashMap getCallbacksByMd5() {
        return callbacksByMd5;
    }

    public static HashMap getPathsByMd5() {
        return pathsByMd5;
    }

    public static Vector getDecodeQueue() {
        return decodeQueue;
    }

    public static void decodeAndNotify(EmojiInfo emojiInfo, Context context, byte[] data, EmojiDecodeListener emojiDecodeListener) {
        // Runs synchronously and notifies only the listener passed in; it does not touch the
        // queue, the callback sets or the pending lists.
        boolean success = GifDecodeTask.decodeRawData(emojiInfo, data, context);
        if (emojiDecodeListener != null) {
            emojiDecodeListener.onDecodeFinished(emojiInfo, success);
        }
    }

    public static boolean attachToPending(EmojiInfo emojiInfo) {
        if (emojiInfo == null || emojiInfo.getMd5() == null) {
            return false;
        }
        // Iterates over a copied array instead of the Vector itself, and the first entry with an
        // equal md5 decides the match.
        EmojiInfo[] emojiInfoArr = new EmojiInfo[decodeQueue.size()];
        decodeQueue.toArray(emojiInfoArr);
        for (int i = 0; i < emojiInfoArr.length; i++) {
            EmojiInfo queuedInfo = emojiInfoArr[i];
            if (queuedInfo != null && queuedInfo.getMd5() != null && emojiInfoArr[i].getMd5().equals(emojiInfo.getMd5())) {
                if (pendingByMd5 == null) {
                    pendingByMd5 = new HashMap<>();
                }
                ArrayList<EmojiInfo> pendingList = pendingByMd5.get(emojiInfoArr[i].getMd5());
                if (pendingList == null) {
                    pendingList = new ArrayList<>();
                    pendingByMd5.put(emojiInfoArr[i].getMd5(), pendingList);
                }
                pendingList.add(emojiInfo);
                return true;
            }
        }
        return false;
    }

    public static synchronized void setDecoding(boolean isDecoding) {
        synchronized (EmojiDecodeCache.class) {
            decoding = isDecoding;
        }
    }

    public static class GifDecodeTask extends AsyncTask<Context, Integer, EmojiInfo> {
        public String path;
        public EmojiDecodeListener listener;

        public GifDecodeTask() {
        }

        public GifDecodeTask(String path, EmojiDecodeListener emojiDecodeListener) {
            this.path = path;
            this.listener = emojiDecodeListener;
        }

        /**
         * Same frame loop as decodeFile, but over bytes already in memory and without updating
         * pending duplicates.
         */
        public static boolean decodeRawData(EmojiInfo emojiInfo, byte[] data, Context context) {
            FileTypeHelper decoder = null;
            try {
                decoder = new FileTypeHelper(data);
                if (decoder.isReady()) {
                    int frameCount = 0;
                    StringBuilder sb = new StringBuilder("");
                    boolean nextFrame;
                    // nextFrame returns true once decoding has finished, and the loop always runs
                    // at least once. Frames with no bitmap are neither saved nor counted.
                    do {
                        FileTypeHelper.Frame frame = new FileTypeHelper.Frame();
                        nextFrame = decoder.nextFrame(frame);
                        if (frame.bitmap != null) {
                            appendFrame(frame, emojiInfo, context, frameCount, sb);
                            frameCount++;
                        }
                    } while (!nextFrame);
                    decoder.close();
                    // No durations means no frame was saved, so the emoji is not stored and the
                    // method returns false.
                    if (!StringUtil.isEmpty(sb.toString())) {
                        // Removes the trailing comma. Example: durations 100, 80 and 120 build
                        // "100,80,120,", which becomes framesInfo "3_100,80,120".
                        sb.deleteCharAt(sb.length() - 1);
                        emojiInfo.setFramesInfo(frameCount + "_" + sb.toString());
                        DebugLog.info("", "loadEmojiFile", "decodeRawData finish suc", emojiInfo.getEmoUrl());
                        EmojiDirUtil.getInstance().saveEmojiInfo(emojiInfo);
                        return true;
                    } else {
                        DebugLog.info("", "loadEmojiFile", "decodeRawData durations null");
                        return false;
                    }
                } else {
                    // ready not
                    DebugLog.info("", "loadEmojiFile", "decodeRawData.ready not");
                    return false;
                }
            } catch (Throwable th) {
                DebugLog.warn("", "loadEmojiFile decodeRawData decode", th);
            } finally {
                // Closing here also covers the exception path.
                if (decoder != null) {
                    decoder.close();
                }
            }
            return false;
        }

        public static void appendFrame(FileTypeHelper.Frame frame, EmojiInfo emojiInfo, Context context, int frameIndex, StringBuilder sb) throws IOException {
            // A null or recycled frame returns without saving a file or adding a duration.
            if (frame == null || frame.bitmap == null || frame.bitmap.isRecycled()) {
                DebugLog.warn("", "[dealFrame] frame or bm is null. or bm is recycled.");
                return;
            }
            emojiInfo.getDisplayHeight();
            emojiInfo.getDisplayWidth();
            // each frame is stored as a PNG next to the emoji file, suffixed with its index
            BitmapUtil.saveBitmap(frame.bitmap, 100, Bitmap.CompressFormat.PNG,
                    EmojiPathHelper.getEmojiPath(EmojiDirUtil.getEmojiDir(), emojiInfo.getGroupId(), emojiInfo.getMd5()) + "_" + frameIndex, true);
            DebugLog.infoFormat("", "robin duration: %d", frame.duration);
            // Each duration is followed by a comma; the caller removes the last one.
            sb.append(frame.duration);
            sb.append(",");
        }

        @Override
        public EmojiInfo doInBackground(Context... contextArr) {
            try {
                // Any other number of contexts returns null without decoding, and onPostExecute
                // then reports failure for the head entry and removes it.
                if (contextArr != null && contextArr.length == 1) {
                    // Reads the head without removing it; onPostExecute removes it later.
                    EmojiInfo emojiInfo = (EmojiInfo) getDecodeQueue().get(0);
                    setDecoding(false);
                    // Zero is Android's default thread priority.
                    android.os.Process.setThreadPriority(0);
                    boolean decoded = decodeFile(emojiInfo, contextArr[0]);
                    if (decoded) {
                        return emojiInfo;
                    }
                    DebugLog.info("", "loadEmojiFile decode err return null", emojiInfo == null ? "null" : emojiInfo.getEmoUrl());
                }
            } catch (Throwable th) {
                DebugLog.info("", "doInBackground ", th);
            }
            return null;
        }

        @Override
        public void onPostExecute(EmojiInfo emojiInfo) {
            try {
                setDecoding(true);
                if (emojiInfo == null) {
                    DebugLog.info("", "loadEmojiFile onPostExecute", emojiInfo == null);
                }
                // Listeners registered for the head's md5 are told whether this task produced a
                // result, and then the head is removed from the queue.
                if (getDecodeQueue().size() > 0) {
                    EmojiInfo emojiInfo2 = (EmojiInfo) getDecodeQueue().firstElement();
                    Set<SoftReference<EmojiDecodeListener>> set = (Set<SoftReference<EmojiDecodeListener>>) getCallbacksByMd5().get(EmojiInfo.getMd5(emojiInfo2));
                    if (!WwUtil.isCollectionEmpty(set)) {
                        for (SoftReference<EmojiDecodeListener> softReference : set) {
                            if (softReference.get() != null) {
                                softReference.get().onDecodeFinished(emojiInfo2, emojiInfo != null);
                            }
                        }
                        // The callback set is removed only when it is not empty.
                        getCallbacksByMd5().remove(EmojiInfo.getMd5(emojiInfo2));
                    }
                    getDecodeQueue().remove(0);
                }
                if (getDecodeQueue().size() > 0) {
                    EmojiInfo emojiInfo3 = (EmojiInfo) getDecodeQueue().firstElement();
                    if (emojiInfo3 != null) {
                        // With no listeners and no stored path, the next task uses the no-arg
                        // constructor, whose null path makes decodeFile read the file from the
                        // emoji directory. Otherwise the stored path is passed with a null
                        // listener, because listeners are already kept in callbacksByMd5.
                        if (WwUtil.isCollectionEmpty((Set) getCallbacksByMd5().get(((EmojiInfo) getDecodeQueue().firstElement()).getMd5())) && StringUtil.isEmpty((String) getPathsByMd5().get(emojiInfo3.getMd5()))) {
                            new GifDecodeTask().execute(WwUtil.appContext);
                        } else {
                            new GifDecodeTask((String) getPathsByMd5().get(emojiInfo3.getMd5()), null).execute(WwUtil.appContext);
                        }
                    }
                } else {
                    DebugLog.warn("", "loadEmojiFile decoding queue empty");
                }
            } catch (Throwable th) {
                DebugLog.warn("", "onPostExecute ", th);
            }
        }

        public final boolean decodeFile(EmojiInfo emojiInfo, Context context) {
            InputStream fileInputStream;
            FileTypeHelper fileTypeHelper = null;
            try {
                try {
                    DebugLog.info("", "loadEmojiFile decode begin", emojiInfo == null ? "null" : emojiInfo.getEmoUrl(), emojiInfo.getMd5());
                    // With no path, the file is read from the emoji directory, named by group id
                    // and md5.
                    if (path == null || path.length() <= 0) {
                        if (emojiInfo.getType() == EmojiInfo.TYPE_GIF) {
                            String emojiPath = EmojiPathHelper.getEmojiPath(EmojiDirUtil.getEmojiDir(), emojiInfo.getGroupId(), emojiInfo.getMd5());
                            fileInputStream = new FileInputStream(emojiPath);
                        } else {
                            String emojiPath = EmojiPathHelper.getEmojiPath(EmojiDirUtil.getEmojiDir(), emojiInfo.getGroupId(), emojiInfo.getMd5());
                            fileInputStream = new FileInputStream(emojiPath);
                        }
                    } else {
                        fileInputStream = new FileInputStream(path);
                        DebugLog.info("", "loadEmojiFile decode", "mPath", path, emojiInfo.getMd5());
                    }
                    // The buffer is sized from available() and filled by a single read call.
                    byte[] fileBytes = new byte[fileInputStream.available()];
                    fileInputStream.read(fileBytes);
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        DebugLog.warn("", "decode err", e);
                    }
                    fileTypeHelper = new FileTypeHelper(fileBytes);
                    if (fileTypeHelper.isReady()) {
                        int frameCount = 0;
                        StringBuilder sb = new StringBuilder("");
                        boolean nextFrame;
                        do {
                            FileTypeHelper.Frame frame = new FileTypeHelper.Frame();
                            boolean finished = fileTypeHelper.nextFrame(frame);
                            nextFrame = finished;
                            if (frame.bitmap != null) {
                                appendFrame(frame, emojiInfo, context, frameCount, sb);
                                frameCount++;
                            }
                        } while (!nextFrame);
                        fileTypeHelper.close();
                        if (StringUtil.isEmpty(sb.toString())) {
                            DebugLog.info("", "loadEmojiFile", "durations null");
                            return false;
                        } else {
                            sb.deleteCharAt(sb.length() - 1);
                            String framesInfo = frameCount + "_" + sb.toString();
                            emojiInfo.setFramesInfo(framesInfo);
                            // Duplicates that are waiting for the same md5 get the identical
                            // frames info. This happens only on success; after a failure their
                            // pending list stays in place.
                            notifyPendingFrames(emojiInfo.getMd5(), framesInfo);
                            DebugLog.info("", "loadEmojiFile", "setFrames path receive", emojiInfo.getGroup(), emojiInfo.getMd5(), framesInfo);
                            EmojiDirUtil.getInstance().saveEmojiInfo(emojiInfo);
                            return true;
                        }
                    } else {
                        // ready not
                        DebugLog.info("", "loadEmojiFile", "decoder.ready not");
                        return false;
                    }
                } catch (Throwable th) {
                    DebugLog.warn("", "loadEmojiFile decode", th);
                    return false;
                }
            } finally {
                if (fileTypeHelper != null) {
                    fileTypeHelper.close();
                }
            }
        }

        /**
         * 通知解码完毕并设置帧信息
         */
        public final void notifyPendingFrames(String md5, String framesInfo) {
            ArrayList pendingList;
            // Does nothing when no duplicate was attached for this md5; otherwise the list is
            // dropped after every entry has been updated.
            if (pendingByMd5 != null && (pendingList = (ArrayList) pendingByMd5.get(md5)) != null) {
                Iterator it = pendingList.iterator();
                while (it.hasNext()) {
                    EmojiInfo emojiInfo = (EmojiInfo) it.next();
                    emojiInfo.setFramesInfo(framesInfo);
                    DebugLog.info("", "isDecoding notify ", emojiInfo.hashCode());
                }
                pendingByMd5.remove(md5);
            }
        }
    }
}
