package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A named log channel of a library (the document scan's "ocr" …) and the handler its lines go to. */
public final class LogChannel {
    private static final Map<String, LogChannel> CHANNELS = new HashMap<>();

    public final String name;
    private volatile LogHandler handler;

    private LogChannel(String name) {
        this.name = name;
    }

    public static synchronized LogChannel get(String name) {
        LogChannel channel = CHANNELS.get(name);
        if (channel == null) {
            channel = new LogChannel(name);
            CHANNELS.put(name, channel);
        }
        return channel;
    }

    /** The handler replaces the one before. */
    public void setHandler(LogHandler handler) {
        this.handler = handler;
    }

    public LogHandler getHandler() {
        return handler;
    }
}
