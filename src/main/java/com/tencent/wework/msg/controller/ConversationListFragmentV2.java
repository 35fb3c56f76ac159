package com.tencent.wework.msg.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.MutableLiveData;

import com.tencent.wework.common.list.datalist.CommonDataListViewModel;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.controller.conversation.CommonDataListFragmentV2;
import com.tencent.wework.msg.controller.conversation.ConversationHeaderStatusBarViewInitController;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.weworklocal.foundation.model.Message;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import unnamed.CorpManager;
import unnamed.FragmentDelegate;

/**
 * The conversation list of the newer switch (FeatureSwitch2.NEW_CONVERSATION_LIST: IMsg's
 * getNewConversationListFragment answers it in place of ConversationListFragment). A list page whose rows are the
 * engine's conversations, under a header that its status-bar part builds (the notice bars, the PC sign-in and
 * to-do bar, the group labels).
 */
public class ConversationListFragmentV2 extends CommonDataListFragmentV2<ConversationDataListViewModel> {
    /** The folder this page lists; null for the main list. */
    private ConversationID conversationId;

    public final ConversationHeaderStatusBarViewInitController headerController = new ConversationHeaderStatusBarViewInitController();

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
    public void initView() {
        super.initView();
        // The values the page's parts share, before the parts are made.
        FragmentDelegate store = getViewModelManager().getFragmentDelegate();
        store.putLiveData("loginDeviceType", new MutableLiveData<Object>(0));
        store.putLiveData("loginDeviceCount", new MutableLiveData<Object>(0));
        store.putLiveData("checkNetworkProgress", new MutableLiveData<Object>(0));
        store.putLiveData("mCheckedLabel", new MutableLiveData<Object>(0));
        store.putLiveData("needShowCheckNetworkBar", new MutableLiveData<Object>(false));
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        addComponent(headerController);
        headerController.onCreate(intent);
        headerController.bindViews(intent);
        headerController.onViewCreated(mRootView);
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
