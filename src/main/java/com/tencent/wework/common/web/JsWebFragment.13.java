package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.multiWindows.MultiWindowsEvent;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.msg.MediaSendData;
import com.tencent.wework.msg.api.AppEventRecorder;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatIconLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;
import com.tencent.wwl.jsfunnext.reverse.adapter.JsExtFuncThirdCAReverseApiManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import unnamed.JsWebHandlerHost;
import unnamed.FragmentCache;
import unnamed.ContactChooseService;
import unnamed.MediaStoreHelper;
import unnamed.AlbumHelper;
import unnamed.ToastUtil;
import unnamed.JsLoader;
import unnamed.ProxyManager;
import unnamed.IWebView;
import unnamed.FloatWindowItem;
import unnamed.CalendarHelper;
import unnamed.BaseJsApi;
import unnamed.LifecycleCallback;
import unnamed.MessageHelper;
import unnamed.FileChooserCallback;
import unnamed.VoiceRecordManager;
import unnamed.AppEventReporter;
import unnamed.StringRes6;
import unnamed.ProxyInitObserver;
import unnamed.Logger;
import unnamed.LocalIdHelper;
import unnamed.WeakLifecycleListener;
import unnamed.CollectionItem;
import unnamed.ChatBriefHelper;
import unnamed.AccountManager;
import unnamed.ConversationManager;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver {

    private static final String TAG = "JsWebFragment";

    /**
     * Request codes here, and the literal 101, 102, 108, 113 and 2000 in onActivityResult, share
     * one switch, so each value must stay distinct.
     */
    private static final int REQUEST_CODE_SELECT_CONTACT = 1101;
    private static final int REQUEST_CODE_SELECT_IMAGE = 1100;
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 1102;
    private static final int REQUEST_CODE_SELECT_IMAGE2 = 1104;
    private static final int REQUEST_CODE_OAUTH_GESTURE_VERIFY = 1107;//手势校验
    private static final int REQUEST_CODE_JS_BRIDGE_ACTIVITY_RESULT = 1108;//js-bridge activity
    private static final int REQUEST_CODE_TAKE_CAMERA = 1109;

    private boolean isHidden;

    public Bundle mBundle;

    /**
     * Single-file and multi-file chooser callbacks. Each is answered once and then set to null.
     */
    private FileChooserCallback<Uri>    mUploadMessage;

    private FileChooserCallback<Uri[]>  mUploadMessages;

    private int                         mFromType;
    public TopBarView                   mTopBar = null;
    /**
     * One-element array used as a mutable holder, read at run time through getDropdownMenu.
     */
    private DropdownMenu[]              mDropdownMenu = { null};

    public IWebView        mWebView = null;
    private List<JsWebHandlerHost>      mUrlHandlers = new ArrayList<JsWebHandlerHost>();
    public JsWebHandler                 mJsApiHandler = null;
    private JsLoader                    mJsLoader = null;
    private String mUrl                = null;
    private boolean                     mCloseOnBack = false;

    private long                        mConvId = 0;
    private long                        mMessageId;
    private int                         mMessageSubId;

    private Mail mMail;
    private int mMailAttachmentIndex;

    private BaseJsApi choseMedia = null;
    private BaseJsApi mCallBackJsapiInterface = null;

    private Handler updateTopBarHandler;

    private static String[] TOPICS = new String[] {
        "topic_web_view_event",
        "TOPIC_STATIC_EVENT",
        "WWAPIHelper",
        "wework.verify.event",
        "EVENT_TOPIC_ZIPAPP_RELOAD"
    };
    private String mPath;
    /**
     * Copy-on-write, so a callback can add or remove callbacks while onDestroyView or onDestroy
     * iterates the list.
     */
    private final CopyOnWriteArrayList<LifecycleCallback> mLifecycleCallbacks = new CopyOnWriteArrayList<LifecycleCallback>();
    private long mOpenId = 0;
    private FloatIconLayout mFloatIconLayout = FloatIconLayout.getInstance();
    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();
    private String mFloatSavedUrl = null;
    private String mLastLookUrl = null;

    private ProxyInitObserver mSetWebviewProxyTaskObserver;
    private WeworkNotificationListener mWeworkNotificationListener = null;

    private boolean                     mIsStartRecordVoiceBufferInterfaceSuccess;
    private ReportHandler reportHandler;

    private Map<Integer, OAuthTask> mOAuthTasks;

    /**
     * Returns true when back was consumed. It returns false only for a main-tab H5 app with no
     * history left, so the host can handle the key.
     */
    public boolean onBack(int step) {
        // A saved fragment with a cached page for the last viewed URL is hidden by the animation
        // instead of being destroyed.
        if (isFragmentSave() && FragmentCache.getInstance().getFragment(mLastLookUrl) != null) {
            startRoundRectAnimation(0);
            return true;
        }

        // Always negative, whatever the sign of step: 2 and -2 both give -2.
        int backStep = -Math.abs(step);
        backStep = dumpHistoryList(mWebView, backStep);

        boolean canGoBack= mWebView.canGoBackOrForward(backStep);
        Logger.info(TAG, "onBack", "backStep:", backStep, "canGoBack:",canGoBack, "mCloseOnBack:", mCloseOnBack, "isMainTabH5App", isMainTabH5App());
        WeakLifecycleListener.notifyPaused(mWebView);

        // 主H5框架界面，只处理webview.goback，不关闭
        if (isMainTabH5App()) {
            if (canGoBack) {
                mWebView.goBackOrForward(backStep);
                Logger.info(TAG, "onBack, webView go back");
                return true;
            }
            Logger.info(TAG, "onBack, nothing");
            return false;
        }
        if (!mCloseOnBack && canGoBack) {
            mWebView.goBackOrForward(backStep);
            Logger.info(TAG, "onBack, webView go back");
        } else {
            // Multi-window handling gets the first chance to close this page.
            if (handleFinishByMultiWindows()) {
                return true;
            }
            // A saved fragment stores its URL and animates away so it can be reused; any other
            // fragment finishes its activity.
            if (isFragmentSave()) {
                updateSavedUrl();
                startRoundRectAnimation(0);
            } else {
                finish();
            }
            recoverFloatWindowIcon();
            Logger.info(TAG, "onBack, finish activity");
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case 101: {
                // 选人完成后，把图片发给选中的群，或与选中的人建会话后发送
                if(data != null && !TextUtils.isEmpty(mPath)){
                    IContactItem[] recentSel = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
                    User[] selusers = null;
                    int userCount = 0;
                    for(IContactItem item : recentSel){
                        switch (item.getType()) {
                            case 1: {
                                if (selusers == null) {
                                    // Sized to the whole selection as an upper bound. With 3 picks
                                    // of which 2 are users, slots 0 and 1 are filled and slot 2
                                    // stays null.
                                    selusers = new User[recentSel.length];
                                }
                                selusers[userCount++] = item.getUser();
                            }
                            break;
                            case 3: {
                                // Type 3 items are sent at once by item id; types other than 1 and
                                // 3 are ignored.
                                MessageHelper.getInstance().sendImageMessage(item.getItemId(), mPath);
                            }
                            break;
                        }
                    }
                    if(selusers != null){
                        ConversationManager.getInstance().createConversation(selusers, new ICommonConversationOperateCallback(){
                            @Override
                            public void onResult(int logicCode, Conversation conversation, String logicMsg) {
                                Logger.v(TAG, "users create conv erro:", logicCode);
                                // Codes 0 and 6 are both treated as success. The path is read
                                // again through getPath2 when the callback runs.
                                if(logicCode == 0 || logicCode == 6){
                                    if(conversation != null) {
                                        MessageHelper.getInstance().sendImageMessage(ConversationManager.getInstance().getConvsationId(conversation), getPath2(JsWebFragment.this));
                                        ToastUtil.showToastResource(StringRes6.send_success);
                                    }
                                }
                                else{
                                    Logger.error(TAG, "new conv err " + logicCode);
                                    ToastUtil.showToastResourceWithDuration(StringRes6.create_conversation_failed, 1);
                                }
                            }
                        });
                    }
                }
            }
            break;
            case REQUEST_CODE_SELECT_CONTACT:
                onJsSelectContactResult(resultCode, data);
                break;
            case REQUEST_CODE_SELECT_IMAGE://图片选取，接受选中图片路径
                onJsSelectImageResult(resultCode, data);
                break;
            case REQUEST_CODE_SELECT_IMAGE2://图片选取，接受选中图片路径
                Logger.d(TAG, "onActivityResult REQUEST_CODE_SELECT_IMAGE2", resultCode);
                // With no mBundle nothing here runs, and any pending chooser callbacks stay
                // unanswered.
                if (mBundle != null) {
                    boolean isSuc = false;
                    if (resultCode == Activity.RESULT_OK) {
                        // Any exception, including a null intent or a missing album extra on
                        // RESULT_OK, leaves isSuc false, so the cancel path below still answers
                        // the JS callback and both file choosers.
                        try{
                            Uri[] results = null;
                            List<MediaSendData> sendData = (List<MediaSendData>) data.getSerializableExtra("album_extra_key_extra_data");

                            boolean hasVideo = false;
                            for (MediaSendData item : sendData) {
                                if (item.getType() == 2) {
                                    hasVideo = true;
                                    break;
                                }
                            }
                            String[] localIds = CustomAlbumLauncher.toLocalPaths(sendData, hasVideo);
                            Logger.v(TAG, "FUNC_CHOOSE_IMAGE onResult: ", Arrays.toString(localIds));
                            Map<String, Object> result = new HashMap<>();
                            if (hasVideo && localIds.length > 0) {
                                // 选择的视频生成缩略图
                                result.put("thumbnail", LocalIdHelper.toLocalId(AlbumHelper.getThumbPath(
                                        ImageCache.hashKeyForDisk(localIds[0]), localIds[0], AccountManager.getInstance().getVid())));
                            }
                            JSONArray localIdsArr = new JSONArray();
                            results = new Uri[localIds.length];
                            int i = 0;
                            for (String item :
                                    localIds) {
                                localIdsArr.put(LocalIdHelper.toLocalId(item));
                                results[i++] = Uri.fromFile(new File(item));
                            }
                            result.put("localIds", localIdsArr.toString());
                            if (choseMedia != null) {
                                if (mBundle.containsKey("save_key_callback_id")) {
                                    choseMedia.notifySuccess(mBundle.getString("save_key_callback_id"), result);
                                }
                            }
                            // The callback id is dropped after use so a later result cannot answer
                            // the same JS call twice.
                            mBundle.remove("save_key_callback_id");
                            if (mUploadMessages != null) {
                                mUploadMessages.onReceiveValue(results);
                                mUploadMessages = null;
                            }
                            // The single-file chooser gets only the first picked file, or nothing
                            // when none came back, but is cleared either way so it is answered at
                            // most once.
                            if (mUploadMessage != null) {
                                if (results != null && results.length > 0) {
                                    mUploadMessage.onReceiveValue(results[0]);
                                }
                                mUploadMessage = null;
                            }
                            isSuc = true;
                        } catch (Throwable e) {
                        }
                    }
                    if (!isSuc) {
                        if (choseMedia != null) {
                            choseMedia.notifyCancel(mBundle.getString("save_key_callback_id"));
                        }
                        mBundle.remove("save_key_callback_id");
                        if (mUploadMessages != null) {
                            mUploadMessages.onReceiveValue(null);
                            mUploadMessages = null;
                        }
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                }
                break;
            case REQUEST_CODE_PREVIEW_IMAGE:
                onJsPreviewImageResult(resultCode, data);
                break;
            default:
                if(requestCode == 2000){
                    if(resultCode == Activity.RESULT_OK){
                        mCallBackJsapiInterface.notifySuccess(mBundle.getString("save_key_callback_id"), null);
                    }else{
                        mCallBackJsapiInterface.notifyFail(mBundle.getString("save_key_callback_id"));
                    }

                } else if (requestCode == REQUEST_CODE_OAUTH_GESTURE_VERIFY) {
                    //无论校验成功与否都会收到回调，区分成功与否使用resultCode
                    int oauthTaskId = 0;
                    try {
                        oauthTaskId = data.getIntExtra("arg_oauth_taskid", 0);
                    } catch (Exception e) {
                        Logger.logThrowable(Log.WARN, TAG, e.getLocalizedMessage(), e);
                    }

                    // Task ids 1000 to 1003 come from certificate gesture checks, not OAuth, so
                    // they go to the certificate handlers and break before the mOAuthTasks lookup,
                    // which has no entry for them.
                    if (oauthTaskId == 1000
                            || oauthTaskId == 1001
                            || oauthTaskId == 1002
                            || oauthTaskId == 1003) {
                        if (resultCode == Activity.RESULT_OK) {
                            JsExtFuncThirdCAReverseApiManager.getIJsExtFuncReverseApi().handleCertGestureVerifySuccess();
                        } else {
                            JsExtFuncThirdCAReverseApiManager.getIJsExtFuncReverseApi().handleCertGestureVerifyFail();
                        }

                        break;
                    }

                    if(resultCode == Activity.RESULT_OK){
                        // Only task ids put in mOAuthTasks resolve here; the task's first and
                        // callbackUrl feed checkOAuth.
                        OAuthTask oauthtask = mOAuthTasks.get(oauthTaskId);
                        checkOAuth(mWebView, oauthtask.first, oauthtask.callbackUrl);
                    }else{
                        // The request code, not the task id, is passed on to the failure handler.
                        oauthGestureVeiryFail(requestCode);
                    }

                } else if (requestCode == REQUEST_CODE_JS_BRIDGE_ACTIVITY_RESULT) {
                    if(resultCode == Activity.RESULT_OK){
                        checkOAuth();
                    }else{
                        oauthGestureVeiryFail(requestCode);
                    }

                } else if (requestCode == 113) {
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        doForwardMsg(data);
                    }
                } else if (requestCode == 102) {
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        doForwardOrginalMsg(data);
                    }
                } else if (requestCode == 108) {
                    if (resultCode == Activity.RESULT_OK) {
                        Logger.info(TAG, "onActivityResult from LoginConfigActivity, finish login webView");
                        // Closes the login web view and reports RESULT_OK to whoever started this
                        // activity.
                        getActivity().setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else if (requestCode == REQUEST_CODE_TAKE_CAMERA) {
                    String photoUrl = "";
                    // A missing intent is treated as an empty photo URL, which leads to the cancel
                    // path below.
                    if (data == null) {
                        photoUrl = "";
                    } else {
                        photoUrl = data.getStringExtra("extra_photo_url");
                    }

                    Logger.v(TAG, "onResult:", resultCode, photoUrl);
                    if (resultCode == Activity.RESULT_OK && !photoUrl.isEmpty()) {
                        // The camera shot goes through the album preview under
                        // REQUEST_CODE_SELECT_IMAGE2, so the final answer to JS and the file
                        // choosers is sent from that case. Compression defaults to on with rate
                        // 0.75 when the page gave none.
                        Intent intent = new Intent(getActivity(),
                                MessageHelper.getInstance().getAlbumPreviewActivityClass());
                        intent.putExtra("extra_key_single_image", photoUrl);
                        intent.putExtra("extra_key_preview_images", false);
                        intent.putExtra("extra_key_show_select", false);
                        intent.putExtra("extra_key_compresse_mode", mBundle.getBoolean("save_key_compress_mode", true));
                        intent.putExtra("extra_key_select_text", WwUtil.getStringRes(StringRes6.album_select_text));
                        intent.putExtra("extra_key_compresse_rate",mBundle.getDouble("save_key_compress_rate", 0.75));
                        intent.putExtra("EXTRA_KEY_IS_FROM_CAMERA", true);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE2);
                        // Scanning makes the new photo visible to the media store.
                        MediaStoreHelper.scanFile(photoUrl, getContext());
                    } else {
                        // The callback id is not removed on this cancel path.
                        if (choseMedia != null) {
                            if (mBundle != null) {
                                if (mBundle.containsKey("save_key_callback_id")) {
                                    choseMedia.notifyCancel(mBundle.getString("save_key_callback_id"));
                                }
                            }
                        }
                        if (mUploadMessages != null) {
                            mUploadMessages.onReceiveValue(null);
                            mUploadMessages = null;
                        }
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration arg0) {
        super.onConfigurationChanged(arg0);
        Logger.log(Log.INFO, TAG, "JsWebActivity.onConfigurationChanged"+arg0.orientation);
        // Only landscape is handled. An open menu is dismissed and shown again 100 ms later so it
        // is laid out for the new orientation.
        switch (arg0.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                DropdownMenu dropdown = mDropdownMenu[0];
                if (dropdown != null && dropdown.isShowing()) {
                    dropdown.dismiss();
                    if(mTopBar != null) {
                        // 横屏后重新弹出菜单
                        mTopBar.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The top bar and menu are checked again because the fragment may
                                // have changed in the 100 ms delay.
                                if (mTopBar != null) {
                                    TextView rightLayout = mTopBar.getButton(32);
                                    if (rightLayout != null && getDropdownMenu(JsWebFragment.this)[0] != null) {
                                        getDropdownMenu(JsWebFragment.this)[0].show(rightLayout);
                                    }
                                }
                            }
                        }, 100);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Saved state is merged into the arguments before super.onCreateView so setup reads the
        // restored values; keys present in both take the saved value.
        if (savedInstanceState != null) {
            Logger.d(TAG, "savedInstanceState is not null");
            if (bundle == null) {
                setArguments(savedInstanceState);
            } else {
                bundle.putAll(savedInstanceState);
            }
        }

        View view = super.onCreateView(inflater, parent, savedInstanceState);

        if(mWebView != null){
            if(savedInstanceState != null){
                //系统回收后重建，恢复webview状态
                mWebView.restoreState(savedInstanceState);
            }
            mWebView.getView().setOnLongClickListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        for (LifecycleCallback callback : mLifecycleCallbacks) {
            callback.onDestroyView();
        }

        // The window is keyed by the handler's toString() and is removed before the web view is
        // released.
        MultiWindowsEvent.Companion.removeWindow(mJsApiHandler.toString());
        releaseBitmap();
        cancelDetectBlankTask();
        releaseWebView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (LifecycleCallback callback : mLifecycleCallbacks) {
            callback.onDestroy();
        }

        // This is a process-wide static, cleared when any instance is destroyed.
        WwUtil.caCertPath = "";

        Logger.d(TAG, "onDestroy");
        cancelDetectBlankTask();

        updateTopBarHandler.removeCallbacksAndMessages(null);

        // Recording is stopped only if this page started it successfully.
        if (mIsStartRecordVoiceBufferInterfaceSuccess) {
            VoiceRecordManager.getInstance().stopRecord();
        }

        //做web的废内存释放
        if (!isFragmentSave()) {
            for (JsWebHandlerHost host : mUrlHandlers) {
                if (host != null) {
                    try {
                        host.detach();
                    } catch (Exception e) {
                        Logger.v(TAG, "onDestroy clear err:", e);
                    }
                }
            }
            mUrlHandlers.clear();
            if (mJsLoader != null) {
                mJsLoader.release();
            }
        }
        WwUtil.getSingletonHelper().unregister(TOPICS, this);
        ProxyManager.getInstance().removeObserverForProxyReady(mSetWebviewProxyTaskObserver);

        super.onDestroy();
        // getActivity() is read after super.onDestroy and cast to SuperActivity, so this fragment
        // must be hosted by one.
        String appId = ((SuperActivity)getActivity()).mReportUid;
        // The close event is reported only for a page that recorded an open id and has a report
        // app id.
        if (mOpenId > 0 && !TextUtils.isEmpty(appId)) {
            AppEventRecorder.AppEventInfo info = AppEventRecorder.getInstance().getEventInfo(appId);
            AppEventRecorder.AppEventInfo eventInfo = new AppEventRecorder.AppEventInfo(info.hostId, 2,
                    info.actionType, System.currentTimeMillis(), mOpenId, 0L,appId, true);
            AppEventReporter.getInstance().reportAppEvent(eventInfo, "",
                    1001, null, null);

        }

        // Puts the saved float item back into the icon layout if it is missing, then forces a
        // refresh.
        if (mFloatSavedUrl != null) {
            FloatWindowItem tmp = mFloatWindowUtils.findFloatInfo(mFloatSavedUrl);
            if (tmp != null && !mFloatIconLayout.getCurrentData().contains(tmp)) {
                mFloatIconLayout.getCurrentData().add(tmp);
            }
            mFloatIconLayout.setForceUpdate(true);
            mFloatWindowUtils.refreshFloatIcon();
            mFloatWindowUtils.refreshFloatIconLayout();
        }

        if (mWeworkNotificationListener != null) {
            // Notification ids 24, 67 and 1005 are removed together.
            mWeworkNotificationListener.removeObserver(24, this);
            mWeworkNotificationListener.removeObserver(67, this);
            mWeworkNotificationListener.removeObserver(1005,this);
        }
        reportHandler.cancelDelayedReport();
    }//onDestroy()

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.log(Log.INFO, TAG, "isHidden : " + hidden);
        isHidden = hidden;
        // Hidden pages pause the web view and stop blank-page detection. Showing the page updates
        // its color even when there is no web view.
        if (hidden) {
            if (mWebView != null) {
                mWebView.onPause();
                cancelDetectBlankTask();
            }
        } else {
            updatePageColor(true);
            if (mWebView != null) {
                mWebView.onResume();
            }
        }
    }

    public void onJsSelectContactResult(int resultCode, Intent data) {
        // Without an intent the JS callback is never answered.
        if (data == null) {
            Logger.v(TAG, "onJsSelectContactResult null data");
            return;
        }
        try {
            Bundle bundle = data.getBundleExtra("select_extra_key_key_saved_data");
            String callbackId = bundle.getString("extra_js_callback_id");

            if (resultCode == Activity.RESULT_CANCELED) {
                // Codes sent to JS: 1 cancelled, 0 picked a user, 2 anything else. An exception is
                // only logged and leaves the callback unanswered.
                mJsApiHandler.notifyJsMessageHandled(callbackId, 1, null);
                return;
            }
            if (Activity.RESULT_OK == resultCode) {
                IContactItem[] userSelected = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
                if (userSelected != null && userSelected.length > 0) {
                    // Only the first pick is returned, and only when it is a user (type 1).
                    IContactItem item = userSelected[0];
                    if (item != null && 1 == item.getType()) {
                        Map<String, Object> result = new HashMap<>();
                        result.put("vid", item.getItemId());
                        result.put("name", item.getDisplayName(false));
                        result.put("imageUrl", item.getAvatarUrl());
                        mJsApiHandler.notifyJsMessageHandled(callbackId, 0, result);
                        return;
                    }

                }
            }
            mJsApiHandler.notifyJsMessageHandled(callbackId, 2, null);
        } catch (Throwable t) {
            Logger.v(TAG, "onJsSelectContactResult err: ", t);
        }
    }

    public void onFavorite() {
        // URL-like pages are saved as a link message of content type 13, with the send time in
        // whole seconds.
        if (WwUtil.isUrlLike(mUrl)) {
            IMsgItem msgItem = MessageHelper.getInstance().initMsgItem();
            msgItem.setSenderId(AccountManager.getInstance().getLoginUserId());
            msgItem.setSendTime((int) (System.currentTimeMillis() / 1000));
            msgItem.setContentType(13);
            msgItem.setLinkMessages(getCurPageLinkMessage());
            ChatBriefHelper.getInstance().addSingleFavoriteItem(msgItem, getActivity());
        } else if (mMessageId > 0) {//单个消息
            boolean isNewFavorite = ChatBriefHelper.getInstance().checkSelectMessageFavoriteState(mMessageId);
            boolean isMsgFavoriteImageOrFile = mFromType == 3;
            CollectionItem collectionItem = ChatBriefHelper.getInstance().getSelectedMessageEntity();

            // When the check returns true and the page came from type 3, the favorite is cancelled
            // and the page closes. Otherwise the message is added, but only with a known
            // conversation id.
            if (isNewFavorite && collectionItem != null && isMsgFavoriteImageOrFile) {
                int localId = (int) collectionItem.getLocalId();
                ChatBriefHelper.getInstance().cancelFavoriteByLocalId(localId);
                finish();
            } else {
                if (mConvId > 0) {
                    ChatBriefHelper.getInstance().addSingleFavoriteItem(mConvId, mMessageId, mMessageSubId, getActivity());
                }
            }
        } else if (mMail != null) { // 邮件的收藏
            CalendarHelper.getInstance().collectMailAttach(getActivity(), mMail, mMailAttachmentIndex);
        }
    }

    /**
     * Holds the values checkOAuth needs after gesture verification, keyed by task id in
     * mOAuthTasks.
     */
    public class OAuthTask {
        public String first;
        public String callbackUrl;

        public OAuthTask(String _first, String _callbackUrl) {
            first = _first;
            callbackUrl = _callbackUrl;
        }
    }
}
