// Stand-in for the XWeb web-view engine SDK's RenderProcessGoneDetail (no registry serves it): the called members only.
package com.tencent.xweb;

public class RenderProcessGoneDetail {
    private final boolean crashed;

    public RenderProcessGoneDetail(boolean crashed) {
        this.crashed = crashed;
    }

    public boolean didCrash() {
        return crashed;
    }

    @Override
    public String toString() {
        return "RenderProcessGoneDetail(didCrash=" + crashed + ")";
    }
}
