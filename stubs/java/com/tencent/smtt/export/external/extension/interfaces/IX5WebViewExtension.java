// Stand-in for the X5 web-view engine SDK's core extension (present only when the X5 core runs).
package com.tencent.smtt.export.external.extension.interfaces;

import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory;

public interface IX5WebViewExtension {
    boolean registerEmbeddedWidget(String[] tagNames, IEmbeddedWidgetClientFactory factory);
}
