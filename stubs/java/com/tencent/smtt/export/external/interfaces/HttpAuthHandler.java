// Stand-in for the X5 web-view engine SDK's HttpAuthHandler (no registry serves it): the called members only.
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    void proceed(String username, String password);

    void cancel();

    boolean useHttpAuthUsernamePassword();
}
