package com.tencent.wework.foundation.model;

/** A message of the SaaS engine, as the engine hands it to the app (the local engine's message). */
public class Message extends com.tencent.weworklocal.foundation.model.Message {
}
