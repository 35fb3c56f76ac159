package com.tencent.wework.common.web;

import android.os.Bundle;

import unnamed.BaseJsApi;
import unnamed.JsApiHandler;

/** getStepCount: today's steps from the device's step counter, answered by the page screen. */
public class StepCountHandler extends BaseJsApi {
    private final JsWebFragment owner;

    public StepCountHandler(JsWebFragment owner, JsApiHandler handler, String event) {
        super(handler, event);
        this.owner = owner;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        JsWebFragment.invokeGetStepCount(owner, this, callbackId);
    }
}
