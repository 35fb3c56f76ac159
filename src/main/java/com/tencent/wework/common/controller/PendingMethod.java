package com.tencent.wework.common.controller;

/** Work that needs an activity in front: {@link UtilActivity} runs it with itself as args[0]. */
public abstract class PendingMethod {
    public abstract void call(Object... args);}
