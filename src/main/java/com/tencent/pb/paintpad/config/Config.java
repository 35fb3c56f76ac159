package com.tencent.pb.paintpad.config;

/** The size levels the paint pad offers for its shapes and text, smallest first. */
public enum Config {
    TINY(2f, 14f),
    SMALL(3f, 18f),
    NORMAL(4f, 24f),
    BIG(6f, 32f),
    JUMBO(8f, 40f);

    public final float value;
    /** The font size, in canvas units, at which a text reaches this level. */
    public final float threshold;

    Config(float value, float threshold) {
        this.value = value;
        this.threshold = threshold;
    }
}
