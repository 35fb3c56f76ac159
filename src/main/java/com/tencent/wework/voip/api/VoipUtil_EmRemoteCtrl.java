package com.tencent.wework.voip.api;

/** Remote control states of a call: none, asked, granted. */
public class VoipUtil_EmRemoteCtrl {
    public static final int NO = 0;
    public static final int REQUEST = 1;
    public static final int CONTROL = 2;
}
