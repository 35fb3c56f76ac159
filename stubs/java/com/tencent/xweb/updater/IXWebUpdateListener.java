// Stand-in for the XWeb web-view engine SDK's kernel-update listener (not served by any registry).
package com.tencent.xweb.updater;

public interface IXWebUpdateListener {
    boolean onNeedDownload();

    void onUpdateStart();

    void onUpdateProgress(int progress);

    void onUpdateCancelled();

    void onUpdateCompleted();

    void onUpdateFailed(int reason);
}
