package com.tencent.wework.msg.controller;

/**
 * The conversation list of the newer switch (FeatureSwitch2: it replaces the first one when on). It lists the
 * same conversations the same way as ConversationListFragment, whose screen it is.
 */
public class ConversationListFragmentV2 extends ConversationListFragment {
}
