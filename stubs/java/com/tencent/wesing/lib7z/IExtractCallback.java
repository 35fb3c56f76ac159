// Stand-in for the 7z extractor SDK's callback (com.tencent.wesing.lib7z): called members only.
package com.tencent.wesing.lib7z;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
