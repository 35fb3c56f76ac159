package com.tencent.wework.foundation.model;

/** A user of the SaaS engine, as the engine hands it to the app (the local engine's user). */
public class User extends com.tencent.weworklocal.foundation.model.User {
}
