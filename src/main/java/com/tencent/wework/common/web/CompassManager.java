/*
 * Bridges the device compass to a web page's JS API. StartCompassJsApi and StopCompassJsApi begin
 * and end continuous direction reporting, and GetCompassJsApi answers with a single reading. Every
 * handler shares the same static state: the host activity, the current sensor listener and a token
 * for the pending registration. setupCompass first removes any previous listener, then posts the
 * registration through ThreadUtil. That registration runs only if its token is still the latest,
 * so a release that happens before the task runs cancels it. While reporting, the window keeps the
 * screen on, and pausing or detaching the web view releases the compass.
 */
package com.tencent.wework.common.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.CompassSensor;
import unnamed.ThreadUtil;
import unnamed.BaseJsApi;
import unnamed.JsApiHandler;
import unnamed.StringRes6;
import unnamed.Logger3;
import unnamed.WeakLifecycleListener;

public class CompassManager {
  /**
   * Set by each Start or Stop API constructor, so the last one constructed wins; it may be null,
   * and each use here checks for that before touching the window.
   */
  public static Activity hostActivity;

  public static Activity getActivity() {
    return hostActivity;
  }

  public static void setActivity(Activity activity) {
    hostActivity = activity;
  }

  /**
   * Only one listener is active at a time; setupCompass removes the old one before a new one
   * replaces it, so only the page that started last gets readings.
   */
  public static CompassSensor.Listener compassListener;

  /**
   * Token of the latest setupCompass call. The posted task compares it by identity, and
   * unregisterCompassListener clears it, so a stale or cancelled registration does nothing. It is
   * volatile so the task sees the latest write whichever thread it runs on.
   */
  private static volatile Object pendingRegistration;

  /**
   * Each reading goes out twice: as onCompassChange with direction and accuracy, and as
   * auto:compass:report with the same values plus an errMsg. The two maps are kept separate so the
   * first event never carries errMsg.
   */
  public static void sendCompassEvent(JsApiHandler jsApiHandler, float direction, int accuracy) {
    Map<String, Object> jo = new HashMap<String, Object>();
    jo.put("direction", direction);
    jo.put("accuracy", accuracy);
    jsApiHandler.sendJsEvent("onCompassChange", jo);

    Map<String, Object> jsonResult = new HashMap<String, Object>();
    jsonResult.put("direction", direction);
    jsonResult.put("accuracy", accuracy);
    jsonResult.put("errMsg", "auto:compass:report:ok");
    jsApiHandler.sendJsEvent("auto:compass:report", jsonResult);
  }

  /**
   * The lambda captures this handler, so readings go to the page that last started the compass; in
   * the shown code, only the token-checked task from setupCompass calls this.
   */
  public static void registerCompassListener(JsApiHandler jsApiHandler) {
    compassListener = (direction, accuracy) -> {
      sendCompassEvent(jsApiHandler, direction, accuracy);
    };
    CompassSensor.getInstance().addListener(compassListener);
    if (hostActivity != null) {
      hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  public static void setupCompass(JsApiHandler jsApiHandler) {
    if (compassListener != null) {
      CompassSensor.getInstance().removeListener(compassListener);
    }
    // A new object on each call, because identity rather than value tells calls apart: two quick
    // start calls leave only the second task able to register.
    final Object registration = new Object();
    pendingRegistration = registration;
    ThreadUtil.post(() -> {
      if (pendingRegistration == registration) {
        registerCompassListener(jsApiHandler);
      }
    });
    final WeakLifecycleListener lifecycleListener = new WeakLifecycleListener() {
      @Override
      public void onPause() {
        releaseCompass();
      }

      @Override
      public void onDetach() {
        releaseCompass();
      }
    };
    // Requires the handler to be a JsWebHandler; any other type throws ClassCastException, which
    // StartCompassJsApi reports as a failure.
    WeakLifecycleListener.register(((JsWebHandler) jsApiHandler).getWebview(), lifecycleListener);
  }

  public static void startCompass(JsApiHandler jsApiHandler) {
    setupCompass(jsApiHandler);
  }

  public static void releaseCompass() {
    if (hostActivity != null) {
      hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    unregisterCompassListener();
  }

  public static void unregisterCompassListener() {
    // Clearing the token first stops a registration still waiting in the post queue; removing the
    // listener stops one that has already been added.
    pendingRegistration = null;
    CompassSensor.getInstance().removeListener(compassListener);
  }

  public static class StopCompassJsApi extends BaseJsApi {
    public StopCompassJsApi(JsApiHandler owneri, Activity activity) {
      super(owneri, "stopAutoCompass");
      CompassManager.setActivity(activity);
    }

    @Override
    public void run(JsApiHandler jsApiHandler, String callbackId, Bundle report) {
      if (CompassManager.getActivity() != null) {
        CompassManager.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
      try {
        CompassManager.releaseCompass();
        notifySuccess(callbackId, (Map<String, Object>) null);
        // The success path reports 0 and the catch reports 1, each with the current time.
        report(configAppId, System.currentTimeMillis(), 0);
      } catch (Exception ex) {
        notifyFail(callbackId, "failed :" + ex);
        report(configAppId, System.currentTimeMillis(), 1);
      }
    }
  }

  public static class StartCompassJsApi extends BaseJsApi {

    public StartCompassJsApi(JsApiHandler owneri, Activity activity) {
      super(owneri, "startAutoCompass");
      CompassManager.setActivity(activity);
    }

    @Override
    public void run(JsApiHandler jsApiHandler, String callbackId, Bundle report) {
      // Checked before any state changes, so an unsupported device gets a localized failure and no
      // listener or screen flag is set.
      if (!CompassSensor.isSupported()) {
        notifyFail(callbackId, WwUtil.getStringRes(StringRes6.compass_not_supported));
        return;
      }

      try {
        CompassManager.startCompass(jsApiHandler);
        notifySuccess(callbackId, (Map<String, Object>) null);
        report(configAppId, System.currentTimeMillis(), 0);
      } catch (Exception ex) {
        notifyFail(callbackId, "failed :" + ex);
        report(configAppId, System.currentTimeMillis(), 1);
      }
    }
  }

  public static class GetCompassJsApi extends BaseJsApi {
    public GetCompassJsApi(JsApiHandler owneri) {
      super(owneri, "getCompass");
    }

    /**
     * Called from the requestDirection callback with one reading, which goes back as the
     * callback's success result rather than as an event.
     */
    private void sendCompassResult(String callbackId, float direction, int accuracy) {
      Logger3.log("I3rdJsInterface", "direction", direction, "accuracy", accuracy);
      Map jo = new HashMap<String, Object>();
      jo.put("direction", direction);
      jo.put("accuracy", accuracy);
      notifySuccess(callbackId, jo);
      report(configAppId, System.currentTimeMillis(), 0);
    }

    private void queryCompass(String callbackId) {
      try {
        CompassSensor.getInstance().requestDirection((direction, accuracy) -> {
          sendCompassResult(callbackId, direction, accuracy);
        });
      } catch (Exception ex) {
        notifyFail(callbackId, "failed :" + ex);
        report(configAppId, System.currentTimeMillis(), 1);
      }
    }

    @Override
    public void run(JsApiHandler jsApiHandler, String callbackId, Bundle report) {
      if (!CompassSensor.isSupported()) {
        notifyFail(callbackId, WwUtil.getStringRes(StringRes6.compass_not_supported));
        return;
      }
      // run returns before the reading arrives. An exception thrown while making the request is
      // turned into a failure inside queryCompass.
      ThreadUtil.post(() -> queryCompass(callbackId));
    }
  }
}
