/* Stand-in for the mini-program runtime's report of where a launch came from (no registry serves it): scene and its note. */
package com.tencent.mm.plugin.appbrand.report;

public class AppBrandStatObject {
    public int scene;
    public String sceneNote;
}
