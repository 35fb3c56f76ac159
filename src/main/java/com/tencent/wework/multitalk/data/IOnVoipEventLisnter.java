package com.tencent.wework.multitalk.data;

/** Hears the events of the call in progress. */
public interface IOnVoipEventLisnter {
    void onVoipEvent(VoipEvent event);
}
