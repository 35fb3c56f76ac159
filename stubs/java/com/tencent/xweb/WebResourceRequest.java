// Stand-in for the XWeb web-view engine SDK's WebResourceRequest (no registry serves it): the called members only.
package com.tencent.xweb;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
