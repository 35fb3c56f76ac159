package com.tencent.wework.voip.api;

/**
 * Remote control of a call: none, asked, granted; and the two kinds a service account's call asks for (the
 * customer asks for help, the agent offers it).
 */
public enum VoipUtil_EmRemoteCtrl {
    NO,
    REQUEST,
    CONTROL,
    ASK_HELP,
    OFFER_HELP
}
