/* Stand-in for the mini-program runtime's launch referrer (com.tencent.mm.plugin.appbrand.config; no registry serves it): no referring app. */
package com.tencent.mm.plugin.appbrand.config;

public class AppBrandLaunchReferrer {
}
