// Stand-in for the X5 web-view engine SDK's WebResourceError (no registry serves it): the called members only.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
