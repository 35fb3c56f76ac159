// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.model.StickerItem (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.model;

import com.tencent.ttpic.openapi.util.VideoMaterialUtil;

import unnamed.AgeRange;
import unnamed.CharmRange;
import unnamed.CpRange;
import unnamed.GenderRange;
import unnamed.PopularRange;

/** One sticker of a material: its frames, where it sits on the face, and what triggers it. */
public class StickerItem {
    public String id = "";
    public String subFolder = "";
    public String audio = "";
    public int audioLoopCount;
    public VideoMaterialUtil.ITEM_SOURCE_TYPE sourceType = VideoMaterialUtil.ITEM_SOURCE_TYPE.IMAGE;
    /** What the sticker follows: 0 the face, 1 a hand, 2 the body. */
    public int type;
    public int frames;
    public double frameDuration;
    public int playCount;
    public boolean alwaysTriggered;
    public int personID = -1;
    /** The trigger: an expression or gesture number, or "classifier-type". */
    public String triggerType = "";
    public int preTriggerType;
    public int countTriggerType;
    public int activateTriggerTotalCount;
    public int activateTriggerCount;
    public int[] alignFacePoints;
    public int[] anchorPoint;
    public int[] scalePivots;
    public float scaleFactor = 1;
    public float angle;
    public int width;
    public int height;
    public int support3D;
    public CharmRange charmRange;
    public AgeRange ageRange;
    public GenderRange genderRange;
    public PopularRange popularRange;
    public CpRange cpRange;

    public String getTriggerTypeString() {
        return triggerType;
    }

    public int getTriggerTypeInt() {
        try {
            return Integer.parseInt(triggerType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
