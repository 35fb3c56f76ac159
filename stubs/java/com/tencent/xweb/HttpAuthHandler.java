// Stand-in for the XWeb web-view engine SDK's HttpAuthHandler (no registry serves it): the called members only.
package com.tencent.xweb;

public interface HttpAuthHandler {
    void proceed(String username, String password);

    void cancel();

    boolean useHttpAuthUsernamePassword();
}
