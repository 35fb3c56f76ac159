// Stand-in for the X5 web-view engine SDK's embedded widget (the engine's side of a widget a page places).
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

public interface IEmbeddedWidget {
}
