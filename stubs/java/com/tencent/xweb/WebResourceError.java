// Stand-in for the XWeb web-view engine SDK's WebResourceError (no registry serves it): the called members only.
package com.tencent.xweb;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
