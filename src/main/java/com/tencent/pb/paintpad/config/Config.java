package com.tencent.pb.paintpad.config;

/** The size levels the paint pad offers for its shapes and text, smallest first. */
public enum Config {
    TINY(2f),
    SMALL(3f),
    NORMAL(4f),
    BIG(6f),
    JUMBO(8f);

    public final float value;

    Config(float value) {
        this.value = value;
    }
}
