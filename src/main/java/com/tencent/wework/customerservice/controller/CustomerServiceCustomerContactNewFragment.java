/*
 * Drives a customer dashboard screen for the logged-in user. It has a header with avatar, name and
 * role, a statistics card whose chart is drawn by an HTML template in a web view, a horizontal
 * list of newest customers, an industry-leader strip, a two-column grid of tool shortcuts, and
 * customer-transfer entrances. Nearly every section's visibility and text depends on whether the
 * user is an enterprise admin, a rule-group owner or a plain member, and on the corp's industry
 * checks. Statistics flow from fetchStatisticsData or a filter result (onSelectCustomerResult)
 * into statDataList and corpStatDataList. From there they go to refreshStatisticsView and, as
 * JSON, into the web page, and selectMine decides which of the two series is shown. The fragment
 * registers for the update topic in initData and unregisters in onRelease, and message 109 on that
 * topic refetches the newest customers.
 */
package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.OfflineResourceRichWebView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WWPullActionLayout;
import com.tencent.wework.common.views.WwWebView;
import com.tencent.wework.common.web.IJsonData;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.customerMigration.activity.CustomerMigrationToolEnableActivity;
import com.tencent.wework.customerservice.customerMigration.activity.CustomerMigrationWelcomeActivity;
import com.tencent.wework.customerservice.customerMigration.old.activity.CustomerMigrationActivity;
import com.tencent.wework.customerservice.customerMigration.old.activity.CustomerMigrationStatActivity;
import com.tencent.wework.customerservice.model.CustomerContactHelper;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.customerservice.workresignation.controller.CustomerMenuGuideActivity;
import com.tencent.wework.enterprise.customerservice.controller.CustomerServiceIntroActivity;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.CustomerCgi;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.Callback1;
import com.tencent.weworklocal.foundation.callback.IGetCorpNewestCustomerInfoCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ITwoByteArrayCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.utils.VidConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager3;
import unnamed.AppEventReporter;
import unnamed.ColorRes12;
import unnamed.ColorRes6;
import unnamed.ConfigManager2;
import unnamed.ContactNavigator;
import unnamed.CorpManager;
import unnamed.CustomerServiceUtils;
import unnamed.CustomerTagManageHelper;
import unnamed.DataItem;
import unnamed.DialogHelper2;
import unnamed.DrawableRes6;
import unnamed.FeatureToggles;
import unnamed.FeedbackService;
import unnamed.FriendsEntryManager;
import unnamed.LayoutIds7;
import unnamed.Logger4;
import unnamed.MeetingSettings;
import unnamed.MessageHelper;
import unnamed.PrivacySettingHelper;
import unnamed.StringReplacer;
import unnamed.StringRes9;
import unnamed.StringUtil2;
import unnamed.TemplateUtil;
import unnamed.ToastUtil;
import unnamed.TouchAreaUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserService;
import unnamed.ViewIds;
import unnamed.ViewUtil;
import unnamed.WebViewHelper;
import unnamed.WwLog;

/**
 * Acts as the click listener for every view id passed to ViewUtil.bindClickListeners in bindView.
 * Top-bar buttons go to onTopBarViewButtonClicked instead. Server calls return through callbacks
 * that write the fields below and then refresh the matching views.
 */
public class CustomerServiceCustomerContactNewFragment extends CustomerServiceSuperFragment implements View.OnClickListener {
    /**
     * Registered in initData and unregistered in onRelease with the same array. onTPFEvent
     * compares the sender against this same literal, so renaming the topic means changing both
     * places.
     */
    public static final String[] TPF_TOPICS = new String[]{"enterprise_customer_update"};

    public PhotoImageView avatarView;
    public ImageView avatarBadge;
    public TextView nameView;
    public TextView roleView;
    public TextView roleBadgeView;
    public ViewGroup headerContainer;
    public TextView statTitleView;
    public TextView statTotalView;
    public TextView statAmplitudeView;

    public ViewGroup adminGroupContainer;
    public TextView groupNameView;
    public ImageView arrowIcon;

    public WWPullActionLayout pullRefreshLayout;

    public ViewGroup memberGroupContainer;
    public TextView emptyText;
    public TextView dataTipView;
    public ViewGroup industryLeadContainer;
    public ViewGroup industryListContainer;
    public ImageView moreIcon;
    public RecyclerView industryRecyclerView;
    public CustomerCardAdapter industryListAdapter;
    public RecyclerView staffRecyclerView;
    public CustomerCardAdapter staffAdapter;
    public TextView industryTitleView;
    public RecyclerView toolRecyclerView;

    public CustomerToolAdapter toolAdapter;

    public WwWebView webView;
    public ViewGroup hiddenContainer;
    public TextView transferTitleView;

    /**
     * Holds the personal ("mine") series. It starts as an empty list so that getStatisticsJson
     * yields an empty listdata array before the first fetch, and each successful parse replaces it
     * whole.
     */
    public WwCustomer.SingleCusDateDataList statDataList = new WwCustomer.SingleCusDateDataList();
    /**
     * Holds the corp or group series. It is shown whenever selectMine is false, which covers both
     * the "all" selection and a custom range.
     */
    public WwCustomer.SingleCusDateDataList corpStatDataList = new WwCustomer.SingleCusDateDataList();
    /**
     * Parallel by index to followUsers: fetchNewestUsers sends one follower id per entry, and
     * refreshCustomerList pairs user i with entry i.
     */
    public List<WwCustomer.Newestcustomerinfo> newestCustomerInfos;
    public List<User> followUsers;
    /**
     * Holds the range picked on the filter screen. openFilter serialises it out,
     * onSelectCustomerResult parses it back, and it is sent to refreshStatisticsData and
     * openStaffAnalysis.
     */
    public WwCustomer.KFMemInfo kfMemInfo = new WwCustomer.KFMemInfo();

    /**
     * Must be set through setLaunchParams before initData runs, because initData finishes the
     * fragment when this is null.
     */
    public CustomerServiceMainActivity.Params launchParams;
    public ViewGroup filterPanel;
    public TextView filterTitleView;
    public TextView filterHintView;
    public ImageView filterCloseIcon;
    /**
     * Together with selectMine this encodes three states: all (true/false), mine (false/true), and
     * a custom range (both false). refreshFilterText and getStatisticsTitle branch on these flags.
     */
    public boolean selectAll = true;
    public boolean selectMine = false;
    public ArrayList<CustomerTagItem> labelTags;

    public ViewGroup transferEntranceGroup;
    public ViewGroup transferAdminGroup;
    public TextView transferDescView;
    public TextView transferMemberDescView;
    public ImageView transferArrowIcon;

    @Override
    public void adjustBottomMargin() {
        // The cast assumes the tip view sits directly inside a LinearLayout. The margin is 50dp
        // when the page mode has a bottom tab and 20dp otherwise, converted to pixels for the
        // current density.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dataTipView.getLayoutParams();
        params.bottomMargin = WwUtil.dpToPxInt(ViewUtil.hasBottomTab(pageMode) ? 50.0F : 20.0F);
    }

    /**
     * Kept as fields so that starting a new fade in the same direction can cancel the one still
     * running; see fadeInView and fadeOutView.
     */
    public AlphaAnimation fadeInAnimation;

    public AlphaAnimation fadeOutAnimation;
    public TextView bottomTipView;
    public TextView bottomHintView;
    public PrivacySettingHelper privacyHelper;

    public View crmAdBarView;
    public PhotoImageView crmAdIconView;
    public TextView crmAdTitleView;
    public ImageView industryLeadCloseIcon;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    @Override
    public boolean isCustomPage() {
        return true;
    }

    public void setLaunchParams(CustomerServiceMainActivity.Params params) {
        this.launchParams = params;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Inflated without a parent, and stored in mRootView because bindView looks up every child
        // view from it.
        mRootView = inflater.inflate(LayoutIds7.customerContactNewFragment, null);
        return mRootView;
    }


    @Override
    public void bindView() {
        // The base class binds its own views first; the top bar is set from this layout right
        // after.
        super.bindView();

        setTopBar((TopBarView) mRootView.findViewById(ViewIds.topBar));

        avatarView = (PhotoImageView) mRootView.findViewById(ViewIds.avatar);
        nameView = (TextView) mRootView.findViewById(ViewIds.name);
        roleView = (TextView) mRootView.findViewById(ViewIds.role);
        roleBadgeView = (TextView) mRootView.findViewById(ViewIds.roleBadge);
        avatarBadge = (ImageView) mRootView.findViewById(ViewIds.avatarBadge);
        adminGroupContainer = (ViewGroup) mRootView.findViewById(ViewIds.adminGroupContainer);
        groupNameView = (TextView) mRootView.findViewById(ViewIds.groupName);
        arrowIcon = (ImageView) mRootView.findViewById(ViewIds.groupArrow);
        memberGroupContainer = (ViewGroup) mRootView.findViewById(ViewIds.memberGroupContainer);
        emptyText = (TextView) mRootView.findViewById(ViewIds.memberGroupText);
        headerContainer = (ViewGroup) mRootView.findViewById(ViewIds.statContainer);
        statTitleView = (TextView) mRootView.findViewById(ViewIds.statTitle);
        statTotalView = (TextView) mRootView.findViewById(ViewIds.statTotal);
        statAmplitudeView = (TextView) mRootView.findViewById(ViewIds.statAmplitude);
        industryLeadContainer = (ViewGroup) mRootView.findViewById(ViewIds.industryLeadContainer);
        industryListContainer = (ViewGroup) mRootView.findViewById(ViewIds.newestCustomerContainer);
        moreIcon = (ImageView) mRootView.findViewById(ViewIds.newestCustomerMore);
        industryRecyclerView = (RecyclerView) mRootView.findViewById(ViewIds.newestCustomerList);
        staffRecyclerView = (RecyclerView) mRootView.findViewById(ViewIds.industryLeadList);
        industryTitleView = (TextView) mRootView.findViewById(ViewIds.newestCustomerTitle);
        toolRecyclerView = (RecyclerView) mRootView.findViewById(ViewIds.toolList);
        webView = (WwWebView) mRootView.findViewById(ViewIds.statWebView);
        hiddenContainer = (ViewGroup) mRootView.findViewById(ViewIds.staffAnalysisEntry);
        transferTitleView = (TextView) mRootView.findViewById(ViewIds.staffAnalysisTitle);
        filterPanel = (ViewGroup) mRootView.findViewById(ViewIds.filterPanel);
        filterTitleView = (TextView) mRootView.findViewById(ViewIds.filterTitle);
        filterHintView = (TextView) mRootView.findViewById(ViewIds.filterHint);
        filterCloseIcon = (ImageView) mRootView.findViewById(ViewIds.filterClose);
        dataTipView = (TextView) mRootView.findViewById(ViewIds.dataTip);
        transferEntranceGroup = (ViewGroup) mRootView.findViewById(ViewIds.transferEntrance);
        transferAdminGroup = (ViewGroup) mRootView.findViewById(ViewIds.transferAdminEntrance);
        transferDescView = (TextView) mRootView.findViewById(ViewIds.transferDesc);
        transferMemberDescView = (TextView) mRootView.findViewById(ViewIds.transferMemberDesc);
        transferArrowIcon = (ImageView) mRootView.findViewById(ViewIds.transferArrow);

        pullRefreshLayout = (WWPullActionLayout) mRootView.findViewById(ViewIds.pullRefreshLayout);


        bottomTipView = (TextView) mRootView.findViewById(ViewIds.bottomTip);
        bottomHintView = (TextView) mRootView.findViewById(ViewIds.bottomHint);
        //CRM广告条
        crmAdBarView = mRootView.findViewById(ViewIds.crmAdBar);
        crmAdIconView = (PhotoImageView) mRootView.findViewById(ViewIds.crmAdIcon);
        crmAdTitleView = (TextView) mRootView.findViewById(ViewIds.crmAdTitle);
        industryLeadCloseIcon = (ImageView) mRootView.findViewById(ViewIds.industryLeadClose);
        // Any id added to this list also needs a branch in onClick, because onClick throws
        // IllegalStateException for any id it does not recognise.
        ViewUtil.bindClickListeners(mRootView, this,
                ViewIds.roleBadge,
                ViewIds.transferEntrance,
                ViewIds.transferAdminEntrance,
                ViewIds.transferMemberDesc,
                ViewIds.adminGroupContainer,
                ViewIds.statContainer,
                ViewIds.newestCustomerMore,
                ViewIds.staffAnalysisEntry,
                ViewIds.avatarBadge,
                ViewIds.memberGroupContainer,
                ViewIds.avatar,
                ViewIds.name,
                ViewIds.role,
                ViewIds.filterHint,
                ViewIds.filterClose,
                ViewIds.filterPanel,
                ViewIds.dataTip,
                ViewIds.crmAdBar);
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        // The lists are created before the launchParams check, so even a fragment that finishes at
        // once never holds null lists here.
        this.labelTags = new ArrayList<>();
        this.newestCustomerInfos = new ArrayList<>();
        this.followUsers = new ArrayList<>();
        privacyHelper = ConfigManager2.get().initPrivacySettingHelper();
        if (launchParams == null) {
            finish();
            return;
        }
        // Java gives && precedence over ||, so this reads: fromPageType is 1, OR (the user is not
        // a rule-group owner AND not an admin). For example, a plain member always starts on
        // "mine". The filter label is refreshed right away so that it matches the new flags.
        if (launchParams.fromPageType == 1 ||
                (!EnterpriseCustomerManageEngine.isSelfRuleGroupOwner()) && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            selectMine = true;
            selectAll = false;
            refreshFilterText();
        }

        // When offline web resources are enabled, the package named by this literal is loaded
        // ahead of time for the statistics page.
        if (EnterpriseCustomerManageEngine.isOfflineWebEnabled()) {
            OfflineResourceRichWebView.preloadOfflinePackage("5d9eceded00ba30e9cce9e4b");
        }

        // Paired with the unregister call in onRelease; events on these topics arrive at
        // onTPFEvent.
        WwUtil.getSingletonHelper().register(this, TPF_TOPICS);
    }

    /**
     * Button slots 1, 2 and 8 hold back, title and more. onTopBarViewButtonClicked reacts to 1 and
     * 8, and its listener is this fragment.
     */
    public final void initTopBar() {
        if (getTopBar() == null) {
            return;
        }
        getTopBar().setButton(1, DrawableRes6.topBarBack, 0);
        String hint = StringReplacer.getLocalizedString(StringRes9.pageTitle);
        // Education-industry corps get a different page title string.
        if(CorpManager.get().isCurrentCorpEducationIndustry()){
            hint = WwUtil.getStringRes(StringRes9.pageTitleEdu);
        }
        getTopBar().setButton(2, 0, hint);
        getTopBar().setButton(8, DrawableRes6.topBarMore, 0);
        getTopBar().setOnButtonClickedListener(this);
        // In hosted mode the colours and the back and more icons set above are replaced. That is
        // why these setButton calls must come after the defaults.
        if (WwUtil.isHostedMode) {
            adjustSystemStatusBar(null,
                    WwUtil.getColorFallback(ColorRes12.hostedTopBarBackground),
                    true);
            getTopBar().setBackgroundColor(WwUtil.getColorFallback(ColorRes12.hostedTopBarBackground));
            getTopBar().setButton(1, DrawableRes6.topBarBackHosted, 0);
            getTopBar().setButtonColor(2,
                    WwUtil.getColorFallback(ColorRes12.hostedTopBarButton));
            getTopBar().setButton(8, DrawableRes6.topBarMoreHosted, 0);
        }
    }

    /**
     * True for enterprise admins and rule-group owners; used to widen the set of users who see the
     * behavior-statistics tool.
     */
    public final boolean isAdminOrCustomerManager(){
        return MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner();
    }

    @Override
    public void initView() {
        // The order matters. initIndustryList creates industryListAdapter before the
        // newest-customer loads can reach refreshCustomerList. initIndustryLead creates
        // staffAdapter before loadIndustryLeaders binds data into it.
        initTopBar();
        refreshHeader();
        refreshGroupView();
        initIndustryList();
        initToolList();
        initPlaceholder();
        initIndustryLead();
        hideStaffAnalysisEntry();
        // The cached list is shown first. fetchNewestCustomers then asks the server, and a
        // successful reply replaces the cache's result.
        loadNewestCustomers();
        fetchNewestCustomers();
        loadIndustryLeaders();
        fetchStatisticsData();
        initFilterPanel();
        disablePullRefresh();
        loadCrmAdBar();

        dataTipView.setText(StringReplacer.getLocalizedString(StringRes9.dataTip));
        bottomTipView.setText(StringReplacer.getLocalizedString(StringRes9.bottomTip));
        bottomHintView.setText(StringReplacer.getLocalizedString(StringRes9.bottomHint));
    }

    public final void initPlaceholder() {
    }

    /**
     * Sets up the horizontal newest-customer list. The container starts visible, and
     * refreshCustomerList later hides it for education corps or an empty result. Admins and
     * members get different titles.
     */
    public final void initIndustryList() {
        industryListAdapter = new CustomerCardAdapter(getActivity());
        industryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        industryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        industryRecyclerView.setAdapter(industryListAdapter);
        industryListContainer.setVisibility(View.VISIBLE);
        if (AccountManager3.get().isCurrentUserEnterpriseAdmin()) {
            industryTitleView.setText(WwUtil.getStringRes(StringRes9.newestCustomersAdmin));
        } else {
            industryTitleView.setText(WwUtil.getStringRes(StringRes9.newestCustomersMember));
        }
    }

    /**
     * Builds the tool grid in two columns. Each tool gets a running order number: "contact me" is
     * 1, and every tool added after it takes the next number. Example for a plain member in a corp
     * that is neither government nor education, without mass send or migration: contact me 1,
     * quick reply 2, chat tools 3, behavior statistics 4.
     */
    public final void initToolList() {
        toolAdapter = new CustomerToolAdapter(getActivity());
        toolRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        toolRecyclerView.setAdapter(toolAdapter);

        ArrayList<DataItem> dataItems = new ArrayList<>();
        dataItems.add(new CustomerToolAdapter.ToolItem(DrawableRes6.toolContactMe, WwUtil.getStringRes(StringRes9.toolContactMe), () -> {
            openContactStaffPlugin();
        }, 1));
        int index = 2;
        // Welcome messages need admin or rule-group-owner status and also the default-group right
        // tested with value 128.
        if ((MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner())
                && EnterpriseCustomerManageEngine.hasDefaultGroupRight(128)) {
            dataItems.add(new CustomerToolAdapter.ToolItem(DrawableRes6.toolWelcomeMessage, WwUtil.getStringRes(StringRes9.toolWelcomeMessage), () -> {
                openWelcomeMessage();
            }, index++));
        }
        // Mass send is left out for education corps and whenever the app with this id reports as
        // available.
        if (EnterpriseCustomerManageEngine.canUseMassSend() &&
                (!CorpManager.get().isCurrentCorpEducationIndustry()) &&
                (!AppEventReporter.get().isAppAvailable(10167L))) {
            dataItems.add(new CustomerToolAdapter.ToolItem(DrawableRes6.toolGroupSend, WwUtil.getStringRes(StringRes9.toolGroupSend), () -> {
                openMassMessage();
            }, index++));
        }

        dataItems.add(new CustomerToolAdapter.ToolItem(DrawableRes6.toolQuickReply, WwUtil.getStringRes(StringRes9.toolQuickReply), () -> {
            openFastReply();
        }, index++));
        dataItems.add(new CustomerToolAdapter.ToolItem(
                DrawableRes6.toolChatTools,
                WwUtil.getStringRes(StringRes9.toolChatTools),
                () -> {
                    SS.reportKv(79505906, "click_cos_chattools", 1);
                    openChatToolsSetting(getActivity());
                },
                index++));
        // Admins always get job transfer. Rule-group owners get it only when they lack the
        // default-group right tested with value 524288.
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() ||
                (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner()
                        && (!EnterpriseCustomerManageEngine.hasDefaultGroupRight(524288)))) {
            dataItems.add(
                    new CustomerToolAdapter.ToolItem(
                            DrawableRes6.toolJobTransfer,
                            StringReplacer.getLocalizedString(StringRes9.toolJobTransfer),
                            this::openJobTransfer,
                            index++
                    )
            );
        }

        // Company tags are shown to admins, and to rule-group owners only when manager tags are
        // editable.
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() ||
                (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner() && CustomerTagManageHelper.isManagerTagEditable())) {
            dataItems.add(new CustomerToolAdapter.ToolItem(DrawableRes6.toolCorpTag, StringReplacer.getLocalizedString(StringRes9.toolCorpTag), this::openCompanyTag, index++));
        }
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() ||
                (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner())) {
            dataItems.add(new CustomerToolAdapter.ToolItem(DrawableRes6.toolSensitiveWords, StringReplacer.getLocalizedString(StringRes9.toolSensitiveWords), () -> {
                SS.reportKv(79505376, "wecrm_finance_corps_MsgKeyClickMobileSgl", 1);
                Intent intent = MessageHelper.get().obtainIntent_SensitiveWordsConfigGuideActivity(getContext());
                startActivity(intent);
            }, index++));
        }
        // Behavior statistics appear for everyone outside government and education corps, and for
        // admins and rule-group owners in any corp. Education corps get an alternate label.
        if ((!CorpManager.get().isCurrentCorpGovIndustry() &&
                !CorpManager.get().isCurrentCorpEducationIndustry()) ||
                isAdminOrCustomerManager()
        ) {
            String quintupleHint = StringReplacer.getLocalizedString(StringRes9.toolBehaviorStatistics);
            if(CorpManager.get().isCurrentCorpEducationIndustry()){
                quintupleHint = WwUtil.getStringRes(StringRes9.toolBehaviorStatisticsEdu);
            }
            dataItems.add(new CustomerToolAdapter.ToolItem(DrawableRes6.toolBehaviorStatistics, quintupleHint, this::openBehaviorStatistics, index++));
        }
        CorpManager.get().isCurrentCorpEducationIndustry();
        // Both corp options must equal "1", or toggle23 must be on. A missing option never matches
        // "1", so the entry then depends on the toggle alone.
        if ((TextUtils.equals(ConfigManager2.get().getCorpConfigOption("tranfercustomer_feature_enable"), "1") && TextUtils.equals(ConfigManager2.get().getCorpConfigOption("tranfercustomer_show_entrance"), "1"))  || FeatureToggles.toggle23) {
            String hint = StringReplacer.getLocalizedString(StringRes9.toolCustomerMigration);
            // A non-empty feature name from corp config replaces the default label.
            String featureName = ConfigManager2.get().getCorpConfigOption("tranfercustomer_feature_name");
            if (!StringUtil.isNullOrEmpty(featureName)) {
                hint = featureName;
            }
            CustomerToolAdapter.ToolItem itemTransferList = new CustomerToolAdapter.ToolItem(DrawableRes6.toolCustomerMigration, hint, this::openCustomerMigration, index++);
            // The badge shows only when the option is exactly "0"; an absent option leaves the
            // item without a badge.
            if (TextUtils.equals(ConfigManager2.get().getCorpConfigOption("tranfercustomer_badage_disable"), "0")) {
                itemTransferList.badgeText = WwUtil.getStringRes(StringRes9.toolNewBadge);
            }
            dataItems.add(itemTransferList);
        }
        // Replaces the adapter's whole item list, then redraws the full grid.
        toolAdapter.bindData(dataItems);
        toolAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the from-type extra from the given activity's intent (default 0) and passes it on to
     * the screen it opens. Admins go to ChatToolsSettingActivity; everyone else goes to the
     * help-bar settings screen after a mark request on FeedbackService. The activity must be
     * non-null because its intent is read first.
     */
    public static void openChatToolsSetting(Activity activity) {
        int fromType = activity.getIntent().getIntExtra("customer_service_define_tool_panel_config_from_type", 0);
        boolean isAdmin = AccountManager3.get().isCurrentUserEnterpriseAdmin();
        if (isAdmin) {
            Intent tools = new Intent(activity, ChatToolsSettingActivity.class);
            tools.putExtra("customer_service_define_tool_panel_config_from_type", fromType);
            WwUtil.startActivitySimple(activity, tools);
        } else {
            FeedbackService.get().markRequestForeignerWorkBannerList();

            Intent intent = MessageHelper.get().getStartIntent_HelpBarSettingActivity(0);
            intent.putExtra("customer_service_define_tool_panel_config_from_type", fromType);
            WwUtil.startActivitySimple(activity, intent);
        }
    }

    /**
     * Parses the corp's industry-leader bytes as JSON into IndustryLeaderDataList and wraps each
     * item as an IndustryLeaderItem for staffAdapter. The strip is hidden when the config or its
     * field is absent, when the list comes out empty, or on a JSON syntax error or
     * NullPointerException. For example, a null items array or a null parse result both hide it.
     */
    public final void loadIndustryLeaders() {
        Corpinfo.CorpConfig corpConfig = CorpManager.get().getCurrentCorpInfo();
        if (corpConfig == null || corpConfig.customerIndustryLeaderInfo == null) {
            industryLeadContainer.setVisibility(View.GONE);
            return;
        }

        String json = StringUtil2.fromBytes(corpConfig.customerIndustryLeaderInfo);
        Gson gson = new Gson();
        try {
            IndustryLeaderDataList dataList = gson.fromJson(json, IndustryLeaderDataList.class);
            List<DataItem> dataItems = new ArrayList<>();
            for (int i = 0; i < dataList.items.length; i++) {
                dataItems.add(new CustomerCardAdapter.IndustryLeaderItem(dataList.items[i]));
                staffAdapter.bindData(dataItems);
                staffAdapter.notifyDataSetChanged();
            }

            if (dataItems.isEmpty()) {
                industryLeadContainer.setVisibility(View.GONE);
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            industryLeadContainer.setVisibility(View.GONE);
            WwLog.logAssert("CustomerServiceCustomerContactNewFragment", e);
        }
    }

    /**
     * Reads the engine's cached newest-customer list synchronously so the section can fill before
     * the server answers.
     */
    public final void loadNewestCustomers() {
        newestCustomerInfos = EnterpriseCustomerManageEngine.getInstance().getCorpNewestCustomerInfoList();
        fetchNewestUsers();
    }

    /**
     * Only a zero error code replaces the list; on any other code the cached list stays on screen.
     */
    public final void fetchNewestCustomers() {
        EnterpriseCustomerManageEngine.getInstance().getCorpNewestCustomerInfo(new IGetCorpNewestCustomerInfoCallback() {
            @Override
            public void onResult(int errorCode, List<WwCustomer.Newestcustomerinfo> customerinfos) {
                if (errorCode == 0) {
                    newestCustomerInfos = customerinfos;
                    fetchNewestUsers();
                }
            }
        });
    }

    /**
     * Builds one follower id per newest-customer entry, at the same index. Entries without
     * customerinfo leave 0 in their slot. For example, three entries where the second lacks
     * customerinfo give {a, 0, c}.
     */
    public final void fetchNewestUsers() {
        if (newestCustomerInfos == null) {
            return;
        }
        final long[] ids = new long[newestCustomerInfos.size()];
        for (int i = 0; i < newestCustomerInfos.size(); i++) {
            if (newestCustomerInfos.get(i).customerinfo != null) {
                ids[i] = newestCustomerInfos.get(i).customerinfo.followVid;
            }
        }

        // Keeps a reference to the list this request was built from. If newestCustomerInfos is
        // replaced before the users arrive, for example by the server list after the cached one,
        // the older response fails the == check and is dropped.
        final List<WwCustomer.Newestcustomerinfo> requestedInfos = newestCustomerInfos;
        UserService.get().getUserByIdWithScene(ids, 24, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] users) {
                if (users != null && requestedInfos == newestCustomerInfos) {
                    // Arrays.asList returns a fixed-size view over the returned array;
                    // refreshCustomerList only reads it.
                    followUsers = Arrays.asList(users);
                    refreshCustomerList();
                }
            }
        });
    }

    /**
     * Pairs followUsers[i] with newestCustomerInfos[i]. This relies on the users array coming back
     * in the same order as the ids and being no longer than the info list. The section is hidden
     * for education corps and when no items result.
     */
    public final void refreshCustomerList() {
        if (followUsers == null) {
            return;
        }
        List<DataItem> dataItems = new ArrayList<>();
        for (int i = 0; i < followUsers.size(); i++) {
            dataItems.add(new CustomerCardAdapter.NewestCustomerItem(followUsers.get(i), newestCustomerInfos.get(i).count, newestCustomerInfos.get(i).customerinfo));
        }

        if (!CorpManager.get().isCurrentCorpEducationIndustry() && !WwUtil.isCollectionEmpty(dataItems)) {
            industryListContainer.setVisibility(View.VISIBLE);
            industryListAdapter.bindData(dataItems);
            industryListAdapter.notifyDataSetChanged();
        } else {
            industryListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the saved statistics range, converts and sorts its member ids, chooses a group, and
     * fetches both series. It then parses them, updates the header numbers, builds the web page
     * and calls onDataLoaded. Nothing happens when both byte arrays are null, and a parse
     * exception is only logged.
     */
    public final void fetchStatisticsData() {
        WwCustomer.KFMemInfo info = CustomerServiceToolService.getService().GetStatisticsRangeInfo();
        VidConverter.convertVidsToSaas(info.vids, new Callback1<Map<Long, Long>>() {
            @Override
            public void onResult(Map<Long, Long> result) {
                long[] sortedVids = VidConverter.getSortedArray(info.vids, result);
                // The converted, sorted ids are written back into info before the fetch, so the
                // request carries them instead of the raw ones.
                info.vids = sortedVids;
                long groupId = 0L;
                // The group id stays 0 for admins, and also for non-admins without a default owner
                // admin group.
                if (!MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
                    WwCustomer.ServiceGroupData groupData = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
                    if (groupData != null) {
                        groupId = groupData.groupId;
                    }
                }
                CustomerServiceToolService.getService().FetchStatisticsData(true, 0L, groupId, info, new ITwoByteArrayCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMessage, byte[] singleDateDatas, byte[] corpDateDatas) {
                        WwLog.logInfo("log", "getData()-->FetchStatisticsData-->onResult:", errorCode, errorMessage, singleDateDatas == null, corpDateDatas == null);
                        if (singleDateDatas == null && corpDateDatas == null) {
                            return;
                        }
                        try {
                            if (singleDateDatas != null) {
                                statDataList = WwCustomer.SingleCusDateDataList.parseFrom(singleDateDatas);
                                WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "mDataList: ", new Gson().toJson(statDataList));
                            }
                            if (corpDateDatas != null) {
                                corpStatDataList = WwCustomer.SingleCusDateDataList.parseFrom(corpDateDatas);
                                WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "mCorpDataList: ", new Gson().toJson(corpStatDataList));
                            }
                            refreshStatisticsView();
                            // This path loads the full HTML page. refreshStatisticsData instead
                            // pushes new JSON into the page that is already loaded.
                            loadWebContent(getStatisticsJson());
                            onDataLoaded();
                        } catch (Exception e) {
                            WwLog.logWarnDev("CustomerServiceCustomerContactNewFragment", e);
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches the series for the filter selection held in kfMemInfo, not the saved range. It
     * updates the header and calls the page's update function instead of reloading. This relies on
     * loadWebContent having loaded the page earlier.
     */
    public final void refreshStatisticsData(long groupId) {
        CustomerServiceToolService.getService().FetchStatisticsData(true, 0L, groupId, kfMemInfo, new ITwoByteArrayCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage, byte[] singleDateDatas, byte[] corpDateDatas) {
                if (singleDateDatas != null || corpDateDatas != null) {
                    try {
                        if (singleDateDatas != null) {
                            statDataList = WwCustomer.SingleCusDateDataList.parseFrom(singleDateDatas);
                            WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "mDataList: ", new Gson().toJson(statDataList));
                        }
                        if (corpDateDatas != null) {
                            corpStatDataList = WwCustomer.SingleCusDateDataList.parseFrom(corpDateDatas);
                            WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "mCorpDataList: ", new Gson().toJson(corpStatDataList));
                        }
                        refreshStatisticsView();
                        // Push the new data into the already loaded statistics page
                        final String js = "javascript:JSAPI.upDataForClient(" + getStatisticsJson() + ")";
                        WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "js callback", js);
                        // The JSON is inserted as a JavaScript object literal argument to the page
                        // function; no result callback is passed.
                        WebViewHelper.get().executeJavaScript(webView, js, null);
                    } catch (Exception e) {
                        WwLog.logWarnDev("CustomerServiceCustomerContactNewFragment", e);
                    }
                }
                // This logging runs after every reply, including ones where both byte arrays were
                // null and nothing was updated.
                WwLog.logInfo("log", "error code ", errorCode, errorMessage);
            }
        });
    }

    /**
     * A custom range, where both flags are false, uses the corp series just like "all" does.
     */
    public final String getStatisticsJson() {
        if (selectMine) {
            return toStatisticsJson(statDataList);
        } else {
            return toStatisticsJson(corpStatDataList);
        }
    }

    /**
     * Copies each proto entry into a ListData and serialises the whole thing with Gson as an
     * object holding a listdata array. For example, one entry with total 120, amplitude 5 and
     * timestamp T becomes an object with listdata holding one element with those three fields. A
     * null input returns an empty string.
     */
    public final String toStatisticsJson(WwCustomer.SingleCusDateDataList dateDatas) {
        if (dateDatas == null) {
            return "";
        }
        ArrayList<ListData> list = new ArrayList<>();
        for (WwCustomer.SingleCusDateData dateData : dateDatas.cusDateDatas) {
            ListData listData = new ListData();
            listData.amplitude = dateData.amplitude;
            listData.timestamp = dateData.timestamp;
            listData.total = dateData.total;
            list.add(listData);
        }
        final ContentData contentData = new ContentData();
        contentData.listdata = list.toArray(new ListData[list.size()]);
        return new Gson().toJson(contentData);
    }

    /**
     * Fills placeholders in the statistics template, then loads it as HTML with a null base URL.
     * Only the first occurrence of each token is replaced, because indexOf finds just one. The
     * version is 1 for education, 2 for government, 3 for education-training and 0 otherwise.
     * Education is tested first, so a corp matching several checks gets the earliest match.
     */
    public final void loadWebContent(String statisticsInfo) {
        StringBuilder html = new StringBuilder();
        html.append(TemplateUtil.loadTemplate(getActivity(), TemplateUtil.statisticsTemplate));
        final String version;
        boolean corpIndustry = CorpManager.get().isCurrentCorpEducationIndustry();
        if (corpIndustry) {
            version = "1";
        } else if (CorpManager.get().isCurrentCorpGovIndustry()) {
            version = "2";
        } else if (CorpManager.get().isCurrentCorpEduTrainIndustry()) {
            version = "3";
        } else {
            version = "0";
        }
        // Each replace length is the token's length: "$version$" is 9 characters. So if the token
        // starts at index 40, the range 40 to 49 becomes "0" for a corp of no listed industry.
        int versionStart = html.indexOf("$version$");
        if (versionStart != -1) {
            html.replace(versionStart, versionStart + 9, version);
        }

        int platformStart = html.indexOf("$platform$");
        if (platformStart != -1) {
            // "$platform$" is 10 characters and is always replaced with "2".
            html.replace(platformStart, platformStart + 10, "2");
        }

        int languageStart = html.indexOf("$language$");
        WwLog.logInfo("log", "lanuague:", getResources().getConfiguration().locale.getCountry());
        if (languageStart != -1) {
            // Only the locale's country is checked: CN gives "zh", TW gives "zh_HK", and every
            // other country, including none, gives "en".
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                html.replace(languageStart, languageStart + 10, "zh");
            } else if (getResources().getConfiguration().locale.getCountry().equals("TW")) {
                html.replace(languageStart, languageStart + 10, "zh_HK");
            } else {
                html.replace(languageStart, languageStart + 10, "en");
            }
        }

        int darkModeStart = html.indexOf("$is_darkmode$");
        if (darkModeStart != -1) {
            // "$is_darkmode$" is 13 characters; it becomes "1" in dark mode and "0" otherwise.
            html.replace(darkModeStart, darkModeStart + 13, WwUtil.isDarkMode() ? "1" : "0");
        }

        // The data goes in last, so that text inside the JSON can never be found by the earlier
        // placeholder searches. "$content$" is 9 characters.
        int contentStart = html.indexOf("$content$");
        html.replace(contentStart, contentStart + 9, statisticsInfo);
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    /**
     * The strip is hidden when this user has closed it before, or when the corp is government or
     * passes industry type check 3; otherwise it is shown and an exposure is reported.
     * staffAdapter is created here whatever the visibility, because loadIndustryLeaders always
     * binds into it.
     */
    public final void initIndustryLead() {
        // The preference key ends with the login user id and defaults to true, so the close choice
        // is remembered per user and survives restarts.
        if (!MeetingSettings.getInstance().getUserPreferences().getBoolean("CUSTOMER_SHOW_INDUSTRY_LEAD_UI" + MK.service(IAccount.class).getLoginUserId(), true)) {
            industryLeadContainer.setVisibility(View.GONE);
        } else if (CorpManager.get().isCurrentCorpGovIndustry() ||
                CorpManager.get().checkCurrentCorpIndustryType(3)) {
            industryLeadContainer.setVisibility(View.GONE);
        } else {
            SS.reportKv(79505906, "othersuse_exposure", 1);
            industryLeadContainer.setVisibility(View.VISIBLE);
        }
        industryLeadCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SS.reportKv(79505906, "othersure_more_click", 1);
                final Long userId = AccountManager3.get().getLoginUserId();
                WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "CUSTOMER_SHOW_INDUSTRY_LEAD_UI close, userId = " + userId);
                // Writing false under this user's key keeps the strip hidden on later visits; only
                // this user's key is changed.
                MeetingSettings.getInstance().getUserPreferences().putBoolean("CUSTOMER_SHOW_INDUSTRY_LEAD_UI" + userId, false);
                industryLeadContainer.setVisibility(View.GONE);
            }
        });
        staffAdapter = new CustomerCardAdapter(getActivity());
        staffRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        staffRecyclerView.setItemAnimator(new DefaultItemAnimator());
        staffRecyclerView.setAdapter(staffAdapter);
    }

    public final void disablePullRefresh() {
        // Pull-to-refresh is switched off on this page whenever the layout contains the view.
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Request 101 comes from openFilter and is applied only on RESULT_OK. Request 102 comes from
     * openCustomerDetail and reloads privacy settings and the name and role whatever the result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "onActivityResult()...", requestCode, resultCode);
        switch (requestCode) {
            case 101: {
                if (resultCode != Activity.RESULT_OK) return;
                onSelectCustomerResult(data);
            }
            break;

            case 102: {
                privacyHelper.reload(false);
                refreshUserInfo();
            }
        }
    }

    /**
     * Takes the selection back from the filter screen, reports which kind was chosen, and saves
     * the range so later reads see it. It refreshes the label and then refetches statistics for
     * the new range. When data is null the flags and tags keep their previous values.
     */
    public void onSelectCustomerResult(Intent data) {
        byte[] rangeBytes;
        if (data != null) {
            rangeBytes = data.getByteArrayExtra("select_follower_range");
            selectAll = data.getBooleanExtra("select_all", false);
            selectMine = data.getBooleanExtra("select_mine", false);
            labelTags = data.getParcelableArrayListExtra("select_label_range");
        } else {
            rangeBytes = null;
        }
        // If parsing throws, the range resets to an empty KFMemInfo, so the fetch below runs with
        // no member filter.
        try {
            kfMemInfo = WwCustomer.KFMemInfo.parseFrom(rangeBytes);
        } catch (Exception e) {
            kfMemInfo = new WwCustomer.KFMemInfo();
            WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "onSelectCustomerResult e", e);
        }
        // Admins choosing "all" are counted as corp-wide and other users as group-wide. Neither
        // flag set counts as a custom condition.
        if (selectAll) {
            if (AccountManager3.get().isCurrentUserEnterpriseAdmin()) {
                SS.reportCount(SS.EmCountReportItem.CUSTOMER_FILTER_ALL, 1);
            } else {
                SS.reportCount(SS.EmCountReportItem.CUSTOMER_FILTER_GROUP, 1);
            }
        } else if (selectMine) {
            SS.reportCount(SS.EmCountReportItem.CUSTOMER_FILTER_ME, 1);
        } else {
            SS.reportCount(SS.EmCountReportItem.CUSTOMER_FILTER_CONDITION, 1);
        }
        // The range is saved before refreshFilterText, because getStatisticsTitle reads the saved
        // range to decide whether a custom title applies.
        CustomerServiceToolService.getService().SetStatisticsRangeInfo(kfMemInfo);
        EnterpriseCustomerManageEngine.getInstance().setStatisticsLabelRange(labelTags);
        refreshFilterText();
        hideStaffAnalysisEntry();
        WwCustomer.ServiceGroupData groupData = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
        boolean isAdmin = MK.service(IAccount.class).isCurrentUserEnterpriseAdmin();
        long groupId = 0L;
        if (!isAdmin && groupData != null) {
            groupId = groupData.groupId;
        }
        long[] vids = kfMemInfo.vids;
        // When the range names members, the fetch is started once their ids are converted and
        // sorted. Otherwise the fetch runs immediately.
        if (vids != null && vids.length > 0) {
            VidConverter.convertVidsToSaas(vids, new Callback1<Map<Long, Long>>() {
                @Override
                public void onResult(Map<Long, Long> result) {
                    // Reads kfMemInfo.vids when the callback runs and stores the sorted result
                    // back into the field. A later openFilter or openStaffAnalysis therefore sends
                    // the converted ids. The group id is recomputed with the admin status at
                    // callback time.
                    long[] sortedVids = VidConverter.getSortedArray(kfMemInfo.vids, result);
                    kfMemInfo.vids = sortedVids;
                    boolean isAdminNow = MK.service(IAccount.class).isCurrentUserEnterpriseAdmin();
                    long convertedGroupId = 0L;
                    if (!isAdminNow && groupData != null) {
                        convertedGroupId = groupData.groupId;
                    }
                    refreshStatisticsData(convertedGroupId);
                }
            });
        } else {
            refreshStatisticsData(groupId);
        }
    }

    public final void hideStaffAnalysisEntry() {
        hiddenContainer.setVisibility(View.GONE);
    }

    /**
     * clearAnimation stops any fade still running on the panel. The close icon becomes clickable
     * before the 200 ms fade-in starts.
     */
    public final void showFilterPanel() {
        filterCloseIcon.setClickable(true);
        filterPanel.clearAnimation();
        fadeInView(filterPanel, 200);
    }

    /**
     * Does nothing for a null view or a negative duration. The view becomes visible when the
     * animation starts, and fillAfter keeps it at full opacity. Only one fade-in is tracked, so
     * starting another cancels the previous one even if it was on a different view.
     */
    public final void fadeInView(final View view, int duration) {
        if (view == null || duration < 0) {
            return;
        }

        if (fadeInAnimation != null) {
            fadeInAnimation.cancel();
        }

        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setAnimationListener(
                new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }
                });

        view.startAnimation(fadeInAnimation);
    }

    /**
     * The mirror of fadeInView: the view is set to GONE only when the animation ends, and
     * fillAfter holds it at zero alpha until then.
     */
    public final void fadeOutView(final View view, int duration) {
        if (view == null || duration < 0) {
            return;
        }

        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
        }

        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(
                new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }
                });

        view.startAnimation(fadeOutAnimation);
    }

    public final void hideFilterPanel() {
        // The close icon is made unclickable before the fade-out, so it cannot fire again while
        // the panel disappears.
        filterCloseIcon.setClickable(false);
        filterPanel.clearAnimation();
        fadeOutView(filterPanel, 200);
    }

    /**
     * A custom range, meaning neither mine nor all, gets the custom text colour and arrow; the
     * other two states share the default pair.
     */
    public final void refreshFilterText() {
        boolean isCustomRange = false;
        if (!selectMine && !selectAll) {
            isCustomRange = true;
        }
        groupNameView.setText(getStatisticsTitle());
        groupNameView.setTextColor(WwUtil.getThemeColor(getActivity(),
                isCustomRange ? ColorRes6.customRangeText : ColorRes6.defaultRangeText));
        arrowIcon.setImageDrawable(WwUtil.getDrawableSafe(
                isCustomRange ? DrawableRes6.customRangeArrow : DrawableRes6.defaultRangeArrow));
    }

    /**
     * "Mine" gives the mine label. "All" gives the corp-wide label for admins, and for others the
     * default group's name only when its id is above 0, otherwise an empty string. A custom range
     * gets the custom label only when the saved range has member ids or party ids, or labelTags is
     * non-empty. Otherwise the title is empty.
     */
    public final String getStatisticsTitle() {

        WwCustomer.KFMemInfo kFMemInfo = CustomerServiceToolService.getService().GetStatisticsRangeInfo();
        String groupName = "";
        if (selectMine) {
            groupName = WwUtil.getStringRes(StringRes9.rangeMine);
        } else if (selectAll) {
            WwCustomer.ServiceGroupData serviceGroupData = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
            if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
                groupName = WwUtil.getStringRes(StringRes9.rangeAllCorp);
            } else {
                if (!(serviceGroupData == null || serviceGroupData.groupId <= 0)) {
                    groupName = serviceGroupData.groupName;
                }
            }
        } else if (kFMemInfo != null && (!WwUtil.isEmptyLongArray(kFMemInfo.vids) || !WwUtil.isEmptyLongArray(kFMemInfo.partyids) || !WwUtil.isCollectionEmpty(labelTags))) {
            groupName = WwUtil.getStringRes(StringRes9.rangeCustom);
        }

        return groupName;
    }

    /**
     * Admins and rule-group owners get fixed role strings. Members get their external position,
     * but only when their user lacks attribute 0x200000 and the privacy helper allows it. An empty
     * position falls back to the member label, with an education variant.
     */
    public final void refreshUserInfo() {
        if (AccountManager3.get().isCurrentUserEnterpriseAdmin()) {
            roleView.setText(StringRes9.roleAdmin);
        } else if (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner()) {
            roleView.setText(StringRes9.roleManager);
        } else {
            UserInfoModel userInfoModel = UserInfoModel.createUserInfo(AccountManager3.get().getLoginUser(), null);
            String role = "";
            if (userInfoModel != null && userInfoModel.user != null
                    && !userInfoModel.user.hasAttr(0x200000) && privacyHelper.isExternPositionVisible(false)) {
                role = userInfoModel.getVisibleExternPosition();
            }
            if (StringUtil.isNullOrEmpty(role)) {
                if(CorpManager.get().isCurrentCorpEducationIndustry()){
                    role = WwUtil.getStringRes(StringRes9.roleMemberEdu);
                } else {
                    role = WwUtil.getStringRes(StringRes9.roleMember);
                }

            }
            roleView.setText(role);
        }
        // The name prefers the English name when the nickname is available, otherwise the real
        // name. If that is empty the display name is used; with no user info the view is set to an
        // empty string.
        UserInfoModel userInfoModel = UserInfoModel.createUserInfo(AccountManager3.get().getLoginUser(), null);
        String name = "";
        if (userInfoModel != null) {
            if (userInfoModel.user != null && userInfoModel.user.isNickAvailable()) {
                name = userInfoModel.user.getEnglishName();
            } else {
                name = userInfoModel.getUserRealName();
            }
        }

        if (TextUtils.isEmpty(name) && userInfoModel != null && userInfoModel.user != null) {
            name = userInfoModel.user.getDisplayName(false);
        }
        nameView.setText(name);
    }

    public final void refreshHeader() {
        avatarView.setContact(MK.service(IAccount.class).getLoginUserHeadUrl());
        // && binds tighter than ||, so the badge shows for an admin who is also a customer server,
        // or for any rule-group owner. In the other branch only the avatar badge's touch area
        // grows by 10dp; its visibility is left as it was.
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() && EnterpriseCustomerManageEngine.isSelfCustomerServer() ||
                EnterpriseCustomerManageEngine.isSelfRuleGroupOwner()) {
            roleBadgeView.setVisibility(View.VISIBLE);
            avatarBadge.setVisibility(View.GONE);
        } else {
            roleBadgeView.setVisibility(View.GONE);
            TouchAreaUtil.INSTANCE.expandTouchArea(avatarBadge, WwUtil.dpToPxInt(10.0F));
        }

        // Education corps keep the badge text from the layout instead of the add-customer string.
        if(!CorpManager.get().isCurrentCorpEducationIndustry()){
            roleBadgeView.setText(StringReplacer.getLocalizedString(StringRes9.addCustomer));
        }
        refreshUserInfo();
    }

    /**
     * Admins and rule-group owners get the tappable range selector, labelled corp-wide or with the
     * default group's name. Members get the member container with the add-customer text instead;
     * tapping it opens the add-friend menu.
     */
    public final void refreshGroupView() {
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner()) {
            adminGroupContainer.setVisibility(View.VISIBLE);
            memberGroupContainer.setVisibility(View.GONE);
            if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
                groupNameView.setText(WwUtil.getStringRes(StringRes9.rangeAllCorp));
            } else {
                WwCustomer.ServiceGroupData serviceGroupData = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
                if (serviceGroupData != null) {
                    groupNameView.setText(serviceGroupData.groupName);
                }
            }
        } else {
            adminGroupContainer.setVisibility(View.GONE);
            memberGroupContainer.setVisibility(View.VISIBLE);
            emptyText.setText(StringReplacer.getLocalizedString(StringRes9.addCustomer));
        }
    }

    /**
     * Shows the last entry of the selected series as the headline total and amplitude. For
     * example, with three dated entries, index 2 is shown. An empty series updates the title only
     * and leaves the previous numbers in place.
     */
    public final void refreshStatisticsView() {
        if (selectMine) {
            String hint = StringReplacer.getLocalizedString(StringRes9.statMyCustomers);
            if(CorpManager.get().isCurrentCorpEducationIndustry()){
                hint = WwUtil.getStringRes(StringRes9.statMyCustomersEdu);
            }
            statTitleView.setText(hint);
            if (statDataList != null && statDataList.cusDateDatas.length > 0) {
                WwCustomer.SingleCusDateData statData = statDataList.cusDateDatas[statDataList.cusDateDatas.length - 1];
                statTotalView.setText(String.valueOf(statData.total));
                statAmplitudeView.setText(String.valueOf(statData.amplitude));
            }
        } else {
            String hint = StringReplacer.getLocalizedString(StringRes9.statCorpCustomers);
            if(CorpManager.get().isCurrentCorpEducationIndustry()){
                hint = WwUtil.getStringRes(StringRes9.statCorpCustomersEdu);
            }
            statTitleView.setText(hint);
            if (corpStatDataList != null && corpStatDataList.cusDateDatas.length > 0) {
                WwCustomer.SingleCusDateData statData = corpStatDataList.cusDateDatas[corpStatDataList.cusDateDatas.length - 1];
                statTotalView.setText(String.valueOf(statData.total));
                statAmplitudeView.setText(String.valueOf(statData.amplitude));
            }
        }
    }

    /**
     * Sends the current selection to the filter screen under the same extra keys that
     * onSelectCustomerResult reads back. A null kfMemInfo is sent as an empty byte array. The
     * reply returns as request 101.
     */
    public final void openFilter() {
        SS.reportCount(SS.EmCountReportItem.CUSTOMER_FILTER, 1);
        Intent intent = new Intent(getContext(), DataDashBoardFliterActivity.class);
        byte[] byteArray = null;
        if (kfMemInfo != null) {
            byteArray = MessageNano.toByteArray(kfMemInfo);
        } else {
            byteArray = new byte[0];
        }
        intent.putExtra("select_follower_range", byteArray);
        intent.putExtra("select_all", selectAll);
        intent.putExtra("select_mine", selectMine);
        intent.putParcelableArrayListExtra("select_label_range", labelTags);
        WwUtil.startFragmentActivitySafely(this, 101, intent);
    }

    public final void openRecentAddConfig() {
        CustomerServiceRecentAddConfigActivity.start(getActivity());
    }

    public final void openCustomerHelper() {
        // Opens a fixed help page in the common web activity with an empty title.
        FeedbackService.get().startWebActivityForCommon(getActivity(), "", "https://work.weixin.qq.com/wework_admin/customer_helper", 0);
    }

    /**
     * The panel starts hidden and does not take clicks until showFilterPanel runs. Only admins see
     * the hint entry, which opens the recent-add configuration.
     */
    public final void initFilterPanel() {
        filterPanel.setVisibility(View.GONE);
        filterPanel.setClickable(false);
        filterCloseIcon.setClickable(false);
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            filterTitleView.setText(StringReplacer.getLocalizedString(StringRes9.filterTitleAdmin));
            filterHintView.setVisibility(View.VISIBLE);
        } else {
            filterTitleView.setText(StringReplacer.getLocalizedString(StringRes9.filterTitleMember));
            filterHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the entrance once, plus a second report keyed by role (admin, rule-group owner or
     * member), before opening the analysis screen.
     */
    public final void openBehaviorStatistics() {
        SS.reportCount(SS.EmCountReportItem.BEHAVIOR_STATISTICS_ENTRANCE, 1);

        if (CorpManager.get().isCurrentEnterpriseAdmin()) {
            SS.reportKv(79503205, "behavior_statistics_entrance_adm", 1);
        } else if (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner()) {
            SS.reportKv(79503205, "behavior_statistics_entrance_man", 1);
        } else {
            SS.reportKv(79503205, "behavior_statistics_entrance_mem", 1);
        }
        ConfigManager2.get().getConfigOptionBooleanValue("open_custom_statistic_liteapp");
        CustomerServiceBehaviorDataAnalysisActivity.launch(getActivity());
    }

    public final void openFastReply() {
        SS.reportCount(SS.EmCountReportItem.FASTREPLY_CLICK, 1);
        SS.reportKv(79505848, "click_workbench_reply", 1);
        // Admins and rule-group owners open the manager quick-reply entry; everyone else gets the
        // personal list, built with a params value of false.
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() ||
                EnterpriseCustomerManageEngine.isSelfRuleGroupOwner()) {
            Intent intent = ManagerQuickReplyEntryActivity.obtainIntent(getActivity());
            WwUtil.startActivitySimple(getActivity(), intent);
        } else {
            Intent intent = PersonQuickReplyActivity.buildIntent(getActivity(), new QuickReplyActivity.QuickReplyParams(false));
            WwUtil.startActivitySimple(getActivity(), intent);
        }
    }

    public final void openFriendAddMenu() {
        FriendAddMenu3rdActivity_Params params = new FriendAddMenu3rdActivity_Params();
        // From-type 2 and the add-customer title are passed through unchanged to the add-friend
        // menu.
        params.fromType = 2;
        params.pageTitle = WwUtil.formatText(StringReplacer.getLocalizedString(StringRes9.addCustomer));
        Intent intent = FriendsEntryManager.getInstance().obtainIntent_FriendAddMenu3rdActivity(getActivity(), params);
        startActivity(intent);
    }

    public final void openContactStaffPlugin() {
        SS.reportKv(79505334, "customer_service_contactme", 1);
        Intent intent = new Intent(getActivity(), CustomerServiceContactStaffPluginActivity.class);
        startActivity(intent);
    }

    public final void openWelcomeMessage() {
        SS.reportKv(79503294, "welcome_click", 1);
        WwUtil.startFragmentActivity(this,
                SuperActivity.obtainIntent(this.getContext(), CustomerServiceWelcomeMessageListActivity.class, null));
    }

    /**
     * Opens the guide screen first and then reports. Admins get an extra report on top of the one
     * that every click sends.
     */
    public final void openJobTransfer() {
        Intent intent = CustomerMenuGuideActivity.obtainIntent(getActivity());
        WwUtil.startActivitySimple(getActivity(), intent);
        SS.reportKv(79505857, "on_job_transfer_door_all", 1);
        if (CorpManager.get().isCurrentEnterpriseAdmin()) {
            SS.reportKv(79505857, "on_job_transfer_door_admin", 1);
        }
    }

    public final void openMassMessage() {
        SS.reportCount(SS.EmCountReportItem.ENTER_PRIVY_GM, 1);
        SS.reportCount(SS.EmCountReportItem.CUSTOMERCONTACT_MASSMSG, 1);
        // Owners and admins go to the group-send guide; other users go straight to the personal
        // composer with default parameters.
        if(EnterpriseCustomerManageEngine.isSelfRuleGroupOwner() || CorpManager.get().isCurrentEnterpriseAdmin()){
            WwUtil.startActivitySimple(getActivity(), new Intent(getActivity(), GroupSendGuideActivity.class));
        } else {
            CustomerServiceCreateGroupSendMsgActivity_Param param = new CustomerServiceCreateGroupSendMsgActivity_Param();
            CustomerServiceCreatePersonalGroupSendMsgActivity.start(getActivity(), param);
        }
    }

    public final void openCompanyTag() {
        // The tag list opens only when toggle71 is on. The click reports below are sent either
        // way.
        if (FeatureToggles.toggle71) {
            WwUtil.startFragmentActivity(this, CustomerCorpTagListActivity.obtainIntent(getContext()));
        }

        SS.reportKv(79505906, "click_companytag", 1);
        if (CustomerServiceUtils.isDefaultGroupTopLevel()) {
            SS.reportKv(79506096, "click_qiyekehubiaoqian", 1);
        }
    }

    public final void openStaffAnalysis() {
        StaffAnalysisActivity.Param param = new StaffAnalysisActivity.Param();
        // Passes the filter range currently held, which onSelectCustomerResult may already have
        // converted to sorted ids.
        param.memInfo = kfMemInfo;
        StaffAnalysisActivity.start(getActivity(), param);
        SS.reportKv(79503205, "click_all_employee_customer", 1);
    }

    public final void openEmployeeCustomer() {
        SS.reportKv(79503205, "click_employee_customer", 1);
        CustomerContactHelper.Companion.openOutFriendList(getActivity());
    }

    public final void openCorpCustomer() {
        SS.reportKv(79503205, "click_corp_customer", 1);
        CustomerContactHelper.Companion.openAllEnterpriseCustomerList(getActivity());
    }

    /**
     * Opens the current user's own contact detail card. It uses request 102, so coming back
     * refreshes the privacy settings and the name and role lines; a null intent opens nothing.
     */
    public final void openCustomerDetail() {
        ContactDetailActivity_Params params = new ContactDetailActivity_Params();
        params.isFromWechatRecommemdation = false;
        Intent intent = ContactNavigator.get().obtainIntentByFriendType_CustomerContactDetailActivity(getActivity(),
                MK.service(IAccount.class).getLoginUser(),
                new FriendAddType(0),
                new UserSceneType(11, 0L), params);
        if (intent != null) {
            WwUtil.startFragmentActivitySafely(this, 102, intent);
        }
    }

    public final void openCustomerIntro() {
        SS.reportCount(SS.EmCountReportItem.CUSTOMER_CONTACT_MORE, 1);
        CustomerServiceIntroActivity.start(getActivity());
    }

    public final void openTransferDetail() {
        // The reply arrives asynchronously and is handled in onPersonalTransferDetailResult.
        CustomerServiceToolService.getService().GetPersonalCustomerTransferDetailData((errorCode, rsp) -> {
            onPersonalTransferDetailResult(errorCode, rsp);
        });
    }

    private void onPersonalTransferDetailResult(int errorCode, CustomerCgi.GetPersonalCustomerTransferInfoRsp rsp) {
        WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "gotoCustomerMigration", "GetPersonalCustomerTransferDetailData", errorCode);
        // The migration screen opens only for a zero error code, a non-null reply and transfer
        // enabled. Every other outcome shows an alert with a single OK button.
        if (errorCode == 0 && rsp != null && rsp.isTranferEnabled) {
            WwUtil.startActivitySimple(getActivity(), CustomerMigrationActivity.Companion.createIntent(getActivity()));
        } else {
            DialogHelper2.showAlert(getActivity(), WwUtil.getStringRes(StringRes9.transferUnavailableTitle), null, WwUtil.getStringRes(StringRes9.dialogOk), "");
        }
    }

    public void openCustomerMigration() {
        SS.reportKv(79503294, "move_click", 1);
        WwUtil.startActivityDefault(CustomerMigrationWelcomeActivity.Companion.createIntent(getActivity()));
    }

    /**
     * The offline toast does not stop the request; the server reply goes to startCorpTransfer.
     */
    public final void openPersonalTransfer() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(StringRes9.networkUnavailable, 0);
        }
        CustomerServiceToolService.getService().GetCorpCustomerTransferMainData((errorCode, rsp) -> {
            startCorpTransfer(errorCode, rsp);
        });
    }

    public final void openCorpTransfer() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(StringRes9.networkUnavailable, 0);
        }
        // The reply goes to onCorpTransferResult, which opens the stat screen only when the reply
        // reports transfer enabled and otherwise does nothing.
        CustomerServiceToolService.getService().GetCorpCustomerTransferMainData((errorCode, rsp) -> {
            onCorpTransferResult(errorCode, rsp);
        });
    }

    private void onCorpTransferResult(int errorCode, CustomerCgi.GetCorpCustomerTransferRsp rsp) {
        if (rsp != null) {
            if (rsp.isTranferEnabled) {
                WwUtil.startFragmentActivity(this, CustomerMigrationStatActivity.Companion.createIntent(getActivity()));
            }
        }
    }

    private void startCorpTransfer(int errorCode, CustomerCgi.GetCorpCustomerTransferRsp rsp) {
        // The server is asked to start a transfer only when the reply exists and reports it not
        // yet enabled. The outer error code is passed along to the result handler.
        if (rsp != null && !rsp.isTranferEnabled) {
            CustomerServiceToolService.getService().StartCorpCustomerTranserInfo((innerErrorCode, innerErrorMsg, innerRsp) -> {
                onStartCorpTransferResult(errorCode, innerErrorCode, innerErrorMsg, innerRsp);
            });
        }
    }

    /**
     * Success is judged by innerErrorCode from the start request, which is also logged. On
     * failure the server message is shown when present, otherwise a generic failure
     * text.
     */
    private void onStartCorpTransferResult(int errorCode, int innerErrorCode, String innerErrorMsg, CustomerCgi.SetCorpCustomerTransferInfoRsp rsp) {
        Logger4.log("CustomerServiceCustomerContactNewFragment", "StartCorpCustomerTransferInfo", innerErrorCode, innerErrorMsg);
        if (innerErrorCode == 0) {
            // The entrance is refreshed before the enable screen opens, so its text reflects the
            // newly started transfer when the user returns.
            refreshTransferEntrance();
            WwUtil.startActivitySimple(getActivity(), CustomerMigrationToolEnableActivity.Companion.createIntent(getActivity()));
        } else {
            if (!StringUtil.isNullOrEmpty(innerErrorMsg)) {
                ToastUtil.showCenterToastWithDuration(innerErrorMsg, 0);
            } else {
                ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.startTransferFailed), 0);
            }
        }
    }

    /**
     * Both entrances are hidden first, and then at most one is shown, and only when the corp
     * option equals "1". Admins get the admin entrance, whose text is filled asynchronously by
     * updateTransferEntrance; other users get the plain entrance.
     */
    public final void refreshTransferEntrance() {
        String enableOption = ConfigManager2.get().getCorpConfigOption("tranfercustomer_entrance_enable");
        transferEntranceGroup.setVisibility(View.GONE);
        transferAdminGroup.setVisibility(View.GONE);
        if (TextUtils.equals(enableOption, "1")) {
            boolean isAdmin = AccountManager3.get().isCurrentUserEnterpriseAdmin();
            if (isAdmin) {
                transferAdminGroup.setVisibility(View.VISIBLE);
                CustomerServiceToolService.getService().GetCorpCustomerTransferMainData((errorCode, rsp) -> {
                    updateTransferEntrance(errorCode, rsp);
                });
            } else {
                transferEntranceGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The error code is ignored and a null reply leaves the entrance unchanged. When enabled, the
     * arrow shows and the text gives the transferred customer count and the room-customer count.
     * When not enabled, the member description shows, and tapping it routes to
     * openPersonalTransfer.
     */
    private void updateTransferEntrance(int errorCode, CustomerCgi.GetCorpCustomerTransferRsp rsp) {
        if (rsp != null) {
            if (rsp.isTranferEnabled) {
                transferArrowIcon.setVisibility(View.VISIBLE);
                transferMemberDescView.setVisibility(View.GONE);
                transferDescView.setText(StringReplacer.getLocalizedString(StringRes9.transferCustomerCount,
                        rsp.transferCustomerCnt, rsp.transferRoomCustomerCnt));
            } else {
                transferArrowIcon.setVisibility(View.GONE);
                transferMemberDescView.setVisibility(View.VISIBLE);
                transferDescView.setText(StringReplacer.getLocalizedString(StringRes9.transferNotEnabled));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the role badge and tapping the member container both open the add-friend menu.
        if (view.getId() == ViewIds.roleBadge || view.getId() == ViewIds.memberGroupContainer) {
            openFriendAddMenu();
        } else if (view.getId() == ViewIds.transferEntrance) {
            openTransferDetail();
        } else if (view.getId() == ViewIds.transferMemberDesc) {
            openPersonalTransfer();
        } else if (view.getId() == ViewIds.transferAdminEntrance) {
            openCorpTransfer();
        } else if (view.getId() == ViewIds.avatar) {
            SS.reportCount(SS.EmCountReportItem.CUSTOMER_HEAD, 1);
            openCustomerDetail();
        } else if (view.getId() == ViewIds.avatarBadge || view.getId() == ViewIds.name || view.getId() == ViewIds.role) {
            openCustomerDetail();
        } else if (view.getId() == ViewIds.adminGroupContainer) {
            openFilter();
        } else if (view.getId() == ViewIds.statContainer) {
            // A custom range, with both flags false, also opens the corp-wide customer list.
            if (selectMine) {
                openEmployeeCustomer();
            } else {
                openCorpCustomer();
            }
        } else if (view.getId() == ViewIds.newestCustomerMore) {
            // The "more" icon on the newest-customer list reveals the filter panel; filterClose or
            // the hint hides it again.
            showFilterPanel();
        } else if (view.getId() == ViewIds.staffAnalysisEntry) {
            openStaffAnalysis();
        } else if (view.getId() == ViewIds.filterClose) {
            hideFilterPanel();
        } else if (view.getId() == ViewIds.filterHint) {
            // The panel is hidden after the configuration screen is started, so it is gone when
            // the user comes back.
            openRecentAddConfig();
            hideFilterPanel();
        } else if (view.getId() == ViewIds.dataTip) {
            openCustomerHelper();
        } else if (view.getId() == ViewIds.crmAdBar) {
            onCrmNoop();
        } else {
            // Any registered id without a branch above ends up here and crashes the click.
            throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Unregistration mirrors the register call in initData, so events stop once the fragment
        // is released.
        WwUtil.getSingletonHelper().unregister(this, TPF_TOPICS);
    }

    @Override
    public void onTPFEvent(String sender, int messageId, int intParam1, int intParam2, Object objectParams) {
        // The base handler always runs first. Only message 109 from the update topic adds a
        // refetch of the newest customers; other messages and senders get nothing more.
        super.onTPFEvent(sender, messageId, intParam1, intParam2, objectParams);
        if (TextUtils.equals(sender, "enterprise_customer_update")) {
            switch (messageId) {
                case 109: {
                    fetchNewestCustomers();
                }
                break;

                default: {
                    // The base handler already ran at the top of this method.
                }
            }
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View button, int buttonID) {
        // Button 1 goes back. Button 8 opens the intro page, except in education corps, where it
        // returns without opening anything.
        switch (buttonID) {
            case 1: {
                onBackClick();
            }
            break;

            case 8: {
                if (CorpManager.get().isCurrentCorpEducationIndustry()) {
                    getContext();
                    return;
                }
                openCustomerIntro();
            }
            break;
        }
    }

    /**
     * Gson target for the corp's industry-leader JSON; the top-level object is expected to hold an
     * items array.
     */
    public class IndustryLeaderDataList implements IJsonData {
        public IndustryLeaderData[] items;
    }

    /**
     * Gson maps JSON keys to these fields by exact name, so renaming a field stops that key from
     * being read.
     */
    public static class IndustryLeaderData implements IJsonData {
        public String title;
        public String value;
        public String targeturl;
        public String corpname;
        public String corppic;
    }

    /**
     * Serialised by toStatisticsJson for the web page. The field names become the JSON keys, so
     * renaming them changes what the page receives.
     */
    public class ContentData implements IJsonData {
        public ListData[] listdata;
    }

    public class ListData implements IJsonData {
        public int amplitude;
        public long timestamp;
        public long total;
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        // The typed-event overload hands the event to TpfEventDispatcher together with this
        // fragment.
        TpfEventDispatcher.dispatch(this, event);
    }

    public final void onCrmNoop() {

    }

    public final void loadCrmAdBar() {
        // The reply is handled in showCrmAdBar; until then, and on any failure, the bar keeps the
        // visibility it has in the layout.
        CustomerServiceToolService.getService().GetCRMAdBar((errorCode, errorMessage, rsp) -> {
            showCrmAdBar(errorCode, errorMessage, rsp);
        });
    }

    private void showCrmAdBar(int errorCode, String errorMessage, CustomerCgi.GetCrmAdBarRsp rsp) {
        WwLog.logInfo("CustomerServiceCustomerContactNewFragment", "checkCrmAdBar()", errorCode, errorMessage, rsp);
        if (errorCode == 0 && rsp != null) {
            // The bar shows only for a zero error code, a non-null reply and isShowBar set. Icon
            // and title are passed through safeString, and the icon falls back to a default
            // drawable.
            if (rsp.isShowBar) {
                crmAdBarView.setVisibility(View.VISIBLE);
                crmAdIconView.setContact(StringUtil.safeString(rsp.icon), DrawableRes6.crmAdDefaultIcon);
                crmAdTitleView.setText(StringUtil.safeString(rsp.title));
                // This listener replaces the fragment as the bar's click listener from bindView.
                // After it is set, taps open the reply's jump URL in a web activity instead of
                // reaching onClick.
                crmAdBarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeedbackService.get().startJsWebActivityWhithoutMoreOperation(
                                getActivity(),
                                "",
                                StringUtil.safeString(rsp.jumpUrl));
                    }
                });
            }
        }
    }
}
