/*
 * Defines the event topic lists that message-list fragments subscribe to, built once in the static
 * initializer. Typed events are routed to handlers through TpfEventDispatcher.
 */
package com.tencent.wework.msg.controller;

import java.util.ArrayList;
import java.util.List;

import com.tencent.wework.common.controller.BaseFragment;

import unnamed.AudioManagerHolder;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

public abstract class MessageListFragmentDefine extends BaseFragment {
	/**
	 * Eighteen entries; the array order follows the insertion order below.
	 */
	public static final String[] MESSAGE_LIST_TOPICS;
	/**
	 * Kept apart from the main list so it can be registered on its own.
	 */
	public static final String[] RELAX_MODE_TOPICS;

	static {
		List<Object> topics = new ArrayList<Object>();
		topics.add("topic_message_list_update");
		topics.add("event_topic_conversation_updata");
		topics.add("event_topic_message_item_operation");
		topics.add("event_topic_message_item_voice_play_state");
		// The only topic whose name is read at class load from AudioManagerHolder rather than
		// given as a literal.
		topics.add(AudioManagerHolder.get().get_MMPcmRecorder_TOPIC_RECORD_GUILD_ERROR());
		topics.add("topic_proximity");
		topics.add("event_topic_message_item_voice_clickplay");
		topics.add("topic_message_list_message_revoke");
		topics.add("topic_message_list_message_forward");
		topics.add("topic_set_conv_bg_success");
		topics.add("event_topic_expression_update");
		topics.add("event_topic_corp_name_update");
		topics.add("topic_show_red_envelope_error_dialog");
		topics.add("event_topic_user_property_updata");
		topics.add("has_changed_remark");
		topics.add("event_topic_message_item_voice_mode_change");
		topics.add("TOPIC_MESSAGE_JSAPI");
		topics.add("ILinkMeetingActivityController");

		MESSAGE_LIST_TOPICS = (String[]) topics.toArray(new String[topics.size()]);

		topics = new ArrayList<Object>();
		topics.add("event_topic_relax_mode");

		RELAX_MODE_TOPICS = (String[]) topics.toArray(new String[topics.size()]);
	}

	public MessageListFragmentDefine() {
	}

	@Override
	public void onTPFEvent(TpfEvent event) {
		TpfEventDispatcher.dispatch(this, event);
	}
}
