package com.tencent.wework.msg.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.tencent.wework.common.list.datalist.CommonDataListViewModel;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.views.SuperRecyclerView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.controller.conversation.CommonDataListFragmentV2;
import com.tencent.wework.msg.controller.conversation.ConversationHeaderStatusBarViewInitController;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.weworklocal.foundation.model.Message;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import java.util.HashSet;

import unnamed.ConversationListController;
import unnamed.CorpManager;
import unnamed.DrawableRes5;
import unnamed.FragmentDelegate;

/**
 * The conversation list of the newer switch (FeatureSwitch2.NEW_CONVERSATION_LIST: IMsg's
 * getNewConversationListFragment answers it in place of ConversationListFragment). A list page whose rows are the
 * engine's conversations, under a header that its status-bar part builds (the notice bars, the PC sign-in and
 * to-do bar, the group labels); its list part keeps the top bar's plus menu and the list's watermark.
 */
public class ConversationListFragmentV2 extends CommonDataListFragmentV2<ConversationDataListViewModel> {
    /** The folder this page lists; null for the main list. */
    private ConversationID conversationId;

    public final ConversationHeaderStatusBarViewInitController headerController = new ConversationHeaderStatusBarViewInitController();
    public final ConversationListController listController = new ConversationListController();

    /** Tells the header of the network coming and going (its no-network bar). */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHandlerManager().sendMessage(ConversationHeaderStatusBarViewInitController.obtainMessage(
                    NetworkUtil.isNetworkAvailable() ? 10001 : 10000));
        }
    };

    @Override
    public KClass<? extends CommonDataListViewModel> getViewModelClass() {
        Class<? extends CommonDataListViewModel> cls = CorpManager.getInstance().isSupportChattingTags()
                ? GroupLabelConversationDataListViewModel.class : ConversationDataListViewModel.class;
        return JvmClassMappingKt.getKotlinClass(cls);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(com.tencent.wework.R.layout.conversation_list_v2, null);
        return mRootView;
    }

    @Override
    public void initView() {
        super.initView();
        // The values the page's parts share, before the parts are made.
        FragmentDelegate store = getViewModelManager().getFragmentDelegate();
        store.putLiveData("loginDeviceType", new MutableLiveData<Object>(0));
        store.putLiveData("loginDeviceCount", new MutableLiveData<Object>(0));
        store.putLiveData("checkNetworkProgress", new MutableLiveData<Object>(0));
        store.putLiveData("mCheckedLabel", new MutableLiveData<Object>(0));
        store.putLiveData("needShowCheckNetworkBar", new MutableLiveData<Object>(false));
        store.putLiveData("clickFromEmptyView", new MutableLiveData<Object>(false));
        store.putLiveData("currentVisibleConversationIdSet", new MutableLiveData<Object>(new HashSet<Long>()));
        store.putLiveData("visibleConversationIdSet", new MutableLiveData<Object>(new HashSet<Long>()));
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        addComponent(headerController);
        addComponent(listController);
        headerController.onCreate(intent);
        listController.onCreate(intent);
        headerController.bindViews(intent);
        listController.bindViews(intent);
        headerController.onViewCreated(mRootView);
        listController.onViewCreated(mRootView);
        listController.applyWatermark((SuperRecyclerView) listHolder.getRecyclerView());
        TopBarView topBar = listController.findTopBarView();
        topBar.setButton(8, DrawableRes5.icon_more, 0);
        topBar.setOnButtonClickedListener((view, buttonId) -> {
            if (buttonId == 8) {
                listController.refreshDropdownMenu(false);
                listController.getDropdownMenu().show(view);
            }
        });
        requireActivity().registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onDestroyView() {
        requireActivity().unregisterReceiver(connectivityReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        headerController.onShow();
    }

    public ConversationID getConversationId() {
        return conversationId;
    }

    /** The folder's own conversation (the page's top item); null on the main list. */
    public ConversationItem getTopConversationItem() {
        return conversationId == null ? null : ConversationEngine.getInstance().findConversationItem(conversationId);
    }

    public ConversationItem getConversationItem() {
        return getTopConversationItem();
    }

    public void openConversation(ConversationItem item, Message message, boolean fromNotification) {
        MessageListActivity.openConversation(item.getId(), 0, true, message, fromNotification);
    }
}
