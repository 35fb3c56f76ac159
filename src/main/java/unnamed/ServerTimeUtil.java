/*
 * Collects static accessors for time and for the signed-in account. Server time in seconds comes
 * from ConversationManager in production builds and from the device clock otherwise, and also from
 * the clock if that call throws. Two cached times live in one shared TimeCache: on the main thread
 * a nonzero reading from AccountManager2 is stored and returned, while other threads, or a reading
 * of 0, get the last stored value. Account details come from the IAccount service or from
 * AccountManager2.
 */
package unnamed;

import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.model.User;

public class ServerTimeUtil {
  /**
   * firstTime keeps the last local time and secondTime the last server time; both start at 0, so a
   * read before any main-thread store returns 0.
   */
  public static TimeCache timeCache = new TimeCache();

  public static long getServerTimeSeconds() {
    try {
      if (BuildEnv.isProductionBuild()) {
        return ConversationManager.getInstance().estimateCurrentServerTime();
      }
      return System.currentTimeMillis() / 1000L;
    } catch (Throwable e) {
      return System.currentTimeMillis() / 1000L;
    }
  }

  public static void resetCache() {
    // Replaces the instance rather than zeroing its fields, so the cached getters return 0 until
    // the next nonzero main-thread reading.
    timeCache = new TimeCache();
  }

  public static long getCachedLocalTime() {
    return getCachedTime();
  }

  /** The signed-in account's vid, as its callers compare members and name the account's voice folder by it. */
  public static long getCurrentTime() {
    return getSelfVid();
  }

  public static long getCachedServerTime() {
    long time = 0;
    if (isMainThread()) {
      time = AccountManager2.getCurrentServerTime();
    }

    // A reading of 0 counts as missing and never overwrites the cache.
    if (0 == time) {
      return TimeCache.getSecondTime(timeCache);
    } else {
      TimeCache.setSecondTime(timeCache, time);
      return time;
    }
  }

  public static long getCachedTime() {
    long time = 0;
    if (isMainThread()) {
      time = AccountManager2.getLocalTime();
    }

    // Same rule as getCachedServerTime, applied to local time and firstTime.
    if (0 == time) {
      return TimeCache.getFirstTime(timeCache);
    } else {
      TimeCache.setFirstTime(timeCache, time);
      return time;
    }
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static class TimeCache {
    public long firstTime;
    public long secondTime;

    public static long getFirstTime(final TimeCache cache) {
      return cache.firstTime;
    }

    public static long getSecondTime(final TimeCache cache) {
      return cache.secondTime;
    }

    public static void setFirstTime(final TimeCache cache, final long time) {
      cache.firstTime = time;
    }

    public static void setSecondTime(final TimeCache cache, final long time) {
      cache.secondTime = time;
    }
  }

  public static Corpinfo.CorpConfig getCorpConfig() {
    return AccountManager2.getCorpConfig();
  }

  public static User getLoginUser2() {
    return MK.service(IAccount.class).getLoginUser();
  }

  public static String getLoginUserHeadUrl2() {
    return MK.service(IAccount.class).getLoginUserHeadUrl();
  }

  public static String getLoginUserName2() {
    return MK.service(IAccount.class).getLoginUserName();
  }

  public static boolean isProfileExist2() {
    return MK.service(IAccount.class).isProfileExist();
  }

  public static boolean isProfileLoggedIn() {
    return MK.service(IAccount.class).isCurrentProfileLogin();
  }

  /** The signed-in account's vid. */
  public static long getSelfVid() {
    return AccountManager2.getSelfVid();
  }

  /** The signed-in account's corp. */
  public static long getCorpId() {
    return AccountManager2.getCorpId();
  }

  /** The server's time now, in seconds. */
  public static long currentTimeSeconds() {
    return getServerTimeSeconds();
  }

  public static String getSelfName() {
    return getLoginUserName2();
  }

  public static String getSelfHeadUrl() {
    return getLoginUserHeadUrl2();
  }

  /** The server's time now, in seconds. */
  public static long getServerTime() {
    return getServerTimeSeconds();
  }

  public static long getServerTimeMillis() {
    // The result is always a multiple of 1000, since whole seconds are scaled up: 12 seconds gives
    // 12000.
    return getServerTimeSeconds() * 1000L;
  }

  /** An account is signed in, so its calls can be set up. */
  public static boolean isAccountReady() {
    return getSelfVid() != 0;
  }
}
