package com.tencent.wework.flutter.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * A screen whose page is a Flutter route: the intent names the route (its id) and the route's
 * parameter (bytes). On creation the screen takes its orientation, starts its engine and opens the
 * channels its subclass serves over the engine's executor.
 */
public class SuperFlutterFragmentActivity extends SuperActivity implements io.flutter.embedding.android.FlutterEngineConfigurator {
    public static final String EXTRA_ROUTER_ID = "flutter_router_id";
    public static final String EXTRA_ROUTER_PARAMS = "flutter_router_params";

    /** Makes the pages' engines from the engine group, with the channels every page calls. */
    private static final unnamed.EngineCreateManager ENGINE_MANAGER = new unnamed.EngineCreateManager();

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateOrientation();
        flutterEngine = ENGINE_MANAGER.initMainEngine();
        initChannel(flutterEngine.getDartExecutor());
    }

    /** The engine of the page (null before creation). */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Opens the channels the page calls; a subclass adds its own. */
    public void initChannel(DartExecutor dartExecutor) {
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    public boolean getShouldShowSplashScreen() {
        return false;
    }

    /** Sets the screen's orientation from its intent; a subclass decides. */
    public void updateOrientation() {
    }

    /** The route id the screen was opened with (0 for none). */
    public int getRouterId() {
        return getIntent() == null ? 0 : getIntent().getIntExtra(EXTRA_ROUTER_ID, 0);
    }

    /** The route's parameter the screen was opened with (null for none). */
    public byte[] getRouterParams() {
        return getIntent() == null ? null : getIntent().getByteArrayExtra(EXTRA_ROUTER_PARAMS);
    }

    public static IntentBuilder intentBuilder(Class<? extends SuperFlutterFragmentActivity> cls) {
        return new IntentBuilder(cls);
    }

    /** The intent of a Flutter screen: its class, its route and the route's parameter. */
    public static class IntentBuilder {
        private final Class<? extends SuperFlutterFragmentActivity> cls;
        private int routerId;
        private byte[] params;

        IntentBuilder(Class<? extends SuperFlutterFragmentActivity> cls) {
            this.cls = cls;
        }

        public IntentBuilder router(int routerId) {
            this.routerId = routerId;
            return this;
        }

        public IntentBuilder params(byte[] params) {
            this.params = params;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, cls).putExtra(EXTRA_ROUTER_ID, routerId);
            if (params != null) {
                intent.putExtra(EXTRA_ROUTER_PARAMS, params);
            }
            return intent;
        }
    }
}
