// Stand-in for the open SDK's session-key source (the SDK that other apps link to talk to this app): the host
// registers one so that the messages it packs for an app carry that app's current session key.
package com.tencent.wework.api.util;

public interface SessionProvider {
    String sessionKey(String appId);
}
