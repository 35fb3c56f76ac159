// Stand-in for the mini-program SDK's opener of a debug package's QR link (the SDK is not part of this build): the
// app is told how a scanned link was handled; with no runtime here, no link is opened.
package com.tencent.mm.plugin.appbrand.launching.links;

import android.net.Uri;
import android.os.Bundle;

public abstract class DebugPkgQRLinkOpener {
    /** How a scanned debug package link was handled. */
    public enum DebugPkgHandleResult {
    }

    public abstract void handleQRResult(String appId, Uri uri, int scene, Bundle extras, DebugPkgHandleResult result);
}
