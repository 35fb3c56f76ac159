package com.tencent.wework.foundation.model;

/** A conversation of the SaaS engine, as the engine hands it to the app (see IWeworkServiceApi). */
public class Conversation {
}
