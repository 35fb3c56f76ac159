// Stand-in for the mini-program SDK's API (com.tencent.mm.api): called members only.
package com.tencent.mm.api;

/** Told when a task the module handed to the app is over. */
public interface ICompleteCallback {
    void onComplete();
}
