/*
 * Drives a mini program profile screen's service phone row and its "add app" button from the mini
 * program's third-party info. initViews has to run first: it binds both view holders and hides
 * them until loadWxaThirdInfo's result reaches updateWxaThirdInfo, which decides what to show. A
 * tap on the button runs addApp, which fetches app info into the shared mAttrExt holder and
 * settles a deferred. From there, admins start an install with the event observer registered, and
 * other members go through a bridge activity that opens admin selection. The observer, or
 * onDestroy, later unregisters itself from the app-store topic.
 */
package com.tencent.wework.plugin.wxapp.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.api.ICompleteCallback;
import com.tencent.mm.api.IWxApp;
import com.tencent.mm.plugin.appbrand.ui.AppBrandProfileFooterItemViewHolder;
import com.tencent.mm.plugin.appbrand.ui.AppBrandProfileHeaderItemViewHolder;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.mm.ui.BaseActivity;
import com.tencent.mm.ui.base.WxaUiUtilKt;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.logic.AppBrandNativeService;
import com.tencent.weworklocal.foundation.logic.AppStoreService;
import com.tencent.weworklocal.foundation.logic.api.IAppStoreService;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppColors;
import unnamed.AppIntroduction;
import unnamed.AppMessageConfig;
import unnamed.AppStoreEvent;
import unnamed.AppStrings;
import unnamed.AppTagInfo;
import unnamed.Deferred2;
import unnamed.DoneCallback;
import unnamed.FailCallback;
import unnamed.FileCheckDeferred;
import unnamed.ImageOptions;
import unnamed.MessageDelegate;
import unnamed.ServiceCorpInfo;
import unnamed.StringChecks;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;

/**
 * 小程序详情页的基类
 */
public abstract class BaseProfileActivity extends BaseActivity {
    private static final String TAG = "BaseProfileActivity";

    /**
     * There is a single instance, mAttrExt. updateWxaThirdInfo fills wxaThirdInfo, and the
     * GetAppInfo callback in addApp fills appInfo and serviceCorp; that same object is what the
     * deferred resolves with.
     */
    public static class ProfileInfoHolder {
        public WwWeapp.WxaThirdInfo wxaThirdInfo; // 小程序三方信息
        public AppMessageConfig appInfo; // 应用信息
        public ServiceCorpInfo serviceCorp; // 应用对应的service corp
    }

    /**
     * 应用安装成功后，刷新小程序三方信息
     */
    private final MessageDelegate ITPFEventObserver = new MessageDelegate() {
        @Override
        public void onTPFEvent(String event, int errorType, int errorCode, int subErrorCode, Object extraData) {
            // Only an app-store topic event with error type 200 clears canInstalled, so the re-run
            // of updateWxaThirdInfo hides the add button. Any other event skips straight to the
            // unregister below.
            if ("topic_appstore".equals(event) && errorType == 200) {
                if (mAttrExt.wxaThirdInfo != null) {
                    mAttrExt.wxaThirdInfo.canInstalled = false;
                }
                Log.w(TAG, "EVENT_INSTALL_SUCC updateWxaThirdInfo");
                updateWxaThirdInfo(mAppId, mAttrExt.wxaThirdInfo);
                // 再拉取一次三方信息，仅打印日志
                AppBrandNativeService.getService().GetWxaThirdInfo(mAppId, true).done(new DoneCallback<WwWeapp.WxaThirdInfo>() {
                    @Override
                    public void onDone(WwWeapp.WxaThirdInfo wxaThirdInfo) {
                        if (wxaThirdInfo != null) {
                            Log.w(TAG, "EVENT_INSTALL_SUCC GetWxaThirdInfo updated: " + wxaThirdInfo);
                        }
                    }
                });
            }
            // The observer removes itself after the first event it gets, matching or not, so each
            // admin install in addApp registers it again.
            WwUtil.getTpfEventCenter().unregister(AppStoreEvent.TOPIC, this);
        }

        @Override
        public void onTPFEvent(TpfEvent event) {
            TpfEventDispatcher.onTPFEvent(this, event);
        }

        @Override
        public boolean useNewMode() {
            return TpfEventDispatcher.useNewMode(this);
        }
    };

    /**
     * Written by loadWxaThirdInfo, even when empty, and read by the observer to redo the info
     * lookup for the same app after an install.
     */
    private String mAppId;

    private final ProfileInfoHolder mAttrExt = new ProfileInfoHolder();

    /**
     * Outer containers found by name, shown and hidden together with the matching view holder in
     * updateWxaThirdInfo.
     */
    private View phoneNumberDiv;
    private View addBtnDiv;
    private final AppBrandProfileHeaderItemViewHolder phoneNumberVH = new AppBrandProfileHeaderItemViewHolder();
    private final AppBrandProfileFooterItemViewHolder addBtnVH = new AppBrandProfileFooterItemViewHolder();

    /**
     * Must run before any third-party info arrives, because updateWxaThirdInfo shows and hides the
     * holders bound here. The add button's label is picked once, from the admin check at the time
     * of the call.
     */
    public final void initViews(View root) {
        phoneNumberDiv = WxaUiUtilKt.findViewByName(root, "phone_number_div"); // try find main container
        View phoneNumberRoot = WxaUiUtilKt.findViewByName(root, "phone_number");
        // The text view is looked up under the phone_number view, not under the whole root.
        TextView phoneNumber = WxaUiUtilKt.findViewByName(phoneNumberRoot, "service_tele_desc");
        if (phoneNumber != null) {
            phoneNumber.setTextColor(WwUtil.getColorFallback(AppColors.phone_number_text));
        }
        phoneNumberVH.bind(phoneNumberRoot, phoneNumber);
        phoneNumberVH.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence phoneNumber = phoneNumberVH.contentView.getText();
                // A tap on an empty phone row does nothing, so no dial request is made with a
                // blank number.
                if (Util.isNullOrNil(phoneNumber)) {
                    return;
                }
                MK.service(IWxApp.class).WeworkUtil_dialPhone(phoneNumber.toString());
            }
        });
        // Both rows stay hidden until updateWxaThirdInfo has data to decide on.
        phoneNumberVH.setVisible(false);

        addBtnDiv = WxaUiUtilKt.findViewByName(root, "add_btn_div"); // try find main container
        TextView addButton = WxaUiUtilKt.findViewByName(root, "add_btn");
        addBtnVH.bind(addButton);
        addBtnVH.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addApp();
            }
        });
        addBtnVH.setVisible(false);
        // 管理员与普通成员显示不同的按钮文案
        addBtnVH.updateContent(WwUtil.getStringRes(MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() ? AppStrings.add_app_admin : AppStrings.add_app_member));
    }

    /**
     * Returns without any request when appId is null or empty. Both lookups share one callback, so
     * whichever reply lands last decides what the screen shows.
     */
    public void loadWxaThirdInfo(final String appId, boolean refresh) {
        mAppId = appId;
        if (Util.isNullOrNil(mAppId)) {
            return;
        }
        DoneCallback<WwWeapp.WxaThirdInfo> callback = new DoneCallback<WwWeapp.WxaThirdInfo>() {
            @Override
            public void onDone(WwWeapp.WxaThirdInfo wxaThirdInfo) {
                updateWxaThirdInfo(appId, wxaThirdInfo);
            }
        };
        AppBrandNativeService.getService().GetWxaThirdInfo(mAppId, false).done(callback);
        if (refresh) {
            AppBrandNativeService.getService().GetWxaThirdInfo(mAppId, true).done(callback);
        }
    }

    /**
     * 根据小程序三方信息更新需要显示的内容
     */
    public final void updateWxaThirdInfo(String appId, WwWeapp.WxaThirdInfo wxaThirdInfo) {
        // This is stored before the null check, so a null result also clears what addApp reads;
        // later taps on add then only log and return.
        mAttrExt.wxaThirdInfo = wxaThirdInfo;
        if (wxaThirdInfo == null) {
            Log.w(TAG, "assert fail, updateWxaThirdInfo should not be null");
            ViewUtil.hide(phoneNumberDiv);
            phoneNumberVH.setVisible(false);
            ViewUtil.hide(addBtnDiv);
            addBtnVH.setVisible(false);
            return;
        }
        Log.w(TAG, "updateWxaThirdInfo appid=%s, thirdappId=%s, isThird=%b", appId, wxaThirdInfo.thirdappId, wxaThirdInfo.isThird);
        // The phone row appears only when a non-empty service number is present.
        if (StringChecks.isEmpty(wxaThirdInfo.serviceTelephone)) {
            ViewUtil.hide(phoneNumberDiv);
            phoneNumberVH.setVisible(false);
        } else {
            phoneNumberVH.updateContent(wxaThirdInfo.serviceTelephone);
            ViewUtil.show(phoneNumberDiv);
            phoneNumberVH.setVisible(true);
        }
        // 仅三方且可安装时显示添加按钮
        if (wxaThirdInfo.isThird && wxaThirdInfo.canInstalled) {
            ViewUtil.show(addBtnDiv);
            addBtnVH.setVisible(true);
        } else {
            ViewUtil.hide(addBtnDiv);
            addBtnVH.setVisible(false);
        }
    }

    /**
     * 点击添加应用
     */
    public final void addApp() {
        // addApp works on the info stored by the latest updateWxaThirdInfo.
        final WwWeapp.WxaThirdInfo wxaThirdInfo = mAttrExt.wxaThirdInfo;
        if (wxaThirdInfo == null) {
            Log.w(TAG, "onClickAddApp WxaThirdInfo should not be null");
            return;
        }
        // Without a network connection, a toast is shown and no app info request is sent.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(AppStrings.network_error, 2);
            return;
        }
        final String thirdappId = wxaThirdInfo.thirdappId;
        Log.w(TAG, "onClickAddApp thirdappId=%s", thirdappId);
        // The done and fail handlers are attached before GetAppInfo runs; its callback below is
        // what resolves or rejects this deferred.
        final FileCheckDeferred deferred = new Deferred2<>();
        deferred.done(new DoneCallback<ProfileInfoHolder>() {
            @Override
            public void onDone(final ProfileInfoHolder holder) {
                Log.w(TAG, "onClickAddApp check null, appInfo[%b], serviceCorp[%b]", holder.appInfo == null, holder.serviceCorp == null);
                // A success reply that still lacks app info shows the same failure toast as the
                // reject path.
                if (holder.appInfo == null) {
                    ToastUtil.showImageToast(WwUtil.getStringRes(AppStrings.get_app_info_fail), ImageOptions.toast_fail);
                    return;
                }
                // Admins install directly. The observer is registered before the install starts so
                // the app-store event that follows reaches it.
                if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
                    // 安装
                    WwUtil.getTpfEventCenter().register(ITPFEventObserver, AppStoreEvent.TOPIC);
                    MK.service(IWxApp.class).AppStoreEngine_installApp(BaseProfileActivity.this, holder.appInfo, holder.serviceCorp);
                } else {
                    // Other members get a bridge activity that hosts the admin selection list and
                    // finishes itself when that list reports completion.
                    BridgeActivity.launch(BaseProfileActivity.this, new BridgeActivity.ActivityListener() {
                        // Set in onStarted and onEnterAnimationDone. Until then the delayed finish
                        // does nothing.
                        public WeakReference<Activity> activityRef;
                        // Finishes the bridge activity only when a reference has been stored, the
                        // activity still exists and it is not already finishing.
                        public Runnable finishRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (activityRef == null) {
                                    return;
                                }
                                Activity activity = activityRef.get();
                                if (activity == null) {
                                    return;
                                }
                                if (activity.isFinishing()) {
                                    return;
                                }
                                activity.finish();
                            }
                        };

                        @Override
                        public void onStarted(SuperActivity activity) {
                            // When the listener's visibleCount is above one, a delayed finish is
                            // scheduled. onPaused cancels it, so it only fires while the bridge
                            // activity stays in front.
                            if (visibleCount > 1) { // canceled
                                activityRef = new WeakReference<Activity>(activity); // 独立的引用，不要影响BridgeActivity
                                ThreadUtil.postDelayed(finishRunnable, 500L);
                            }
                        }

                        @Override
                        public void onAttached(final SuperActivity activity) {
                            // 通知
                            MK.service(IWxApp.class).AppStoreUtil_openSelectAdminList(activity, holder.appInfo, holder.serviceCorp, new ICompleteCallback() {
                                @Override
                                public void onComplete() {
                                    // The completion callback can arrive after the activity is
                                    // gone or finishing; in that case it does nothing.
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }
                                    activity.finish();
                                }
                            });
                        }

                        @Override
                        public void onPaused(SuperActivity activity) {
                            // Cancels the delayed finish scheduled in onStarted or
                            // onEnterAnimationDone.
                            ThreadUtil.removeCallbacks(finishRunnable);
                        }

                        @Override
                        public void onEnterAnimationDone(SuperActivity activity) {
                            // Under the same condition, once the enter animation ends the activity
                            // is finished at once and any pending delayed finish is dropped.
                            if (visibleCount > 1) { // canceled
                                activityRef = new WeakReference<>(activity); // 独立的引用，不要影响BridgeActivity
                                ThreadUtil.removeCallbacks(finishRunnable);
                                activity.finish();
                            }
                        }
                    });
                }
            }
        }).fail(new FailCallback<Integer>() {
            @Override
            public void onFail(Integer integer) {
                Log.w(TAG, "GetAppInfo errorcode=" + integer);
                ToastUtil.showImageToast(WwUtil.getStringRes(AppStrings.get_app_info_fail), ImageOptions.toast_fail);
            }
        });
        AppStoreService.getService().GetAppInfo(thirdappId, new IAppStoreService.GetAppInfoCallBack() {
            @Override
            public void callback(int retCode, boolean canInstall, AppMessageConfig appMessageConfig, ServiceCorpInfo serviceCorp, List<AppMessageConfig> relatedApp, AppTagInfo tagInfo, AppIntroduction appIntroduction) {
                // A non-zero code rejects the deferred with that code, which the fail handler logs
                // before showing the failure toast.
                if (retCode != 0) {
                    deferred.reject(retCode);
                    return;
                }
                // The results go into the shared holder, so the holder passed to onDone is
                // mAttrExt itself.
                mAttrExt.appInfo = appMessageConfig;
                mAttrExt.serviceCorp = serviceCorp;
                // Resolves only while the deferred is still pending, so a repeated callback or one
                // after a reject does not run the done handler twice.
                if (deferred.isPending()) {
                    deferred.resolve(mAttrExt);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where no app-store event arrived to make the observer unregister itself.
        WwUtil.getTpfEventCenter().unregister(AppStoreEvent.TOPIC, ITPFEventObserver);
    }
}
