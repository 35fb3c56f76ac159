/*
 * Shows the read-receipt detail for one message: a header with sender, send time and content, and
 * below it either a single-chat panel or a group panel listing who has read and who has not.
 * initData takes the conversation and message ids from the fragment arguments and loads the
 * conversation and the message. If the message is not cached, it is fetched asynchronously and the
 * page is redrawn when it arrives. initView wires the top bar, fills the header, inflates the
 * detail stub, refreshes, and subscribes to the receipt topic until onDestroy. refreshView
 * rebuilds the read and unread lists by matching the message's receipt user ids against the
 * conversation members, then hands them to whichever detail view exists.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.MessageReceiptionDetailHeaderView;
import com.tencent.wework.msg.views.MessageReceiptionGroupDetailView;
import com.tencent.wework.msg.views.MessageReceiptionPersonDetailView;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.CorpManager;
import unnamed.DrawableRes5;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.StringRes10;
import unnamed.TimeFormatUtil;
import unnamed.TimeFormatUtil2;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserAbstract;
import unnamed.UserService;
import unnamed.ViewUtil;

public abstract class MessageReceiptionDetailFragment extends SuperFragment implements TopBarView.TopBarButtonListener {
    /**
     * Read from the arguments and 0 when absent; updateTopBarStyle looks the conversation up again
     * by this id.
     */
    public long conversationId;

    /** 该消息的未读人员列表 */
    public List<ConversationItem.MemberEntry> unreadMembers;
    /** 该消息的已读人员列表 */
    public List<ConversationItem.MemberEntry> readMembers;

    /** 消息内容视图 */
    public MessageReceiptionDetailHeaderView headerView;
    /** 个人回执详情视图 */
    public MessageReceiptionPersonDetailView personDetailView;
    /** 群组回执详情视图 */
    public MessageReceiptionGroupDetailView groupDetailView;

    /** 标题栏 */
    public TopBarView topBarView;

    /**
     * Stays null until initData finds the message, either from the cache or in the pick callback;
     * every refresh method returns early while it is null.
     */
    public MessageItem messageItem = null;
    public ConversationItem conversation = null;

    @Override
    public void bindView() {
        super.bindView();

        this.topBarView = (TopBarView) mRootView.findViewById(IdRes4.top_bar_view);
        headerView = (MessageReceiptionDetailHeaderView) mRootView.findViewById(IdRes4.header_view);

        // The header is built by inflating the header stub with the layout the subclass returns
        // from getHeaderResId, and this result is what refreshHeader fills.
        headerView = (MessageReceiptionDetailHeaderView) ViewUtil.inflateStub(mRootView, IdRes4.header_stub, IdRes4.header_view, getHeaderResId());
    }

    /**
     * 获取消息内容视图layout id
     *
     * @return 视图 layout id
     */
    public abstract int getHeaderResId();

    /**
     * 初始化整个页面的数据模型
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);

        final Bundle bundle = getArguments();
        if (bundle != null) {

            // Missing keys default to 0 for the remote id, the conversation id and the sub id.
            long messageRemoteId = bundle.getLong("extra_key_message_remote_id", 0);
            conversationId = bundle.getLong("extra_key_conversation_id", 0);

            final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
            // Returning here leaves conversation and messageItem null and skips creating the two
            // member lists; refreshReceiptUsers and refreshView only reach those lists once
            // conversation is set.
            if (conversationItem == null) {
                Logger3.log("MessageReceiptDetailFragment", "initView", "ConversationItem", conversationId);
                return;
            }
            conversation = conversationItem;

            int subMessageLocalId = bundle.getInt("extra_key_message_sub_id", 0);

            messageItem = MessageManager.getInstance().getMessage(conversationId, messageRemoteId, 0, subMessageLocalId);

            if (messageItem == null) {
                // On a cache miss the message is fetched asynchronously. Because initView's
                // refresh calls returned early with a null messageItem, the callback repeats the
                // header, detail-binding and list refresh steps once the message arrives.
                MessageManager.pickMessage(conversationId, messageRemoteId, new IPickMessageCallback() {
                    @Override
                    public void onResult(int code, Message message) {
                        Logger3.log("MessageReceiptDetailFragment", "initView", "onResult", code);
                        final List<MessageItem> items = MessageItem.build(conversationId, conversation.getConversationType(), message);
                        // An empty build result leaves the page without a message, and nothing is
                        // redrawn.
                        if (items.size() < 1) return;

                        messageItem = items.get(0);
                        refreshHeader();
                        bindDetailView();
                        refreshView();
                    }
                });
            }
        }

        // The lists are created empty here; refreshReceiptUsers clears and refills them on every
        // refresh.
        readMembers = new ArrayList<>();
        unreadMembers = new ArrayList<>();
    }

    /**
     * Needs topBarView, so it must run after bindView has looked it up.
     */
    public final void initTopBar() {
        topBarView.setOnButtonClickedListener(this);
        updateTopBarStyle();
    }

    /**
     * 初始化整个页面的视图View
     */
    @Override
    public void initView() {
        super.initView();
        initTopBar();
        refreshHeader();
        bindDetailView();
        refreshView();

        // Paired with removeObserver in onDestroy, over the same topics array.
        WwUtil.getSingletonHelper().addObserver(this, topics);
    }

    /**
     * 绑定个人/群组详情视图
     */
    public final void bindDetailView() {
        // Runs twice when the message is fetched (from initView and from the pick callback), and
        // does nothing until both the message and the conversation are known.
        if (messageItem == null || conversation == null) return;

        // 判定详情视图是否已绑定
        if ((ViewStub) mRootView.findViewById(IdRes4.detail_stub) == null) return;

        // 如果消息的会话类型为0,则为单聊类型会话,显示单聊详情视图
        if (messageItem.getConversationType() == 0) {
            personDetailView = (MessageReceiptionPersonDetailView) ViewUtil.inflateStub(mRootView, IdRes4.detail_stub, IdRes4.detail_view, LayoutRes5.message_receiption_person_detail);
            personDetailView.bindRemoteId(conversation.getRemoteId());

            conversation.getFirstMember(false);
            final String photoUrl = conversation.getFirstPhotoUrl();
            personDetailView.setPhotoImage(photoUrl);
        }
        // 否则,则为群聊类型会话,显示群聊详情视图
        else {
            groupDetailView = (MessageReceiptionGroupDetailView) ViewUtil.inflateStub(mRootView, IdRes4.detail_stub, IdRes4.detail_view, LayoutRes5.message_receiption_group_detail);
            groupDetailView.setUserScene(new UserSceneType(
                    1, conversation.getRemoteId()));
        }
    }

    /**
     * 刷新消息内容视图
     */
    public final void refreshHeader() {
        if (messageItem == null) return;

        headerView.setName(ConversationEngine.getInstance().getDisplayName(
                messageItem.getSenderId(), messageItem.getConversationId(), true));
        // The send time is converted to milliseconds before it is formatted for display.
        headerView.setDate(TimeFormatUtil2.formatTime(TimeFormatUtil.toMillis(messageItem.getSendTime()), false, false, false, false, 2));
        headerView.setContent(messageItem);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Inflated with no parent; the returned view becomes mRootView, which bindView and
        // bindDetailView search.
        mRootView = inflater.inflate(LayoutRes5.message_receiption_detail_fragment, null);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WwUtil.getSingletonHelper().removeObserver(topics, this);
    }

    @Override
    public void onTPFEvent(String subject, int eventType, int arg1, int arg2, Object obj) {
        super.onTPFEvent(subject, eventType, arg1, arg2, obj);
        // Refreshes only for event type 106 on the receipt topic whose Long payload equals the
        // displayed message's id, so receipts for other messages are ignored.
        if (TextUtils.equals(subject, "topic_message_list_message_receipted")) {
            if (eventType == 106
                    && messageItem != null
                    && obj instanceof Long
                    && messageItem.getId() == (Long) obj) {
                refreshView();
            }
        }
    }

    /**
     * 刷新已读/未读人员列表数据
     */
    public final void refreshReceiptUsers() {
        // Copies the fields to locals so that the null check and both loops work on the same pair
        // of objects.
        final ConversationItem conversationItem = conversation;
        final MessageItem messageItem = this.messageItem;
        if (conversationItem == null || messageItem == null) return;

        final Set<ConversationItem.MemberEntry> conversationMemberSet = conversationItem.getMemberSetFiltered();
        unreadMembers.clear();
        // For each unread id, the member set is scanned and the first matching entry is added. Ids
        // with no member entry are dropped, and the order follows the id list. Example: unread ids
        // [7, 9] with members {7, 8} give unreadMembers = [entry 7].
        for (Long userId : (List<Long>) messageItem.getSentReceiptionUnreadUserIdList()) {
            for (ConversationItem.MemberEntry memberEntry : conversationMemberSet) {
                if (memberEntry == null) continue;
                if (userId == memberEntry.getUserId()) {
                    unreadMembers.add(memberEntry);
                    break;
                }
            }
        }

        // Same matching as the unread pass, this time over the read id list.
        readMembers.clear();
        for (Long userId : (List<Long>) messageItem.getSentReceiptionReadUserIdList()) {
            for (ConversationItem.MemberEntry memberEntry : conversationMemberSet) {
                if (memberEntry == null) continue;
                if (userId == memberEntry.getUserId()) {
                    readMembers.add(memberEntry);
                    break;
                }
            }
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // Skips all work when the fragment is no longer attached, for example when the pick
        // callback arrives after the page has closed.
        if (!isAdded()) return;

        refreshReceiptUsers();
        // bindDetailView sets at most one of the two detail views, so only one branch applies.
        if (personDetailView != null) {
            final UserAbstract userAbstract = conversation.getFirstMemberEntry();
            if (userAbstract != null) {
                personDetailView.setName(userAbstract.getDisplayName());
                // 工作状态图标
                if (UserService.getInstance().isWorkConditionEnabled(1)) {
                    // The user counts as working when the first value of the returned pair is 1;
                    // otherwise the suffix icon is cleared by passing 0.
                    final boolean working = UserService.getInstance().getWorkCondition(userAbstract.getUser()).first == 1;
                    if (!working) {
                        personDetailView.setSuffixIcon(0);
                    } else {
                        personDetailView.setSuffixIcon(DrawableRes5.work_condition_icon);
                    }
                }
            }

            // Marks the chat partner as having read the message when their entry is among
            // readMembers; this method never sets the flag back to false.
            if (readMembers.contains(userAbstract)) {
                personDetailView.setHasRead(true);
            }

        } else if (groupDetailView != null) {
            // The group panel receives both lists together with the conversation.
            groupDetailView.updateReceiptMembers(unreadMembers, readMembers, conversation);
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onTopBarViewButtonClicked(View v, int buttonId) {
        // 返回按钮
        if (buttonId == 1) {
            getActivity().finish();
        }
    }

    public final void updateTopBarStyle() {
        // The title switches to the forced-receipt wording when the corp supports forced
        // continuous receipt for this conversation.
        topBarView.setDefaultStyle(
                CorpManager.getInstance().isSupportForceContinuousReceipt(ConversationEngine.getInstance().getConversationItem(conversationId))
                        ? StringRes10.receipt_detail_title_force
                        : StringRes10.receipt_detail_title);
    }

    /**
     * The same topic string is checked in onTPFEvent, registered in initView and unregistered in
     * onDestroy.
     */
    public static final String[] topics = {
            "topic_message_list_message_receipted",
    };
}
