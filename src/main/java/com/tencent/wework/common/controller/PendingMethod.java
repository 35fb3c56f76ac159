package com.tencent.wework.common.controller;

/** A call kept for later: whoever holds it calls call(args) once the time has come (a screen opened, a result came). */
public abstract class PendingMethod {

    public abstract void call(Object... args);
}
