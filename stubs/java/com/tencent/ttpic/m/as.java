// Stands in for the camera-effects SDK's com.tencent.ttpic.m.as (the maker's SDK under its own short name, not taken from a registry).
package com.tencent.ttpic.m;

/** A trigger's state. */
public enum as {
    NOT_TRIGGERED, FIRST_TRIGGERED, TRIGGERED
}
