/*
 * Shows the detail and settings screen for one app, chosen by the app id in the fragment
 * arguments. initData reads the arguments, looks up the app's conversation and starts an
 * asynchronous fetch of the corp-app detail. initView depends on the views found in bindView and
 * the fields set in initData, so both must run first; it fills the summary and calls
 * initSwitchItems. The switch listeners there read and write per-app state through OpenApiEngine
 * and OpenApiService. onClick sends row taps to entering the app, message search, clearing
 * messages or the collected-message page, and onTPFEvent copies outside changes back onto the
 * sticky, message and location switches.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.common.primitives.Longs;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonDescriptionView;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.CommonSummaryView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.callback.ICreateConversationCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.DomainInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import moai.oss.local.KvDefine;

import unnamed.OpenApiEngine;
import unnamed.ConversationItem2;
import unnamed.ProxyChecker;
import unnamed.ToastUtil;
import unnamed.LocationDialogHelper;
import unnamed.ConfigManager2;
import unnamed.ContactNavigator;
import unnamed.AppItemCallback;
import unnamed.TpfEvent;
import unnamed.DialogHelper;
import unnamed.TpfEventDispatcher;
import unnamed.Logger3;
import unnamed.DrawableRes5;
import unnamed.LayoutRes5;
import unnamed.FeedbackService;
import unnamed.IdRes4;
import unnamed.StringRes10;
import unnamed.ViewUtil;
import unnamed.AbilityManager;
import unnamed.AccountManager3;
import unnamed.ConversationManager;

public class OpenApiDetailFragment extends SuperFragment
  implements TopBarView.TopBarButtonListener, View.OnClickListener
{
  /**
   * initView registers these topics and onDestroy unregisters them. onTPFEvent compares against
   * the same literal strings, so a renamed topic must be changed in both places.
   */
  public static String[] EVENT_TOPICS = { "event_topic_conversation_updata", "event_topic_setting_update" };
  /**
   * Read from the arguments and 0 when absent. It picks the icon, the collapsed layouts for
   * certain ids and the state of every switch.
   */
  public long mAppId;
  /**
   * Set only when initData finds a conversation for mAppId and 0 otherwise. It then drives the
   * conversation lookup and the message search.
   */
  public long mLocalId;
  public String mIconUrl;
  public int mDefaultIconRes;
  public String mTitle;
  /**
   * Replaced by a fixed placeholder when the argument is missing or empty.
   */
  public String mDescription;
  public String mHomePageUrl;
  /**
   * Built in initData from COLLECT_MESSAGE_URL, the app id and the thread time, then normalized.
   * The collect row shows only when this is non-empty.
   */
  public String mCollectMessageUrl;
  /**
   * When non-null, onDestroy writes it to the current profile's settings as the second-auth app
   * ids.
   */
  public Set<Long> mSecondAuthAppIds;
  public boolean mIsMiniProgram;
  public AppItemData mAppItem;
  /**
   * Used instead of mAppId to look up the remind state when mAppId is 10077.
   */
  public long mEmergencyAppId;
  /**
   * Stays null until the fetchCorpAppDetail callback stores it. While it is null, enterApp goes
   * straight to mAppItem.
   */
  public WwOpenapi.WSNewCorpAppDetail mCorpAppDetail;
  public TopBarView mTopBarView;
  public CommonSummaryView mSummaryView;
  public CommonDescriptionView mDescriptionView;
  public CommonItemView mEnterConversationItem;
  public CommonItemView mStickyItem;
  public CommonItemView mMessageSwitchItem;
  public CommonItemView mLocationItem;
  public CommonItemView mSearchMessageItem;
  public CommonItemView mEnterAppItem;
  public CommonItemView mCollectMessageItem;
  public CommonItemView mSendAuthItem;
  public CommonItemView mRecvNewsItem;
  public ConfigurableTextView mRecvNewsTipView;
  public CommonItemView mRemindItem;
  public ConfigurableTextView mRemindTipView;
  public View mClearMessageView;
  public View mClearMessageSection;
  public View mSettingsSection;
  public View mDividerView;
  /**
   * From the arguments. It hides the sticky row at the very end of initSwitchItems, after that row
   * has been set up.
   */
  public boolean mHideStickyItem = false;
  public int mFromType = 100;
  /**
   * From the arguments. The location row is shown and given a listener only when this is above 0.
   */
  public int mEnableLocation = 0;
  /**
   * Resolved from mLocalId in initData. The receive-news toggle ignores taps while this is null.
   */
  public Conversation mConversation = null;

  public final void updateCollectMessageItem()
  {
    // The listener is attached only when setVisible returns true, which needs both a non-empty URL
    // and the feature flag.
    if (ViewUtil.setVisible(mCollectMessageItem, !TextUtils.isEmpty(mCollectMessageUrl) && WwUtil.sFeatureConfig.isCollectMessageEnabled()))
    {
      mCollectMessageItem.setOnClickListener(this);
    }
  }

  public int getDefaultIconRes()
  {
    // App 10230 gets its own icon, with the variant picked by isNewIconStyle; every other id gets
    // the default. It reads mAppId, so initData calls it only after that field is set.
    if (mAppId == 10230L)
    {
      return WwUtil.isNewIconStyle ? DrawableRes5.special_app_icon_alt : DrawableRes5.special_app_icon;
    }
    return DrawableRes5.default_app_icon;
  }

  /**
   * Each toggle listener reads the current state back from the engine when tapped instead of
   * caching it. A tap therefore flips the stored value even if it changed elsewhere, then updates
   * the checkbox and persists the new value.
   */
  public final void initSwitchItems()
  {
    mStickyItem.setContentInfo(WwUtil.getString(StringRes10.sticky_on_top));
    CommonItemView stickyItem = mStickyItem;
    OpenApiEngine.getInstance();
    stickyItem.setAccessoryChecked(OpenApiEngine.isAppSticky(mAppId), new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        boolean checked = !OpenApiEngine.isAppSticky(OpenApiDetailFragment.this.mAppId);
        OpenApiDetailFragment.this.mStickyItem.setChecked(checked);
        OpenApiEngine.setAppSticky(OpenApiDetailFragment.this.mAppId, checked);
      }
    });
    this.mMessageSwitchItem.setContentInfo(WwUtil.getString(StringRes10.message_switch));
    this.mMessageSwitchItem.setAccessoryChecked(OpenApiEngine.isMessageSwitchOn(mAppId), new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        boolean checked = !OpenApiEngine.isMessageSwitchOn(OpenApiDetailFragment.this.mAppId);
        OpenApiDetailFragment.this.mMessageSwitchItem.setChecked(checked);
        OpenApiEngine.setMessageSwitch(OpenApiDetailFragment.this.mAppId, checked);
      }
    });
    // When the domain info is null, or its forced-id list is empty, forced stays 0 and the normal
    // toggles are used.
    WwLoginKeys.DomainsInfo info = DomainInfo.get();
    boolean checkedValue = true;
    String forcedAppIds;
    int forced;
    // Apps listed in the domain config always receive news; their switches are locked
    if (info != null && !StringUtil.isEmpty(forcedAppIds = StringUtil.nullToEmpty(info.ww243ForceOpenMsgAppid)))
    {
      // forced works as a flag. Each comma-separated entry is resolved to an app item, and forced
      // becomes 1 when any item's app id equals mAppId. For example, with the list "12,34" where
      // the item for 34 has mAppId, forced ends at 1. The check compares resolved item ids, not
      // the raw text.
      forced = 0;
      for (Iterator iterator = Arrays.asList(forcedAppIds.split(",")).iterator(); iterator.hasNext();)
      {
        String appIdText = (String) iterator.next();
        // An entry whose lookup returns null is skipped.
        AppItemData data = OpenApiEngine.getAppItem(Integer.valueOf(appIdText));
        if (data != null && data.getAppId() == mAppId)
        {
          forced = 1;
        }
      }
    }
    else
    {
      forced = 0;
    }
    // In forced mode both rows show fixed right text and lose their toggles, so the user cannot
    // change them.
    if (forced != 0)
    {
      mRecvNewsItem.setRightText(WwUtil.getString(StringRes10.recv_news_forced));
      mRemindItem.setRightText(WwUtil.getString(StringRes10.remind_forced));
      mRecvNewsItem.hideAccessory();
      mRemindItem.hideAccessory();
      // If receive-news is off, it is turned on for the conversation and remind is turned off. If
      // it is already on, the remind state is left alone.
      if (!OpenApiService.getService().IsAppRecvNewsOpen(mAppId))
      {
        OpenApiService.getService().ChangeAppRecvNewsMode(mConversation, true, mAppId);
        OpenApiEngine.setAppRemind(mAppId, false);
      }
    }
    else
    {
      mRecvNewsItem.setAccessoryChecked(OpenApiService.getService().IsAppRecvNewsOpen(mAppId), new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Without a resolved conversation the tap does nothing, and the checkbox is not flipped.
          if (OpenApiDetailFragment.conversationOf(OpenApiDetailFragment.this) == null)
          {
            return;
          }
          boolean recvNews = !OpenApiService.getService().IsAppRecvNewsOpen(OpenApiDetailFragment.this.mAppId);
          OpenApiDetailFragment.recvNewsItemOf(OpenApiDetailFragment.this).setChecked(recvNews);
          Logger3.debug("OpenApiDetailFragment", "ChangeAppRecvNewsMode isRecvNews", recvNews, "mAppId",
              OpenApiDetailFragment.this.mAppId);
          OpenApiService.getService()
              .ChangeAppRecvNewsMode(OpenApiDetailFragment.conversationOf(OpenApiDetailFragment.this), recvNews,
                  OpenApiDetailFragment.this.mAppId);
        }
      });
      long appId = mAppId;
      OpenApiEngine.getAppItemAsync(appId == 10077L ? mEmergencyAppId : appId, new AppItemCallback()
      {
        @Override
        public void onAppItem(AppItemData appItem)
        {
          boolean remindOn = OpenApiEngine.isAppRemindOn(appItem);
          // The remind row gets its checkbox and listener only once the async lookup returns, and
          // it is unwired until then.
          OpenApiDetailFragment.remindItemOf(OpenApiDetailFragment.this)
              .setAccessoryChecked(remindOn, new View.OnClickListener()
          {
            @Override
            public void onClick(View view)
            {
              // Re-reads the state from the same appItem captured by the callback, so each tap
              // inverts the current value.
              boolean wasOn = OpenApiEngine.isAppRemindOn(appItem);
              OpenApiDetailFragment.remindItemOf(OpenApiDetailFragment.this).setChecked(!wasOn);
              OpenApiEngine.setAppRemind(OpenApiDetailFragment.this.mAppId, !wasOn);
              // Turning remind off reports the change. If no app has remind on any more, the
              // conversation for app 10047 is removed.
              if (wasOn)
              {
                KvDefine.CLOSE_APP_REMIND_SWITCH.report();
                if (!OpenApiEngine.isAnyAppRemindOn())
                {
                  ConversationEngine.removeConversationByAppId(10047L);
                }
              }
              else
              {
                // Turning remind on reports the change and, when the item is non-null, refreshes
                // the app's conversation (code 6) and app 10047's conversation (code 7).
                KvDefine.OPEN_APP_REMIND_SWITCH.report();
                AppItemData remindItem = appItem;
                if (remindItem != null)
                {
                  ConversationEngine.updateConversation(6, remindItem.getAppId());
                  ConversationEngine.updateConversation(7, 10047L);
                }
              }
            }
          });
        }
      });
    }
    ViewUtil.setVisible(mLocationItem, mEnableLocation > 0);
    if (mEnableLocation > 0)
    {
      mLocationItem.setContentInfo(WwUtil.getString(StringRes10.location_setting));
      OpenApiEngine.getInstance();
      Boolean locationEnabled = OpenApiEngine.getLocationEnabled(mAppId);
      // Only a stored TRUE checks the box; null and FALSE both leave it unchecked. checkedValue is
      // always true here.
      mLocationItem.setAccessoryChecked(locationEnabled == null || !locationEnabled.booleanValue() ? false : checkedValue, new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OpenApiEngine.getInstance();
          Boolean enabled = OpenApiEngine.getLocationEnabled(OpenApiDetailFragment.this.mAppId);
          // There are three states. null opens the location-settings dialog with a no-op listener,
          // so nothing is stored. false asks for confirmation first. true switches off at once
          // with no prompt.
          if (enabled == null)
          {
            LocationDialogHelper.showLocationSettingDialog(OpenApiDetailFragment.this.getActivity(), new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface dialog, int which) {}
            });
          }
          else if (!enabled)
          {
            OpenApiEngine.showLocationConfirmDialog(OpenApiDetailFragment.this.getActivity(),
                OpenApiDetailFragment.titleOf(OpenApiDetailFragment.this),
                new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface dialog, int which)
              {
                // -1 is DialogInterface.BUTTON_POSITIVE, so location is enabled only when the user
                // confirms.
                if (which == -1)
                {
                  OpenApiDetailFragment.locationItemOf(OpenApiDetailFragment.this).setChecked(true);
                  OpenApiEngine.getInstance().setLocationEnabled(OpenApiDetailFragment.this.mAppId, Boolean.TRUE);
                }
              }
            });
          }
          else
          {
            OpenApiDetailFragment.locationItemOf(OpenApiDetailFragment.this).setChecked(false);
            OpenApiEngine.getInstance().setLocationEnabled(OpenApiDetailFragment.this.mAppId, Boolean.FALSE);
          }
        }
      });
    }
    // When the lookup returns a null item, the send-auth row keeps its current visibility.
    OpenApiEngine.getAppItemAsync(mAppId, new AppItemCallback()
    {
      @Override
      public void onAppItem(AppItemData data)
      {
        if (data == null)
        {
          return;
        }
        boolean visible;
        // The row is shown only when the app allows send-auth and proxy mode is off.
        if (data.openSendAuth && !ProxyChecker.isProxyMode())
        {
          visible = true;
        }
        else
        {
          visible = false;
        }
        ViewUtil.setVisible(OpenApiDetailFragment.sendAuthItemOf(OpenApiDetailFragment.this), visible);
        if (visible)
        {
          String content = WwUtil.getString(StringRes10.send_auth);
          // When fingerprint hardware is detected, a suffix is added to the label.
          String contentInfo = AccountManager3.getInstance().isHarewareDetected_FingerprintFactory() ? content + WwUtil.getString(StringRes10.send_auth_fingerprint_suffix) : content;
          OpenApiDetailFragment.sendAuthItemOf(OpenApiDetailFragment.this).setContentInfo(contentInfo);
          OpenApiDetailFragment.sendAuthItemOf(OpenApiDetailFragment.this).setRightText(WwUtil.getString(StringRes10.send_auth_right));
        }
      }
    });
    if (this.mHideStickyItem)
    {
      ViewUtil.setVisible(mStickyItem, false);
    }
  }

  @Override
  public void bindView()
  {
    // Fills the view fields that initView, initSwitchItems and the static accessors use, so it
    // must run before them.
    super.bindView();
    mTopBarView = (TopBarView) getRootView().findViewById(IdRes4.top_bar_view);
    mSummaryView = (CommonSummaryView) getRootView().findViewById(IdRes4.summary_view);
    mDescriptionView = (CommonDescriptionView) getRootView().findViewById(IdRes4.description_view);
    mEnterConversationItem = (CommonItemView) getRootView().findViewById(IdRes4.enter_conversation_item);
    mStickyItem = (CommonItemView) getRootView().findViewById(IdRes4.sticky_item);
    mMessageSwitchItem = (CommonItemView) getRootView().findViewById(IdRes4.message_switch_item);
    mLocationItem = (CommonItemView) getRootView().findViewById(IdRes4.location_item);
    mSearchMessageItem = (CommonItemView) getRootView().findViewById(IdRes4.search_message_item);
    mEnterAppItem = (CommonItemView) getRootView().findViewById(IdRes4.enter_app_item);
    mCollectMessageItem = (CommonItemView) getRootView().findViewById(IdRes4.collect_message_item);
    mSendAuthItem = (CommonItemView) getRootView().findViewById(IdRes4.send_auth_item);
    mRecvNewsItem = (CommonItemView) getRootView().findViewById(IdRes4.recv_news_item);
    mRecvNewsTipView = (ConfigurableTextView) getRootView().findViewById(IdRes4.recv_news_tip);
    mRemindItem = (CommonItemView) getRootView().findViewById(IdRes4.remind_item);
    mRemindTipView = (ConfigurableTextView) getRootView().findViewById(IdRes4.remind_tip);
    mClearMessageView = getRootView().findViewById(IdRes4.clear_message_view);
    mClearMessageSection = getRootView().findViewById(IdRes4.clear_message_section);
    mSettingsSection = getRootView().findViewById(IdRes4.settings_section);
    mDividerView = getRootView().findViewById(IdRes4.divider_view);
  }

  @Override
  public void initData(Context context, AttributeSet attrs)
  {
    Bundle arguments = getArguments();
    // Without arguments every field keeps its default (mAppId 0), and only the mLocalId lookup
    // below runs.
    if (arguments != null)
    {
      mAppId = arguments.getLong("extra_key_open_id", 0L);
      mIconUrl = getIconUrl(arguments);
      mDefaultIconRes = getDefaultIconRes();
      mTitle = getTitle(arguments);
      // An empty string in the arguments is replaced by the placeholder as well, not only a
      // missing key.
      if (TextUtils.isEmpty(mDescription = arguments.getString("extra_key_description", "\u65e0")))
      {
        mDescription = "\u65e0";
      }
      mHomePageUrl = arguments.getString("extra_key_app_home_page", "");
      mAppItem = (AppItemData) arguments.getParcelable("extra_key_app_item_data");
      mEmergencyAppId = arguments.getLong("extra_key_emergency_app_id", 0L);
      this.mHideStickyItem = arguments.getBoolean("extra_key_hide_sticky_item", false);
      // A conversation found by app id supplies the local id and the mini-program flag. Otherwise
      // mLocalId stays 0 and mIsMiniProgram stays false.
      ConversationItem item = ConversationEngine.getInstance().getConversationItemByAppId(mAppId);
      if (item != null)
      {
        mLocalId = item.getLocalId();
        mIsMiniProgram = item.isMiniProgram();
      }
      mFromType = arguments.getInt("extra_key_from_type", 100);
      // The default passed is the field's current value, 0, so a missing key leaves the location
      // row hidden.
      mEnableLocation = arguments.getInt("extra_key_enable_location", mEnableLocation);
      // SystemClock.currentThreadTimeMillis gives the calling thread's CPU time in milliseconds,
      // so the raw URL changes between calls.
      String tempCollectMessageUrl = WwUtil.formatString(OpenApiEngine.COLLECT_MESSAGE_URL, mAppId, SystemClock.currentThreadTimeMillis());
      mCollectMessageUrl = WwUtil.normalizeUrl(tempCollectMessageUrl);
      OpenApiDetailFragment fragment = this;
      // Runs asynchronously; the result arrives in onCorpAppDetail and the status code is
      // discarded.
      OpenApiEngine.fetchCorpAppDetail(mAppId, (code, detail) -> fragment.onCorpAppDetail(code, detail));
      Logger3.info("OpenApiDetailFragment", "initData tempCollecMessageUrl: " + tempCollectMessageUrl + " mCollecMessageUrl: " + mCollectMessageUrl);
    }
    // Runs even without arguments, looking up local id 0 in that case.
    ConversationItem item = ConversationEngine.getInstance().getConversationItemByLocalId(mLocalId);
    if (item != null)
    {
      mConversation = item.getConversation();
    }
  }

  @Override
  public void initView()
  {
    super.initView();
    mTopBarView.setDefaultStyle(mTitle);
    mTopBarView.setOnButtonClickedListener(this);
    long appId = mAppId;
    // Apps 10077 and 10230 pass a fallback icon resource along with the URL; other apps pass the
    // URL alone.
    if (appId != 10077L && appId != 10230L)
    {
      mSummaryView.setPhoto(mIconUrl);
    }
    else
    {
      mSummaryView.setPhoto(mIconUrl, getDefaultIconRes());
    }
    mSummaryView.setTitle(mTitle);
    mDescriptionView.setTitle(WwUtil.getString(StringRes10.app_description));
    mDescriptionView.setContent(mDescription);
    initEnterConversationItem();
    initSwitchItems();
    mSearchMessageItem.setArrowVisible(true);
    mSearchMessageItem.setContentInfo(WwUtil.getString(StringRes10.search_message));
    mSearchMessageItem.setOnClickListener(this);
    // The search row is given a label and listener but is then hidden, so it is never visible from
    // here.
    ViewUtil.setVisible(mSearchMessageItem, false);
    ViewUtil.setVisible(mRecvNewsItem, WwUtil.sFeatureConfig.isRecvNewsEnabled());
    ViewUtil.setVisible(mRecvNewsTipView, WwUtil.sFeatureConfig.isRecvNewsEnabled());
    initEnterAppItem();
    updateCollectMessageItem();
    // Paired with the unregister call in onDestroy.
    WwUtil.getEventCenter().register(this, EVENT_TOPICS);
    mClearMessageView.setOnClickListener(this);
    // Runs after initSwitchItems, so the mini-program sticky label replaces the one set there.
    if (mIsMiniProgram)
    {
      ViewUtil.setGone(mClearMessageSection);
      mSummaryView.setTitleRightDrawable(DrawableRes5.mini_program_tag);
      mStickyItem.setContentInfo(WwUtil.getString(StringRes10.mini_program_sticky));
      mEnterAppItem.setContentInfo(WwUtil.getString(StringRes10.enter_mini_program));
    }
    // Apps 10077, 10051 and 10230 collapse to the summary and description. hideSettingItems hides
    // the description too, so it is made visible again right after.
    if (mAppId == 10077L)
    {
      hideSettingItems();
      ViewUtil.setVisible(mDescriptionView, true);
    }
    if (mAppId == 10051L)
    {
      hideSettingItems();
      ViewUtil.setVisible(mDescriptionView, true);
    }
    if (mAppId == 10230L)
    {
      hideSettingItems();
      ViewUtil.setVisible(mDescriptionView, true);
    }
  }

  @Override
  public void onClick(View view)
  {
    // The switch rows have their own listeners, so only these four ids arrive here; any other id
    // is ignored.
    int id = view.getId();
    if (id == IdRes4.enter_app_item)
    {
      enterApp();
    }
    else if (id == IdRes4.search_message_item)
    {
      startMessageSearch();
    }
    else if (id == IdRes4.clear_message_view)
    {
      showClearMessageDialog();
    }
    else if (id == IdRes4.collect_message_item)
    {
      enterCollectMessageList();
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    WwUtil.getEventCenter().unregister(EVENT_TOPICS, this);
    Set<Long> appIds = mSecondAuthAppIds;
    if (appIds != null)
    {
      // Longs.toArray turns the boxed set into a primitive array for SetAppSecondAuth.
      long[] appIdArray = Longs.toArray(appIds);
      Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().SetAppSecondAuth(appIdArray);
    }
  }

  @Override
  public void onTPFEvent(String topic, int eventCode, int arg1, int arg2, Object data)
  {
    super.onTPFEvent(topic, eventCode, arg1, arg2, data);
    // arg1 above 0 checks a switch and 0 or below unchecks it. On the conversation topic, code 103
    // drives sticky and 107 the message switch; code 100 on the setting topic drives location.
    // Other codes only reach the superclass.
    boolean isConversationTopic = TextUtils.equals(topic, "event_topic_conversation_updata");
    boolean checkedValue = true;
    if (isConversationTopic)
    {
      if (eventCode != 103)
      {
        if (eventCode == 107)
        {
          this.mMessageSwitchItem.setChecked(arg1 <= 0 ? false : checkedValue);
        }
      }
      else
      {
        mStickyItem.setChecked(arg1 <= 0 ? false : checkedValue);
      }
    }
    else if (TextUtils.equals(topic, "event_topic_setting_update") && eventCode == 100)
    {
      Logger3.debug("OpenApiDetailFragment", "onTPFEvent", "EVENT_CODE_SETTING_UPDATE", "arg1", arg1);
      mLocationItem.setChecked(arg1 <= 0 ? false : checkedValue);
    }
  }

  public final void showClearMessageDialog()
  {
    // The dialog has no title. Only the positive button, -1, clears the messages; cancel does
    // nothing.
    DialogHelper.showDialog(getContext(), null, WwUtil.getString(StringRes10.clear_message_tip), WwUtil.getString(StringRes10.clear_message_confirm), WwUtil.getString(StringRes10.cancel),
        new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        if (which == -1)
        {
          OpenApiDetailFragment.doClearMessages(OpenApiDetailFragment.this);
        }
      }
    });
  }

  public final void initEnterConversationItem()
  {
    // Visible only for app 10230; 8 is View.GONE and 0 is View.VISIBLE.
    int visible = mAppId == 10230L ? 1 : 0;
    mEnterConversationItem.setVisibility(visible == 0 ? 8 : 0);
    mEnterConversationItem.setContentInfo(WwUtil.getString(StringRes10.enter_conversation_prefix) + mTitle);
    mEnterConversationItem.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Looks up the conversation for the fixed id 10230 rather than mAppId. When none exists,
        // it fetches one by a ConversationID built from mAppId.
        ConversationItem item = ConversationEngine.getInstance().getConversationItemByAppId(10230L);
        if (item != null)
        {
          MessageListActivity.startById(item.getId(), false);
        }
        else
        {
          ConversationManager.getInstance().fetchConversationByKey(new ConversationID(3, 0L, OpenApiDetailFragment.this.mAppId),
              new ICreateConversationCallback()
          {
            @Override
            public void onResult(int errorCode, Conversation conversation)
            {
              ConversationItem2 conversationItem = null;
              // Errors from the lookup or the launch are logged, not rethrown. A null conversation
              // or item means nothing opens.
              try
              {
                if (conversation != null)
                {
                  conversationItem = ConversationManager.getInstance().getConversationItem(new ConversationID(conversation));
                }
                if (conversationItem != null)
                {
                  MessageListActivity.startByLocalId(OpenApiDetailFragment.this.getActivity(), conversationItem.getLocalId(),
                      false);
                }
              }
              catch (Throwable throwable)
              {
                Logger3.error("OpenApiDetailFragment", throwable.toString());
              }
            }
          });
        }
      }
    });
    mEnterConversationItem.setArrowVisible(true);
    mEnterConversationItem.setBottomLineVisible(true);
  }

  public final void clearMessages()
  {
    // Clears the conversation found by app id, not the one cached in mConversation.
    ConversationItem item = ConversationEngine.getInstance().getConversationItemByAppId(mAppId);
    MessageManager.getInstance().clearConversationMessages(getContext(), item, null);
  }

  public final void enterApp()
  {
    Logger3.info("OpenApiDetailFragment", "mAppItem is null:", mAppItem == null, "mHomePageurl: ", mHomePageUrl);
    // The fetched corp detail has priority: the workbench handler may take the click, and
    // bussinessId 10067 opens the customer-service page. Otherwise, or when the detail has not
    // arrived, the argument-supplied item is used.
    if (mCorpAppDetail != null)
    {
      AppItemData detailItem = ConfigManager2.getInstance().transform(mCorpAppDetail);
      if (ConfigManager2.getInstance().onWorkbenchClick_EnterpriseAppItemPool(getActivity(), detailItem, 0, null))
      {
        return;
      }
      if (detailItem.bussinessId == 10067)
      {
        CustomerServiceToolService.getService().SetStatisticsRangeInfo(new WwCustomer.KFMemInfo());
        AbilityManager.getInstance().startMainPageOrWelcomePage(getActivity(), detailItem.mDetail);
        return;
      }
    }
    AppItemData appItem = mAppItem;
    // Without an app item from the arguments, and unless the corp-detail path returned above, a
    // tap does nothing.
    if (appItem == null)
    {
      return;
    }
    // A non-empty offline file id other than "0" opens the widget path before the mini-program and
    // web checks are tried.
    if (!appItem.offlineAppFileid.isEmpty() && !mAppItem.offlineAppFileid.equals("0"))
    {
      FeedbackService.getInstance().checkUpdateAndStartWidget(mAppItem, getActivity());
    }
    else if (mIsMiniProgram)
    {
      // A mini program without program info shows an error toast and stops.
      if (mAppItem.getMiniProgramInfo() == null)
      {
        ToastUtil.show("\u6253\u5f00\u5c0f\u7a0b\u5e8f\u5931\u8d25");
        return;
      }
      OpenApiEngine.openMiniProgram(getContext(), IdKey_78503230.FromScene.PROFILE, mAppItem.getMiniProgramInfo(), "");
    }
    else if (StringUtil.isBlank(mHomePageUrl))
    {
      // A blank home page opens the app's conversation instead of a web page.
      ConversationEngine.enterAppConversation(mAppItem.openId, 2);
    }
    else
    {
      // The time is captured before the web app opens, and the same session id goes to both
      // openWebApp and the open report.
      long currentTimeMillis = System.currentTimeMillis();
      String sessionId = WwUtil.newSessionId();
      OpenApiEngine.openWebApp(sessionId, mTitle, mHomePageUrl, mAppId);
      if (!TextUtils.isEmpty(mHomePageUrl))
      {
        OpenApiEngine.reportAppOpen(new com.tencent.wework.msg.api.report.AppOpenReport(2, 2, currentTimeMillis, 0L, mAppId, 0L, sessionId, true), "", 3, null,
            null);
      }
    }
  }

  public final void enterCollectMessageList()
  {
    Logger3.info("OpenApiDetailFragment", "enterCollecMessageList mCollecMessageUrl: " + mCollectMessageUrl);
    // Opens the URL built in initData, which updateCollectMessageItem requires to be non-empty
    // before the row is clickable.
    FeedbackService.getInstance().startWebActivityForCommon_JsWebActivity(getActivity(), WwUtil.getString(StringRes10.collect_message_title), mCollectMessageUrl);
  }

  public final void hideSettingItems()
  {
    // Hides the description view as well, which is why initView shows it again after calling this.
    ViewUtil.setGone(mDividerView);
    ViewUtil.setGone(mSettingsSection);
    ViewUtil.setGone(mDescriptionView);
    ViewUtil.setGone(mMessageSwitchItem);
    ViewUtil.setGone(mLocationItem);
    ViewUtil.setGone(mSearchMessageItem);
    ViewUtil.setGone(mEnterAppItem);
    ViewUtil.setGone(mCollectMessageItem);
    ViewUtil.setGone(mSendAuthItem);
    ViewUtil.setGone(mRecvNewsItem);
    ViewUtil.setGone(mRemindItem);
    ViewUtil.setGone(mRecvNewsTipView);
    ViewUtil.setGone(mRemindTipView);
    ViewUtil.setGone(mClearMessageSection);
  }

  public final void initEnterAppItem()
  {
    ViewUtil.setVisible(mEnterAppItem, true);
    // The label and listener are set only when the row is visible after the setVisible call.
    if (ViewUtil.isVisible(mEnterAppItem))
    {
      mEnterAppItem.setArrowVisible(true);
      mEnterAppItem.setContentInfo(WwUtil.getString(StringRes10.enter_app));
      mEnterAppItem.setOnClickListener(this);
    }
  }

  private void onCorpAppDetail(int code, WwOpenapi.WSNewCorpAppDetail detail)
  {
    // Called from the fetch callback in initData; the stored detail is read later by enterApp.
    mCorpAppDetail = detail;
  }

  /**
   * These static accessors give the anonymous listeners access to the fragment's fields.
   */
  public static CommonItemView locationItemOf(OpenApiDetailFragment fragment)
  {
    return fragment.mLocationItem;
  }

  public static CommonItemView remindItemOf(OpenApiDetailFragment fragment)
  {
    return fragment.mRemindItem;
  }

  public static CommonItemView recvNewsItemOf(OpenApiDetailFragment fragment)
  {
    return fragment.mRecvNewsItem;
  }

  public static Conversation conversationOf(OpenApiDetailFragment fragment)
  {
    return fragment.mConversation;
  }

  public static CommonItemView sendAuthItemOf(OpenApiDetailFragment fragment)
  {
    return fragment.mSendAuthItem;
  }

  public static String titleOf(OpenApiDetailFragment fragment)
  {
    return fragment.mTitle;
  }

  public static void doClearMessages(OpenApiDetailFragment fragment)
  {
    fragment.clearMessages();
  }

  /**
   * Public and not final, so a subclass can read the title another way; the default is "".
   */
  public String getTitle(Bundle bundle)
  {
    return bundle.getString("extra_key_title", "");
  }

  /**
   * Returns "" when the icon URL is absent, which the summary view receives unchanged.
   */
  public String getIconUrl(Bundle bundle)
  {
    return bundle.getString("extra_key_icon_url", "");
  }

  @Override
  public View initLayout(LayoutInflater inflater)
  {
    // Inflated with a null parent, so the root's layout parameters come from whatever later
    // attaches it.
    return inflater.inflate(LayoutRes5.open_api_detail_fragment, null);
  }

  @Override
  public void onTPFEvent(TpfEvent event)
  {
    // Hands the event object to TpfEventDispatcher with this fragment as the target.
    TpfEventDispatcher.dispatch(this, event);
  }

  @Override
  public void onTopBarViewButtonClicked(View view, int button)
  {
    // Only button 1 closes the screen; other top-bar buttons are ignored.
    if (button == 1)
    {
      finish();
    }
  }

  public final void startMessageSearch()
  {
    // Searches within mLocalId, which is 0 when initData found no conversation.
    ContactNavigator.getInstance().startMessageSearchActivity(getActivity(), mLocalId);
  }
}
