package com.tencent.wework.voip.api;

import com.tencent.wework.audio.AudioConfig;

import unnamed.SpeexListener;

/** The voice module as other modules use it: whether a call holds the microphone, and recording a voice message. */
public interface IVoip {
    boolean checkVoip(boolean showTip);

    /** Records the voice message named name (in the voice message directory) until stopped, telling listener. */
    void startRecord(String name, AudioConfig.RECMODE mode, SpeexListener listener);
}
