// Stand-in for the X5 web-view engine SDK's factory of embedded widget clients.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

import java.util.Map;

public interface IEmbeddedWidgetClientFactory {
    IEmbeddedWidgetClient createWidgetClient(String tagName, Map<String, String> attributes, IEmbeddedWidget widget);
}
