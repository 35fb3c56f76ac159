package com.tencent.wework.launch;

import android.content.Context;
import android.content.Intent;

/**
 * Takes over activity starts that it matches (ActivityInterceptor asks the one in {@link Holder#instance}); a start it
 * intercepts does not go ahead.
 */
public interface IntentInterceptor {
    boolean matches(Context context, Intent intent);

    /** True when this interceptor handled the start itself. */
    boolean intercept(Context context, Intent intent);

    final class Holder {
        public static IntentInterceptor instance;

        private Holder() {
        }
    }
}
