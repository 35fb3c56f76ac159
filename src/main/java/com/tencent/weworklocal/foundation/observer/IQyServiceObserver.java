/*
 * Callbacks about uploads, documents, file lists, spaces and cooperation-doc messages;
 * IQyServiceObserverPbConvertWrapper can relay each of them to another implementer on the main
 * thread.
 */
package com.tencent.weworklocal.foundation.observer;

/** Engine observer: told of changes the engine makes. */
public interface IQyServiceObserver {
    void OnUpLoadProgress(String s, long l, long l1);
    void OnUpLoadFinish(String s1, int code, String msg, byte[] resultData);
    void OnWeDocUpdated();
    void OnFileListChanged(String s1, String s2);
    void OnFileCreated(String s, byte[] bytes);
    void OnSpaceInfoChanged(String s);
    void OnSpaceListChanged();
    void OnTocImportNotify();
    void OnCooperationDocConversationNewMessageReceived(byte[] messageListNotifyData, String corpId);
}
