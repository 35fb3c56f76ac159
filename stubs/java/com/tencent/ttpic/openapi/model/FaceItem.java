// Stands in for the camera-effects SDK's com.tencent.ttpic.openapi.model.FaceItem (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.openapi.model;

import unnamed.CharmRange;

/** A face-swap item of a material: its frames and trigger. */
public class FaceItem {
    public String id = "";
    public int frames;
    public double frameDuration;
    public String triggerType = "";
    public int playCount;
    public CharmRange charmRange;
}
