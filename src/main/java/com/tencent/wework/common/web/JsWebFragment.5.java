package com.tencent.wework.common.web;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.IGetApprovalSessionCallback;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesQueryDetailCallBack;
import com.tencent.weworklocal.foundation.logic.RedEnvelopesService;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.AppLogger;
import unnamed.AsyncJsApi;
import unnamed.ColorRes;
import unnamed.ColorResolver;
import unnamed.DialogHelper;
import unnamed.DrawableRes;
import unnamed.DrawableTintHelper;
import unnamed.FileHasher;
import unnamed.IWebView;
import unnamed.JsApiHandler;
import unnamed.Logger;
import unnamed.PayStatusManager;
import unnamed.StringChecks;
import unnamed.StringRes;
import unnamed.SyncJsApi;
import unnamed.ToastUtil;
import unnamed.UrlHandler;
import unnamed.ViewResIds;
import unnamed.WebSchemeInterface;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener,
        INotificationObserver {

    public static class DocDriveHostUrlHandler implements UrlHandler {
        @Override
        public boolean handleUrl(String url) {
            try {
                List<WebSchemeInterface> interfaces = getWebSchemeInterfaces();
                for (WebSchemeInterface interface1 : interfaces) {
                    if (interface1.handleUrl(url)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                AppLogger.logInfo("JsWebFragment", "DocDriveHostUrlHandler handleUrl", e.getMessage());
            }
            return false;
        }
    }

    public Context mContext;
    private boolean mIsLocalH5Login;
    private boolean mOnlyShowLeftCloseButton;
    public TopBarView mTopBar = null;
    public IWebView mWebView = null;
    public ConfigurableTextView mTopBarLeftView;
    private String mTitle = null;
    private String mSubTitle = null;
    private int mApplyType;

    private void initPrivateJsApi(JsApiHandler jsApiHandler) {
        Logger.d("JsWebFragment", "initPrivateJsApi");

        jsApiHandler.addJsInterface("utility.selectTime", new JsWebFragment.SelectTimeJsApi(this));

        jsApiHandler.addJsInterface("utility.getAppInfo", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Map<String, Object> result = new HashMap<>();

                result.put("version_name", WwUtil.getAppBaseName());
                result.put("version_code", WwUtil.getBuildCode());
                result.put("platform", "android");
                result.put("manufaturer", WwUtil.getManufacturer());
                result.put("device", WwUtil.getDeviceModel());
                result.put("apiLevel", WwUtil.getSdkVersion());
                result.put("JSApiVersion", 4);

                callback(result);

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.checkJsApi", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.v("JsWebFragment", "PermJsApi.JS_CHECK_API: ",
                        data.getString("funcname"));

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.log", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.log("JsWebFragment.Url", "log", data.getString("log"));
                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.showTips", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                String message = data.getString("tip_msg");

                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showCenterToastWithDuration(message, 0);
                    return true;
                }

                return false;
            }
        });

        jsApiHandler.addJsInterface("utility.showListDialog", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                try {
                    String title = data.getString("title");
                    String[] items = data.getStringArray("items");

                    DialogHelper.showListDialog(
                            JsWebFragment.this.mContext,
                            StringChecks.isEmpty(title) ? null : title,
                            Arrays.asList(items),
                            true,

                            (DialogInterface.OnClickListener) (dialog, which) -> {
                                try {
                                    Map<String, Object> result = new HashMap<>();
                                    result.put("position_selected", which);
                                    jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                } catch (Exception e) {
                                    Logger.v("JsWebFragment",
                                            "CommonJsApi.JS_SHOW_LIST_DIALOG onClick err: ", e);
                                    jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                                }
                            },

                            (DialogInterface.OnCancelListener) (dialog) -> {
                                jsApiHandler.notifyJsMessageHandled(callbackId, 1, null);
                            });
                } catch (Exception e) {
                    Logger.v("JsWebFragment",
                            "CommonJsApi.JS_SHOW_LIST_DIALOG err: ", e);
                    jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                }
            }
        });

        jsApiHandler.addJsInterface("workflow.getWorkflowSessionKey", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                try {
                    boolean isRequest = JsUtil.getBooleanArg(data, "expire", false);

                    Logger.v("JsWebFragment",
                            "WorkFlowJsApi.JS_GET_SESSION_KEY: ", callbackId, isRequest);

                    WorkflowApplyService.getService()
                            .GetApprovalSessionReq(isRequest, new IGetApprovalSessionCallback() {
                                @Override
                                public void onResult(boolean succ, String key) {
                                    Logger.v("JsWebFragment",
                                            "WorkFlowJsApi.JS_GET_SESSION_KEY succ:",
                                            succ, " key:", key);

                                    if (succ) {
                                        Map<String, Object> result = new HashMap<>();
                                        result.put("session_key", key);
                                        jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                    } else {
                                        jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                                    }
                                }
                            });
                } catch (Throwable e) {
                    Logger.v("JsWebFragment",
                            "WorkFlowJsApi.JS_GET_SESSION_KEY err: ", e);
                    jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                }
            }
        });

        jsApiHandler.addJsInterface("workflow.refreshWorkflowData", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                int type = JsUtil.getIntArg(data, "type", -1);

                Logger.v("JsWebFragment",
                        "WorkFlowJsApi.JS_REFRESH_DATA type: ", type);

                // 1 refreshes leave data, 2 refreshes expenses data
                switch (type) {
                    case 1:
                        WorkflowApplyService.getService().GetAllLeaveInfo();
                        break;
                    case 2:
                        WorkflowApplyService.getService().GetAllExpensesInfo();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.webViewBackIsClose", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                JsWebFragment.setCloseOnBack(JsWebFragment.this, true);

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.showAlert", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                int styleType       = JsUtil.getIntArg(data, "type", 0);
                String title        = data.getString("title");
                String message      = data.getString("message");
                String[] btn_descs = data.getStringArray("button_descs");
                Dialog dialog       = null;

                if (StringChecks.isEmpty(message)) {
                    Logger.v("JsWebFragment", "CommonJsApi.JS_SHOW_ALERT null message");
                    jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                } else {
                    title = StringChecks.isEmpty(title) ? null : title;

                    // type 0: confirm only, type 1: confirm and cancel
                    if (0 == styleType) {
                        String str = WwUtil.getStringRes(StringRes.confirm);
                        try {
                            if (!StringChecks.isEmpty(btn_descs[0])) {
                                str = btn_descs[0];
                            }
                        } catch (Exception e) {
                        }

                        dialog = DialogHelper.showAlertDialog(
                                mContext, title, message,
                                str, null,

                                (DialogInterface.OnClickListener) (dialog1, which) -> {
                                    Logger.v("JsWebFragment",
                                            "CommonJsApi.JS_SHOW_ALERT DIALOG_STYLE_TYPE_CONFIRM");
                                    Map<String, Object> result = new HashMap<>();
                                    result.put("on_click", 0);
                                    jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                });
                    } else if (1 == styleType) {
                        String str1 = WwUtil.getStringRes(StringRes.confirm);
                        String str2 = WwUtil.getStringRes(StringRes.cancel);
                        try {
                            if (!StringChecks.isEmpty(btn_descs[0])) {
                                str1 = btn_descs[0];
                            }
                            if (!StringChecks.isEmpty(btn_descs[1])) {
                                str2 = btn_descs[1];
                            }
                        } catch (Exception e) {
                        }

                        dialog = DialogHelper.showAlertDialog(
                                mContext, title, message,
                                str1, str2,

                                (DialogInterface.OnClickListener) (dialogInterface, which) -> {
                                    Logger.v("JsWebFragment",
                                            "CommonJsApi.JS_SHOW_ALERT DIALOG_STYLE_TYPE_CONFIRM_CANCEL");
                                    Map<String, Object> result = new HashMap<>();
                                    result.put("on_click", -1 == which ? 0 : 1);
                                    jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                });
                    } else {
                        Logger.v("JsWebFragment",
                                "CommonJsApi.JS_SHOW_ALERT bad type: ", styleType);
                        jsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
                    }
                }

                if (dialog != null) {
                    dialog.setOnCancelListener((dialog1) -> {
                        jsApiHandler.notifyJsMessageHandled(callbackId, 1, null);
                    });
                }
            }
        });

        jsApiHandler.addJsInterface("kv.get", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {

                KvStoreHelper.handle(data, new KvStoreHelper.KeyHandler() {
                    @Override
                    public boolean onKey(String key, String def) {
                        try {
                            String fileName = FileUtil.getDataSubPath(FileHasher.hash(key.getBytes()));

                            if (FileUtil.isFileExist(fileName)) {
                                String value = FileUtil.readFileContent(fileName);
                                Map<String, Object> result = new HashMap<>();
                                result.put(key, value);
                                jsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                                return true;
                            }
                        } catch (Exception e) {
                            Logger.v("JsWebFragment", "WxJsApi.KVJsApi.JS_KV_GET err: ", e);
                        }

                        Map<String, Object> result = new HashMap<>();
                        result.put(key, "");
                        jsApiHandler.notifyJsMessageHandled(callbackId, 2, result);
                        return false;
                    }
                });
            }
        });

        jsApiHandler.addJsInterface("kv.contains", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                return KvStoreHelper.handle(data, new KvStoreHelper.KeyHandler() {
                    @Override
                    public boolean onKey(String key, String def) {
                        try {
                            String fileName = FileUtil.getDataSubPath(FileHasher.hash(key.getBytes()));

                            return FileUtil.isFileExist(fileName);
                        } catch (Exception e) {
                            Logger.v("JsWebFragment", "WxJsApi.KVJsApi.JS_KV_CONTAINS err: ", e);
                        }

                        return false;
                    }
                });
            }
        });

        jsApiHandler.addJsInterface("kv.clear", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                return KvStoreHelper.handle(data, new KvStoreHelper.KeyHandler() {
                    @Override
                    public boolean onKey(String key, String def) {
                        try {
                            String fileName = FileUtil.getDataSubPath(FileHasher.hash(key.getBytes()));

                            return FileUtil.deleteFilePath(fileName);
                        } catch (Exception e) {
                            Logger.v("JsWebFragment", "WxJsApi.KVJsApi.JS_KV_CLEAR err: ", e);
                        }

                        return false;
                    }
                });
            }
        });

        jsApiHandler.addJsInterface("utility.showWebviewRightMenu", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                return JsWebFragment.this.showRightMenu(data);
            }
        });

        jsApiHandler.addJsInterface("utility.openWebview", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                return JsWebFragment.this.openWebView(data);
            }
        });

        jsApiHandler.addJsInterface("webView.lpc", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.d("JsWebFragment", "addJsInterface", "JS_LPC");

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.webviewDisableBounce", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.d("JsWebFragment", "addJsInterface", "JS_WEB_VIEW_DISABLE_BOUNCE");

                return JsWebFragment.this.webViewDisableBounce(data);
            }
        });

        jsApiHandler.addJsInterface("utility.showActionMenu", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                JsWebFragment.this.showActionMenu(jsApiHandler, callbackId, data);
            }
        });

        jsApiHandler.addJsInterface("utility.notifyWebviewEvent", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                Logger.d("JsWebFragment", "JS_NOTIFY_WEB_VIEW_EVENT", data);

                return JsWebFragment.invokeNotifyWebViewEvent(JsWebFragment.this, data);
            }
        });

        jsApiHandler.addJsInterface("utility.sendCardMsg", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                JsWebFragment.this.sendCardMsg(jsApiHandler, callbackId, data);
            }
        });

        jsApiHandler.addJsInterface("utility.showAlertWithInputFiled", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                JsWebFragment.this.showAlertWithInputField(jsApiHandler, callbackId, data);
            }
        });

        jsApiHandler.addJsInterface("utility.closeWebview", new SyncJsApi() {
            @Override
            public boolean invoke(Bundle data) {
                JsWebFragment.this.finish();

                return true;
            }
        });

        jsApiHandler.addJsInterface("utility.shareToWeixin", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String callbackId, Bundle data) {
                String title = data.getString("title");
                String desc = data.getString("description");
                data.getString("icon");
                String url = data.getString("url");

                WXEntryActivity.isSuccessFlag = -2;
                WXSDKEngine.getInstance().shareWebpageTruncated(
                        url, title, desc, null, false, null);

                setShareCallbackId(JsWebFragment.this, callbackId);
            }
        });

        jsApiHandler.addJsInterface("utility.gotoLishiRecv", new AsyncJsApi() {
            @Override
            public void run(JsApiHandler jsApiHandler, String s, Bundle bundle) {
                try {
                    String wish = bundle.getString("wishing");
                    if (StringUtil.isEmpty(wish)) {
                        wish = WwUtil.getStringRes(StringRes.lishiDefaultWishing);
                    }

                    String hbTicket = bundle.getString("hbticket");
                    int tickettype
                            = Integer.parseInt(bundle.getString("tickettype"));
                    String lishiId = bundle.getString("hongbaoid");
                    long sendervid
                            = Long.valueOf(bundle.getString("sendervid"));
                    int lishiStatus
                            = Integer.valueOf(bundle.getString("lishistatus"));
                    int recvStatus
                            = Integer.valueOf(bundle.getString("recvstatus"));

                    Logger.v("JsWebFragment", "LishiMsgFlow weblishi msg clicked lishiid:",
                            lishiId, " recvStatus:", recvStatus,
                            " lishiStatus: ", lishiStatus);
                    StatisticsUtil.report(78502492,
                            "lishimsgflow_recvstatus",
                            String.format("H5ButtonClicked,%s,%d,%d",
                                    lishiId, recvStatus, lishiStatus));
                    if (recvStatus == 0) {
                        if (lishiStatus == 2
                                || lishiStatus == 3) {
                            PayStatusManager.getInstance()
                                    .startLishiCollectorActivity(sendervid,
                                            tickettype, lishiId, hbTicket,
                                            2, wish);
                            setLishiH5CollectCallbackId(JsWebFragment.this, s);
                        } else {
                            ToastUtil.showCenterToastWithDuration(
                                    JsWebFragment.this.getString(StringRes.lishiCannotCollect) + " lishiStatus:"
                                            + lishiStatus, 3);
                        }
                    } else if (recvStatus == 2) {
                        if (lishiStatus == 2
                                || lishiStatus == 4
                                || lishiStatus == 3) {
                            StatisticsUtil.report(78502492,
                                    "lishimsgflow_querydetailreq",
                                    String.format(
                                            "H5ButtonClicked,QuerydetailReq,%s", lishiId));
                            RedEnvelopesService.getService()
                                    .queryLishiDetail(lishiId, hbTicket, tickettype,
                                            1,
                                            new IRedEnvelopesQueryDetailCallBack() {
                                                @Override
                                                public void onResult(boolean bool, int resultCode, RedEnvelopesQueryDetailResult result) {
                                                    Logger.v("JsWebFragment",
                                                            "LishiMsgFlow weblishi msg querydetail lishiid:", lishiId, resultCode);
                                                    StatisticsUtil.report(78502492,
                                                            "lishimsgflow_querydetailresp",
                                                            String.format("H5ButtonClicked,QuerydetailResp,%s,%d", lishiId, resultCode));
                                                    if (bool
                                                            && result != null
                                                            && result.getInfo() != null
                                                            && resultCode == 0
                                                            && result.getInfo().hongbaotype == 4) {
                                                        PayStatusManager.getInstance()
                                                                .openRedEnvelopeDetailForResult_LishiDetailActivity(
                                                                        JsWebFragment.this.getActivity(),
                                                                        257,
                                                                        result, sendervid, hbTicket, true, false, false,
                                                                        new UserSceneType(11, 0L));
                                                    }
                                                }
                                            });
                        } else {
                            ToastUtil.showCenterToastWithDuration(
                                    JsWebFragment.this.getString(StringRes.lishiCannotViewDetail) + "lishiStatus:"
                                            + lishiStatus, 3);
                        }
                    }
                } catch (Throwable e) {
                    Logger.v("JsWebFragment", "lishi parse error");
                }
            }
        });
    }

    private void initTopBar() {
        if (this.mOnlyShowLeftCloseButton) {
            this.mTopBar.setButton(1, DrawableRes.topBarClose, -1);
        } else {
            if (!this.mIsLocalH5Login) {
                this.mTopBar.setButton(1, DrawableRes.topBarClose, -1);
            }

            this.setTopBarViewMainTitlePosition(this.mWebView.canGoBackOrForward(-1), this.mTitle);
            if (!StringUtil.isEmpty(this.mSubTitle)) {
                this.mTopBar.setButton(48, -1, this.mSubTitle);
            }

            this.refreshTopBarButton3();
            if (this.mApplyType > 0) {
                this.mTopBar.setButton(8, DrawableRes.topBarApplyIcon, 0, false);
            }

            this.initTopBarViewBackButton();
        }
    }

    private void initTopBarViewBackButton() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -1);
        lp.setMargins(0, 0, 0, 0);
        this.mTopBarLeftView = new ConfigurableTextView(this.getActivity());
        this.mTopBarLeftView.setId(ViewResIds.topBarLeftBack);
        this.mTopBarLeftView.setBackground(ColorResolver.getDrawable(this.getActivity(), DrawableRes.topBarButtonBackground));
        this.mTopBarLeftView.setLayoutParams(lp);
        int resId = DrawableRes.topBarBack;
        Drawable drawable = WwUtil.getDrawableSafe(resId);
        if (drawable != null) {
            int padding = drawable.getIntrinsicWidth() / 2;
            this.mTopBarLeftView.setPadding(padding, 0, padding, 0);
            Drawable dr = DrawableTintHelper.wrap(drawable);
            DrawableTintHelper.setTint(dr, WwUtil.getColorFallback(ColorRes.topBarBackIconTint));
            this.mTopBarLeftView.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
        } else {
            this.mTopBarLeftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }

        this.mTopBarLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsWebFragment.this.handleBackKeyClicked();
            }
        });
        if (!this.mIsLocalH5Login) {
            this.mTopBar.getTopBarLeftButtonsLayout().addView(this.mTopBarLeftView, 0);
        }

        this.ensureTopBarViewGobackButtonStatus();
        this.enableTopBarViewCloseButton(false);
    }

}
