package com.tencent.wework.multitalk.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hears the account's calls start and stop while attached, so that a live room can pause its camera and mic for a
 * call and take them back after it.
 */
public abstract class VoipLifecycle implements unnamed.MessageDelegate {
    /** The event center's topic of the account's calls: its code is the Event's ordinal. */
    public static final String TOPIC = "event_topic_voip_lifecycle";

    /** A call of the account started or stopped. */
    public enum Event {
        ON_START, ON_STOP
    }

    private static final List<VoipLifecycle> ATTACHED = new CopyOnWriteArrayList<>();

    /** Tells every attached listener that a call started or stopped. */
    public static void dispatch(Event event) {
        for (VoipLifecycle lifecycle : ATTACHED) {
            lifecycle.onLifecycleEvent(event);
        }
    }

    public void onLifecycleEvent(Event event) {
        onEvent(event);
    }

    public void onEvent(Event event) {
    }

    public void attach() {
        if (!ATTACHED.contains(this)) ATTACHED.add(this);
    }

    public void detach() {
        ATTACHED.remove(this);
    }

    /** The same as attach, for a screen's onCreate. */
    public void onCreate() {
        attach();
    }

    /** The same as detach, for a screen's onDestroy. */
    public void onDestroy() {
        detach();
    }

    /** An event of the calls' topic is the call starting or stopping. */
    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
        if (TOPIC.equals(topic) && msgCode >= 0 && msgCode < Event.values().length) {
            onLifecycleEvent(Event.values()[msgCode]);
        }
    }
}
