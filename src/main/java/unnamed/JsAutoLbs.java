/*
 * Serves the startAutoLBS and stopAutoLBS web JS calls, which stream device location to a page. A
 * start checks the page host's last approval time in a pruned key-value store; within 30 days it
 * goes straight to the permission check, otherwise it asks the user first and records the time on
 * allow. After permission, startLocating swaps in a new listener that forwards each fix as two JS
 * events, then registers it 2 s later and may start persistent background location. Stopping comes
 * from the page or from the web view pausing or detaching. The manager, listener, locating flag
 * and activity are static, shared by every page.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.api.IAgentConfigManager;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;

import java.util.HashMap;

public class JsAutoLbs {
   public static TencentLocationRequest locationRequest;
   public static TencentLocationManager locationManager;
   /**
    * Set by startLocating and cleared by stopLocating; the delayed registration checks it, so a
    * stop within 2 s cancels registration.
    */
   public static boolean locating;
   public static TencentLocationListener locationListener;
   /**
    * Created on first use by getLocationCache; maps host to last approval time in milliseconds.
    */
   public static KeyValueStore locationCache = null;
   public static Activity activity;

   public static KeyValueStore getLocationCache() {
      if(locationCache == null) {
         locationCache = new SharedPrefStore(WwUtil.appContext, "wework.weblbs", false);
      }

      // drop entries older than 30 days
      for(String key : locationCache.keys()) {
         long value = locationCache.getLong(key);
         if(System.currentTimeMillis() - value >= 2592000000L) {
            locationCache.remove(key);
         }
      }

      // Pruning runs on every read and every write, so both getLastLocateTime and
      // setLastLocateTime drop stale hosts first.
      return locationCache;
   }

   public static long getLastLocateTime(String url) {
      if(TextUtils.isEmpty(url)) {
         // An empty URL yields 0, which is 30 days or more before now, so the caller shows the
         // dialog.
         return 0L;
      } else {
         // Keyed by host, so every path on one host shares a single approval.
         url = extractHost(url);
         return getLocationCache().getLong(url);
      }
   }

   public static void setLastLocateTime(String url, long value) {
      if(TextUtils.isEmpty(url)) {
         return;
      }
      url = extractHost(url);
      getLocationCache().putLong(url, value);
   }

   public static String extractHost(String url) {
      if(TextUtils.isEmpty(url)) {
         return url;
      } else {
         Uri uri = Uri.parse(url);
         return uri.getHost();
      }
   }

   /**
    * Stops on the page's request: isStopByUser is true, so persistent location for the agent is
    * also stopped, and the report code is 0.
    */
   public static class StopAutoLbsHandler extends BaseJsApi {
      public IAgentConfigManager configManager;

      public StopAutoLbsHandler(JsApiHandler jsApiHandler, Activity activity, IAgentConfigManager manager) {
         super(jsApiHandler, "stopAutoLBS");
         JsAutoLbs.setActivity(activity);
         this.configManager = manager;
      }

      @Override
      public void run(JsApiHandler jsApiHandler, String cbId, Bundle data) {
         long startTime = System.currentTimeMillis();
         if(JsAutoLbs.getActivity() != null) {
            // FLAG_KEEP_SCREEN_ON
            JsAutoLbs.getActivity().getWindow().clearFlags(128);
         }

         JsAutoLbs.stopLocatingWithFlags(jsApiHandler, true, true, this.configManager);
         this.notifySuccess(cbId, null);
         this.report(this.configAppId, startTime, 0);
      }
   }

   public static class StartAutoLbsHandler extends BaseJsApi {
      public IAgentConfigManager configManager;

      /**
       * Each handler constructor overwrites the shared activity, so the last one built wins.
       */
      public StartAutoLbsHandler(JsApiHandler jsApiHandler, Activity activity, IAgentConfigManager manager) {
         super(jsApiHandler, "startAutoLBS");
         JsAutoLbs.setActivity(activity);
         this.configManager = manager;
      }

      @Override
      public void run(final JsApiHandler jsApiHandler, final String cbId, final Bundle data) {
         final long startTime = System.currentTimeMillis();
         // The cast requires the handler to be a JsWebHandler.
         JsWebHandler jsWebHandler = (JsWebHandler)jsApiHandler;
         final String url = jsWebHandler.getWebview().getUrl();
         long lastTime = JsAutoLbs.getLastLocateTime(url);
         long currTime = System.currentTimeMillis();
         // the host was authorized within the last 30 days
         if(currTime - lastTime < 2592000000L) {
            JsAutoLbs.startLocatingAfterPermission(jsApiHandler, cbId, data, this.configManager);
            // Success is sent right away, before the permission result or any fix arrives.
            this.notifySuccess(cbId, null);
         } else {
            // The message names the page title; the buttons are allow and deny.
            DialogHelper.showDialog(jsWebHandler.getWebview().getContext(), (String)null, WwUtil.formatStringRes(StringRes6.webLocationRequestMessage, new Object[]{jsWebHandler.getWebview().getTitle()}), WwUtil.getStringRes(StringRes6.allow), WwUtil.getStringRes(StringRes6.deny), new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  // -1 is DialogInterface.BUTTON_POSITIVE, the allow button.
                  if(-1 == which) {
                     JsAutoLbs.startLocatingAfterPermission(jsApiHandler, cbId, data, StartAutoLbsHandler.this.configManager);
                     StartAutoLbsHandler.this.notifySuccess(cbId, null);
                     // The time is stored only after allow, keyed by the host of the URL read
                     // when the dialog was shown.
                     JsAutoLbs.setLastLocateTime(url, System.currentTimeMillis());
                     StartAutoLbsHandler.this.report(StartAutoLbsHandler.this.configAppId, startTime, 0);
                  } else {
                     // Deny reports code 1; a later call shows the dialog again because no time
                     // was stored.
                     StartAutoLbsHandler.this.notifyFail(cbId, "user deny");
                     StartAutoLbsHandler.this.report(StartAutoLbsHandler.this.configAppId, startTime, 1);
                  }

               }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
               @Override
               public void onCancel(DialogInterface dialog) {
                  // Dismissing the dialog counts as a deny.
                  StartAutoLbsHandler.this.notifyFail(cbId, "user deny");
                  StartAutoLbsHandler.this.report(StartAutoLbsHandler.this.configAppId, startTime, 1);
               }
            });
         }

      }
   }

   public static void startLocating(final JsApiHandler jsApiHandler, String cbId, final Bundle data, final IAgentConfigManager configManager) {
      // Obtained once and kept in the static field; the delayed task checks it is set before
      // registering.
      if(locationManager == null) {
         locationManager = TencentLocationManager.getInstance(WwUtil.appContext);
      }

      // The earlier listener is removed from both the manager and the engine, so repeated starts
      // do not leave an old listener delivering events.
      if(locationListener != null) {
         locationManager.removeUpdates(locationListener);
         LocationRequestEngine.getInstance().removeListener(locationListener, true);
      }

      // "wgs84" maps to 0 and "gcj02" to 1; any other value logs a warning and keeps 0.
      String countType = data == null?"":data.getString("type");
      // One-element arrays let the anonymous Runnable and the lifecycle listener share values that
      // change after creation.
      final int[] coordType = new int[]{0};
      if(StringCompare.isEqual(countType, "wgs84")) {
         coordType[0] = 0;
      } else if(StringCompare.isEqual(countType, "gcj02")) {
         coordType[0] = 1;
      } else {
         Logger3.warn("JsAutoLbs", new Object[]{"bad coord type, wgs84 and gcj02 supported only"});
      }

      locationRequest = TencentLocationRequest.create();
      locationRequest.setInterval(1000L);
      locationRequest.setAllowCache(true);
      locationListener = new TencentLocationListener() {
         @Override
         public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Callbacks without a location are dropped; nothing is sent to the page.
            if(location == null) {
               return;
            }

            Logger3.info("JsAutoLbs", new Object[]{"onLocationChanged final ", Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())});
            HashMap params = new HashMap();
            params.put("latitude", Double.valueOf(location.getLatitude()));
            params.put("longitude", Double.valueOf(location.getLongitude()));
            params.put("speed", Float.valueOf(location.getSpeed()));
            params.put("accuracy", Float.valueOf(location.getAccuracy()));
            jsApiHandler.sendJsEvent("onLocationChange", params);
            // A fresh map keeps the two events from sharing one map object.
            params = new HashMap();
            params.put("latitude", Double.valueOf(location.getLatitude()));
            params.put("longitude", Double.valueOf(location.getLongitude()));
            params.put("speed", Float.valueOf(location.getSpeed()));
            params.put("accuracy", Float.valueOf(location.getAccuracy()));
            jsApiHandler.sendJsEvent("auto:location:report", params);
         }

         @Override
         public void onStatusUpdate(String name, int code, String desc) {
            WwLog.info("JsAutoLbs", new Object[]{"onStatusUpdate", name, Integer.valueOf(code), desc});
         }
      };
      locating = true;
      // Set to true only once continuous mode starts; the lifecycle stops read it to decide the
      // background flag.
      final boolean[] continuing = new boolean[]{false};
      // Runs 2000 ms later, and only if no stopLocating has cleared the flag meanwhile.
      ThreadUtil.postDelayed(new Runnable() {
         @Override
         public void run() {
            if(JsAutoLbs.isLocating() && JsAutoLbs.getLocationManager() != null) {
               LocationRequestEngine.getInstance().addListener(JsAutoLbs.getLocationListener(), coordType[0], 3, 10000L, true);
               if(JsAutoLbs.getActivity() != null) {
                  // FLAG_KEEP_SCREEN_ON
                  JsAutoLbs.getActivity().getWindow().addFlags(128);
               }

               // Continuous mode needs three things: the app-wide switch on, continue equal to 1
               // and an agent id above 0.
               if(!WwUtil.appService.isContinuousLocationEnabled()) {
                  Logger3.info("JsAutoLbs", new Object[]{"dostartLbs 持续定位开关关闭"});
               } else {
                  int conti = 0;
                  // "continue" may arrive as a string or an int. Non-numeric text in the string
                  // form leaves it 0. Only 1 enables continuous mode.
                  String contiStr = data == null ? null : data.getString("continue");
                  if(StringUtil.isNullOrEmpty(contiStr)) {
                     conti = data == null ? 0 : data.getInt("continue", 0);
                  } else {
                     try {
                        conti = Integer.valueOf(contiStr).intValue();
                     } catch (NumberFormatException e) {
                        conti = 0;
                     }
                  }

                  String intervalStr = data == null ? null : data.getString("interval");
                  Logger3.info("JsAutoLbs", new Object[]{"dostartLbs type=" + coordType[0] + ",conti=" + conti});
                  if(conti == 1) {
                     continuing[0] = true;
                     int agentId = 0;
                     if(configManager != null) {
                        agentId = configManager.getConfigAgentId();
                     } else {
                        Logger3.warn("JsAutoLbs", new Object[]{"dostartLbs configManager==null"});
                     }

                     if(agentId > 0) {
                        long interval;
                        // The interval is in seconds and defaults to 10, giving 10000 ms; "30"
                        // gives 30000 ms. Non-numeric text gives the default.
                        if(StringUtil.isNullOrEmpty(intervalStr)) {
                           // data cannot be null here, since conti is 1 only when it was read from
                           // data.
                           interval = data.getLong("interval", 10L);
                        } else {
                           try {
                              interval = Long.valueOf(intervalStr).longValue();
                           } catch (NumberFormatException e) {
                              interval = 10L;
                           }
                        }

                        // seconds to milliseconds
                        interval *= 1000L;
                        // The start result is only logged; the page was already told of success.
                        Logger3.info("JsAutoLbs", new Object[]{"dostartLbs startPersistanceLbs ret=" + PersistenceLbsManager.getInstance().startPersistentLbs(agentId, coordType[0], 3, interval) + "  interval = " + interval});
                     } else {
                        Logger3.warn("JsAutoLbs", new Object[]{"dostartLbs continue fail, agentId not exist"});
                     }
                  }
               }
            } else {
               Logger3.info("JsAutoLbs", new Object[]{"!isLocating || mTencentLocationManager == null return"});
            }
         }
      }, 2000L);
      // A pause or detach stops with isStopByUser false, so persistent location keeps running. The
      // background flag passed is false once continuous mode has started and true otherwise,
      // including a pause inside the 2 s delay.
      WeakLifecycleListener lifecycleListener = new WeakLifecycleListener() {
         @Override
         public void onDetach() {
            JsAutoLbs.stopLocatingWithFlags(jsApiHandler, false, !continuing[0], configManager);
         }

         @Override
         public void onPause() {
            JsAutoLbs.stopLocatingWithFlags(jsApiHandler, false, !continuing[0], configManager);
         }
      };
      // Tied to the page's web view, so the handler must again be a JsWebHandler.
      WeakLifecycleListener.register(((JsWebHandler)jsApiHandler).getWebview(), lifecycleListener);
   }

   public static void stopLocating(JsApiHandler jsApiHandler, boolean isStopByUser, boolean isBgLocation, IAgentConfigManager configManager) {
      Logger3.warn("JsAutoLbs", new Object[]{"stopLbs isStopByUser", Boolean.valueOf(isStopByUser), "backgroundLocation", Boolean.valueOf(isBgLocation)});
      // Removes whatever listener is current; locating is cleared even when the user did not
      // request the stop.
      LocationRequestEngine.getInstance().removeListener(locationListener, isBgLocation);
      locating = false;
      if(isStopByUser) {
         Logger3.info("JsAutoLbs", new Object[]{"stopLbs by user"});
         int agentId = 0;
         if(configManager != null) {
            agentId = configManager.getConfigAgentId();
         }

         // Persistent location is stopped only for a positive agent id; without a config manager
         // it is skipped with a warning.
         if(agentId > 0) {
            PersistenceLbsManager.getInstance().stopPersistentLbs(agentId);
         } else {
            Logger3.warn("JsAutoLbs", new Object[]{"stopLbs continue fail, agentId not exist"});
         }
      }

   }

   public static void startLocatingAfterPermission(JsApiHandler jsApiHandler, String cbId, Bundle data, IAgentConfigManager configManager) {
      // Locating starts only through the permission check.
      requestLocationPermission(jsApiHandler, cbId, data, configManager);
   }

   public static void startLocatingFromJs(JsApiHandler jsApiHandler, String cbId, Bundle data, IAgentConfigManager configManager) {
      startLocating(jsApiHandler, cbId, data, configManager);
   }

   public static void stopLocatingWithFlags(JsApiHandler jsApiHandler, boolean isStopByUser, boolean isBgLocation, IAgentConfigManager configManager) {
      stopLocating(jsApiHandler, isStopByUser, isBgLocation, configManager);
   }

   public static void requestLocationPermission(final JsApiHandler jsApiHandler, final String cbId, final Bundle data, final IAgentConfigManager configManager) {
      // A granted permission starts locating; a denial only shows a toast, and the page, already
      // told of success, gets no failure callback.
      PermissionHelper.checkPermission(WwUtil.appContext, new PermissionHelper.PermissionCallback() {
         @Override
         public void call(boolean result) {
            if(result) {
               startLocatingFromJs(jsApiHandler, cbId, data, configManager);
            } else {
               ToastUtil.show(StringRes6.locationPermissionDenied, 1);
            }

         }
      });
   }

   public static boolean isLocating() {
      return locating;
   }

   public static TencentLocationListener getLocationListener() {
      return locationListener;
   }

   public static TencentLocationManager getLocationManager() {
      return locationManager;
   }

   public static Activity getActivity() {
      return activity;
   }

   /**
    * Overwrites the activity for all pages; the screen-on flag is added and cleared on whichever
    * activity was set last.
    */
   public static void setActivity(Activity activity) {
      JsAutoLbs.activity = activity;
   }
}
