package com.tencent.wework.common.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.WwLog;

/**
 * Hosts one fragment, named by its class in the intent extra "fragment_class"; the intent's extras are its
 * arguments. A name that is missing or can't be made into a fragment closes the screen.
 */
public class BaseContentActivity extends SuperActivity {
    public static final String KEY_FRAGMENT_CLASS = "fragment_class";

    private FrameLayout container;

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a result for a request the fragment made through this screen goes on to the fragment
        addActivityCallbacks((requestCode, resultCode, data) -> {
            for (Fragment shown : getSupportFragmentManager().getFragments()) {
                shown.onActivityResult(requestCode, resultCode, data);
            }
            return false;
        });
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent() == null ? null : getIntent().getStringExtra(KEY_FRAGMENT_CLASS);
        Fragment fragment = null;
        try {
            if (name != null) {
                fragment = (Fragment) Class.forName(name).getDeclaredConstructor().newInstance();
            }
        } catch (Exception | LinkageError e) {
            WwLog.logWarnDev("BaseContentActivity", "can't create fragment", name, e);
        }
        if (fragment == null) {
            finish();
            return;
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    /** The intent that opens the fragment fragmentClass here; extra adds to it (its extras become the arguments). */
    public static android.content.Intent obtainFragmentIntent(android.content.Context context, String fragmentClass,
            kotlin.jvm.functions.Function1<android.content.Intent, kotlin.Unit> extra) {
        android.content.Intent intent = new android.content.Intent(context, BaseContentActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extra != null) {
            extra.invoke(intent);
        }
        return intent;
    }

    /** The intent that opens the fragment fragmentClass here. */
    public static android.content.Intent createIntent(android.content.Context context, String fragmentClass) {
        return obtainFragmentIntent(context, fragmentClass, null);
    }

    public static void startFragment(android.content.Context context, String fragmentClass,
            kotlin.jvm.functions.Function1<android.content.Intent, kotlin.Unit> extra) {
        context.startActivity(obtainFragmentIntent(context, fragmentClass, extra));
    }

    public static void startFragmentForResult(android.app.Activity activity, String fragmentClass, int requestCode,
            kotlin.jvm.functions.Function1<android.content.Intent, kotlin.Unit> extra) {
        activity.startActivityForResult(obtainFragmentIntent(activity, fragmentClass, extra), requestCode);
    }

    /** The screen's starters, as Kotlin callers reach them (BaseContentActivity.Companion). */
    /** Opens the fragment fragmentClass here for a result; args fills the fragment's arguments. */
    public static void launchForResult(android.app.Activity activity, String fragmentClass, int requestCode,
            kotlin.jvm.functions.Function1<Bundle, kotlin.Unit> args) {
        Bundle bundle = new Bundle();
        args.invoke(bundle);
        startFragmentForResult(activity, fragmentClass, requestCode, intent -> {
            intent.putExtras(bundle);
            return kotlin.Unit.INSTANCE;
        });
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Opens the fragment fragmentClass here; extra adds to the intent (its result is not used). */
        public void start(android.content.Context context, String fragmentClass,
                kotlin.jvm.functions.Function1<? super android.content.Intent, ?> extra) {
            android.content.Intent intent = obtainFragmentIntent(context, fragmentClass, null);
            if (extra != null) {
                extra.invoke(intent);
            }
            context.startActivity(intent);
        }

        /** Opens the fragment fragmentClass here. */
        public static void start(android.content.Context context, String fragmentClass) {
            BaseContentActivity.start(context, fragmentClass, null);
        }
    }

    public static void startFragment(android.content.Context context, String fragmentClass) {
        startFragment(context, fragmentClass, null);
    }


    /** Opens the fragment fragmentClass here; extra adds to the intent (its extras become the arguments). */
    public static void start(android.content.Context context, String fragmentClass,
            kotlin.jvm.functions.Function1<? super android.content.Intent, kotlin.Unit> extra) {
        Companion.start(context, fragmentClass, extra);
    }

    /** The intent that opens the fragment fragmentClass here; extra adds to it (its extras become the arguments). */
    public static android.content.Intent createIntent(android.content.Context context, String fragmentClass,
            kotlin.jvm.functions.Function1<android.content.Intent, kotlin.Unit> extra) {
        return obtainFragmentIntent(context, fragmentClass, extra);
    }

    /**
     * What this page starts for a result answers the fragment it hosts; a fragment's own requests
     * (codes above 16 bits, from the result registry) have reached it already.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = container == null ? null : getSupportFragmentManager().findFragmentById(container.getId());
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
