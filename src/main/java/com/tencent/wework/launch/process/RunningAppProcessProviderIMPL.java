package com.tencent.wework.launch.process;

import android.content.ContentProvider;

/**
 * Base of the content providers that tell which app process they run in: each process of the app
 * declares one subclass, and its name (the provider of the current process) is kept here.
 */
public abstract class RunningAppProcessProviderIMPL extends ContentProvider {
    /** Class name of the provider declared for this process; null when none is. */
    public static String providerClassName;
}
