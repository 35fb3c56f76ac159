/*
 * Decides, once per frame, whether a sticker effect is active from detection results, and keeps
 * its trigger state, play count and current animation frame. evaluate is the entry point. It first
 * advances the frame index from the timestamp, then combines the trigger condition with the range,
 * face-index and sticker-range checks into NOT_TRIGGERED, FIRST_TRIGGERED or TRIGGERED. Finally it
 * records that state under the config's trigger id. The condition is an action-count rule, an
 * integer trigger type (face, gesture, audio text, body presence or body movement), or a
 * "name-value" classifier rule. triggerCount, startTimestamp, pathPoints and charmFactor carry
 * over between calls, so an instance must be evaluated in timestamp order.
 */
package unnamed;

import android.graphics.PointF;

import com.tencent.aekit.plugin.core.AIActionCounter;
import com.tencent.aekit.plugin.core.IAIDataClassifier;
import com.tencent.aekit.plugin.core.PTHandAttr;
import com.tencent.ttpic.b.a;
import com.tencent.ttpic.m.as;
import com.tencent.ttpic.openapi.PTDetectInfo;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.model.FaceItem;
import com.tencent.ttpic.openapi.model.StickerItem;
import com.tencent.ttpic.openapi.ttpicmodule.AETriggerAnalyzer;
import com.tencent.ttpic.openapi.util.TriggerUtil;
import com.tencent.ttpic.openapi.watermark.LogicDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.tencent.ttpic.m.as.FIRST_TRIGGERED;
import static com.tencent.ttpic.m.as.NOT_TRIGGERED;
import static com.tencent.ttpic.m.as.TRIGGERED;
import static com.tencent.ttpic.openapi.util.VideoMaterialUtil.isAudioTextTriggerType;
import static com.tencent.ttpic.openapi.util.VideoMaterialUtil.isBodyDetectType;
import static com.tencent.ttpic.openapi.util.VideoMaterialUtil.isBodyTriggerType;
import static com.tencent.ttpic.openapi.util.VideoMaterialUtil.isFaceTriggerType;
import static com.tencent.ttpic.openapi.util.VideoMaterialUtil.isGestureTriggerType;

/**
 * 根据检测结果判断贴纸是否触发，并维护触发状态与当前帧序号
 */
public class StickerTrigger {
    public TriggerConfig config;
    public CharmRange charmRange;
    public AgeRange ageRange;
    public GenderRange genderRange;
    public PopularRange popularRange;
    public CpRange cpRange;

    /**
     * Starts idle; isTriggered counts both FIRST_TRIGGERED and TRIGGERED as active, and frame
     * timing runs only while active.
     */
    public as triggerState = NOT_TRIGGERED;
    public long startTimestamp;

    /**
     * frames is the length of one animation loop. frameDuration is in the same unit as
     * config.moveDuration * 1000, as the maxPoints formula shows.
     */
    public int frames;
    public double frameDuration;
    public int frameIndex;
    /**
     * Number of completed animation loops while active; compared with config.playCount and zeroed
     * whenever the state is not active.
     */
    public int triggerCount;
    public int actionIndex;
    /**
     * Static, so shared by every instance: the lower and upper bounds the value in
     * checkStickerRange is clamped to.
     */
    public static int maxFrameCount = 120;
    public static int frameCountBase = 0;
    /**
     * Stays 1 until checkStickerRange recomputes it for a rangeType other than 0.
     */
    public double charmFactor = 1;
    /**
     * Size of the sliding window of body points used for movement triggers; this default of 2
     * holds unless the StickerItem constructor recomputes it.
     */
    public int maxPoints = 2;
    public List<PointF> pathPoints;

    public int getFrameIndex() {
        return frameIndex;
    }

    public StickerTrigger() {
        this.config = new TriggerConfig();
        pathPoints = new ArrayList<>();
    }

    public void setFaceIndex(int index) {
        this.actionIndex = index;
    }

    /**
     * Unlike the default and StickerItem constructors, this one and the FaceItem one leave
     * pathPoints unset and take no age, gender, popular or cp ranges, so checkAllRanges sees only
     * the charm range.
     */
    public StickerTrigger(StickerConfig stickerConfig) {
        this.config = new TriggerConfig(stickerConfig);
        this.charmRange = stickerConfig.charmRange;
        this.frames = stickerConfig.frames;
        this.frameDuration = stickerConfig.frameDuration;
    }

    public StickerTrigger(FaceItem faceItem) {
        this.config = new TriggerConfig(faceItem);
        this.charmRange = faceItem.charmRange;
        this.frames = faceItem.frames;
        this.frameDuration = faceItem.frameDuration;
    }

    public StickerTrigger(StickerItem stickerItem) {
        this.config = new TriggerConfig(stickerItem);
        this.charmRange = stickerItem.charmRange;
        this.ageRange = stickerItem.ageRange;
        this.genderRange = stickerItem.genderRange;
        this.popularRange = stickerItem.popularRange;
        this.cpRange = stickerItem.cpRange;

        this.frames = stickerItem.frames;
        this.frameDuration = stickerItem.frameDuration;
        this.pathPoints = new ArrayList<>();
        // One point per frame of the move duration plus one, so the window spans the whole move;
        // e.g. moveDuration 0.5 and frameDuration 40 gives ceil(500 / 40) = 13, so 14 points. A
        // zero move duration gives ceil(0) < 1, so 2.
        maxPoints = Math.ceil(config.moveDuration * 1000.0 / Math.max(frameDuration, 1)) >= 1 ? (int)Math.ceil(config.moveDuration * 1000.0 / Math.max(frameDuration, 1)) + 1 : 2;
    }

    public double getCharmFactor() {
        return charmFactor;
    }

    /**
     * Only count, state and path are cleared; startTimestamp is rebased on the next updateFrame
     * because the state is now idle.
     */
    public void reset() {
        this.triggerCount = 0;
        this.triggerState = NOT_TRIGGERED;
        if (pathPoints != null)
            pathPoints.clear();
    }

    public as evaluate(PTDetectInfo info) {
        // updateFrame runs before updateTriggerState, so the frame index is computed from the
        // previous frame's state and the first active frame always gets index 0.
        updateFrame(info.timestamp);
        updateTriggerState(info);
        TriggerStateRecorder.record(config.getTriggerId(), triggerState);
        return triggerState;
    }

    public void updateFrame(long timestamp) {
        // While idle the start follows the current time, so dt is 0 when a trigger begins.
        if (!isTriggered()) {
            startTimestamp = timestamp;
        }
        // Clamping to 1 avoids division by zero when frameDuration is 0 or unset.
        double duration = Math.max(frameDuration, 1);
        long dt = timestamp - startTimestamp;
        frameIndex = (int) (dt / duration);
        int totalFrames = frames;
        // A loop finishes each time the index passes another full set of frames; e.g. frames 10,
        // frameDuration 40, dt 450 gives index 11 ≥ 10, so triggerCount becomes 1 and the index
        // wraps to 1.
        if (frameIndex >= totalFrames * (triggerCount + 1)) {
            triggerCount+=1;
        }
        frameIndex %= Math.max(totalFrames, 1);
    }

    public final void updateTriggerState(PTDetectInfo info) {
        // The && chain short-circuits, so checkStickerRange, and with it the charmFactor update,
        // runs only when the earlier checks pass.
        boolean isTriggered = checkTriggerCondition(info) && checkAllRanges() && checkFaceIndex() && checkStickerRange();
        isTriggered = isTriggered || config.alwaysTriggered;
        if (isTriggered) {
            if (triggerState == NOT_TRIGGERED) {
                startTimestamp = info.timestamp;
                triggerState = FIRST_TRIGGERED;
            } else {
                triggerState = TRIGGERED;
            }
        } else {
            // On a miss the state is kept while resetOnMiss is false and loops remain; e.g. with
            // playCount 2 and triggerCount 1 the effect keeps playing until the second loop ends.
            if (config.resetOnMiss || triggerCount >= config.playCount) {
                triggerState = NOT_TRIGGERED;
            }
        }
        if (!isTriggered()) {
            triggerCount = 0;
        }
    }

    public final boolean checkTriggerCondition(PTDetectInfo info) {
        boolean res = true;
        Set<Integer> triggeredExpression = info.triggeredExpression;
        Map<Integer, FaceActionCount> faceActionCounter = info.faceActionCounter;
        Map<Integer, Integer> handActionCounter = info.handActionCounter;
        List<PointF> bodyPoints = info.bodyPoints;
        PTHandAttr handAttrs = null;
        if (info.aiAttr != null) {
            handAttrs = (PTHandAttr) info.aiAttr.getAvailableData("PTHandDetector");
        }

        // A nonzero countPeriod turns on the action-count rule and returns from this branch
        // without looking at the trigger value.
        if(config.countPeriod!=0){
            // The start condition holds for the ALWAYS expression value, for a face type found in
            // triggeredExpression, or for a gesture reported by the hand data.
            boolean isStartCountTrigger = config.startTriggerType==PTFaceAttr.PTExpression.ALWAYS.value||(isFaceTriggerType(config.startTriggerType)?
                    triggeredExpression.contains(config.startTriggerType) : TriggerUtil.isGestureTriggered(handAttrs, config.startTriggerType));
            if(!isStartCountTrigger)
                return false;

            boolean isFaceTrigger = isFaceTriggerType(config.countTriggerType);
            if(faceActionCounter==null)
                return false;
            if((isFaceTrigger ? faceActionCounter : handActionCounter) == null)
                return false;
            if(!(isFaceTrigger ? faceActionCounter : handActionCounter).containsKey(config.countTriggerType))
                return false;
            int count = 0;
            if(isFaceTrigger){
                FaceActionCount faceCount = faceActionCounter.get(config.countTriggerType);
                if(faceCount!=null){
                    count  = faceCount.count;
                }
            }else{
                Integer handCount = handActionCounter.get(config.countTriggerType);
                if(handCount!=null)
                    count = handCount;
            }

            // Fires only on counts with the configured remainder; e.g. countPeriod 3 and
            // countRemainder 0 fire on counts 0, 3, 6.
            if(count % config.countPeriod != config.countRemainder)
                return false;
            // 播放次数已用完时不再触发
            if(config.playCount!=0 && triggerCount>=config.playCount && config.countLoopMode==0)
                res = false;
            // With loop mode 0 and loops used up, the matching counter is cleared (only when
            // playCount > 0); otherwise it is locked through lockActionCounter or
            // AIActionCounter.lockAction.
            if(triggerCount>=config.playCount && config.countLoopMode==0){
                if(config.playCount>0){
                    if(isFaceTrigger){
                        info.faceDetector.clearActionCounter();
                    } else
                        AIActionCounter.clearAction(AIActionCounter.AI_TYPE.HAND);
                }
            } else {
                if(isFaceTrigger)
                    info.faceDetector.lockActionCounter();
                else
                    AIActionCounter.lockAction(AIActionCounter.AI_TYPE.HAND);
            }

            return res;
        }
        // 触发值为整数时按触发类型判断
        if (AETriggerAnalyzer.getInstance().isInteger(config.getTriggerValue())) {
            if (isFaceTriggerType(config.getTriggerType())) {
                res = triggeredExpression == null ? false : triggeredExpression.contains(config.getTriggerType());
            } else if (isGestureTriggerType(config.getTriggerType())) {
                res = TriggerUtil.isGestureTriggered(handAttrs, config.getTriggerType());
            } else if (isAudioTextTriggerType(config.getTriggerType())) {//音频触发类型判断
                res = false;
                // Audio text triggers when any current text matches the config; an empty list
                // leaves res false.
                for (String text : LogicDataManager.getInstance().getCurTextList()) {
                    res = config.matchesText(text);
                    if (res) {
                        break;
                    }
                }
            } else if (isBodyDetectType(config.getTriggerType())) {
                // Body-detect types only need some body point to be present.
                res = !(bodyPoints == null || bodyPoints.isEmpty());
            } else if (isBodyTriggerType(config.getTriggerType())) {
                if (bodyPoints == null || bodyPoints.isEmpty()) {
                    return false;
                }

                // Drops the oldest point once the window is full, so the first point lies up to
                // maxPoints - 1 frames behind the current one.
                if (pathPoints.size() == maxPoints) {
                    pathPoints.remove(0);
                }
                pathPoints.add(bodyPoints.get(config.bodyPointIndex));

                // Compares the oldest point in the window with the newest body point. A window
                // with only one point cannot trigger.
                if (pathPoints.size() > 1) {
                    PointF startPoint = pathPoints.get(0);
                    PointF endPoint = bodyPoints.get(config.bodyPointIndex);
                    int distance = pointDistance(startPoint, endPoint);
                    int angle = pointAngle(startPoint, endPoint);
                    // With min(diff, 360 - diff) below, this gives the wrap-around gap; e.g. angle
                    // 350 and trigger angle 10 give 340, then min(340, 20) = 20, which exceeds 15
                    // and blocks the trigger.
                    double angleDiff = Math.abs(angle - config.getTriggerAngle()) % 360;
                    // 移动距离不足或方向偏差超过15度时不触发
                    if (distance <  config.minMoveDistance || Math.min(angleDiff, 360 - angleDiff) > 15) {
                        res = false;
                    }
                } else {
                    res = false;
                }
            } else {
                // Integer trigger types outside the known families never trigger.
                return false;
            }
        } else {
            // A non-integer value must look like "name-number", e.g. "prop-2" selects the
            // classifier "prop" and expects type 2; any other number of '-' separated parts fails.
            String[] classifierProperty = config.getTriggerValue().split("-");
            if (classifierProperty.length != 2) {
                return false;
            }
            String propertyName = classifierProperty[0];

            int gender;
            int type;
            try {
                gender = Integer.parseInt(classifierProperty[1]);
                IAIDataClassifier classifier = AETriggerAnalyzer.getInstance().getClassifier(propertyName);
                if (classifier == null) {
                    return false;
                }
                type = classifier.classifyData2Type(info.aiAttr);
                // The classified type must be one of the classifier's mapped types and then equal
                // the expected number; a non-numeric suffix fails via NumberFormatException.
                res = classifier.getClassifierTypeMap().containsValue(type);
            } catch (NumberFormatException e) {
                return false;
            }
            if (!res) {
                return false;
            } else {
                res = gender == type;
            }
        }

        return res;
    }

    public final boolean checkStickerRange() {
        // rangeType 0 disables the sticker range check entirely.
        if (config.rangeType == 0) {
            return true;
        }

        // rangeType 2 never blocks; it only refreshes charmFactor when a histogram is available.
        if (config.rangeType == 2) {
            SampleHistogram histogram = a.a().c();
            if (histogram == null) {
                return true;
            } else {
                charmFactor = computeCharmRatio(histogram, config.valueRange.min, config.valueRange.max);
                return true;
            }
        }

        int charm = a.a().b();
        if (config.normalizeValue && !a.a().d()) {
            charm = com.tencent.ttpic.b.c_2.a().b(charm);
        }

        // Clamps into [frameCountBase, maxFrameCount]; with the defaults 0 and 120, 150 becomes
        // 120 and -5 becomes 0.
        charm = charm >= frameCountBase ? (charm <= maxFrameCount ? charm : maxFrameCount) : frameCountBase;
        charmFactor = mapFrameToCharm(charm);
        return inRange(charm, config.valueRange.min, config.valueRange.max);
    }

    public boolean isTriggered() {
        return triggerState == FIRST_TRIGGERED || triggerState == TRIGGERED;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public boolean isConfigActive() {
        return config.isActive();
    }

    public void setTriggerKey(String key) {
        config.setTriggerKey(key);
    }

    public void setTriggerEnabled(boolean enabled) {
        config.setTriggerEnabled(enabled);
    }

    /**
     * Each configured range must match; a null range counts as no restriction.
     */
    public final boolean checkAllRanges() {
        CharmRange tempCharmRange = charmRange;
        if (tempCharmRange != null && !tempCharmRange.isMatched()) {
            return false;
        }
        AgeRange tempAgeRange = ageRange;
        if (tempAgeRange != null && !tempAgeRange.isMatched()) {
            return false;
        }
        GenderRange tempGenderRange = genderRange;
        if (tempGenderRange != null && !tempGenderRange.isMatched()) {
            return false;
        }
        PopularRange tempPopularRange = popularRange;
        if (tempPopularRange != null && !tempPopularRange.isMatched()) {
            return false;
        }
        CpRange tempCpRange = cpRange;
        return tempCpRange == null || tempCpRange.isMatched();
    }

    public final boolean checkFaceIndex() {
        if (config.faceIndex == 0) { //配置项默认0不做过滤
            return true;
        } else if (actionIndex != config.faceIndex) {
            return false;
        }
        return true;
    }

    public final boolean inRange(double value, double min, double max) {
        if (value >= min && value <= max) {
            return true;
        }
        return false;
    }

    public final double mapFrameToCharm(int frame) {
        return CurveMapper.map(0, frame, config.charmCurve, 1.0);
    }
    /**
     * Returns the share of histogram samples whose bucket lies between min and max, scaled by the
     * base charm and passed through clampCharm. A base charm of 0 short-circuits to 0.
     */
    public final double computeCharmRatio(SampleHistogram histogram, double min, double max) {
        double ratio = 0;
        double baseCharm = getBaseCharm();
        if (baseCharm == 0) {
            return ratio;
        }
        if (histogram != null && histogram.total != 0) {
            // A value maps to bucket value * bucketCount / maxValue; e.g. 10 buckets, maxValue
            // 100, min 20 and max 50 sum buckets 2 to 5. Buckets past the count are skipped in the
            // loop.
            int leftBound = (int) min * Math.min(histogram.values.length, histogram.size) / histogram.maxValue;
            int rightBound = (int) max * Math.min(histogram.values.length, histogram.size) / histogram.maxValue;
            double rawCharm = 0;
            for (int i = leftBound; i <= rightBound; i++) {
                if (i < Math.min(histogram.values.length, histogram.size)) {
                    rawCharm += histogram.values[i];
                }
            }
            rawCharm = rawCharm / histogram.total * baseCharm;
            ratio = clampCharm(rawCharm);
        } else {
            ratio = clampCharm(0);
        }

        return ratio;
    }

    public final double clampCharm(double rawCharm) {
        // Low values are lifted by 0.08 rather than set to it, and high values are capped: 0.05
        // becomes 0.13, 0.7 becomes 0.6, 0.3 stays.
        if (rawCharm < 0.08) {
            rawCharm += 0.08D;
        } else if (rawCharm > 0.6) {
            rawCharm = 0.6D;
        }
        return rawCharm;
    }

    public final double getBaseCharm() {
        double charm = 0.08D;

        // Uses the y of the first curve point whose x is 0, or 0.08 when no point has x 0.
        for (int i = 0; i < config.charmCurve.size(); i++) {
            if (config.charmCurve.get(i).first.floatValue() == 0.0F) {
                charm = config.charmCurve.get(i).second.doubleValue();
                break;
            }
        }

        return charm;
    }

    public final int pointAngle(PointF startPoint, PointF endPoint) {
        double deltaX = endPoint.x - startPoint.x;
        double deltaY = endPoint.y - startPoint.y;
        // atan2 gives (-180, 180] degrees; negatives are shifted into [0, 360) and the result is
        // truncated to an int.
        float angle = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
        if (angle < 0) {
            angle += 360.0f;
        }
        return (int) angle;
    }

    public final int pointDistance(PointF startPoint, PointF endPoint) {
        return (int) Math.sqrt(Math.pow((endPoint.x - startPoint.x), 2) + Math.pow((endPoint.y - startPoint.y), 2));
    }
}
