package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.mm.plugin.appbrand.jsapi.extension.share.ShareAppMessageParcel;
import com.tencent.wework.apihost.WWAPIHelper;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatIconLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;
import com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import moai.oss.local.OssDefine;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AppLogger;
import unnamed.AnimResIds;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.BaseJsApi;
import unnamed.CalendarHelper;
import unnamed.CookieManager2;
import unnamed.DialogHelper;
import unnamed.FloatWindowItem;
import unnamed.FragmentCache;
import unnamed.IWebView;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.PbStringUtil;
import unnamed.PermissionHelper;
import unnamed.ProxyInitObserver;
import unnamed.ProxyManager;
import unnamed.StringRes6;
import unnamed.ToastUtil;
import unnamed.UrlHandler;
import unnamed.ViewResIds;
import unnamed.WebSchemeInterface;
import unnamed.WeakLifecycleListener;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver {

	private String mUrl    = null;	
	private String mTitle  = null;
	private int    mAuthType = -1;
	private long   mConvId   = 0;
	private String mBanner = "";
	private String mTransac = "";
	private long   mOpenId = 0;
	private long    mAppIdFromBarAdd = 0;

	public Context mContext;
	public boolean mOpenWaterMask;
	public TopBarView mTopBar    = null;
	public WebViewMenuBuilder mMenuBuilder      = null;
	private DropdownMenu[] mDropdownMenu = new DropdownMenu[]{null};
	private ProgressBar  mProgressBar   = null;
	private ViewGroup    mWebPageLayout = null;
	public IWebView     mWebView = null;
	public JsWebHandler mJsApiHandler = null;
	private EmptyViewStub mWebErrorPageView = null;
	private View mReloadBarView = null;
	private TextView mReloadBarTextView = null;
	private View mReloadBarCloseView = null;
	private View mLoadingCircleView = null;
	private TextView mLoadingTextView = null;
	private MultiWindows_WindowUri multiWindowUri = null;
	private MultiWindows.WindowExtra multiWindowExtra = null;
	private AppItemData offlineAppItem = null;
	private static String[]TOPICS = {
			"topic_web_view_event",
			"TOPIC_STATIC_EVENT",
			"WWAPIHelper",
			"wework.verify.event",
			"EVENT_TOPIC_ZIPAPP_RELOAD",
	};

	/**
	 * Tries each scheme handler in order, and the first one that returns true claims the URL. Any
	 * throwable is logged and treated as not handled.
	 */
	public static class DocDriveHostUrlHandler implements UrlHandler {
		@Override
		public boolean handleUrl(String url) {
			try {
				List<WebSchemeInterface> iWebSchemeInterfaces = JsWebFragment.getWebSchemeInterfaces();
				for (WebSchemeInterface iWebSchemeInterface : iWebSchemeInterfaces) {
					boolean b = iWebSchemeInterface.handleUrl(url);
					if (b) {
						return true;
					}
				}
			} catch (Throwable t) {
				AppLogger.error("JsWebFragment", "DocDriveHostUrlHandler handleUrl", t.getMessage());
			}
			return false;
		}
	}

	// 提示用户去设置手势密码
	private void showSetupGestureDialog() {
		DialogHelper.showDialog(mContext, null,
				WwUtil.formatStringRes(StringRes6.setup_gesture_tip, AccountManager3.getInstance().getGesturePasswordText(),
						AccountManager3.getInstance().isHarewareDetected_FingerprintFactory() ?
								WwUtil.getStringRes(StringRes6.setup_gesture_fingerprint_tip) : ""), WwUtil.getStringRes(StringRes6.setup_gesture_go),
				WwUtil.getStringRes(StringRes6.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							startActivity(AccountManager3.getInstance().createIntentForSetPsw());
							finish();
						}
					}
				});
	}

	//请求权限
	private void showWebPermissionDialog(boolean isRequestCameraPermissions, boolean isRequestRecordPermissions, final String title, final ICommonBooleanCallback callback) {
		Logger3.info("JsWebFragment", "showWebPermissionDialog : ", isRequestCameraPermissions, isRequestRecordPermissions, title, callback != null);
		// If no permission is requested, or there is no callback, no dialog is shown and the
		// callback is never called.
		if (!isRequestCameraPermissions && !isRequestRecordPermissions) {
			return;
		}
		if (callback == null) {
			return;
		}
		final int msgResourceId;
		final String[] permissions;
		String message;
		if(isRequestCameraPermissions && isRequestRecordPermissions){
			message = WwUtil.formatStringRes(StringRes6.web_permission_camera_audio_tip, title);
			permissions = new String[]{"android.permission.CAMERA","android.permission.RECORD_AUDIO"};
			msgResourceId = StringRes6.web_permission_camera_audio_denied;
		}else if(isRequestCameraPermissions) {
			message = WwUtil.formatStringRes(StringRes6.web_permission_camera_tip, title);
			permissions = new String[]{"android.permission.CAMERA"};
			msgResourceId = StringRes6.web_permission_camera_denied;
		}else{
			message = WwUtil.formatStringRes(StringRes6.web_permission_audio_tip, title);
			permissions = new String[]{"android.permission.RECORD_AUDIO"};
			msgResourceId = StringRes6.web_permission_audio_denied;
		}
		DialogHelper.showDialog(this.mContext, message, "", this.mContext.getString(StringRes6.permission_allow),
				this.mContext.getString(StringRes6.permission_deny), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The callback is called only after the user allows and the system returns
						// a result. On deny it is not called at all.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							Logger3.info("JsWebFragment", "user approve to grant permission to web : ", Arrays.toString(permissions), title);

							PermissionHelper.requestPermissions(getActivity(), new PermissionHelper.PermissionCallback() {
								@Override
								public void call(boolean isGranted) {
									callback.onResult(isGranted);
									if (!isGranted){
										ToastUtil.showToastResourceWithDuration(msgResourceId, Toast.LENGTH_SHORT);
									}
								}
							}, permissions);
						} else {
							Logger3.warn("JsWebFragment", "user deny to grant permission to web : ", Arrays.toString(permissions), title);
						}
					}
				});
	}

    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();
    private boolean mSupportFloatWindow;
    private boolean mOnlyShowLeftCloseButton;
    private long mMessageId;
    private boolean mHideFloat;

    //VoIP 进行中时暂停页面内的视频
    private void stopVideoWhenVoip() {
        // The script runs only during VoIP and pauses every video element on the page.
        if (mFloatIconLayout.isInVoip()) {
            mWebView.loadUrl("javascript: " + "videos=document.querySelectorAll('video');\nfor(i=0;i<videos.length;i++){\n    videos[i].pause();\n}");
        }
    }

    /**
     * Drops null and empty entries and keeps the order of the rest. An empty list gives an empty
     * array, and the list itself must not be null.
     */
    public static String[] toUrlArray(final List<String> list) {
        List<String> rList = new ArrayList<>();
        for (String str : list) {
            if (!TextUtils.isEmpty(str)) {
                rList.add(str);
            }
        }
        return rList.toArray(new String[rList.size()]);
    }

    private FloatIconLayout mFloatIconLayout = FloatIconLayout.getInstance();

    private String mFloatSavedUrl = null;
    private String mLastLookUrl = null;
    private String mExtraTitle = null;
    private Set<String> mDownloadFileUrl;
    private boolean isLoadQytdSaasH5Fail;

    /**
     * The cookie is set only for non-empty URLs that pass isLishiUrl. For example, vid 123 gives
     * the cookie "vid=123".
     */
    private void syncCookies(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        if (!isLishiUrl(url)) {
            return;
        }
        final String cookieVal = String.format("vid=%1$s", AccountManager2.getVid());
        // 同步cookie
        CookieManager2 cookieManager = CookieManager2.INSTANCE;
        cookieManager.init();
        cookieManager.setCookie(url,cookieVal);
    }

	private void tryToAllowAutoPlayVideo() {
		try {
			mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}catch (Throwable t){
			Logger3.warn("JsWebFragment", "tryToAllowAutoPlayVideo fail 配置自动播放失败");
		}
	}

	private ProxyInitObserver mSetWebviewProxyTaskObserver;

	/**
	 * Both the gray switch and float support must be on. Item 1002 is hidden in landscape or when
	 * mHideFloat is set. The refresh item appears only once a float URL has been saved.
	 */
	private void updateFloatWindowMenu() {
		if (!GraySwtichKeys.getGetInfoFromFloatingWindowVal()) {
			return;
		}

		if (!mSupportFloatWindow) {
			return;
		}
        mMenuBuilder.setHideItem1002(!FloatWindowUtils.isPortrait() || mHideFloat);

		mMenuBuilder.addRefreshItem(mFloatSavedUrl != null);
		mDropdownMenu[0] = mMenuBuilder.buildDropdownMenu();
	}
	
	/**
	 * Runs only when both URLs are known and the fragment is saved as a float window. When the
	 * page has moved away from the saved float URL, the matching float entry is renamed to the
	 * current URL.
	 */
	private void updateSavedUrl() {
		if (mLastLookUrl == null || mFloatSavedUrl == null || !isFragmentSave()) {
			return;
		}
		
		if (!mLastLookUrl.equals(mFloatSavedUrl)) {
			
			List<FloatWindowItem> list = mFloatWindowUtils.getFloatInfoCopy();
			FloatWindowItem item = null;
			for (FloatWindowItem li : list) {
				if (mFloatSavedUrl.equals(li.getUrl())) {
					item = li;
					break;
				}
			}
			
			if (item != null) {
				list.remove(item);
				mLastLookUrl += "_wxcurrentmillis" + System.currentTimeMillis();
				item.setUrl(mLastLookUrl);
				String title;
				// Title rule: a nonzero open id uses the top bar title. Otherwise the extra title
				// is used only when there is a message id and the extra title is non-empty. Every
				// other case uses mTitle, and an empty result falls back to the URL.
				if (mOpenId == 0) {
					if (mMessageId == 0) {
						title = mTitle;
					} else if (TextUtils.isEmpty(mExtraTitle)) {
						title = mTitle;
					} else {
						title = mExtraTitle;
					}
				} else {
					title = getTopBarWebTitle(mTitle);
				}
				item.setTitle(TextUtils.isEmpty(title) ? mLastLookUrl : title);
				
				// Removing and re-adding moves the entry to the end of the list before it is
				// persisted.
				list.add(item);
				mFloatWindowUtils.saveFloatInfos(mContext, list);
				mFloatSavedUrl = mLastLookUrl;
				// 更新缓存队列
                FragmentCache.getInstance().put(mFloatSavedUrl, new SoftReference<>(this));
			}
		}
	}

	private static boolean haveReport = false;
	private static int showWebProxyLoadingCount = 0; //相同类型的loading要出现3次才进行上报

    /**
     * Each field may arrive either as a string or as a typed value. A blank string falls back to
     * the typed value, which defaults to 0 or false. A non-blank numeric field that does not parse
     * throws NumberFormatException out of this method, and then no callback is sent.
     */
    private void writeCalendar(BaseJsApi api, String callbackId, Bundle data) {
		String allDayString = data.getString("allDayEvent");
		Boolean allDayBoolean = false;
		if (StringUtil.isBlank(allDayString)) {
			allDayBoolean = data.getBoolean("allDayEvent");
		} else {
			// Any non-blank string other than "true", ignoring case, gives false.
			allDayBoolean = Boolean.parseBoolean(allDayString);
		}
		String title = data.getString("title");   //标题
		String note = data.getString("note");   //描述
		String location = data.getString("location");   //地点
		long startDate = 0l;  //开始时间
		String GMTStartDate = data.getString("startTime");
		if (StringUtil.isBlank(GMTStartDate)) {
			startDate = data.getLong("startTime", 0);
		} else {
			startDate = Long.parseLong(GMTStartDate);
		}
		long endDate = 0l;
		String GMTEndDate = data.getString("endTime");
		if (StringUtil.isBlank(GMTEndDate)) {
			endDate = data.getLong("endTime", 0);
		} else {
			endDate = Long.parseLong(GMTEndDate);
		}
		
		int timezone = 0;
		String timezoneString = data.getString("timezone");
		if (StringUtil.isBlank(timezoneString)) {
			timezone = data.getInt("timezone", 0);
		} else {
			timezone = Integer.parseInt(timezoneString);
		}
		int reminder_minute = 0;
		String reminder_minuteString = data.getString("alarm");
		if (StringUtil.isBlank(reminder_minuteString)) {
			reminder_minute = data.getInt("alarm", 0);
		} else {
			reminder_minute = Integer.parseInt(reminder_minuteString);
		}

		// "repeat" is a JSON object, for example {"type":1} gives frequencyType 1 and until 0. A
		// missing key keeps -1 or 0, and text that is not JSON logs and leaves both at their
		// defaults.
		int frequencyType = -1;
		int until = 0;
		String frequency = data.getString("repeat");
		if (!StringUtil.isBlank(frequency)) {
			try {
				JSONObject json = new JSONObject(frequency);
				try {
					frequencyType = json.getInt("type");
				} catch (JSONException e) {
				}
				try {
					until = json.getInt("until");
				} catch (JSONException e) {
				}
			} catch (Throwable t) {
				Logger3.warn("JsWebFragment", t);
				until = 0;
			}
        }
		
		boolean ret = CalendarHelper.getInstance().insertEvent_CanlenderHelper(allDayBoolean, title, note, startDate, endDate, location, 
																	 timezone, reminder_minute, until, frequencyType);
		if (ret) {
			api.notifySuccess(callbackId, null);
		} 
		else {
			api.notifyFail(callbackId);
		}
	}

	/**
	 * super.bindView() runs first, and mRootView must already be inflated. The argument
	 * parcelables are optional, but each one present is cast to its fixed type.
	 */
	@Override
	public void bindView() {
		super.bindView();
		mTopBar    = (TopBarView)    mRootView.findViewById(ViewResIds.top_bar);
		mProgressBar   = (ProgressBar)   mRootView.findViewById(ViewResIds.progress_bar);
		mWebPageLayout = (ViewGroup)     mRootView.findViewById(ViewResIds.web_page_layout);
		mWebView   = (IWebView)   mRootView.findViewById(ViewResIds.web_view);
		Logger3.notice("JsWebFragment.Url", "bindView mWebView == null",(mWebView == null));
		mReloadBarView = mRootView.findViewById(ViewResIds.reload_bar);
		mReloadBarTextView = (TextView) mRootView.findViewById(ViewResIds.reload_bar_text);
		mReloadBarCloseView = mRootView.findViewById(ViewResIds.reload_bar_close);
		mWebErrorPageView = (EmptyViewStub) mRootView.findViewById(ViewResIds.web_error_page);
		mLoadingCircleView = mRootView.findViewById(ViewResIds.loading_circle);
		mLoadingTextView = (TextView) mRootView.findViewById(ViewResIds.loading_text);
		WeakLifecycleListener.unregisterOwner(mWebView);
		
		Bundle arg = getArguments();
		if (arg != null){
			Parcelable parcelable = arg.getParcelable("WindowExtra");
			if (parcelable != null) {
				multiWindowExtra = (MultiWindows.WindowExtra) parcelable;
			}
			Parcelable parcelable1 = arg.getParcelable("WindowUri");
			if (parcelable1 != null) {
				multiWindowUri = (MultiWindows_WindowUri) parcelable1;
			}

			Parcelable parcelable2 = arg.getParcelable("offlineAppItem");
			if (parcelable2 != null) {
				offlineAppItem = (AppItemData) parcelable2;
			}
		}
		
		Logger3.info("JsWebFragment", "bindView");
	}

	private void updateWaterMask(boolean openWaterMask) {
		try {
            // The field is set before the host refresh, and only a SuperActivity host is
            // refreshed. Exceptions are ignored.
            this.mOpenWaterMask = openWaterMask;
            if (getActivity() instanceof SuperActivity) {
                ((SuperActivity) getActivity()).updateWaterMask();
            }
        } catch (Exception e) {
		}
	}

    /**
     * A non-empty banner is shown and hides itself when tapped. An empty banner keeps the layout
     * hidden.
     */
    private void updatebanner() {
        if (!TextUtils.isEmpty(mBanner)) {
            mRootView.findViewById(ViewResIds.banner_layout).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(ViewResIds.banner_text)).setText(mBanner);
            mRootView.findViewById(ViewResIds.banner_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRootView.findViewById(ViewResIds.banner_layout).setVisibility(View.GONE);
                }
            });
        } else {
            mRootView.findViewById(ViewResIds.banner_layout).setVisibility(View.GONE);
        }
    }

	/**
	 * A parameter is appended only when it is absent or empty, so existing values are kept. The
	 * device id is a new random positive long on each call.
	 */
	private Uri urlAppendMeetingCode(Uri uri,String meetingCode) {
		if (TextUtils.isEmpty(uri.getQueryParameter("wwapp_cst"))) {
            uri = uri.buildUpon().appendQueryParameter("wwapp_cst", meetingCode).build();
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("wwapp_vid"))) {
            uri = uri.buildUpon().appendQueryParameter("wwapp_vid", String.valueOf(1)).build();
        }
		if (TextUtils.isEmpty(uri.getQueryParameter("wwapp_deviceid"))) {
            uri = uri.buildUpon().appendQueryParameter("wwapp_deviceid", String.valueOf(WwUtil.nextPositiveLong())).build();
        }
		return uri;
	}

	/**
	 * Order matters: an intercepted file URL shows error code -10, and a network error stops
	 * loading. Only after both checks pass does the asynchronous forbid check run.
	 */
	public void checkAndLoadUrl() {
        if (shouldInterceptFileUrl(mUrl)) {
			setErrorPageMode(2, -10, null, null, null);
			return;
		}
        if (checkNetworkError()) {
			return;
		}
		checkForbidUrlBeforeLoad(errorCode -> handleForbidCheckResult(errorCode));
	}

	private void updateErrorPageView(int errorCode, String description, String failedUrl) {
		Context context = getContext();
		if (context == null) {
			Logger3.log(Log.ERROR, "JsWebFragment", "updateErrorPageView, getContext is null!! " + mUrl);
			return;
		}
		Logger3.log(Log.INFO, "JsWebFragment", "updateErrorPageView, errorCode: " + errorCode + ", mUrl: " + mUrl);

		// A nonzero code always shows the error page. Code 0 with an empty URL is reported as -12;
		// otherwise the page returns to normal mode.
		if (errorCode != 0) {
			setErrorPageMode(2, errorCode, description, failedUrl, null);
		} else {
			if (TextUtils.isEmpty(mUrl)) {
				setErrorPageMode(2, -12, description, failedUrl, null);
			} else {
				setErrorPageMode(0, errorCode, description, failedUrl, null);
			}
		}
	}

	private ReportHandler reportHandler;
	
	/**
	 * These counters are static, so every instance shares them. Nothing in this class clears
	 * haveReport, so a process reports at most once.
	 */
	private void tryReportWebProxyLoading() {
		if (haveReport) {
			return;
		}
		
		showWebProxyLoadingCount ++;
		
		// The third counted showing reports the proxy status and resets the count. Earlier
		// showings only schedule a delayed report, so reportHandler must already be set.
		if (showWebProxyLoadingCount == 3) {
			Logger3.info("JsWebFragment", "showWebProxyLoadingCount is 3, report new");
			OssDefine.SHOW_WEB_PROXY_LOADING.report(ProxyManager.getInstance().getCurrentProxyStatus().getCode());
			haveReport = true;
			showWebProxyLoadingCount = 0;
		} else {
			reportHandler.scheduleDelayedReport();
		}
	}
	
	private void waitingForProxyCompleted() {
		
		// The proxy observer is registered before the loading view appears.
		ProxyManager.getInstance().addObserverForProxyReady(mSetWebviewProxyTaskObserver);
		
		mTopBar.setButton(32, null, null, null, 0);
		showLoadingCircleView(WwUtil.formatStringRes(StringRes6.web_proxy_loading_tip, ProxyManager.getInstance().getCurrentProxyStatus().getCode()));
		tryReportWebProxyLoading();
	}

	/**
	 * Scrolling only hides the top bar and never shows it again.
	 */
	private void webViewOnScrollChange() {
		//不符合topbar隐藏条件
		if (!topBarStatusCanChange()) {
			return;
		}
		if (mTopBar == null) {
			return;
		}
		boolean isTopBarShow = mTopBar.getVisibility() == View.VISIBLE;
		if (isTopBarShow) {
			hideTopBarWithAnimation();
		}
	}

    private Handler detectBlankHandler;
    private Runnable detectBlankTask;

	/**
	 * A blank result shows the reload bar and adds one to the consecutive blank count. A non-blank
	 * result resets the count to 0.
	 */
	public void detectBlank() {
		if (mWebView != null) {
			Logger3.info("JsWebFragment", "detectBlank begin", mUrl, System.currentTimeMillis());
			mWebView.detectBlankPage(new IWebView.BlankDetectCallback() {
				@Override
				public void onResult(boolean isResult) {
					Logger3.info("JsWebFragment", "detectBlank onResult, ", isResult, JsWebFragment.getUrl(JsWebFragment.this), JsWebFragment.isTestingUrlBlank(JsWebFragment.this), System.currentTimeMillis());
					if(isResult){
						JsWebFragment.invokeAddReloadBar(JsWebFragment.this);
						//连续的加载空白次数++
						JsWebFragment.setContinuousShowBarCnt(JsWebFragment.this, JsWebFragment.getContinuousShowBarCnt(JsWebFragment.this) + 1);
					} else {
						JsWebFragment.setContinuousShowBarCnt(JsWebFragment.this, 0);
						if (JsWebFragment.isTestingUrlBlank(JsWebFragment.this)) {
							// This branch runs only for a non-blank result, so the value sent here
							// is always 0.
							WwUtil.getSingletonHelper().sendEvent("event_detect_blank", 0, isResult ? 1:0 , 0, null);
							finish();
						}
					}
				}
			});
		}
	}

    public void addView(View view, RelativeLayout.LayoutParams params) {
		if (mWebView == null) {
			return;
		}
        // The view is added to the web view's parent, not to the web view.
        ViewGroup parent = (ViewGroup) mWebView.getView().getParent();
        parent.addView(view, params);
    }

	private void updateProgress(String log, int progress) {
		Logger3.debug("JsWebFragment", log, " updateProgress: ", progress);
		// Progress outside 0 to 99 hides the bar, so 100 hides it and 42 shows it at 42.
		if (progress < 0 || progress >= 100) {
			mProgressBar.setVisibility(View.GONE);
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.setProgress(progress);
		}
	}

	public void bottomSelectViewClick() {
		HelpBarAddEditLinkData data = new HelpBarAddEditLinkData();
		LinkMessageProto.LinkMessage linkMessage = getCurPageLinkMessageNew();
		data.linkTitle = PbStringUtil.asString(linkMessage.title);
		data.linkImgUrl = PbStringUtil.asString(linkMessage.imageUrl);
		data.linkUrl = PbStringUtil.asString(linkMessage.linkUrl);
		data.linkDesc = PbStringUtil.asString(linkMessage.description);
		data.fromType = 1;
		ShareAppMessageParcel parcel = new ShareAppMessageParcel();
		parcel.setAppid(mAppIdFromBarAdd);
		data.parcel = parcel;
		MessageHelper.getInstance().startHelpBarAddEditActivityFromList(data);
		finish();
	}

	public void cancelDetectBlankTask() {
		Logger3.info("JsWebFragment", "detectBlank cancel ", System.currentTimeMillis());
		// detectBlankHandler must be set before this is called.
		detectBlankHandler.removeCallbacks(detectBlankTask);
	}

	// 当前页面是下载文件的预览页时，执行返回
	public void closeFilePreview() {
		Logger3.log(Log.INFO, "JsWebFragment", "closeFilePreview getCurrentUrl " + mWebView.getCurrentUrl());
		URL url = null;
		try {
			url = new URL(mWebView.getCurrentUrl());
		} catch (MalformedURLException e) {
		}
		if (url == null) {
			return;
		}
		String currentUrl = url.toString().replace("http://", "").replace("https://", "");
		for (String downloadUrl : mDownloadFileUrl) {
			if (downloadUrl.contains(currentUrl)) {
				onBack(1);
				break;
			}
		}
	}

	public void dealScreenShootEvent() {
		// The event is sent only when the page has registered for it.
		if (mJsApiHandler != null && mJsApiHandler.getJsBridgeApi().getEventRegistry().isRegistered("onUserCaptureScreen")) {
			mJsApiHandler.sendJsEvent("onUserCaptureScreen", new HashMap<>(1));
		}
	}

	@Override
	public void doWhenMessageRevoked(long messageId) {
		super.doWhenMessageRevoked(messageId);
		finish();
	}

	/**
	 * Observers for every topic are removed first, so no event reaches a finishing page. The outer
	 * activity is captured before super.finish().
	 */
	@Override
	public void finish() {
		WwUtil.getSingletonHelper().removeObserver(TOPICS, this);
		Activity activity = getActivity();
		// Auth type 3 must report the transaction back to WWAPIHelper before the page closes.
		if (mAuthType == 3) {
			WWAPIHelper.onAuthFinish(activity, mTransac);
		}
		if (getActivity() instanceof JsWebActivity && ((JsWebActivity) getActivity()).isFinishWithoutAnimation()) {
			overridePendingTransition(0, 0);
		}
		WeakLifecycleListener.unregisterOwner(mWebView);
		if (!interceptSuperFinish()) {
			super.finish();
		}
		// These transition overrides come after finish() so they take effect on the closing
		// activity.
		if (mOnlyShowLeftCloseButton && mConvId != 0 && activity != null) {
			activity.overridePendingTransition(AnimResIds.finish_enter, AnimResIds.finish_exit);
		}
		if (isLoadQytdSaasH5Fail) {
			overridePendingTransition(0, 0);
		}
	}
}
