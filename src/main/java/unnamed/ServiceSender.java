/*
 * Keeps a map from each topic to a copy-on-write list of its listeners. register and unregister
 * edit that map through its atomic compute calls. publish hands each event to deliver, which walks
 * the topic's list on the main thread and passes each listener with the event to
 * TpfEventDispatcher.deliver. A topic has an entry only while at least one listener is on it,
 * because unregister drops a list once it is empty. Every alias overload ends in register,
 * unregister or publish, so all the names share this one map.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event center (WwUtil.getSingletonHelper(), getEventCenter(), getEventBus() …): listeners register for
 * topics; an event published to a topic reaches each of its listeners on the main thread, at once when published
 * there, else posted to it. The register and publish methods go by several names; they all do the same.
 */
public class ServiceSender {
    public static final String TOPIC = "service_sender";
    public static final int EVENT_CODE = 1;

    /**
     * Returns the same string as TOPIC, for callers that take a method rather than a field;
     * eventCode does the same for EVENT_CODE.
     */
    public static String topic() {
        return TOPIC;
    }

    public static int eventCode() {
        return EVENT_CODE;
    }

    /**
     * Each value is a copy-on-write list, so deliver can iterate it without a lock while register
     * and unregister change it from other threads. The map's compute calls make the create-or-add
     * and remove-or-drop steps atomic for each topic.
     */
    private final Map<String, CopyOnWriteArrayList<MessageDelegate>> listeners = new ConcurrentHashMap<>();
    /**
     * This handler is bound to the main looper, so events published off the main thread are queued
     * there and run in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Adds the listener to each topic (once per topic). Null topics are skipped. */
    public void register(MessageDelegate listener, String[] topics) {
        // A null listener or array is ignored rather than stored, so no list ever holds null and
        // deliver never meets a null listener.
        if (listener == null || topics == null) {
            return;
        }
        for (String topic : topics) {
            // Null topics are skipped because ConcurrentHashMap rejects null keys; the other
            // topics in the same array are still registered.
            if (topic != null) {
                // compute runs the lambda atomically for this key, so two threads registering on a
                // new topic at once end up sharing one list instead of one list replacing the
                // other.
                listeners.compute(topic, (k, list) -> {
                    CopyOnWriteArrayList<MessageDelegate> topicListeners = list != null ? list : new CopyOnWriteArrayList<>();
                    // addIfAbsent keeps each listener at most once per topic, so registering twice
                    // does not make it hear each event twice. Example: register(a, {"x", "x"})
                    // leaves x with the single entry a.
                    topicListeners.addIfAbsent(listener);
                    return topicListeners;
                });
            }
        }
    }

    /** Removes the listener from each topic. */
    public void unregister(String[] topics, MessageDelegate listener) {
        if (listener == null || topics == null) {
            return;
        }
        for (String topic : topics) {
            if (topic == null) {
                continue;
            }
            // computeIfPresent leaves unknown topics alone instead of creating an empty entry for
            // them.
            listeners.computeIfPresent(topic, (k, list) -> {
                list.remove(listener);
                // Returning null removes the entry, so a topic with no listeners has no list and
                // deliver returns at once. Example: unregister({"x"}, a) when x holds only a
                // leaves no entry for x, and the next register on x makes a fresh list.
                return list.isEmpty() ? null : list;
            });
        }
    }

    /** Sends the event to the topic's listeners, on the main thread. */
    public void publish(final String topic, final int code, final int arg1, final int arg2, final Object data) {
        // A null topic is dropped without an error; a topic that no one registered for is dropped
        // later, in deliver.
        if (topic == null) {
            return;
        }
        // On the main thread the listeners run before publish returns, inside the caller's stack.
        // On any other thread publish returns at once and the listeners run later, so a caller
        // cannot count on one timing across threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(topic, code, arg1, arg2, data);
        } else {
            // data is captured by reference, so if the publisher changes a mutable object after
            // this call, the listeners can see the changed state.
            mainHandler.post(() -> deliver(topic, code, arg1, arg2, data));
        }
    }

    /**
     * deliver runs only on the main thread, because publish is its only caller and either calls it
     * there directly or posts it through mainHandler.
     */
    private void deliver(String topic, int code, int arg1, int arg2, Object data) {
        // The list is looked up when delivery runs, not when the event is published. For a posted
        // event, listeners registered or removed in between are taken into account.
        List<MessageDelegate> list = listeners.get(topic);
        if (list == null) {
            return;
        }
        // The loop walks a snapshot of the copy-on-write list. A listener that registers or
        // unregisters from inside its callback affects only later events, and every listener
        // present when the loop starts hears this one.
        for (MessageDelegate listener : list) {
            // Listeners are called in the order they were first registered on the topic, since the
            // list only appends.
            TpfEventDispatcher.deliver(listener, topic, code, arg1, arg2, data);
        }
    }

    /** Whether the listener is registered for the topic. */
    public boolean isRegistered(MessageDelegate listener, String topic) {
        // A null topic answers false rather than throwing, since ConcurrentHashMap.get rejects
        // null keys.
        List<MessageDelegate> list = topic == null ? null : listeners.get(topic);
        return list != null && list.contains(listener);
    }

    /**
     * The overloads from here on swap the argument order or take a single topic, and each forwards
     * to register or unregister. A single topic is wrapped in a one-element array, so a null topic
     * is skipped there too.
     */
    public void register(String[] topics, MessageDelegate listener) {
        register(listener, topics);
    }

    public void register(MessageDelegate listener, String topic) {
        register(listener, new String[]{topic});
    }

    public void register(String topic, MessageDelegate listener) {
        register(listener, new String[]{topic});
    }

    public void unregister(MessageDelegate listener, String[] topics) {
        unregister(topics, listener);
    }

    public void unregister(MessageDelegate listener, String topic) {
        unregister(new String[]{topic}, listener);
    }

    public void unregister(String topic, MessageDelegate listener) {
        unregister(new String[]{topic}, listener);
    }

    /**
     * The alias groups below come in pairs: each adding name reaches register and each removing
     * name reaches unregister. A listener added under one name can therefore be removed under any
     * other name.
     */
    public void subscribe(MessageDelegate listener, String[] topics) {
        register(listener, topics);
    }

    public void subscribe(String[] topics, MessageDelegate listener) {
        register(listener, topics);
    }

    public void subscribe(MessageDelegate listener, String topic) {
        register(listener, topic);
    }

    public void subscribe(String topic, MessageDelegate listener) {
        register(listener, topic);
    }

    public void unsubscribe(MessageDelegate listener, String[] topics) {
        unregister(listener, topics);
    }

    public void unsubscribe(String[] topics, MessageDelegate listener) {
        unregister(listener, topics);
    }

    public void unsubscribe(MessageDelegate listener, String topic) {
        unregister(listener, topic);
    }

    public void unsubscribe(String topic, MessageDelegate listener) {
        unregister(listener, topic);
    }

    public void addObserver(MessageDelegate listener, String[] topics) {
        register(listener, topics);
    }

    public void addObserver(String[] topics, MessageDelegate listener) {
        register(listener, topics);
    }

    public void addObserver(MessageDelegate listener, String topic) {
        register(listener, topic);
    }

    public void addObserver(String topic, MessageDelegate listener) {
        register(listener, topic);
    }

    public void removeObserver(MessageDelegate listener, String[] topics) {
        unregister(listener, topics);
    }

    public void removeObserver(String[] topics, MessageDelegate listener) {
        unregister(listener, topics);
    }

    public void removeObserver(MessageDelegate listener, String topic) {
        unregister(listener, topic);
    }

    public void removeObserver(String topic, MessageDelegate listener) {
        unregister(listener, topic);
    }

    public void registerTopics(MessageDelegate listener, String[] topics) {
        register(listener, topics);
    }

    public void registerTopics(String[] topics, MessageDelegate listener) {
        register(listener, topics);
    }

    public void registerTopics(MessageDelegate listener, String topic) {
        register(listener, topic);
    }

    public void registerTopics(String topic, MessageDelegate listener) {
        register(listener, topic);
    }

    public void unregisterTopics(MessageDelegate listener, String[] topics) {
        unregister(listener, topics);
    }

    public void unregisterTopics(String[] topics, MessageDelegate listener) {
        unregister(listener, topics);
    }

    public void unregisterTopics(MessageDelegate listener, String topic) {
        unregister(listener, topic);
    }

    public void unregisterTopics(String topic, MessageDelegate listener) {
        unregister(listener, topic);
    }

    public void addListener(MessageDelegate listener, String[] topics) {
        register(listener, topics);
    }

    public void addListener(String[] topics, MessageDelegate listener) {
        register(listener, topics);
    }

    public void addListener(MessageDelegate listener, String topic) {
        register(listener, topic);
    }

    public void addListener(String topic, MessageDelegate listener) {
        register(listener, topic);
    }

    public void removeListener(MessageDelegate listener, String[] topics) {
        unregister(listener, topics);
    }

    public void removeListener(String[] topics, MessageDelegate listener) {
        unregister(listener, topics);
    }

    public void removeListener(MessageDelegate listener, String topic) {
        unregister(listener, topic);
    }

    public void removeListener(String topic, MessageDelegate listener) {
        unregister(listener, topic);
    }

    public void registerListener(MessageDelegate listener, String[] topics) {
        register(listener, topics);
    }

    public void registerListener(String[] topics, MessageDelegate listener) {
        register(listener, topics);
    }

    public void registerListener(MessageDelegate listener, String topic) {
        register(listener, topic);
    }

    public void registerListener(String topic, MessageDelegate listener) {
        register(listener, topic);
    }

    public void unregisterListener(MessageDelegate listener, String[] topics) {
        unregister(listener, topics);
    }

    public void unregisterListener(String[] topics, MessageDelegate listener) {
        unregister(listener, topics);
    }

    public void unregisterListener(MessageDelegate listener, String topic) {
        unregister(listener, topic);
    }

    public void unregisterListener(String topic, MessageDelegate listener) {
        unregister(listener, topic);
    }

    /**
     * As in the groups above, either argument order is accepted, and isRegistered gives the same
     * answer whichever name was used to register.
     */
    public void registerObserver(MessageDelegate listener, String[] topics) {
        register(listener, topics);
    }

    public void registerObserver(String[] topics, MessageDelegate listener) {
        register(listener, topics);
    }

    public void registerObserver(MessageDelegate listener, String topic) {
        register(listener, topic);
    }

    public void registerObserver(String topic, MessageDelegate listener) {
        register(listener, topic);
    }

    public void addTopicListener(MessageDelegate listener, String[] topics) {
        register(listener, topics);
    }

    public void addTopicListener(String[] topics, MessageDelegate listener) {
        register(listener, topics);
    }

    public void addTopicListener(MessageDelegate listener, String topic) {
        register(listener, topic);
    }

    public void addTopicListener(String topic, MessageDelegate listener) {
        register(listener, topic);
    }

    public void removeTopicListener(MessageDelegate listener, String[] topics) {
        unregister(listener, topics);
    }

    public void removeTopicListener(String[] topics, MessageDelegate listener) {
        unregister(listener, topics);
    }

    public void removeTopicListener(MessageDelegate listener, String topic) {
        unregister(listener, topic);
    }

    public void removeTopicListener(String topic, MessageDelegate listener) {
        unregister(listener, topic);
    }

    /**
     * Each publishing name below passes its five arguments unchanged to publish. So each one
     * ignores a null topic and delivers on the main thread in the same way.
     */
    public void postEvent(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void sendMessage(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void sendEvent(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void post(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void dispatch(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void notifyEvent(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void sendTopicEvent(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void dispatchEvent(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void reportEvent(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void publishEvent(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void send(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    public void notifyTopic(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    /**
     * Does exactly what publish does with the same arguments and touches no other state.
     */
    public void updateMeetingRecord(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }

    /** Tells the topic's listeners that its data changed (as publish). */
    public void notifyChanged(String topic, int code, int arg1, int arg2, Object data) {
        publish(topic, code, arg1, arg2, data);
    }
}
