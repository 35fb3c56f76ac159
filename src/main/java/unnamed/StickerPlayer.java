/*
 * Drives one sticker item once per detection frame: it decides whether the item is triggered,
 * picks the animation frame from the timestamp, uploads that frame into a single GL texture and
 * keeps the audio in step. onDetectInfo is the entry point. It stores the AI attributes, computes
 * the frame index and runs updateTrigger. It then either resets to frame 0, or lets the subclass
 * place the sticker through the face, body or hand handler before showFrame updates the texture.
 * initTextures must run before frames can load, because image frames load only while the texture
 * id is non-zero; destroy releases the texture, the video decoder and the audio.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.tencent.aekit.openrender.util.GlUtil;
import com.tencent.aekit.plugin.core.AIActionCounter;
import com.tencent.aekit.plugin.core.AIAttr;
import com.tencent.aekit.plugin.core.IAIDataClassifier;
import com.tencent.aekit.plugin.core.PTHandAttr;
import com.tencent.ttpic.baseutils.bitmap.BitmapUtils;
import com.tencent.ttpic.openapi.PTDetectInfo;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.cache.VideoMemoryManager;
import com.tencent.ttpic.openapi.config.MediaConfig;
import com.tencent.ttpic.openapi.model.StickerItem;
import com.tencent.ttpic.openapi.ttpicmodule.AETriggerAnalyzer;
import com.tencent.ttpic.openapi.util.TriggerUtil;
import com.tencent.ttpic.openapi.util.VideoMaterialUtil;
import com.tencent.ttpic.openapi.util.VideoPrefsUtil;
import com.tencent.ttpic.util.VideoGlobalContext;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class StickerPlayer {

    // 视频贴纸外部配置信息
    public StickerItem sticker;
    // 视频贴纸资源路径
    public String resourceDir;
    // 上一次加载的帧
    public int lastFrame = -1;

    /**
     * Set and cleared only in updateTrigger and reset(); it controls audio, the frame start time
     * and isActiveFor.
     */
    public boolean triggered = false;
    public int viewWidth;
    public int viewHeight;
    /**
     * Counts finished animation cycles since the sticker triggered. calculateFrameIndex raises it,
     * updateTrigger compares it with sticker.playCount, and it is zeroed whenever the sticker is
     * not triggered.
     */
    public int triggerCount = 0;
    /**
     * One texture shared by image frames and the video decoder; 0 means it was never created or
     * has been released.
     */
    public int[] textureIds = new int[1];
    // 是否已经加载过帧纹理
    public boolean audioPrepared;
    public StickerTriggerManager trigger;
    public boolean paused;
    public double scaleFactor;
    /**
     * Triggers an item with no configured total count even when nothing is detected, and also lets
     * a memory-cache miss fall back to decoding the frame from disk.
     */
    public boolean forceTrigger = false;
    public StickerTransform transform = new StickerTransform();
    /**
     * Copied from each PTDetectInfo before updateTrigger runs, because updateTrigger reads hand
     * data from this field; it is null until the first onDetectInfo.
     */
    public AIAttr aiAttr = null;
    // 音频播放器
    public AudioPlayerUtil.Player audioPlayer;
    /**
     * Exists only for non-image sources after initTextures; while it is null, frames are loaded as
     * images.
     */
    public StickerVideoDecoder videoPlayer;

    // 保存身体点位，用于短时间丢失时的缓存
    public List<PointF> savedBodyPoints = null;
    /**
     * True only when the latest frame carried real body points; cached points that were
     * substituted do not count.
     */
    public boolean bodyDetected = false;
    // 是否有缓存的身体点位
    public boolean bodyPointsCached = false;
    // 缓存的身体点位保留时间（毫秒）
    public long bodyPointsTimeoutMs = 2000; // 2秒
    // 上次检测到身体点位的时间
    public long lastBodyTime = System.currentTimeMillis();

    /**
     * The sticker must be non-null because it is read at once; audio is prepared here, but no
     * texture exists until initTextures.
     */
    public StickerPlayer(StickerItem sticker, String resourceDir) {
        this.sticker = sticker;
        this.resourceDir = resourceDir;
        this.transform.stickerId = this.sticker.id;
        this.trigger = new StickerTriggerManager(sticker);
        prepareAudio();
    }

    /**
     * Returns textureIds[0] in every case, whether or not a new frame was actually uploaded.
     */
    public final int prepareNextFrame(int frameIndex) {
        if (sticker.sourceType == VideoMaterialUtil.ITEM_SOURCE_TYPE.IMAGE || videoPlayer == null) {
            Bitmap bitmap = null;
            boolean recycled = false;
            // A zero id means the textures were never generated or were released, so no image is
            // loaded.
            if (textureIds[0] != 0) {
                bitmap = VideoMemoryManager.getInstance().loadImage(sticker.id, frameIndex);
                // On a memory-cache miss, the PNG is read from disk only when the cache manager
                // forces it, before any frame has been uploaded, or when forceTrigger is set.
                // Example: resourceDir /r, subFolder s, id a and frame 3 give /r/s/a_3.png.
                if (bitmap == null && (VideoMemoryManager.getInstance().isForceLoadFromSdCard() ||
                        !audioPrepared || forceTrigger)) {
                    String path = resourceDir + File.separator + sticker.subFolder + File.separator + sticker.id
                            + "_" + frameIndex + ".png";
                    bitmap = BitmapUtils.decodeSampleBitmap(VideoGlobalContext.getContext(), path, MediaConfig.VIDEO_OUTPUT_WIDTH,MediaConfig.VIDEO_OUTPUT_HEIGHT);
                    // Only bitmaps decoded here are recycled after upload; bitmaps from the memory
                    // cache are not recycled.
                    recycled = true;
                }
                // Without a legal bitmap, lastFrame stays unchanged, so showFrame tries this frame
                // again on its next call.
                if (BitmapUtils.isLegal(bitmap)) {
                    GlUtil.loadTexture(textureIds[0], bitmap);
                    if (recycled) {
                        bitmap.recycle();
                    }
                    audioPrepared = true;
                    lastFrame = frameIndex;
                }
            }
        } else {
            // The decoder draws into textureIds[0], and lastFrame is updated without checking the
            // result of the decode.
            videoPlayer.seekTo(frameIndex);
            videoPlayer.updateFrame();
            audioPrepared = true;
            lastFrame = frameIndex;
        }
        return textureIds[0];
    }

    public final int calculateFrameIndex(long timestamp) {
        // 还没有触发时，以当前时间戳为起点
        if (!triggered) {
            startTime = timestamp;
        }

        // Elapsed time divided by the frame duration and truncated; the duration is clamped to at
        // least 1. Example: 450 ms elapsed with 40 ms frames and 10 frames per cycle gives 11
        // played frames. Since 11 >= (0 + 1) * 10, triggerCount becomes 1, and the index is 11 %
        // 10 = 1.
        int playedFrames = (int) ((timestamp - startTime) / Math.max(sticker.frameDuration, 1.0));
        int framesPerCycle = sticker.frames;

        // triggerCount rises by at most one per call, even if several cycles passed between two
        // calls.
        if (playedFrames >= (triggerCount + 1) * framesPerCycle) {
            triggerCount += 1;
        }

        int index = playedFrames % Math.max(framesPerCycle, 1);
        return index;
    }
    /**
     * Timestamp at which the current play started, in the same unit as PTDetectInfo.timestamp.
     */
    public long startTime;

    /**
     * Only the handler that matches the item type is called, and only while the sticker is
     * triggered; the hand handler always receives index 0.
     */
    public abstract void handleFaceDetect(List<PointF> refFacePoints, float[] angles);
    public abstract void handleBodyDetect(List<PointF> points);
    public abstract void handleHandDetect(List<PointF> points, int index);

    public void setViewSize(int viewWidth, int viewHeight, double scaleFactor) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.scaleFactor = scaleFactor;
    }

    public void onDetectInfo(PTDetectInfo info) {
        if (VideoMaterialUtil.isBodyDetectItem(sticker)) {
            updateBodyPoints(info);
        }
        // This must be stored before updateTrigger, which reads hand data from this field rather
        // than from info.
        aiAttr = info.aiAttr;
        // The index is computed before updateTrigger runs. On the frame that first triggers,
        // startTime already equals the timestamp, so the index is 0.
        int frameIndex = calculateFrameIndex(info.timestamp);
        updateTrigger(info);
        // When the sticker is not triggered, its positions are cleared, the cycle count and this
        // id's cached images are reset, and frame 0 is shown so the next trigger starts from it.
        if (!isTriggered()) {
            clearPositions();
            triggerCount = 0;
            VideoMemoryManager.getInstance().reset(sticker.id);
            showFrame(0);
        } else {
            if (VideoMaterialUtil.isFaceItem(sticker)) {
                handleFaceDetect(info.facePoints, info.faceAngles);
            } else if (VideoMaterialUtil.isBodyDetectItem(sticker)) {
                handleBodyDetect(info.bodyPoints);
                // Points that updateBodyPoints took from the cache reach the handler, and are then
                // removed from info when this frame had no real detection, unless the handler set
                // bodyDetected.
                if (!bodyDetected) {
                    info.bodyPoints = null;
                }
            } else if (VideoMaterialUtil.isGestureItem(sticker)) {
                handleHandDetect(info.handPoints, 0);
            }
            showFrame(frameIndex);
        }
    }

    public void showFrame(int frameIndex) {
        if (frameIndex == lastFrame) {
            return;
        }
        if (lastFrame > frameIndex && videoPlayer != null) {// 倒回首帧需要视频seek 到0处
            videoPlayer.rewind();
        }
        transform.textureId = prepareNextFrame(frameIndex);
    }

    public void updateTrigger(PTDetectInfo info) {
        if (sticker == null) {
            return;
        }

        // shouldTrigger is the final decision. needTrigger is the detection result, and it counts
        // only for items without a total count.
        boolean shouldTrigger = false;
        boolean needTrigger = false;
        // 本次是否刚开始触发
        boolean justTriggered = false;
        Map<Integer, FaceActionCount> faceActionCount = info.faceActionCounter;
        Map<Integer, Integer> handActionCount = info.handActionCounter;
        Set<Integer> expressions = info.triggeredExpression;
        // 身体检测点
        List<PointF> bodyPointF = info.bodyPoints;
        // Reads this.aiAttr, which onDetectInfo assigns just before calling this method.
        PTHandAttr handAttr = (PTHandAttr) this.aiAttr.getAvailableData("PTHandDetector");

        trigger.evaluate(info);

        if (sticker.activateTriggerTotalCount != 0) {
            // 存在summary

            // 如果此item配置了前置触发条件，且前置触发条件不满足，action counter无效
            if (sticker.preTriggerType == PTFaceAttr.PTExpression.ALWAYS.value
                    || (VideoMaterialUtil.isFaceTriggerType(sticker.preTriggerType) ?
                    expressions.contains(sticker.preTriggerType) :
                    TriggerUtil.isGestureTriggered(handAttr, sticker.preTriggerType))) {
                // The counted action chooses between the face counter map and the hand counter
                // map. A null map leaves shouldTrigger false. A map without the key returns at
                // once, which leaves triggered and the audio untouched for this frame.
                boolean isFaceAction = VideoMaterialUtil.isFaceTriggerType(sticker.countTriggerType);
                if ((isFaceAction ? faceActionCount : handActionCount) != null) {
                    if (!(isFaceAction ? faceActionCount : handActionCount).containsKey(sticker.countTriggerType)) {
                        return;
                    }
                    int actionCount = (isFaceAction ?
                            faceActionCount.get(sticker.countTriggerType).count
                            : handActionCount.get(sticker.countTriggerType));
                    // Matches on every recurring remainder. Example: a total of 3 with
                    // activateTriggerCount 2 matches action counts 2, 5 and 8. playCount 0 allows
                    // unlimited plays; otherwise a match triggers only while triggerCount <
                    // playCount.
                    if (actionCount % sticker.activateTriggerTotalCount == sticker.activateTriggerCount) {
                        if (sticker.playCount == 0 || triggerCount < sticker.playCount) {
                            shouldTrigger = true;
                        }

                        // While plays remain, the matching counter is locked; once a positive
                        // playCount is used up, the counter is cleared instead.
                        if (triggerCount < sticker.playCount) {
                            if (isFaceAction) {
                                info.faceDetector.lockActionCounter();
                            } else {
                                AIActionCounter.lockAction(AIActionCounter.AI_TYPE.HAND);
                            }
                        } else if (sticker.playCount > 0) {
                            if (isFaceAction) {
                                info.faceDetector.clearActionCounter();
                            } else {
                                AIActionCounter.clearAction(AIActionCounter.AI_TYPE.HAND);
                            }
                        }
                    }
                }
            }

        } else if (AETriggerAnalyzer.getInstance().isInteger(sticker.getTriggerTypeString())) {
            // 未配置automaticTrigger或总次数(总次数为0，也是一种配置)，需要直接解析trigger的类型

            if (VideoMaterialUtil.isFaceTriggerType(sticker.getTriggerTypeInt())) {
                // 表情PTExpression
                needTrigger = expressions.contains(sticker.getTriggerTypeInt());
            } else if (!VideoMaterialUtil.isBodyDetectType(sticker.getTriggerTypeInt())) {
                // 手势PTGesture
                needTrigger = TriggerUtil.isGestureTriggered(handAttr, sticker.getTriggerTypeInt());
            } else {
                // 身体动作
                if (bodyPointF != null && !bodyPointF.isEmpty()) {
                    // A null or empty body point list blocks this.
                    needTrigger = true;
                }
            }
        } else {
            // 分类器类型

            String[] tmp = sticker.getTriggerTypeString().split("-");
            // Only strings with exactly two parts are handled; for example x-2 selects classifier
            // x with expected type 2. The classifier's result must be one of its mapped values and
            // equal that number; any other shape leaves needTrigger false.
            if (tmp.length == 2) {
                String type = tmp[0];
                try {
                    int typeInt = Integer.parseInt(tmp[1]);
                    IAIDataClassifier classifier = AETriggerAnalyzer.getInstance().getClassifier(type);
                    if (classifier != null) {
                        int result = classifier.classifyData2Type(info.aiAttr);
                        needTrigger = classifier.getClassifierTypeMap().containsValue(result) &&
                                typeInt == result;
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric suffix counts as not triggered.
                    needTrigger = false;
                }
            }
        }

        // 强制触发只对未配置总次数的贴纸生效
        if (sticker.activateTriggerTotalCount == 0 && (needTrigger || forceTrigger)) {
            shouldTrigger = true;
        }

        // 是否触发
        if (shouldTrigger && rangesMatch()) {

            // startTime is reset only on the rising edge, so playback restarts at frame 0.
            if (!triggered) {
                startTime = info.timestamp;
                justTriggered = true;
            }

            triggered = true;
        } else {
            // A sticker that is already playing stays triggered until its play count is reached,
            // unless alwaysTriggered is set. Example: with playCount 2, triggerCount 1 keeps it
            // playing and triggerCount 2 stops it; with playCount 0 it stops as soon as the
            // condition lapses.
            if (sticker.alwaysTriggered
                    || triggerCount >= sticker.playCount) {
                triggered = false;
            }
        }


        // Releasing the audio nulls the player, so prepareAudio below creates a new one on the
        // next triggered frame.
        if (!triggered) {
            releaseAudio();
            return;
        }

        if (VideoPrefsUtil.getMaterialMute() || paused) {
            // 当材质被静音或者暂停的时候把音频播放暂停
            AudioPlayerUtil.pause(audioPlayer);
        } else {
            prepareAudio();
            if (sticker.audioLoopCount > 0) {
                // 循环音频只在刚触发时调用播放
                if (justTriggered) {
                    AudioPlayerUtil.play(audioPlayer, true);
                }
            } else {
                // Non-looping audio is passed to play on every triggered frame, with the flag true
                // only on the rising edge.
                AudioPlayerUtil.play(audioPlayer, justTriggered);
            }
        }
    }

    /**
     * Needs the GL context that owns the texture, because releaseTextures deletes it.
     */
    public void destroy() {
        releaseTextures();
        AudioPlayerUtil.release(audioPlayer);
    }

    public boolean isTriggered() {
        return triggered;
    }

    public StickerTransform getTransform() {
        return transform;
    }

    public final void updateBodyPoints(PTDetectInfo info) {
        if (info.bodyPoints == null || info.bodyPoints.isEmpty()) {
            bodyDetected = false;
            
            // 检查是否应该使用缓存的身体点位
            if (bodyPointsCached) {
                long timeSinceLastBody = System.currentTimeMillis() - lastBodyTime;
                // Example: points last seen at 1000 ms and checked at 2500 ms give 1500 < 2000, so
                // the saved points are reused. At 3100 ms they are not, and lastBodyTime keeps its
                // old value until real points return.
                if (timeSinceLastBody < bodyPointsTimeoutMs) {
                    // 如果缓存点位未超时，使用缓存点位
                    info.bodyPoints = savedBodyPoints;
                }
            } else {
                bodyPointsCached = false;
            }
        } else {
            bodyDetected = true;
            bodyPointsCached = true;
            lastBodyTime = System.currentTimeMillis();
            // Keeps the same list object that arrived in info.
            savedBodyPoints = info.bodyPoints;
        }
    }

    /**
     * personID -1 matches every index; otherwise only that index matches. Being active also needs
     * the sticker to be triggered and at least one frame to have been uploaded or decoded.
     */
    public boolean isActiveFor(int index) {
        if (sticker.personID != -1 && sticker.personID != index) {
            return false;
        }
        return triggered && audioPrepared;
    }

    /**
     * Nulling the player is what lets prepareAudio create a new one later.
     */
    public void releaseAudio() {
        AudioPlayerUtil.release(audioPlayer);
        audioPlayer = null;
    }

    /**
     * Needs a current GL context. For non-image sources, a decoder is opened on
     * resourceDir/subFolder/id.mp4 and draws into the new texture.
     */
    public void initTextures() {
        GLES20.glGenTextures(textureIds.length, textureIds, 0);

        if (sticker.sourceType != VideoMaterialUtil.ITEM_SOURCE_TYPE.IMAGE) {
            String path = resourceDir + File.separator + sticker.subFolder + File.separator + sticker.id + ".mp4";
            videoPlayer = new StickerVideoDecoder(path, textureIds[0]);
        }
    }

    /**
     * Zeroed ids make prepareNextFrame skip image loads. With the decoder gone, later calls take
     * the image branch and return 0.
     */
    public void releaseTextures() {
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        synchronized (this) {
            for (int i = 0; i < textureIds.length; i++) {
                textureIds[i] = 0;
            }
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
        }
    }

    /**
     * Clears only the trigger state and the body cache; startTime, lastFrame, textures and audio
     * are kept.
     */
    public void reset() {
        triggered = false;
        triggerCount = 0;
        // 重置身体点位缓存状态
        bodyDetected = false;
        bodyPointsCached = false;
        savedBodyPoints = null;
    }

    public final void prepareAudio() {
        if (audioPlayer != null) {
            return;
        }

        if (sticker != null && !TextUtils.isEmpty(resourceDir)
                && !TextUtils.isEmpty(sticker.id)
                && !TextUtils.isEmpty(sticker.audio)) {
            String audioPath = resourceDir + File.separator + sticker.id
                    + File.separator + sticker.audio;
            if (audioPath.startsWith("assets://")) {
                audioPath = audioPath.replace("assets://", "");
                audioPlayer = AudioPlayerUtil.createFromAsset(VideoGlobalContext.getContext(),
                        audioPath, false);
            } else {
                audioPlayer = AudioPlayerUtil.createFromFile(VideoGlobalContext.getContext(),
                        audioPath, false);
            }
        }
    }

    /**
     * A null range sets no limit; every configured range must report that it is in range.
     */
    public final boolean rangesMatch() {
        return (sticker.charmRange == null || sticker.charmRange.isInRange())
                && (sticker.ageRange == null || sticker.ageRange.isInRange())
                && (sticker.genderRange == null || sticker.genderRange.isInRange())
                && (sticker.popularRange == null || sticker.popularRange.isInRange())
                && (sticker.cpRange == null || sticker.cpRange.isInRange());
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Replaces the transform positions with GlUtil's empty position set; onDetectInfo calls this
     * whenever the sticker is not triggered.
     */
    public void clearPositions() {
        this.transform.positions = GlUtil.EMPTY_POSITIONS_TRIANGLES;
    }
}
