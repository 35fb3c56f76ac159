// Stand-in for the X5 web-view engine SDK's ClientCertRequest (no registry serves it): the called members only.
package com.tencent.smtt.export.external.interfaces;

public abstract class ClientCertRequest {
    public abstract String getHost();

    public abstract void cancel();

    public abstract void ignore();
}
