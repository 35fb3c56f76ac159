package com.tencent.weworklocal.foundation.observer;

/** Engine observer: told of changes the engine makes. */
public interface IRedEnvelopesServiceObserver {
    void onRecvHongBaoMsg(String hongbaoid);
    void onRecvHongBaoControlMsg(byte[] data);
}
