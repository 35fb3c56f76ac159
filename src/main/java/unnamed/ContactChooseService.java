package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the contact module's picker and reads what it picked. The picker's params and its result are too
 * large for an Intent: they go through {@link ResultHolder} under {@link #KEY_PARAMS} and {@link #KEY_RESULT}.
 */
public class ContactChooseService implements com.tencent.wework.contact.api.ISelectFactory {
    public static final String PICKER_ACTIVITY = "com.tencent.wework.contact.controller.CommonSelectActivity";
    public static final String KEY_PARAMS = "extra_key_select_params";
    public static final String KEY_RESULT = "extra_key_select_result";
    /** Picker mode: a recent conversation (or members to start one with). */
    public static final int MODE_SELECT_CONVERSATION = 2048;

    private static final ContactChooseService INSTANCE = new ContactChooseService();

    public static ContactChooseService getInstance() {
        return INSTANCE;
    }

    /** Params of a picker of one conversation. */
    public CommonSelectFragment_CommonSelectParams obtainSelectConversationParam() {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.selectMode = MODE_SELECT_CONVERSATION;
        return params;
    }

    public Intent obtainIntent(Context context, CommonSelectFragment_CommonSelectParams params) {
        ResultHolder.getInstance().put(KEY_PARAMS, params);
        return new Intent().setClassName(context, PICKER_ACTIVITY);
    }

    /** The items the picker answered with (null for no answer). */
    public IContactItem[] getSelectedResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        Object result = ResultHolder.getInstance().get(KEY_RESULT);
        if (!(result instanceof Object[])) {
            return null;
        }
        List<IContactItem> items = new ArrayList<>();
        for (Object o : (Object[]) result) {
            if (o instanceof IContactItem) {
                items.add((IContactItem) o);
            }
        }
        return items.toArray(new IContactItem[0]);
    }

    /** The chooser (ICommonChoose) of the params, answering to the provider. */
    public Intent obtainIntentContact(Context context, com.tencent.wework.choosecontact.api.CommonChooseParams params,
            com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params provider) {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.choosecontact.api.ICommonChoose.class)
                .obtainIntent((android.app.Activity) context, params, provider);
    }

    public static ContactChooseService get() {
        return getInstance();
    }

    public static final String KEY_APPLY_ITEMS = "extra_key_apply_items";
    public static final String KEY_DENY_ITEMS = "extra_key_deny_items";

    /** The picked contacts who must consent before a new chat (taken once). */
    public com.tencent.wework.choosecontact.api.ChatPermissionItemData[] getAndRemoveApplyItems() {
        return takeItems(KEY_APPLY_ITEMS);
    }

    /** The picked contacts who refuse chats (taken once). */
    public com.tencent.wework.choosecontact.api.ChatPermissionItemData[] getAndRemoveDenyItems() {
        return takeItems(KEY_DENY_ITEMS);
    }

    private static com.tencent.wework.choosecontact.api.ChatPermissionItemData[] takeItems(String key) {
        Object items = ResultHolder.getInstance().get(key);
        ResultHolder.getInstance().put(key, null);
        return items instanceof com.tencent.wework.choosecontact.api.ChatPermissionItemData[]
                ? (com.tencent.wework.choosecontact.api.ChatPermissionItemData[]) items
                : new com.tencent.wework.choosecontact.api.ChatPermissionItemData[0];
    }

    /** Members chosen for a new chat who must consent to it first, and those who refuse it; the picker leaves them here. */
    public com.tencent.wework.choosecontact.api.ChatPermissionItemData[] applyItems;
    public com.tencent.wework.choosecontact.api.ChatPermissionItemData[] denyItems;

    /** Opens the member picker (the whole directory, several picks) for a new conversation; the fragment hears the result under the request code. */
    public void openNewConversationSelect(androidx.fragment.app.Fragment fragment, int requestCode, int selectType) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.selectMode = selectType;
        params.loadAllContacts = true;
        params.multiSelect = true;
        fragment.startActivityForResult(obtainIntent(fragment.getContext(), params), requestCode);
    }

    /**
     * Opens the member picker (the whole directory, several picks) for members to add to a disk space; the fragment
     * hears the result under the request code (the WeChat-invite switch is not offered by this picker).
     */
    public void openSpaceAddMemberConversation(androidx.fragment.app.Fragment fragment, int requestCode, boolean wxInvite) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.loadAllContacts = true;
        params.multiSelect = true;
        params.enableMultiSelect = true;
        fragment.startActivityForResult(obtainIntent(fragment.getContext(), params), requestCode);
    }

    /** The picker of forward targets, carrying what the forward was started with (the extras of data). */
    public Intent obtainSelectForMsgForward(android.app.Activity activity, CommonSelectFragment_CommonSelectParams params, Intent data) {
        Intent intent = obtainIntent(activity, params);
        if (data != null && data.getExtras() != null) {
            intent.putExtras(data.getExtras());
        }
        return intent;
    }

    /** Members and departments of a disk space (those given start picked); the request code answers. */
    public void openWedriveSpaceSelectWithParam(android.app.Activity activity, int requestCode, List<Long> userIds, List<Long> departmentIds,
            com.tencent.wework.choosecontact.api.CommonChooseParams param,
            com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params provider) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        boolean multi = param == null || param.isMultiSelectMode;
        params.multiSelect = multi;
        params.enableMultiSelect = multi;
        params.title = param == null ? null : param.title;
        params.selectedUserIds = toIds(userIds);
        params.selectedPartyIds = toIds(departmentIds);
        activity.startActivityForResult(obtainIntent(activity, params), requestCode);
    }

    private static long[] toIds(List<Long> ids) {
        long[] out = new long[ids == null ? 0 : ids.size()];
        for (int i = 0; i < out.length; i++) out[i] = ids.get(i);
        return out;
    }

    /** Members to add to a group (request code answers); restricted pickers list only colleagues. */
    public void openGroupSettingSelect(android.app.Activity activity, int requestCode, long conversationId, boolean allowExternal, boolean multiSelect) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.conversationId = conversationId;
        params.allowExternal = allowExternal;
        params.internalOnly = !allowExternal;
        params.multiSelect = multiSelect;
        params.enableMultiSelect = multiSelect;
        activity.startActivityForResult(obtainIntent(activity, params), requestCode);
    }

    /** Members of the group to call (several; a Tencent meeting picker when the group holds its calls so). */
    public void openSelectForGroupVoip(android.app.Activity activity, int requestCode, long conversationId, boolean allowExternal,
            boolean showCreateGroupEntry, boolean tencentMeeting) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.conversationId = conversationId;
        params.useCurrentConversation = true;
        params.allowExternal = allowExternal;
        params.showCreateGroupEntry = showCreateGroupEntry;
        params.currentType = -3;
        params.loadAllContacts = true;
        params.multiSelect = true;
        params.enableMultiSelect = true;
        params.scene = tencentMeeting ? 5 : 1;
        activity.startActivityForResult(obtainIntent(activity, params), requestCode);
    }

    /** Members of the group to mail. */
    public void openSelectForGroupMail(android.app.Activity activity, int requestCode, long conversationId) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.conversationId = conversationId;
        params.useCurrentConversation = true;
        params.multiSelect = true;
        params.enableMultiSelect = true;
        activity.startActivityForResult(obtainIntent(activity, params), requestCode);
    }

    /** The picker of the group's members to remove (the caller may set the screen's class). */
    public Intent obtainIntentGroupSettingRemove(android.app.Activity activity, long conversationId, int limit) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.conversationId = conversationId;
        params.useCurrentConversation = true;
        params.multiSelect = true;
        params.enableMultiSelect = true;
        params.groupMemberCheckable = true;
        Intent intent = obtainIntent(activity, params);
        intent.putExtra(com.tencent.wework.msg.controller.GroupMemberActivity.EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(com.tencent.wework.msg.controller.GroupMemberActivity.EXTRA_MODE, 1);
        return intent;
    }

    /** The picker's last answer held members who may chat (an answer kept as picked items counts). */
    public boolean isHasChatPermissionMember() {
        Object result = ResultHolder.getInstance().get(KEY_RESULT);
        return result instanceof Object[] && ((Object[]) result).length > 0;
    }

    public static final String EXTRA_FORWARD_OP_TYPE = "select_extra_key_forward_op_type";

    /**
     * Opens the picker of forward targets (several may be chosen) for the message of the conversation's and
     * message's local ids and sub index; the intent's extras go along and come back with the answer, with what
     * the source conversation allows (ForwardIntentHelper) applied to the picker.
     */
    public void openSelectForMsgForwardSurpportMulti(android.app.Activity activity, int requestCode, int opType,
            long conversationId, long messageId, String subIndex, String title, String userInput, Intent intent) {
        activity.startActivityForResult(forwardPickerIntent(activity, opType, conversationId, messageId, subIndex, title, userInput, intent), requestCode);
    }

    /** As above, from a fragment: the answer comes back to the fragment. */
    public void openSelectForMsgForwardSurpportMulti(androidx.fragment.app.Fragment fragment, int requestCode, int opType,
            long conversationId, long messageId, String subIndex, String title, CharSequence userInput, Intent intent) {
        fragment.startActivityForResult(forwardPickerIntent(fragment.getActivity(), opType, conversationId, messageId, subIndex, title,
                userInput == null ? "" : userInput.toString(), intent), requestCode);
    }

    private Intent forwardPickerIntent(android.app.Activity activity, int opType, long conversationId, long messageId,
            String subIndex, String title, String userInput, Intent intent) {
        CommonSelectFragment_CommonSelectParams params = obtainSelectConversationParam();
        params.title = title;
        params.showRecent = true;
        params.sourceConversationId = intent.getLongExtra(ForwardIntentHelper.EXTRA_SOURCE_CONVERSATION, conversationId);
        params.excludeCrossDeploy = intent.getBooleanExtra(ForwardIntentHelper.EXTRA_SOURCE_CROSS_DEPLOY, false);
        params.allowExternalConversation = intent.getBooleanExtra(ForwardIntentHelper.EXTRA_SOURCE_EXTERNAL, false);
        intent.putExtra("extra_key_extra_data_long1", conversationId);
        intent.putExtra("extra_key_extra_data_long2", messageId);
        intent.putExtra("extra_key_extra_data_str", subIndex);
        intent.putExtra("extra_key_forward_user_input", userInput);
        intent.putExtra(EXTRA_FORWARD_OP_TYPE, opType);
        return obtainSelectForMsgForward(activity, params, intent);
    }

    /** How the chosen messages are forwarded (1: one by one), as the picker was opened with; 0 when not given. */
    public int getForwardOpTypeFromIntent(Intent data) {
        return data == null ? 0 : data.getIntExtra(EXTRA_FORWARD_OP_TYPE, 0);
    }

    /**
     * Opens the picker of forward targets: selectType 1 one target (else several), the conversation
     * and message being forwarded, the title, subtitle and tip it shows, the picker's scene and the
     * forward's options (external groups left out); the recent chats listed, listener hears the pick.
     */
    public void openSelectForMsgForward(android.app.Activity activity, int selectType, long conversationId, long messageId,
            String title, String subTitle, CharSequence tip, ForwardSelectListener listener, int scene,
            com.tencent.wework.contact.api.SelectFactoryConstant$ForwardParam forwardParam) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.selectMode = MODE_SELECT_CONVERSATION;
        params.enableMultiSelect = selectType != 1;
        params.multiSelectEnabled = params.enableMultiSelect;
        params.conversationId = conversationId;
        params.title = title;
        params.selectTipsTitle = subTitle;
        params.selectTips = tip == null ? null : tip.toString();
        params.selectListener = listener;
        params.showRecent = true;
        params.scene = scene;
        params.allowExternal = forwardParam == null || !Boolean.TRUE.equals(forwardParam.isFilterExternalGroup);
        Intent intent = obtainIntent(activity, params);
        intent.putExtra("extra_key_forward_message_id", messageId);
        activity.startActivity(intent);
    }

    /** Members of the group to mention in its notice (several); listener hears the pick. */
    public void openDocGroupNotificationAtMemberSelect(android.app.Activity activity, String title, long[] selectedVids,
            long[] disabledVids, long conversationId, ContactSelectListener listener) {
        if (activity == null) {
            return;
        }
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.conversationId = conversationId;
        params.useCurrentConversation = true;
        params.title = title;
        params.multiSelect = true;
        params.enableMultiSelect = true;
        params.selectListener = listener;
        activity.startActivity(obtainIntent(activity, params));
    }

    /** As the 9-argument form, with the forward's summary as text. */
    public void openSelectForMsgForwardSurpportMulti(android.app.Activity activity, int requestCode, int opType,
            long conversationId, long messageId, String subIndex, String title, CharSequence userInput, Intent intent) {
        openSelectForMsgForwardSurpportMulti(activity, requestCode, opType, conversationId, messageId, subIndex, title,
                userInput == null ? "" : userInput.toString(), intent);
    }

    /** As above, for the picker's scene (the scene goes along in the intent). */
    public void openSelectForMsgForwardSurpportMulti(android.app.Activity activity, int requestCode, int opType,
            long conversationId, long messageId, String subIndex, String title, CharSequence userInput, Intent intent, int scene) {
        intent.putExtra("extra_key_select_scene", scene);
        openSelectForMsgForwardSurpportMulti(activity, requestCode, opType, conversationId, messageId, subIndex, title, userInput, intent);
    }

    /** Opens the forward picker (one target) for the message; the answer comes back under requestCode. */
    public void openSelectForMsgForward(android.app.Activity activity, int requestCode, long conversationId, long messageId, String subIndex) {
        openSelectForMsgForwardSurpportMulti(activity, requestCode, 0, conversationId, messageId, subIndex, "", "", new Intent());
    }

    // ---- the forward picker a message row opens

    @Override
    public Intent obtainSelectForMsgForward(android.app.Activity activity, int selectMode, long conversationId, long localId,
            String subId, String title, CharSequence summary, Intent data, int filterFlags, int optionFlags) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.selectMode = selectMode;
        params.sourceConversationId = conversationId;
        params.title = title;
        params.showRecent = true;
        params.filterFlags = filterFlags;
        params.optionFlags = optionFlags;
        Intent intent = obtainSelectForMsgForward(activity, params, data);
        intent.putExtra("extra_key_extra_data_long1", conversationId);
        intent.putExtra("extra_key_extra_data_long2", localId);
        intent.putExtra("extra_key_extra_data_str", subId);
        intent.putExtra("extra_key_select_tips", summary);
        return intent;
    }

    @Override
    public Intent obtainSelectForDocPermissionMsgForward(android.app.Activity activity, int selectMode, int scene, String title,
            long conversationId, long localId, String subId, String selectTipsTitle, String selectTips, Intent data,
            int filterFlags, com.tencent.wework.common.model.DocForwardParams docParams) {
        Intent intent = obtainSelectForMsgForward(activity, selectMode, conversationId, localId, subId, title, "", data, filterFlags, 0);
        intent.putExtra("select_extra_key_scene", scene);
        intent.putExtra("select_extra_key_tips_title", selectTipsTitle);
        intent.putExtra("select_extra_key_tips", selectTips);
        intent.putExtra("select_extra_key_forward_is_doc_permission", true);
        intent.putExtra("select_extra_key_forward_doc_permission_msg", docParams);
        return intent;
    }

    /** The forward picker for a single picked message (the viewer's form). */
    public void openSelectForMsgForward(android.app.Activity activity, int requestCode, int opType, long conversationId,
            long messageId, String subIndex, String title, String userInput, Intent intent, int minCount, int maxCount) {
        openSelectForMsgForwardSurpportMulti(activity, requestCode, opType, conversationId, messageId, subIndex, title, userInput, intent);
    }

    public static final String EXTRA_FORWARD_RESOURCE = "select_extra_key_forward_resource";

    /** The picker intent for forwarding a resource (a picture or file of the viewer). */
    public Intent fillForwardIntent(Intent intent, com.tencent.wework.common.model.ResourceBaseKey key) {
        if (key instanceof android.os.Parcelable) {
            intent.putExtra(EXTRA_FORWARD_RESOURCE, (android.os.Parcelable) key);
        }
        if (key != null) {
            intent.putExtra("select_extra_key_forward_message_type", key.mMessageType);
            intent.putExtra("select_extra_key_forward_path", key.mPath);
        }
        return intent;
    }

    /** Opens the picker of forward targets for the message (opType as getForwardOpTypeFromIntent answers it), its answer under requestCode. */
    public void openSelectForMsgForward(android.app.Activity activity, int requestCode, int opType, long conversationId, long messageId,
            String subIndex, String title, String userInput) {
        openSelectForMsgForwardSurpportMulti(activity, requestCode, opType, conversationId, messageId, subIndex, title, userInput, new Intent());
    }

    /** Opens the conversation picker to share something (title and the user's words optional); answers requestCode. */
    public void openSelectForShare(android.app.Activity activity, int requestCode, String title, String userInput, Intent intent) {
        openSelectForMsgForwardSurpportMulti(activity, requestCode, 0, 0L, 0L, null, title, userInput,
                intent == null ? new Intent() : intent);
    }

    /** The picker's intent; the callback hears its answer (the picker then closes as usual). */
    public Intent obtainIntent(Context context, CommonSelectFragment_CommonSelectParams params, final ContactChooseCallback callback) {
        if (callback != null) {
            params.chooseCallback = new ChooseCallback<ContactChooseItem>() {
                @Override
                public boolean onChooseResult(android.app.Activity activity, boolean cancelled, boolean all, List<ContactChooseItem> items) {
                    List<IContactItem> picked = new ArrayList<>();
                    if (items != null) {
                        for (ContactChooseItem item : items) {
                            if (item.getItemData() instanceof IContactItem) {
                                picked.add((IContactItem) item.getItemData());
                            }
                        }
                    }
                    callback.onSelectReulst(activity, cancelled, picked.toArray(new IContactItem[0]));
                    return false;
                }
            };
        }
        return obtainIntent(context, params);
    }

    /**
     * Opens the picker of one conversation, titled title, under requestCode; the callback hears the pick (a
     * ConversationSelectCallback decides whether the picker stays open). The other choices are the picker's
     * filters of the caller's kind, which this picker does not offer.
     */
    public void openOnlyConversationSelectForActivity(android.app.Activity activity, boolean multiSelect, String title, String subTitle,
            boolean showSelf, int maxCount, boolean showExternal, int minCount, long[] selectedIds, int filterFlags, String tips,
            boolean showMore, boolean showRecent, boolean showGroupOnly, String extra, int requestCode, final JsCallback callback) {
        CommonSelectFragment_CommonSelectParams params = obtainSelectConversationParam();
        params.title = title;
        params.chooseCallback = new ChooseCallback<ContactChooseItem>() {
            @Override
            public boolean onChooseResult(android.app.Activity picker, boolean cancelled, boolean all, List<ContactChooseItem> items) {
                List<IContactItem> picked = new ArrayList<>();
                if (items != null) {
                    for (ContactChooseItem item : items) {
                        if (item.getItemData() instanceof IContactItem) {
                            picked.add((IContactItem) item.getItemData());
                        }
                    }
                }
                IContactItem[] result = picked.toArray(new IContactItem[0]);
                if (callback instanceof ConversationSelectCallback) {
                    return ((ConversationSelectCallback) callback).onChosen(picker, cancelled, all, result);
                }
                callback.onCallback(picker, cancelled, all, result);
                return false;
            }
        };
        activity.startActivityForResult(obtainIntent(activity, params), requestCode);
    }

    /** The picker with a contact selection's choices (ContactSelectParams' own names put on the picker's). */
    public Intent obtainIntent(Context context, ContactSelectParams params) {
        params.enableMultiSelect = params.multiSelect;
        params.multiSelectEnabled = params.multiSelect;
        return obtainIntent(context, (CommonSelectFragment_CommonSelectParams) params);
    }

    /** The picker of forward targets, telling listener of the pick. */
    public Intent obtainSelectForMsgForward(android.app.Activity activity, CommonSelectFragment_CommonSelectParams params, Intent data,
            ContactSelectListener listener) {
        CommonSelectFragment_CommonSelectParams choices = params == null ? new CommonSelectFragment_CommonSelectParams() : params;
        if (listener != null) {
            choices.selectListener = listener;
        }
        return obtainSelectForMsgForward(activity, choices, data);
    }

    /** The forward picker for a favourite's chat record (at most maxCount targets); the answer comes under requestCode. */
    public void openSelectForMsgForward(android.app.Activity activity, int requestCode, int opType, long conversationId, long messageId,
            String subIndex, String title, String userInput, Intent intent, int maxCount) {
        openSelectForMsgForwardSurpportMulti(activity, requestCode, opType, conversationId, messageId, subIndex, title, userInput,
                intent == null ? new Intent() : intent);
    }

    public static ContactChooseService getService() {
        return getInstance();
    }

    /** Hears each conversation picked to forward to, with the note typed on the picker (null: none). */
    public interface ConversationForwardCallback {
        void onForward(com.tencent.wework.foundation.api.model.IConversation conversation,
                com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage richMessage);
    }

    private static ForwardSelectListener forwardTo(final ConversationForwardCallback callback) {
        return new ForwardSelectListener() {
            @Override
            public boolean onContactsSelected(android.app.Activity activity, com.tencent.wework.contact.api.IContactItem[] items, int selectCount) {
                for (com.tencent.wework.contact.api.IContactItem item : items == null ? new com.tencent.wework.contact.api.IContactItem[0] : items) {
                    com.tencent.weworklocal.foundation.model.Conversation conversation = com.tencent.weworklocal.foundation.model.Conversation.find(item.getItemId());
                    if (conversation != null) {
                        callback.onForward(conversation, richMessage);
                    }
                }
                return false;
            }
        };
    }

    /** The forward picker as above; callback hears each conversation picked. */
    public void openSelectForMsgForward(android.app.Activity activity, int selectType, long conversationId, long messageId,
            String title, String subTitle, CharSequence tip, ConversationForwardCallback callback, int scene,
            com.tencent.wework.contact.api.SelectFactoryConstant$ForwardParam forwardParam) {
        openSelectForMsgForward(activity, selectType, conversationId, messageId, title, subTitle, tip, forwardTo(callback), scene, forwardParam);
    }

    /** The forward picker with the caller's choices (its title, description, one or several targets); callback hears each conversation picked. */
    public void openSelectForMsgForward(android.app.Activity activity, CommonSelectFragment_CommonSelectParams params, ConversationForwardCallback callback) {
        params.selectMode = MODE_SELECT_CONVERSATION;
        if (params.description != null) {
            params.selectTips = params.description;
        }
        params.selectListener = forwardTo(callback);
        activity.startActivity(obtainIntent(activity, params));
    }

    /**
     * The member picker for a new conversation (the whole directory, several picks); WeChat
     * members are offered when the corp lets them into rooms. The callback hears the pick.
     */
    public void openNewConversationSelectWithCallback(android.app.Activity activity, int selectType,
            boolean allowWxRoomInvite, ContactChooseCallback callback) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.selectMode = selectType;
        params.loadAllContacts = true;
        params.multiSelect = true;
        params.allowExternal = allowWxRoomInvite;
        activity.startActivity(obtainIntent(activity, params, callback));
    }

    /**
     * Opens the picker of forward targets, titled title, with the user's words; the callback hears the pick. The other
     * values say what is forwarded (the conversation and message of it), as for openSelectForMsgForwardSurpportMulti.
     */
    public void openSelectForMsgForward(android.app.Activity activity, int opType, long conversationId, long messageId,
            String subIndex, String title, CharSequence userInput, final ContactSelectCallback callback, int requestCode,
            Intent intent) {
        Intent picker = forwardPickerIntent(activity, opType, conversationId, messageId, subIndex, title,
                userInput == null ? "" : userInput.toString(), intent == null ? new Intent() : intent);
        CommonSelectFragment_CommonSelectParams params = (CommonSelectFragment_CommonSelectParams) ResultHolder.getInstance().get(KEY_PARAMS);
        if (callback != null) {
            params.chooseCallback = new ChooseCallback<ContactChooseItem>() {
                @Override
                public boolean onChooseResult(android.app.Activity from, boolean cancelled, boolean all, List<ContactChooseItem> items) {
                    List<IContactItem> picked = new ArrayList<>();
                    if (items != null) {
                        for (ContactChooseItem item : items) {
                            if (item.getItemData() instanceof IContactItem) {
                                picked.add((IContactItem) item.getItemData());
                            }
                        }
                    }
                    return callback.onSelectResult(from, cancelled, all, picked.toArray(new IContactItem[0]), null);
                }
            };
            picker = obtainSelectForMsgForward(activity, params, picker);
        }
        activity.startActivityForResult(picker, requestCode);
    }
}
