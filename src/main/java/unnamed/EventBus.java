package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live room's events between its screen and its blocks: a value posted under a key reaches every observer of that
 * key at once, on the poster's thread.
 */
public class EventBus {
    /** Hears the values posted under one key. */
    public interface Observer<T> {
        void onEvent(T value);
    }

    /** The observers of one key. */
    public final class Channel<T> {
        private final String key;

        Channel(String key) {
            this.key = key;
        }

        public Channel<T> observe(Observer<T> observer) {
            synchronized (observers) {
                observers.computeIfAbsent(key, k -> new ArrayList<>()).add(observer);
            }
            return this;
        }

        public Channel<T> subscribe(Observer<T> observer) {
            return observe(observer);
        }
    }

    private final Map<String, List<Observer<?>>> observers = new HashMap<>();

    /** The channel of values of type cls under key. */
    public <T> Channel<T> channel(String key, Class<T> cls) {
        return new Channel<>(key);
    }

    /** The channel of a key that carries no value (observers get null). */
    public Channel<Object> signal(String key) {
        return new Channel<>(key);
    }

    /** Hands value to every observer of key. */
    @SuppressWarnings("unchecked")
    public void post(String key, Object value) {
        List<Observer<?>> list;
        synchronized (observers) {
            values.put(key, value);
            List<Observer<?>> found = observers.get(key);
            if (found == null) return;
            list = new ArrayList<>(found);
        }
        for (Observer<?> observer : list) {
            ((Observer<Object>) observer).onEvent(value);
        }
    }

    public void post(String key) {
        post(key, null);
    }

    /** Drops every observer. */
    public void clear() {
        synchronized (observers) {
            observers.clear();
        }
    }

    /** The channel of values of type cls under key. */
    public <T> Channel<T> observe(String key, Class<T> cls) {
        return channel(key, cls);
    }

    /** The channel of a key that carries no value. */
    public Channel<Object> observe(String key) {
        return signal(key);
    }

    /** The same as post(key, value), under the names the room's screens give it. */
    public void postValue(String key, Object value) {
        post(key, value);
    }

    public void postData(String key, Object value) {
        post(key, value);
    }

    public void dispatch(String key, Object value) {
        post(key, value);
    }

    public void dispatchWithData(String key, Object value) {
        post(key, value);
    }

    /** The same as post(key), under the names the room's screens give it. */
    public void postSignal(String key) {
        post(key);
    }

    public void postEvent(String key) {
        post(key);
    }

    public void dispatch(String key) {
        post(key);
    }

    public void send(String key) {
        post(key);
    }

    private final Map<String, Object> values = new HashMap<>();

    /** The value last posted under key (null before any). */
    public Object getValue(String key) {
        synchronized (observers) {
            return values.get(key);
        }
    }
}
