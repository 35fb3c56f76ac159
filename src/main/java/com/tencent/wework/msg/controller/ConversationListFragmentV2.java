package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.common.list.datalist.CommonDataListViewModel;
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
import java.util.List;

import unnamed.BaseFragmentDelegate;
import unnamed.ConversationControllerGroup;
import unnamed.ConversationListController;
import unnamed.CorpManager;
import unnamed.DrawableRes5;

/**
 * The conversation list of the newer switch (FeatureSwitch2.NEW_CONVERSATION_LIST: IMsg's
 * getNewConversationListFragment answers it in place of ConversationListFragment). A list page whose rows are the
 * engine's conversations, under a header that its status-bar part builds (the notice bars, the PC sign-in and
 * to-do bar, the group labels); its list part keeps the top bar's plus menu and the list's watermark.
 */
public class ConversationListFragmentV2 extends CommonDataListFragmentV2<ConversationDataListViewModel> {
    /** The folder this page lists; null for the main list. */
    private ConversationID conversationId;

    /** Makes the page's parts: its shared values, header, list, broadcasts … */
    public final ConversationControllerGroup controllerGroup = new ConversationControllerGroup();
    public ConversationHeaderStatusBarViewInitController headerController;
    public ConversationListController listController;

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
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        controllerGroup.setViewModel(getViewModel());
        List<BaseFragmentDelegate> controllers = controllerGroup.getControllers();
        for (BaseFragmentDelegate controller : controllers) {
            if (controller instanceof ConversationHeaderStatusBarViewInitController) {
                headerController = (ConversationHeaderStatusBarViewInitController) controller;
            }
            addComponent(controller);
        }
        listController = controllerGroup.getListController();
        for (BaseFragmentDelegate controller : controllers) {
            controller.onCreate(intent);
        }
        for (BaseFragmentDelegate controller : controllers) {
            controller.bindViews(intent);
        }
        for (BaseFragmentDelegate controller : controllers) {
            controller.onViewCreated(mRootView);
        }
        listController.applyWatermark((SuperRecyclerView) listHolder.getRecyclerView());
        TopBarView topBar = listController.findTopBarView();
        topBar.setButton(8, DrawableRes5.icon_more, 0);
        topBar.setOnButtonClickedListener((view, buttonId) -> {
            if (buttonId == 8) {
                listController.refreshDropdownMenu(false);
                listController.getDropdownMenu().show(view);
            }
        });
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
