// Stands in for the camera-effects SDK's com.tencent.ttpic.b.c (the maker's SDK under its own short name, not taken from a registry).
package com.tencent.ttpic.b;

/** Normalises a raw charm score into 0-120 (scores come as 0-100). */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public int b(int raw) {
        return Math.max(0, Math.min(120, raw * 120 / 100));
    }
}
