// Stand-in for the X5 web-view engine SDK's embedded widget client (no registry serves it): the called members only.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

public interface IEmbeddedWidgetClient {
    void onDestroy();
}
