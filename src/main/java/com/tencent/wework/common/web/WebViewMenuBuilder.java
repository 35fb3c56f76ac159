/*
 * Builds and runs the overflow menu of an in-app web page. Menu entries live in an
 * insertion-ordered map keyed by integer item id. The add and remove methods fill that map. Before
 * showing anything, buildDropdownMenu or buildShareDialog prune it of hidden ids, ids that policy
 * forbids, and timeline sharing where it is unsupported. A click arrives through onItemClick or
 * the share dialog's listener. It is offered first to a per-id interrupt listener, and otherwise
 * onMenuItemSelected runs the action: font panel, reload, browser, copy link, share or forward.
 * Forwarding opens a contact chooser, builds a link message from a ForwardCallback or from the
 * current page, and sends it to the chosen chats and users.
 */
package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.api.model.WWMediaSPHFeed;
import com.tencent.wework.api.model.WWMediaSPHProfile;
import com.tencent.wework.api.model.WWMediaSPHTopic;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.FontChooserView;
import com.tencent.wework.common.views.dialog.ShareDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.common.views.share.BaseShareDialog;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.SelectFactoryConstant$ForwardParam;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ConfigCenter;
import unnamed.ConfigManager2;
import unnamed.ContactChooseService;
import unnamed.CorpManager;
import unnamed.DialogHelper2;
import unnamed.DialogItem;
import unnamed.DimenRes;
import unnamed.FeatureSwitch2;
import unnamed.FontShiftUtil;
import unnamed.ForwardSelectListener;
import unnamed.IWebView;
import unnamed.IconRes;
import unnamed.InterruptMenu;
import unnamed.LayoutRes;
import unnamed.Logger3;
import unnamed.MenuItemListener;
import unnamed.MessageHelper;
import unnamed.ResourceIds;
import unnamed.SendOptions;
import unnamed.StringRes6;
import unnamed.ToastUtil;
import unnamed.VersionChecker2;
import unnamed.ViewResIds;
import unnamed.WebViewSettings;
import unnamed.WwLog;

public class WebViewMenuBuilder implements AdapterView.OnItemClickListener, InterruptMenu {
    /**
     * Passed to DropdownMenu.setMenuItems as the display order, and to addItems by
     * addDefaultItems. Ids without a branch in addItems, such as 1002, 2004 and 2005, add nothing
     * there; 1002 is added only by addRefreshItem.
     */
    public static final int[] MENU_ORDER = {2000, 2001, 2002, 2003, 3002, 4000, 3001, 2004, 2005, 1000, 1001, 9000, 1002};
    public static final int[] BASIC_ITEM_IDS = {1000, 1001};
    /**
     * In both builders these ids are deleted from menuItems when CorpManager's
     * isSecureAllowApplicationToWxOrBrowser is false. addItems also checks the same policy before
     * adding 2001, 2002 and 3001.
     */
    public static final int[] SECURE_ONLY_IDS = {2001, 2002, 3001};
    /**
     * Computed once at class load: the menu_item_padding dimension in pixels plus 12dp converted
     * to pixels.
     */
    public static final int ITEM_PADDING = WwUtil.getDimensionPixelSize(DimenRes.menu_item_padding) + WwUtil.dip2px(12.0f);
    /**
     * Maps a slider position to a font level for applyFontSize, so position 0 gives level 1 and
     * position 6 gives level 7.
     */
    public static final int[] FONT_SIZE_LEVELS = {1, 2, 3, 4, 5, 6, 7};
    /**
     * Created lazily by toggleFontPanel together with fontChooser; after that the panel is only
     * shown or hidden, unless the fragment reports a saved state, which forces a rebuild.
     */
    public View fontPanel;
    public FontChooserView fontChooser;
    /**
     * Handed to both web-page share actions; it stays null unless setShareThumb was called.
     */
    public Bitmap shareThumb;
    /**
     * Root for the font panel, used only while the fragment reports a saved state; otherwise the
     * activity's content view is used.
     */
    public ViewGroup contentParent;
    /**
     * When true, both builders delete item 2003 from menuItems before building.
     */
    public boolean hideSpecialItem = false;
    /**
     * Remembers the last value given to setItem4000Shown, so that addItems(4000) restores item
     * 4000 only if it was last switched on.
     */
    public boolean item4000Shown = false;
    public boolean hideItem1002 = false;
    /**
     * True by default; when false, buildDropdownMenu shows only ids below 1999, which are the
     * 1000-range items.
     */
    public boolean showAllItems = true;
    /**
     * Insertion order is kept, and the share dialog lists items in that order. Putting an existing
     * id replaces its entry in place. The builders delete filtered ids from this map itself, so a
     * removal lasts for later builds.
     */
    public Map<Integer, DropdownMenu.ItemData> menuItems = new LinkedHashMap<>();
    /**
     * Per-id listeners that can claim a click before the default action; see onItemClick and the
     * share dialog listener.
     */
    public SparseArray<InterruptMenu.ItemListener> itemListeners = new SparseArray<>();
    /**
     * The fragment is held softly, so every use checks get() for null before calling it.
     */
    public SoftReference<JsWebFragment> fragmentRef = null;
    public BaseShareDialog baseShareDialog = null;
    public ShareDialog shareDialogView = null;
    /**
     * Ids removed from menuItems at each build. showItems takes ids out of this set again.
     */
    public Set<Integer> hiddenItemIds = new HashSet<>();
    public final Activity activity;
    public final IWebView webView;

    /**
     * Lets a forward caller supply its own link message, through getLinkMessage, and receive the
     * outcome of the forward.
     */
    public interface ForwardCallback {
        LinkMessageProto.LinkMessage getLinkMessage();

        void onCancel();

        void onFail();

        void onSuccess();
    }

    public WebViewMenuBuilder(Activity activity, IWebView webView, JsWebFragment jsWebFragment) {
        this.activity = activity;
        this.webView = webView;
        // Every method that uses the fragment goes through this reference and does nothing
        // fragment-specific once it has been cleared.
        this.fragmentRef = new SoftReference<>(jsWebFragment);
    }

    // Strips the cst, vid and device id query parameters from a link before it is shared.
    public static String removeCstParams(String url) {
        try {
            Uri parsedUri = Uri.parse(url);
            String cst = parsedUri.getQueryParameter("wwapp_cst");
            String vid = parsedUri.getQueryParameter("wwapp_vid");
            String deviceId = parsedUri.getQueryParameter("wwapp_deviceid");
            // When none of the three parameters has a value, the original string is returned
            // untouched, with its own encoding.
            if (StringUtil.isEmpty(cst) && StringUtil.isEmpty(vid) && StringUtil.isEmpty(deviceId)) {
                return url;
            }
            WwLog.info("WebViewMenuBuilder", "removeCstVidAppIdParam ori url:", url);
            Set<String> queryParameterNames = parsedUri.getQueryParameterNames();
            // clearQuery keeps the scheme, host, path and fragment. The kept parameters are then
            // appended one by one, with their values re-encoded.
            Uri strippedUri = parsedUri.buildUpon().clearQuery().build();
            for (String name : queryParameterNames) {
                if (!"wwapp_cst".equals(name) && !"wwapp_vid".equals(name) && !"wwapp_deviceid".equals(name)) {
                    // getQueryParameterNames has each name once and getQueryParameter returns the
                    // first value. A repeated name such as "a=1&a=2" therefore comes out as "a=1".
                    strippedUri = strippedUri.buildUpon().appendQueryParameter(name, parsedUri.getQueryParameter(name)).build();
                }
            }
            String uri = strippedUri.toString();
            WwLog.info("WebViewMenuBuilder", "removeCstVidAppIdParam new url:", uri);
            return uri;
        } catch (Exception e) {
            WwLog.error("WebViewMenuBuilder", "removeCstParam", e);
            return url;
        }
    }

    public static WWMediaSPHFeed toSphFeed(WwRichmessage.WechatSphFeedMessage wechatSphFeedMessage) {
        // A null message yields an empty feed object with default field values rather than null.
        if (wechatSphFeedMessage == null) {
            return new WWMediaSPHFeed();
        }
        WWMediaSPHFeed wWMediaSPHFeed = new WWMediaSPHFeed();
        wWMediaSPHFeed.feedType = wechatSphFeedMessage.feedType;
        wWMediaSPHFeed.avater = wechatSphFeedMessage.avatar;
        wWMediaSPHFeed.coverUrl = wechatSphFeedMessage.coverUrl;
        wWMediaSPHFeed.thumbUrl = wechatSphFeedMessage.thumbUrl;
        wWMediaSPHFeed.name = wechatSphFeedMessage.nickname;
        wWMediaSPHFeed.description = wechatSphFeedMessage.desc;
        wWMediaSPHFeed.url = wechatSphFeedMessage.url;
        wWMediaSPHFeed.extras = wechatSphFeedMessage.extras;
        wWMediaSPHFeed.objectId = wechatSphFeedMessage.objectId;
        wWMediaSPHFeed.objectNonceId = wechatSphFeedMessage.objectNonceId;
        wWMediaSPHFeed.width = wechatSphFeedMessage.width;
        wWMediaSPHFeed.height = wechatSphFeedMessage.height;
        wWMediaSPHFeed.authIconUrl = wechatSphFeedMessage.authIconUrl;
        return wWMediaSPHFeed;
    }

    /**
     * Extensions are tried in a fixed order: feed, then topic, then profile. The first one that is
     * present decides the type, and a message with none becomes a plain link. linkMessage itself
     * must not be null.
     */
    public static WWMediaMessage toMediaMessage(LinkMessageProto.LinkMessage linkMessage) {
        WWMediaMessage.WWMediaObject mediaObject;
        if (linkMessage.getExtension(LinkMessageProto.sPHFEEDMESSAGE) != null) {
            mediaObject = toSphFeed(linkMessage.getExtension(LinkMessageProto.sPHFEEDMESSAGE));
        } else if (linkMessage.getExtension(LinkMessageProto.sPHTOPICMESSAGE) != null) {
            WwRichmessage.WechatSphTopicMessage wechatSphTopicMessage = linkMessage.getExtension(LinkMessageProto.sPHTOPICMESSAGE);
            WWMediaSPHTopic wWMediaSPHTopic = new WWMediaSPHTopic();
            mediaObject = wWMediaSPHTopic;
            wWMediaSPHTopic.topicType = wechatSphTopicMessage.topicType;
            wWMediaSPHTopic.iconUrl = wechatSphTopicMessage.iconUrl;
            wWMediaSPHTopic.title = wechatSphTopicMessage.title;
            wWMediaSPHTopic.description = wechatSphTopicMessage.desc;
            wWMediaSPHTopic.url = wechatSphTopicMessage.url;
            wWMediaSPHTopic.extras = wechatSphTopicMessage.extras;
        } else if (linkMessage.getExtension(LinkMessageProto.sPHPROFILEMESSAGE) != null) {
            WwRichmessage.WechatSphProfileMessage wechatSphProfileMessage = linkMessage.getExtension(LinkMessageProto.sPHPROFILEMESSAGE);
            WWMediaSPHProfile wWMediaSPHProfile = new WWMediaSPHProfile();
            mediaObject = wWMediaSPHProfile;
            wWMediaSPHProfile.authType = wechatSphProfileMessage.authType;
            wWMediaSPHProfile.avater = wechatSphProfileMessage.avatar;
            wWMediaSPHProfile.name = wechatSphProfileMessage.name;
            wWMediaSPHProfile.authJob = wechatSphProfileMessage.authJob;
            wWMediaSPHProfile.authIconUrl = wechatSphProfileMessage.authIconUrl;
            wWMediaSPHProfile.url = wechatSphProfileMessage.url;
            wWMediaSPHProfile.extras = wechatSphProfileMessage.extras;
        } else {
            WWMediaLink wWMediaLink = new WWMediaLink();
            mediaObject = wWMediaLink;
            wWMediaLink.title = StringUtil.bytesToString(linkMessage.title);
            wWMediaLink.description = StringUtil.bytesToString(linkMessage.description);
            // Only the plain-link branch strips the tracking parameters from its URL; the feed,
            // topic and profile URLs are copied as they are.
            wWMediaLink.webpageUrl = removeCstParams(StringUtil.bytesToString(linkMessage.linkUrl));
            wWMediaLink.thumbUrl = StringUtil.bytesToString(linkMessage.imageUrl);
        }
        return mediaObject;
    }

    public final void openNewWindow() {
        // Opens the new-window URL in a fresh web activity with an empty title.
        JsWebActivity.startWebActivity(this.activity, "", WwUtil.getNewWindowUrl());
    }

    public final void shareWebPage() {
        String pageUrl = getPageUrl();
        // The page URL is first converted by the native layer, and that result is passed both as
        // the link and as the second URL argument.
        String nativeGetWebExternalValidUrl = Application.getInstance().nativeGetWebExternalValidUrl(pageUrl);
        VersionChecker2.shareWebPage(this.activity, nativeGetWebExternalValidUrl, getPageTitle(), nativeGetWebExternalValidUrl, null, this.shareThumb, false, null);
    }

    public final void shareWebPageToMoments() {
        String pageUrl = getPageUrl();
        String nativeGetWebExternalValidUrl = Application.getInstance().nativeGetWebExternalValidUrl(pageUrl);
        // Identical to shareWebPage except for the boolean argument, which is true here and false
        // there; that is the only difference between the two share targets.
        VersionChecker2.shareWebPage(this.activity, nativeGetWebExternalValidUrl, getPageTitle(), nativeGetWebExternalValidUrl, null, this.shareThumb, true, null);
    }

    public final void openInBrowser() {
        Intent intent = new Intent("android.intent.action.VIEW");
        String pageUrl = getPageUrl();
        String nativeGetWebExternalValidUrl = Application.getInstance().nativeGetWebExternalValidUrl(pageUrl);
        // If the native conversion returns null, no intent is started.
        if (nativeGetWebExternalValidUrl != null) {
            intent.setData(Uri.parse(nativeGetWebExternalValidUrl));
            this.activity.startActivity(intent);
        }
    }

    /**
     * Picks one of three paths. If the fragment reports a load error for the current URL, the
     * fragment's own refresh runs. Otherwise the web view reloads and, if the fragment is still
     * alive, a blank-page check is posted. Without a web view only a log line is written.
     */
    public final void refreshPage() {
        SoftReference<JsWebFragment> softReference = this.fragmentRef;
        if (softReference != null && softReference.get() != null && this.fragmentRef.get().isLoadedError(this.webView.getUrl())) {
            Logger3.info("WebViewMenuBuilder", "jsWebFragmentRef.get().refresh()");
            this.fragmentRef.get().refresh();
            return;
        }
        IWebView iWebView = this.webView;
        if (iWebView != null) {
            Logger3.info("WebViewMenuBuilder", "mWebView.reload", iWebView.getUrl());
            this.webView.reload();
            SoftReference<JsWebFragment> fragmentReference = this.fragmentRef;
            if (fragmentReference == null || fragmentReference.get() == null) {
                return;
            }
            this.fragmentRef.get().postDetectBlankTask();
            return;
        }
        Logger3.info("WebViewMenuBuilder", "onRefresh do nothing");
    }

    public final void toggleFontPanel() {
        boolean fragmentSaved;
        SoftReference<JsWebFragment> softReference = this.fragmentRef;
        if (softReference != null && softReference.get() != null) {
            fragmentSaved = this.fragmentRef.get().isFragmentSave();
        } else {
            fragmentSaved = false;
        }
        // The panel is rebuilt when it does not exist yet or when the fragment reports a saved
        // state. In the saved case a fresh panel is inflated and attached, and it replaces the
        // field's earlier panel.
        if (this.fontChooser == null || fragmentSaved) {
            if (this.webView == null) {
                return;
            }
            ViewGroup panel = (ViewGroup) LayoutInflater.from(this.activity).inflate(LayoutRes.web_font_chooser_layout, null);
            // Any touch on the full-screen panel hides it (8 is View.GONE). Returning false lets
            // the touch carry on to other handlers.
            panel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    WebViewMenuBuilder.this.fontPanel.setVisibility(8);
                    return false;
                }
            });
            this.fontPanel = panel;
            // Starts hidden, so the visibility check below shows it on this first call.
            panel.setVisibility(8);
            this.fontChooser = (FontChooserView) panel.findViewById(ViewResIds.font_chooser_view);
            this.fontChooser.setBackgroundResource(ResourceIds.font_chooser_background);
            this.fontChooser.setOnChangeListener(new FontChooserView.OnChangeListener() {
                @Override
                public void onChanged(int position) {
                    // The slider position indexes FONT_SIZE_LEVELS; position 3, for example,
                    // applies level 4.
                    WebViewMenuBuilder.this.applyFontSize(FONT_SIZE_LEVELS[position]);
                }
            });
            // A saved fragment attaches the panel to its own container when one was given.
            ViewGroup viewGroup;
            if (!fragmentSaved || (viewGroup = this.contentParent) == null) {
                viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
            }
            // The -1, -1 layout parameters are MATCH_PARENT, so the panel covers its root and
            // catches touches outside the chooser.
            viewGroup.addView(panel, new ViewGroup.LayoutParams(-1, -1));
        }
        View view = this.fontPanel;
        if (view != null) {
            // 0 is View.VISIBLE; a second toggle while the panel is shown just hides it.
            if (view.getVisibility() == 0) {
                this.fontPanel.setVisibility(8);
                return;
            }
            int fontEngineFontSize = ConfigManager2.getInstance().getFontEngineFontSize();
            // Turns the stored font size into a slider position. Values 1 or below map to 0, each
            // value from 2 to 7 maps to one less than itself, and anything above 7 maps to 7.
            // Example: a stored size of 3 gives position 2, which FONT_SIZE_LEVELS turns back into
            // level 3.
            int sliderIndex = fontEngineFontSize <= 1 ? 0 : fontEngineFontSize <= 2 ? 1 : fontEngineFontSize <= 3 ? 2 : fontEngineFontSize <= 4 ? 3 : fontEngineFontSize <= 5 ? 4 : fontEngineFontSize <= 6 ? 5 : fontEngineFontSize <= 7 ? 6 : 7;
            this.fontChooser.setSliderIndex(sliderIndex);
            // bringToFront keeps the panel above views added to the same root after it.
            this.fontPanel.bringToFront();
            this.fontPanel.setVisibility(0);
        }
    }

    public final void copyPageLink() {
        String pageUrl = getPageUrl();
        // The clipboard receives the natively converted external URL, not the raw web view URL.
        WwUtil.copyToClipboard("weblinkurl", Application.getInstance().nativeGetWebExternalValidUrl(pageUrl));
        ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes6.link_copied), 1);
    }

    public void shareCurrentPage(ForwardCallback forwardCallback) {
        // An empty message makes shareLinkToContact use the page title in the chooser prompt.
        shareLinkToContact("", forwardCallback);
    }

    public void shareLinkToContact(final String message, final ForwardCallback callback) {
        // Without a page URL the chooser is not opened and the callback, if any, gets onFail.
        if (!TextUtils.isEmpty(getPageUrl())) {
            // The prompt is the forward prefix followed by the caller's message, or by the page
            // title when the message is empty. A null title becomes an empty string.
            CharSequence concat = TextUtils.concat(WwUtil.getString(StringRes6.forward_link_prefix), StringUtil.isEmpty(message) ? StringUtil.nullToEmpty(getPageTitle()) : message);
            SelectFactoryConstant$ForwardParam selectFactoryConstant$ForwardParam = new SelectFactoryConstant$ForwardParam();
            // Set explicitly to false, so the chooser does not filter out external groups.
            selectFactoryConstant$ForwardParam.isFilterExternalGroup = Boolean.FALSE;
            ContactChooseService.getInstance().openSelectForMsgForward(this.activity, 1, 0L, 0L, "", "", concat, new ForwardSelectListener() {
                @Override
                public boolean onContactsSelected(Activity activity, IContactItem[] iContactItemArr, int resultCode) {
                    // An empty or null selection reports onCancel and stops here when a callback
                    // is present.
                    if (iContactItemArr == null || iContactItemArr.length <= 0) {
                        if (callback != null) {
                            callback.onCancel();
                            return false;
                        }
                    }
                    WwRichmessageBase.RichMessage selectedMessage = richMessage;
                    // Send options wrap the rich message when there is one; otherwise null is
                    // passed on to the forward methods.
                    SendOptions sendOptions = selectedMessage != null ? new SendOptions(selectedMessage) : null;
                    WebViewMenuBuilder.this.dispatchForward(iContactItemArr, callback, sendOptions, resultCode);
                    return false;
                }

                @Override
                public void onCallback(Activity activity, Object[] objArr) {
                    super.onCallback(activity, objArr);
                    // Fewer than two result objects, including a null array, counts as a cancel
                    // for the callback.
                    if (objArr == null || objArr.length == 0 || objArr.length < 2) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }
            }, 0, selectFactoryConstant$ForwardParam);
            return;
        }
        if (callback != null) {
            callback.onFail();
        }
    }

    public final void dispatchForward(IContactItem[] iContactItemArr, ForwardCallback forwardCallback, SendOptions sendOptions, int resultCode) {
        // Result codes 0 and -1 send all users in one batch through forwardItemsDirect. Any other
        // code, for example 5, uses forwardItemsAndNotify, which sends to each user separately.
        if (resultCode != 0 && resultCode != -1) {
            forwardItemsAndNotify(iContactItemArr, forwardCallback, sendOptions);
        } else {
            forwardItemsDirect(iContactItemArr, forwardCallback, sendOptions);
        }
    }

    public final String getPageTitle() {
        IWebView iWebView = this.webView;
        // Returns "" without a web view. Otherwise it returns whatever the web view reports, which
        // callers such as shareLinkToContact guard with nullToEmpty.
        if (iWebView == null) {
            return "";
        }
        return iWebView.getTitle();
    }

    public final String getPageUrl() {
        IWebView iWebView = this.webView;
        if (iWebView == null) {
            return "";
        }
        // The raw URL is passed through JsWebFragment.getUnSupportUrl before being used for
        // sharing, copying or forwarding.
        return JsWebFragment.getUnSupportUrl(iWebView.getUrl());
    }

    // Forwards to all chats, with all selected users sent in one batch.
    public final void forwardItemsDirect(IContactItem[] iContactItemArr, ForwardCallback forwardCallback, SendOptions sendOptions) {
        // A null selection fails at once, before any message is built.
        if (iContactItemArr == null) {
            if (forwardCallback != null) {
                forwardCallback.onFail();
            }
            return;
        }
        boolean succeeded = false;
        boolean hasMessage;
        try {
            // A callback's own link message takes precedence; only without a callback is the
            // current page packed into one. A callback that returns null ends in onFail.
            LinkMessageProto.LinkMessage linkMessage = forwardCallback != null ? forwardCallback.getLinkMessage() : buildCurrentPageLinkMessage();
            hasMessage = linkMessage != null;
            if (hasMessage) {
                // One message item is configured and reused for every chat and for the user batch.
                IMsgItem msgItem = MessageHelper.getInstance().initMsgItem();
                msgItem.setContentType(13);
                msgItem.setLinkMessages(linkMessage);
                User[] userArr = null;
                int userCount = 0;
                forward:
                {
                    for (IContactItem iContactItem : iContactItemArr) {
                        int type = iContactItem.getType();
                        if (type == 1) {
                            if (userArr == null) {
                                // The array is sized to the whole selection because the number of
                                // users is not known in advance; slots after userCount stay null.
                                userArr = new User[iContactItemArr.length];
                            }
                            userArr[userCount++] = iContactItem.getUser();
                        } else if (type == 3) {
                            // If checkSelfExit is true for a chat, the labelled block is left. The
                            // remaining items and the user batch are skipped, and with a callback
                            // succeeded is set, so the final report follows onCancel with
                            // onSuccess.
                            if (MessageHelper.getInstance().checkSelfExit(this.activity, iContactItem.getItemId())) {
                                if (forwardCallback != null) {
                                    forwardCallback.onCancel();
                                    succeeded = true;
                                }
                                break forward;
                            }
                            // Each chat gets its own send and throttled toast; success is assumed
                            // without checking a return value.
                            MessageHelper.getInstance().forwardMessage(this.activity, iContactItem.getItemId(), msgItem, sendOptions);
                            ToastUtil.showToastThrottled(StringRes6.forward_success);
                            succeeded = true;
                        }
                    }
                    if (userArr != null) {
                        // All collected users receive the message in a single forwardMessage call.
                        MessageHelper.getInstance().forwardMessage(this.activity, userArr, msgItem, sendOptions);
                        ToastUtil.showToastThrottled(StringRes6.forward_success);
                        succeeded = true;
                    }
                }
            }
        } catch (Throwable t) {
            if (forwardCallback != null) {
                if (succeeded) {
                    forwardCallback.onSuccess();
                } else {
                    forwardCallback.onFail();
                }
            }
            throw t;
        }
        // A missing link message is reported as a failure even when recipients were chosen.
        if (!hasMessage) {
            if (forwardCallback != null) {
                forwardCallback.onFail();
            }
            return;
        }
        if (forwardCallback != null) {
            if (succeeded) {
                forwardCallback.onSuccess();
            } else {
                forwardCallback.onFail();
            }
        }
    }

    // Forwards to each chat and each user separately, then reports the overall result.
    public final void forwardItemsAndNotify(IContactItem[] iContactItemArr, ForwardCallback forwardCallback, SendOptions sendOptions) {
        if (iContactItemArr == null) {
            if (forwardCallback != null) {
                forwardCallback.onFail();
            }
            return;
        }
        boolean succeeded = false;
        boolean hasMessage;
        try {
            LinkMessageProto.LinkMessage linkMessage = forwardCallback != null ? forwardCallback.getLinkMessage() : buildCurrentPageLinkMessage();
            hasMessage = linkMessage != null;
            if (hasMessage) {
                IMsgItem msgItem = MessageHelper.getInstance().initMsgItem();
                msgItem.setContentType(13);
                msgItem.setLinkMessages(linkMessage);
                // Users are collected first and sent after the chats, each with a call of its own.
                List<User> users = new ArrayList<>();
                forward:
                {
                    for (IContactItem iContactItem : iContactItemArr) {
                        int type = iContactItem.getType();
                        if (type == 1) {
                            users.add(iContactItem.getUser());
                        } else if (type == 3) {
                            if (MessageHelper.getInstance().checkSelfExit(this.activity, iContactItem.getItemId())) {
                                if (forwardCallback != null) {
                                    forwardCallback.onCancel();
                                    succeeded = true;
                                }
                                break forward;
                            }
                            // Chats are sent with -1L and a null final argument. As in
                            // forwardItemsDirect, each chat send is counted as a success.
                            MessageHelper.getInstance().forwardMessage(this.activity, iContactItem.getItemId(), msgItem, -1L, sendOptions, null);
                            succeeded = true;
                        }
                    }
                    if (!WwUtil.isEmpty(users)) {
                        for (User user : users) {
                            // Each user gets a one-element array, and any single success is
                            // enough. Example: with three users where only the second send returns
                            // true, succeeded ends up true.
                            boolean forwardMessage = MessageHelper.getInstance().forwardMessage(this.activity, new User[]{user}, msgItem, sendOptions, null);
                            succeeded = succeeded || forwardMessage;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            if (forwardCallback != null) {
                if (succeeded) {
                    // The success toast is shown once for the whole forward, not per recipient as
                    // in forwardItemsDirect.
                    ToastUtil.showToastThrottled(StringRes6.forward_success);
                    forwardCallback.onSuccess();
                } else {
                    forwardCallback.onFail();
                }
            }
            throw t;
        }
        if (!hasMessage) {
            if (forwardCallback != null) {
                forwardCallback.onFail();
            }
            return;
        }
        if (forwardCallback != null) {
            if (succeeded) {
                ToastUtil.showToastThrottled(StringRes6.forward_success);
                forwardCallback.onSuccess();
            } else {
                forwardCallback.onFail();
            }
        }
    }

    public final LinkMessageProto.LinkMessage buildCurrentPageLinkMessage() {
        // Fields are encoded with the platform default charset by String.getBytes(). If any step
        // throws, for example on a null title, the message is returned with only the fields set
        // before the failure.
        LinkMessageProto.LinkMessage linkMessage = new LinkMessageProto.LinkMessage();
        try {
            linkMessage.title = getPageTitle().getBytes();
            linkMessage.linkUrl = getPageUrl().getBytes();
            linkMessage.description = getPageDescription().getBytes();
            return linkMessage;
        } catch (Exception e) {
            Logger3.error("WebViewMenuBuilder", "getCurrentPageLinkMessage err", e);
            return linkMessage;
        }
    }

    public final String getPageDescription() {
        StringBuilder sb = new StringBuilder();
        IWebView iWebView = this.webView;
        if (iWebView != null && iWebView.getContentDesc() != null) {
            sb.append(this.webView.getContentDesc());
        }
        // The description is cut to at most 50 characters. A 120-character description keeps its
        // first 50, and an empty or missing one is replaced by the page URL.
        String substring = sb.substring(0, sb.length() <= 50 ? sb.length() : 50);
        return StringUtil.isEmpty(substring) ? getPageUrl() : substring;
    }

    public void removeDynamicItems() {
        // Ids above 1999 are collected first and removed afterwards. Removing from the map while
        // iterating over its values would throw ConcurrentModificationException.
        ArrayList<Integer> dynamicIds = new ArrayList<>();
        for (DropdownMenu.ItemData itemData : this.menuItems.values()) {
            int id = itemData.id;
            if (id > 1999) {
                dynamicIds.add(Integer.valueOf(id));
            }
        }
        Iterator<Integer> it = dynamicIds.iterator();
        while (it.hasNext()) {
            this.menuItems.remove(it.next());
        }
    }

    public void onMenuItemSelected(int itemId) {
        // Ids with no case, such as 1002 and 4000, do nothing here. A listener registered with
        // setItemListener is the only handler they get.
        switch (itemId) {
            case 1000:
                toggleFontPanel();
                break;
            case 1001:
                refreshPage();
                break;
            case 1004:
                openNewWindow();
                break;
            case 9000:
                // Only the feature switch is turned off; the 9000 entry stays in menuItems until
                // the menu is rebuilt or the item is removed.
                FeatureSwitch2.vConsoleEnabled.set(Boolean.FALSE);
                break;
            case 3001:
                openInBrowser();
                break;
            case 3002:
                copyPageLink();
                break;
            case 2000:
                shareCurrentPage(null);
                break;
            case 2001:
                shareWebPage();
                break;
            case 2002:
                shareWebPageToMoments();
                break;
            case 2003:
                noOpAction2003();
                break;
            case 2004:
                noOpAction2004();
                break;
            case 2005:
                noOpAction2005();
                break;
            default:
                break;
        }
    }

    public final boolean hasItem(int itemId) {
        return this.menuItems.containsKey(itemId);
    }

    @Override
    public WebViewMenuBuilder addItems(int... itemIds) {
        // Negative ids are skipped and ids without a branch are ignored. Items 2001, 2002 and 3001
        // need the corp policy, 2002 also needs timeline support, 9000 needs the vConsole switch,
        // and 3002 is checked inside addWeChatItem.
        for (int itemId : itemIds) {
            if (itemId >= 0) {
                if (itemId != 1000) {
                    if (itemId != 1001) {
                        if (itemId != 1003) {
                            if (itemId == 1004) {
                                addItem1004();
                            } else if (itemId != 3001) {
                                if (itemId != 3002) {
                                    if (itemId != 4000) {
                                        if (itemId != 9000) {
                                            switch (itemId) {
                                                case 2000:
                                                    addForwardItem();
                                                    break;
                                                case 2001:
                                                    if (CorpManager.getInstance().isSecureAllowApplicationToWxOrBrowser()) {
                                                        addShareWebPageItem();
                                                    }
                                                    break;
                                                case 2002:
                                                    if (CorpManager.getInstance().isSecureAllowApplicationToWxOrBrowser() && WwUtil.shareHelper.isTimelineSupported()) {
                                                        addShareMomentsItem();
                                                    }
                                                    break;
                                                case 2003:
                                                    addItem2003();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else if (FeatureSwitch2.vConsoleEnabled.get().booleanValue()) {
                                            addVConsoleItem();
                                        }
                                    } else {
                                        // Reapplies the stored flag: item 4000 is put back if it
                                        // was last switched on and removed otherwise.
                                        setItem4000Shown(this.item4000Shown);
                                    }
                                } else {
                                    addWeChatItem();
                                }
                            } else if (CorpManager.getInstance().isSecureAllowApplicationToWxOrBrowser()) {
                                addItem3001();
                            }
                        } else {
                            addItem1003();
                        }
                    } else {
                        addItem1001();
                    }
                } else {
                    addFontItem();
                }
            }
        }
        return this;
    }

    @Override
    public void removeItems(int... itemIds) {
        for (int itemId : itemIds) {
            // Items 1000 and 1001 cannot be removed this way; other ids are removed only if
            // present.
            if (itemId != 1001 && itemId != 1000 && hasItem(itemId)) {
                this.menuItems.remove(Integer.valueOf(itemId));
            }
        }
    }

    public void setHiddenItems(int[] itemIds) {
        // Replaces the whole set; a null array leaves nothing hidden. The change takes effect at
        // the next build.
        this.hiddenItemIds.clear();
        if (itemIds != null) {
            for (int itemId : itemIds) {
                this.hiddenItemIds.add(itemId);
            }
        }
    }

    @Deprecated
    public void setHideSpecialItem(boolean hide) {
        this.hideSpecialItem = hide;
    }

    public void setHideItem1002(boolean hide) {
        this.hideItem1002 = hide;
    }

    public void setShareThumb(Bitmap bitmap) {
        this.shareThumb = bitmap;
    }

    @Override
    public void showShareDialog() {
        // A new dialog is built from the current menuItems on every call.
        buildShareDialog().show();
    }

    public void setContentParent(ViewGroup viewGroup) {
        this.contentParent = viewGroup;
    }

    @Override
    public void clear() {
        // Only the menu entries are cleared; item listeners, hidden ids and flags stay as they
        // were.
        this.menuItems.clear();
    }

    public ShareDialog buildShareDialog() {
        // These removals change menuItems itself, so a dropped item stays gone for later builds
        // until it is added again.
        if (this.hideSpecialItem) {
            this.menuItems.remove(2003);
        }
        if (this.hideItem1002) {
            this.menuItems.remove(1002);
        }
        Set<Integer> hidden = this.hiddenItemIds;
        if (hidden != null && hidden.size() > 0) {
            for (Integer num : this.hiddenItemIds) {
                this.menuItems.remove(num);
            }
        }
        if (!CorpManager.getInstance().isSecureAllowApplicationToWxOrBrowser()) {
            for (int i : SECURE_ONLY_IDS) {
                this.menuItems.remove(Integer.valueOf(i));
            }
        }
        if (!WwUtil.shareHelper.isTimelineSupported()) {
            this.menuItems.remove(2002);
        }
        // Title, id, icon, text colour and show type are copied into each dialog item; the
        // highlight flag is not.
        ArrayList<DialogItem> dialogItems = new ArrayList<>();
        for (DropdownMenu.ItemData itemData : this.menuItems.values()) {
            DialogItem dialogItem = new DialogItem(itemData.title, itemData.id, itemData.icon);
            dialogItem.textColor = itemData.textColor;
            dialogItem.showType = itemData.showType;
            dialogItems.add(dialogItem);
        }
        // The dialog is created on WwUtil's current activity rather than on the activity passed to
        // the constructor.
        return DialogHelper2.createShareDialog(WwUtil.getCurrentActivity(), dialogItems, new MenuItemListener() {
            @Override
            public void onItemSelected(int itemId) {
                InterruptMenu.ItemListener itemListener = WebViewMenuBuilder.this.itemListeners.get(itemId);
                // A listener that returns true consumes the click, and the default action does not
                // run.
                if (itemListener != null && itemListener.onInterruptMenuItemClick(WebViewMenuBuilder.this, itemId)) {
                    return;
                }
                WebViewMenuBuilder.this.onMenuItemSelected(itemId);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public DropdownMenu buildDropdownMenu() {
        DropdownMenu dropdownMenu;
        int b = FontShiftUtil.getManager().getLevel();
        // The menu width follows the font-shift level. Levels 0 and 1 share the level-1 width,
        // levels 2 to 5 each have their own width, and any other level uses the menu's default
        // width.
        if (b != 0 && b != 1) {
            if (b == 2) {
                dropdownMenu = new DropdownMenu(this.activity, WwUtil.getDimensionPixelSize(DimenRes.dropdown_width_level2));
            } else if (b == 3) {
                dropdownMenu = new DropdownMenu(this.activity, WwUtil.getDimensionPixelSize(DimenRes.dropdown_width_level3));
            } else if (b == 4) {
                dropdownMenu = new DropdownMenu(this.activity, WwUtil.getDimensionPixelSize(DimenRes.dropdown_width_level4));
            } else if (b != 5) {
                dropdownMenu = new DropdownMenu(this.activity);
            } else {
                dropdownMenu = new DropdownMenu(this.activity, WwUtil.getDimensionPixelSize(DimenRes.dropdown_width_level5));
            }
        } else {
            dropdownMenu = new DropdownMenu(this.activity, WwUtil.getDimensionPixelSize(DimenRes.dropdown_width_level1));
        }
        // Clicks in this menu come back through onItemClick.
        dropdownMenu.setMenuItemClickListener(this);
        // Same pruning as in buildShareDialog, and it likewise edits menuItems in place.
        if (this.hideSpecialItem) {
            this.menuItems.remove(2003);
        }
        if (this.hideItem1002) {
            this.menuItems.remove(1002);
        }
        Set<Integer> hidden = this.hiddenItemIds;
        if (hidden != null && hidden.size() > 0) {
            for (Integer num : this.hiddenItemIds) {
                this.menuItems.remove(num);
            }
        }
        if (!CorpManager.getInstance().isSecureAllowApplicationToWxOrBrowser()) {
            for (int i : SECURE_ONLY_IDS) {
                this.menuItems.remove(Integer.valueOf(i));
            }
        }
        if (!WwUtil.shareHelper.isTimelineSupported()) {
            this.menuItems.remove(2002);
        }
        if (this.showAllItems) {
            // MENU_ORDER is passed with the items to set their display order.
            dropdownMenu.setMenuItems(this.menuItems.values(), MENU_ORDER);
        } else {
            ArrayList<DropdownMenu.ItemData> visibleItems = new ArrayList<>();
            for (DropdownMenu.ItemData itemData : this.menuItems.values()) {
                if (itemData.id < 1999) {
                    visibleItems.add(itemData);
                }
            }
            dropdownMenu.setMenuItems(visibleItems, MENU_ORDER);
        }
        return dropdownMenu;
    }

    public final void applyFontSize(int level) {
        try {
            // A null web view throws here, and the catch below swallows it.
            WebViewSettings settings = this.webView.getSettings();
            int zoom;
            switch (level) {
                case 1:
                    zoom = FontShiftUtil.getTextZoom(1);
                    break;
                case 2:
                    zoom = FontShiftUtil.getTextZoom(2);
                    break;
                case 3:
                    zoom = FontShiftUtil.getTextZoom(3);
                    break;
                case 4:
                    zoom = FontShiftUtil.getTextZoom(4);
                    break;
                case 5:
                    zoom = FontShiftUtil.getTextZoom(5);
                    break;
                case 6:
                    zoom = FontShiftUtil.getTextZoom(6);
                    break;
                case 7:
                    zoom = FontShiftUtil.getTextZoom(7);
                    break;
                default:
                    // Levels outside 1 to 7 fall back to level 2.
                    zoom = FontShiftUtil.getTextZoom(2);
                    break;
            }
            // A zoom of 0 is neither saved nor applied. Otherwise the value is stored in the user
            // config under "web_view_font_config" before it is set on the web view.
            if (zoom != 0) {
                ConfigCenter.getInstance().getUserConfig().putValue("web_view_font_config", FontShiftUtil.toConfigValue(zoom));
                settings.setTextZoom(zoom);
            }
        } catch (Throwable e) {
            // Changing the font size is best effort; failures are ignored.
        }
    }

    public void addDefaultItems() {
        addItems(MENU_ORDER);
    }

    public int getItemCount() {
        return this.menuItems.size();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        Logger3.debug("WebViewMenuBuilder", "onItemClick", position);
        // The row id is taken as the menu item id; the position is used only for logging.
        int itemId = (int) rowId;
        InterruptMenu.ItemListener itemListener = this.itemListeners.get(itemId);
        if (itemListener != null && itemListener.onInterruptMenuItemClick(this, itemId)) {
            return;
        }
        onMenuItemSelected(itemId);
    }

    public void setItemListener(int itemId, InterruptMenu.ItemListener itemListener) {
        // A second listener for the same id replaces the first.
        this.itemListeners.put(itemId, itemListener);
    }

    public final void noOpAction2004() {
    }

    public final void noOpAction2005() {
    }

    public final void noOpAction2003() {
    }

    public WebViewMenuBuilder addItem2003() {
        // Putting under an existing id replaces the entry; the add methods below behave the same
        // way.
        this.menuItems.put(2003, new DropdownMenu.ItemData(IconRes.icon_menu_2003, WwUtil.getString(StringRes6.menu_item_2003), 2003));
        return this;
    }

    public WebViewMenuBuilder addForwardItem() {
        this.menuItems.put(2000, new DropdownMenu.ItemData(IconRes.icon_forward, WwUtil.getString(StringRes6.menu_forward), 2000));
        return this;
    }

    public WebViewMenuBuilder addShareWebPageItem() {
        this.menuItems.put(2001, new DropdownMenu.ItemData(IconRes.icon_share_web_page, WwUtil.getString(StringRes6.menu_share_web_page), 2001));
        return this;
    }

    public WebViewMenuBuilder addShareMomentsItem() {
        this.menuItems.put(2002, new DropdownMenu.ItemData(IconRes.icon_share_moments, WwUtil.getString(StringRes6.menu_share_moments), 2002));
        return this;
    }

    public WebViewMenuBuilder addItem1003() {
        // Icon 0 means this item and 1004 are added without an icon resource.
        this.menuItems.put(1003, new DropdownMenu.ItemData(0, WwUtil.getString(StringRes6.menu_item_1003), 1003));
        return this;
    }

    public WebViewMenuBuilder addItem1004() {
        this.menuItems.put(1004, new DropdownMenu.ItemData(0, WwUtil.getString(StringRes6.menu_new_window), 1004));
        return this;
    }

    public WebViewMenuBuilder addFontItem() {
        DropdownMenu.ItemData itemData = new DropdownMenu.ItemData(IconRes.icon_font, WwUtil.getString(StringRes6.menu_font), 1000);
        // Items marked showBottom, with the bottom text colour, are 1000, 1001, 1002, 3002, 4000
        // and 9000.
        itemData.showType = DropdownMenu.ItemData.ShareDialogShowTypes.showBottom.getType();
        itemData.textColor = WwUtil.getColor(ResourceIds.menu_bottom_text_color);
        this.menuItems.put(1000, itemData);
        return this;
    }

    public WebViewMenuBuilder addVConsoleItem() {
        // The label is a literal string here rather than a string resource.
        DropdownMenu.ItemData itemData = new DropdownMenu.ItemData(IconRes.icon_vconsole, "关闭VConsole调试", 9000);
        itemData.showType = DropdownMenu.ItemData.ShareDialogShowTypes.showBottom.getType();
        itemData.textColor = WwUtil.getColor(ResourceIds.menu_bottom_text_color);
        this.menuItems.put(9000, itemData);
        return this;
    }

    public WebViewMenuBuilder setItem4000Shown(boolean shown) {
        this.item4000Shown = shown;
        // Turning the item off removes it from the map. The flag is stored first so that
        // addItems(4000) can replay it.
        if (shown) {
            DropdownMenu.ItemData itemData = new DropdownMenu.ItemData(IconRes.icon_font_size, WwUtil.getString(StringRes6.menu_font_size), 4000);
            itemData.highlight = true;
            itemData.textColor = WwUtil.getColor(ResourceIds.menu_bottom_text_color);
            itemData.showType = DropdownMenu.ItemData.ShareDialogShowTypes.showBottom.getType();
            this.menuItems.put(4000, itemData);
        } else {
            this.menuItems.remove(4000);
        }
        return this;
    }

    public WebViewMenuBuilder addItem1001() {
        DropdownMenu.ItemData itemData = new DropdownMenu.ItemData(IconRes.icon_refresh, WwUtil.getString(StringRes6.menu_refresh), 1001);
        itemData.showType = DropdownMenu.ItemData.ShareDialogShowTypes.showBottom.getType();
        itemData.textColor = WwUtil.getColor(ResourceIds.menu_bottom_text_color);
        this.menuItems.put(1001, itemData);
        return this;
    }

    public WebViewMenuBuilder addItem3001() {
        this.menuItems.put(3001, new DropdownMenu.ItemData(IconRes.icon_open_in_browser, WwUtil.getString(StringRes6.menu_open_in_browser), 3001));
        return this;
    }

    public WebViewMenuBuilder addWeChatItem() {
        // The copy-link item is added only when the corp policy allows it; otherwise nothing
        // changes.
        if (CorpManager.getInstance().isSecureAllowApplicationToWxOrBrowser()) {
            DropdownMenu.ItemData itemData = new DropdownMenu.ItemData(IconRes.icon_copy_link, WwUtil.getString(StringRes6.menu_copy_link), 3002);
            itemData.showType = DropdownMenu.ItemData.ShareDialogShowTypes.showBottom.getType();
            itemData.textColor = WwUtil.getColor(ResourceIds.menu_bottom_text_color);
            this.menuItems.put(3002, itemData);
        }
        return this;
    }

    public WebViewMenuBuilder addRefreshItem(boolean checked) {
        // The checked flag picks both the icon and the text; calling again with the other value
        // replaces the item in place.
        DropdownMenu.ItemData itemData = new DropdownMenu.ItemData(checked ? IconRes.icon_item_1002_checked : IconRes.icon_item_1002_unchecked, WwUtil.getString(checked ? StringRes6.menu_item_1002_checked : StringRes6.menu_item_1002_unchecked), 1002);
        itemData.showType = DropdownMenu.ItemData.ShareDialogShowTypes.showBottom.getType();
        itemData.textColor = WwUtil.getColor(ResourceIds.menu_bottom_text_color);
        this.menuItems.put(1002, itemData);
        return this;
    }

    public WebViewMenuBuilder addMenuItem(int... ids) {
        // Alias of addItems with the same filtering and policy checks.
        return addItems(ids);
    }

    /** Runs the item's own action (as picking it from the menu does, without its interrupt listener). */
    public void performMenuItem(int id) {
        onMenuItemSelected(id);
    }

    /** The items (ids) are shown again after hideItems; one that a build has dropped is added back. */
    public void showItems(int[] ids) {
        if (ids != null) {
            for (int id : ids) {
                // remove returns true only for an id that was hidden, so ids that were never
                // hidden are left alone. A re-added id goes through addItems again, including its
                // policy checks.
                if (this.hiddenItemIds.remove(id) && !hasItem(id)) {
                    addItems(id);
                }
            }
        }
    }

    /** The items (ids) are kept out of the menu until shown again. */
    public void hideItems(int[] ids) {
        if (ids != null) {
            for (int id : ids) {
                // Nothing is removed now; the ids are deleted from menuItems at the next build.
                this.hiddenItemIds.add(id);
            }
        }
    }
}
