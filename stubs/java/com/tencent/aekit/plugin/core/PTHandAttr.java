// Stands in for the camera-effects SDK's com.tencent.aekit.plugin.core.PTHandAttr (the maker's SDK, not taken from a registry).
package com.tencent.aekit.plugin.core;

/** The hand detector's result: the gesture it saw (its number) and how sure it is. */
public class PTHandAttr {
    public int handType;
    public float confidence;
}
