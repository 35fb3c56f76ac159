// Stand-in for the XWeb web-view engine SDK's extension hook (not served by any registry): apps subclass it.
package com.tencent.xweb;

public abstract class WebViewExtensionListener {
}
