/*
 * Replaces the ActivityThread's Instrumentation, found by reflection, with a subclass that
 * inspects activity starts before forwarding them. create reads the current mInstrumentation value
 * and reuses it if it is already an interceptor. The constructor copies every Instrumentation
 * field from the original and builds a proxy whose calls go by reflection to the original's
 * same-named methods. install writes this object into the field, and uninstall writes the original
 * back. Each exec override runs processIntent, which may throw InterruptedException to cancel the
 * start and return the exception's result; otherwise the call goes through the proxy.
 */
package com.tencent.wework.launch;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;
import android.text.TextUtils;

import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.utils.ReflecterHelper;
import com.tencent.wework.launch.multitask.MultiTaskInterceptor;
import com.tencent.wework.launch.multitask.MultiTaskState;
import com.tencent.wework.statistics.SS;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import unnamed.ActivityHook;
import unnamed.ProxyFactory;
import unnamed.IntentUtils;
import unnamed.InterceptListener;
import unnamed.TraceConfig;
import unnamed.Logger3;

public class ActivityInterceptor extends Instrumentation implements ActivityHook {

    /**
     * Optional global listener told about every start before any checks run; when it is null, that
     * step is skipped.
     */
    public static InterceptListener interceptor;

    /**
     * Forwarding view of the original Instrumentation; the exec overrides send allowed starts
     * through it rather than to super.
     */
    public final ActivityHook proxy;

    public final Instrumentation original;
    public final Object activityThread;
    /**
     * The ActivityThread field that create reads and that install and uninstall write.
     */
    public final Field instrumentationField;

    private ActivityInterceptor(Instrumentation original, Object activityThread, Field mInstrumentation) throws RuntimeException {
        // Every call is forwarded to the same-named method of the original Instrumentation
        proxy = ProxyFactory.createProxy(ActivityHook.class, new InvocationHandler() {
            // Maps each interface Method to the matching method found on the original's class, so
            // the getMethod lookup happens once per method.
            public final LinkedHashMap<Method, Method> methodCache = new LinkedHashMap<>();

            public Object invoke(Object proxy, Method method, Object[] args) {
                try {
                    Method cached = methodCache.get(method);
                    if (cached == null) {
                        // Lookup uses the original's runtime class with the same name and
                        // parameter types; if no such public method exists, getMethod throws and
                        // the Throwable branch below handles it.
                        Method resolved = ActivityInterceptor.getBaseInstrumentation(ActivityInterceptor.this).getClass().getMethod(method.getName(), method.getParameterTypes());
                        resolved.setAccessible(true);
                        methodCache.put(method, resolved);
                        cached = resolved;
                    }
                    return cached.invoke(ActivityInterceptor.getBaseInstrumentation(ActivityInterceptor.this), args);
                } catch (InvocationTargetException e) {
                    // An exception thrown by the original itself is passed on to the caller.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (Throwable t) {
                    // Any other failure in lookup or invocation uninstalls this interceptor, so later
                    // starts go straight to the original. The failing call itself returns null.
                    Logger3.logAssert ("ActivityInterceptor", "assert not fail!!!", t);
                    // After uninstalling, the next starts bypass this class entirely, but the
                    // current call still returns null.
                    try {
                        ActivityInterceptor.this.uninstall();
                    } catch (Throwable tt) {
                        try {
                            SS.report(79505430, "activity_interceptor_wtf_uninstall", 1);
                            Logger3.logAssert("ActivityInterceptor", "assert uninstall not fail!!!", t);
                        } catch (Throwable ttt) {

                        }
                        // If uninstall itself fails, the call returns null right after reporting
                        // and skips the failsafe report.
                        return null;
                    }
                    try {
                        SS.report(79505430, "activity_interceptor_failsafe_uninstall", 1);
                    } catch (Throwable ttt) {

                    }
                }
                return null;
            }
        });
        this.original = original;
        this.activityThread = activityThread;
        this.instrumentationField = mInstrumentation;

        try {
            // Every field declared in Instrumentation is copied from the original so this instance
            // holds the same inherited state its own base methods read. Any failure makes the
            // constructor throw.
            this.copyAllFields(original);
        } catch (Throwable t) {
            throw new RuntimeException("see next stacktrace");
        }
    }

    private void copyAllFields(Instrumentation original) throws IllegalAccessException {
        Field[] fields = Instrumentation.class.getDeclaredFields();

        for (int i = 0; i < fields.length; ++i) {
            fields[i].setAccessible(true);
            Object o = fields[i].get(original);
            fields[i].set(this, o);
        }

    }

    public static ActivityInterceptor create(Context context) {
        try {
            Object activityThread = ReflecterHelper.getActivityThread(context, null);
            Field instChangeableField = ReflecterHelper.findField(activityThread, "mInstrumentation");
            Instrumentation baseInstrumentation = (Instrumentation) instChangeableField.get(activityThread);
            // An installed interceptor is returned as-is, so repeated calls never wrap one
            // interceptor inside another. Any reflection failure becomes a RuntimeException that
            // carries no cause.
            return baseInstrumentation instanceof ActivityInterceptor ? (ActivityInterceptor) baseInstrumentation : new ActivityInterceptor(baseInstrumentation, activityThread, instChangeableField);
        } catch (Throwable t) {
            throw new RuntimeException("see next stacktrace");
        }
    }

    /**
     * Used only for trace logging. It reads only the first intent and returns its short component
     * string, or null when the intent has no explicit component.
     */
    private static String getIntent(Intent... intent) {
        String clazz = null;
        Intent anIntent = intent[0];
        if (anIntent.getComponent() != null) {
            clazz = anIntent.getComponent().toShortString();
            return clazz;
        } else {
            return null;
        }
    }

    /**
     * Returns -1 when the context is null or is not an Activity.
     */
    private static int getTaskId(Context context) {
        if (context == null) {
            return -1;
        } else {
            return context instanceof Activity ? ((Activity) context).getTaskId() : -1;
        }
    }

    /**
     * Returns false instead of throwing when the lookup or field write fails, so startup can carry
     * on with the stock Instrumentation.
     */
    public static boolean installInterceptor(Context context) {
        try {
            create(context).install();
            return true;
        } catch (Throwable th) {
            Logger3.logWarnDev("ActivityInterceptor", "installInterceptor fail:", th);
            return false;
        }
    }

    private boolean isMainActivity(Intent intent) {
        // True only for an explicit component whose class name is WwMainActivity; processIntent
        // lets such starts skip the IntentInterceptor check.
        return intent.getComponent() != null ? TextUtils.equals("com.tencent.wework.launch.WwMainActivity", intent.getComponent().getClassName()):false;
    }

    /**
     * Publish builds return false without any reflection. Otherwise the static isOpenWeworkTest
     * field of the config class is read, and any lookup failure returns false.
     */
    private static boolean isOpenWeworkTest() {
        if (BuildConfig.isPublish) {
            Logger3.logDebug("ActivityInterceptor", "isOpenWeworkTest", "app is publish force close Test");
            return false;
        }
        try {
            Class configClass = Class.forName("com.tencent.wework.baseconfig.BaseTestConfig");
            Field isOpenWeworkTestField = configClass.getDeclaredField("isOpenWeworkTest");
            isOpenWeworkTestField.setAccessible(true);
            boolean isTest = Boolean.parseBoolean(isOpenWeworkTestField.get(configClass).toString());
            Logger3.logDebug("ActivityInterceptor", "isOpenWeworkTest", "success", isTest);
            return isTest;
        } catch (Exception e) {
            Logger3.logDebug("ActivityInterceptor", "isOpenWeworkTest", "catch error", e.getCause());
            return false;
        }
    }

    private Context processIntent(Context context, Activity activity, Intent... intent) throws MultiTaskInterceptor.InterruptedException {
        String clazz = null;
        if (activity != null) {
            // The component's class name is preferred; the canonical class name is used only when
            // the activity has no component name. A null activity gives a null target.
            clazz = activity.getComponentName() == null ? activity.getClass().getCanonicalName() : activity.getComponentName().getClassName();
        }

        return processIntent(context, clazz, intent);
    }

    public void execStartActivities(Context context, IBinder contextThread, IBinder resultWho, Activity activity, Intent[] intents, Bundle options) {
        Context newContext;
        try {
            newContext = processIntent(context, activity, intents);
        } catch (MultiTaskInterceptor.InterruptedException e) {
            // This variant returns void, so a cancelled start simply returns. The AsUser variant
            // below returns the exception result's code instead.
            return;
        }

        proxy.execStartActivities(newContext, contextThread, resultWho, activity, intents, options);
    }

    public int execStartActivitiesAsUser(Context context, IBinder contextThread, IBinder resultWho, Activity activity, Intent[] intents, Bundle options, int userId) {
        Context newContext;
        try {
            newContext = processIntent(context, activity, intents);
        } catch (MultiTaskInterceptor.InterruptedException e) {
            return e.result.getResultCode();
        }

        return proxy.execStartActivitiesAsUser(newContext, contextThread, resultWho, activity, intents, options, userId);
    }

    public ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder resultWho, String target, Intent intent, int requestCode, Bundle options) {
        Context newContext;
        try {
            newContext = processIntent(context, target, intent);
        } catch (MultiTaskInterceptor.InterruptedException e) {
            return e.result;
        }

        return proxy.execStartActivity(newContext, contextThread, resultWho, target, intent, requestCode, options);
    }

    public ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder resultWho, Activity activity, Intent intent, int requestCode, Bundle options) {
        Context newContext;
        try {
            newContext = processIntent(context, activity, intent);
        } catch (MultiTaskInterceptor.InterruptedException e) {
            return e.result;
        }

        return proxy.execStartActivity(newContext, contextThread, resultWho, activity, intent, requestCode, options);
    }


    public ActivityResult execStartActivityAsCaller(Context context, IBinder contextThread, IBinder resultWho, Activity activity, Intent intent, int requestCode, Bundle options, boolean ignoreTargetSecurity, int userId) {
        Context newContext;
        try {
            newContext = processIntent(context, activity, intent);
        } catch (MultiTaskInterceptor.InterruptedException e) {
            return e.result;
        }

        return proxy.execStartActivityAsCaller(newContext, contextThread, resultWho, activity, intent, requestCode, options, ignoreTargetSecurity, userId);
    }

    public void install() throws IllegalAccessException {
        // Checking the live field rather than a flag makes install idempotent, even across
        // separate interceptor instances.
        Object baseInstrumentation = instrumentationField.get(activityThread);
        if (baseInstrumentation instanceof ActivityInterceptor) {
            Logger3.logWarnDev("ActivityInterceptor", "already installed, skip rest logic.");
        } else {
            instrumentationField.set(activityThread, this);
        }
    }

    private Context processIntent(Context context, String target, Intent... intents) throws MultiTaskInterceptor.InterruptedException {
        if (TraceConfig.enabled) {
            Logger3.logWarnDev("ActivityInterceptor", "processIntent task trace ... ", getTaskId(context), context, target, getIntent(intents));
        }

        InterceptListener listener = ActivityInterceptor.interceptor;
        if (listener != null) {
            listener.onProcess(context, target, intents);
        }

        try {
            // Only single, non-null intents are checked; a batch of several intents gets only the
            // listener callback and is then started unchanged.
            if (intents.length == 1 && intents[0] != null) {
                Intent intent = intents[0];
                IntentUtils.fixIntent(intent);
                MultiTaskState taskState = MultiTaskInterceptor.getState(context);
                // A start is cancelled here only when both shouldBlock and shouldRedirect return
                // true for the same state, context and intent.
                if (MultiTaskInterceptor.shouldBlock(taskState, context, intent) && MultiTaskInterceptor.shouldRedirect(taskState, context, intent)) {
                    throw new MultiTaskInterceptor.InterruptedException("blocked and redirect");
                }

                // The start goes ahead when the target is the main activity, no IntentInterceptor
                // is registered, the intent does not match, or intercept returns false. Only a
                // match that intercept accepts cancels it.
                if (this.isMainActivity(intent) || IntentInterceptor.Holder.instance == null || !IntentInterceptor.Holder.instance.matches(context, intent) || !IntentInterceptor.Holder.instance.intercept(context, intent)) {
                    return context;
                }

                throw new MultiTaskInterceptor.InterruptedException("intent interceptor");
            } else {
                return context;
            }
        } catch (MultiTaskInterceptor.InterruptedException t) {
            throw t;
        } catch (Throwable t) {
            Logger3.logWarnDev("ActivityInterceptor", "processIntent in");
            return context;
        }
    }

    public ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder resultWho, String target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        Context newContext = null;
        try {
            newContext = this.processIntent(context, target, intent);
        } catch (MultiTaskInterceptor.InterruptedException e) {
            return e.result;
        }

        return this.proxy.execStartActivity(newContext, contextThread, resultWho, target, intent, requestCode, options, user);
    }

    /**
     * Static accessor the proxy handler uses to reach the original on every forwarded call.
     */
    public static Instrumentation getBaseInstrumentation(ActivityInterceptor interceptor) {
        return interceptor.original;
    }

    public void uninstall() throws IllegalAccessException {
        // Called by the proxy's failure path as well as from outside; it restores the saved
        // original, so later starts skip processIntent.
        this.instrumentationField.set(this.activityThread, this.original);
    }
}
