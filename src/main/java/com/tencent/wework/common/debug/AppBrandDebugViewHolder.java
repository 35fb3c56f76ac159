/*
 * Binds one mini-program entry from a debug list to a RecyclerView row and launches that
 * mini-program when the row is tapped. bind stores the item, tries to refresh its nickname and
 * icon URL from the attribute store, then fills the name and icon views. A tap goes through
 * handleClick to launchApp, which registers lifecycleCallback on the host activity and then starts
 * the launch. Both the launch's completion and the activity's next resume call bind again with the
 * same item, so the row shows any attributes fetched in the meantime.
 */
package com.tencent.wework.common.debug;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.AppBrandLauncherFactory;
import com.tencent.mm.api.FutureCallback;
import com.tencent.mm.api.AppBrandLaunchScene;
import com.tencent.mm.autogen.table.BaseWxaAttributesTable;
import com.tencent.mm.plugin.appbrand.config.WxaAttrsContentResolver;
import com.tencent.wework.common.controller.LifecycleActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.PhotoImageView;

import unnamed.ResourceIds;
import unnamed.ActivityStack;
import unnamed.ActivityLifecycleCallback;
import unnamed.ImageOptions;
import unnamed.StringChecks;

public class AppBrandDebugViewHolder extends RecyclerView.ViewHolder {
    public PhotoImageView photoView;
    public TextView nameView;
    public TextView subtitleView;
    /**
     * The entry last passed to bind. launchApp and lifecycleCallback both read it, so a tap does
     * nothing until bind has run at least once.
     */
    public AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem item;

    /*
     * 回到页面后移除自身并刷新当前条目
     */
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallback() {
        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            ((SuperActivity) activity).removeLifecycleComponent(this);
            bind(item);
        }
    };

    public AppBrandDebugViewHolder(View itemView) {
        super(itemView);
        // The whole row is the click target, not just the icon or the text.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(AppBrandDebugViewHolder.this);
            }
        });
        photoView = (PhotoImageView) itemView.findViewById(ResourceIds.appIcon);
        photoView.setMaskType(3);
        nameView = (TextView) itemView.findViewById(ResourceIds.appName);
        subtitleView = (TextView) itemView.findViewById(ResourceIds.appDesc);
    }

    public final void launchApp() {
        if (item == null) {
            return;
        }
        // The row's context must be a SuperActivity or this cast throws ClassCastException. The
        // callback is registered before the launch so that returning to this activity refreshes
        // the row.
        LifecycleActivity ctx = (SuperActivity) itemView.getContext();
        ctx.addLifecycleComponent(lifecycleCallback);
        new AppBrandLauncherFactory().obtain(item.appid)
                .visitScene(1047)
                .fromScene(AppBrandLaunchScene.FromScene.DEBUG)
                .observeOn(new FutureCallback() {
                    // Launch errors are ignored, and the row keeps what it shows.
                    @Override
                    public void onError(int errorCode, String errorText) {
                    }

                    @Override
                    public void onComplete() {
                        bind(item);
                    }
                })
                .launch(ctx);
    }

    public void bind(AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem item) {

        this.item = item;

        try {
            // Attributes are queried only when app brand support is reported. Any failure,
            // including a null result, is swallowed by the catch below, and the item keeps its own
            // fields.
            if (ActivityStack.getInstance().isAppbrandSupport()) {
                BaseWxaAttributesTable attributes = WxaAttrsContentResolver.instance()
                        .queryWithAppId(item.appid, "nickname", "brandIconURL");
                // Only non-empty values overwrite the item. The write changes the item object
                // itself, so later binds and the name fallback below see the refreshed values.
                if (!StringChecks.isEmpty(attributes.field_nickname)) {
                    item.nickName = attributes.field_nickname;
                }
                if (!StringChecks.isEmpty(attributes.field_brandIconURL)) {
                    item.iconUrl = attributes.field_brandIconURL;
                }
            }
        } catch (Throwable t) {
            // 查询失败时沿用条目原有信息
        }

        // The nickname is shown when name is empty or "#N/A". In every other case the item's own
        // name is shown.
        if (StringChecks.isEmpty(item.name) || "#N/A".equals(item.name)) {
            nameView.setText(item.nickName);
        } else {
            nameView.setText(item.name);
        }

        // The icon URL here is either the one just refreshed or the item's original one.
        photoView.setImage(item.iconUrl, ImageOptions.defaultIcon, true, true, null);
    }

    public static void handleClick(AppBrandDebugViewHolder holder) {
        holder.launchApp();
    }
}
