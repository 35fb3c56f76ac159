// Stand-in for the fun-view rendering SDK (com.tencent.wxfun): its font-size offsets; AUTO_SYSTEM follows the
// system's font scale. Called members only.
package com.tencent.wxfun.business.configuration;

public enum FontOffset {
    AUTO_SYSTEM(-1);

    private final int value;

    FontOffset(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
