package com.tencent.wework.common.web.jsapi.devKit;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.common.web.JsWebFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckableJsApi;
import unnamed.JsApiHandler;

/** Extra JS APIs that other modules (dev kits, SDK adapters) contribute to every page: each provider is asked per page. */
public final class JsExtFuncRegister {
    public static final JsExtFuncRegister INSTANCE = new JsExtFuncRegister();

    public interface Provider {
        List<CheckableJsApi> create(FragmentActivity activity, JsWebFragment fragment, JsApiHandler handler);
    }

    private final List<Provider> providers = new ArrayList<>();

    private JsExtFuncRegister() {
    }

    public synchronized void addProvider(Provider provider) {
        providers.add(provider);
    }

    public void register(FragmentActivity activity, JsWebFragment fragment, JsApiHandler handler) {
        List<Provider> copy;
        synchronized (this) {
            copy = new ArrayList<>(providers);
        }
        for (Provider p : copy) {
            for (CheckableJsApi api : p.create(activity, fragment, handler)) {
                handler.addJsInterface(api);
            }
        }
    }

    public static final JsExtFuncRegister instance = INSTANCE;

    private final List<java.lang.ref.WeakReference<android.app.Activity>> activities = new ArrayList<>();

    /** Keeps a screen that may run the extended JS APIs before sign-in (the sign-in flow lets it stay). */
    public synchronized void registerActivityBeforeLogin(android.app.Activity activity) {
        activities.add(new java.lang.ref.WeakReference<>(activity));
    }

    /** The screens kept by registerActivityBeforeLogin that still live. */
    public synchronized List<android.app.Activity> getActivities() {
        List<android.app.Activity> live = new ArrayList<>();
        for (java.lang.ref.WeakReference<android.app.Activity> ref : activities) {
            android.app.Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                live.add(a);
            }
        }
        return live;
    }
}
