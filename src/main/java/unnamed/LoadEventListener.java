/*
 * Defines callbacks for media load progress (started, completed, canceled, failed), downstream
 * format changes and an end tag, plus a dispatcher that delivers them. EventDispatcher pairs one
 * listener with a Handler and a fixed time offset. Each dispatch call wraps its arguments in a
 * Runnable posted to that Handler, so the listener runs on the Handler's thread, not the caller's.
 * Inside each Runnable the media times pass through adjustMediaTime, which shifts them by the
 * offset. When no listener is set every dispatch call returns without posting anything.
 */
package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

public interface LoadEventListener {
    void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs);

    void onHasEndTag();

    void onLoadCanceled(LoadInfo loadEventInfo, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded);

    void onLoadCompleted(LoadInfo loadEventInfo, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded);

    void onLoadError(LoadInfo loadEventInfo, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled);

    void onLoadStarted(LoadInfo loadEventInfo, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs);

    /**
     * All three fields are final, so a different offset needs a new instance from withOffset.
     */
    final class EventDispatcher {
        public final Handler handler;
        public final LoadEventListener listener;
        public final long timeOffsetUs;

        /**
         * Uses an offset of 0, so media times are converted but not shifted.
         */
        public EventDispatcher(Handler handler, LoadEventListener loadEventListener) {
            this(handler, loadEventListener, 0L);
        }

        public EventDispatcher(Handler handler, LoadEventListener loadEventListener, long timeOffsetUs) {
            // The handler goes through CheckUtil.notNull only when a listener is given; with a
            // null listener the handler is stored as null and never used, since every dispatch
            // method tests listener first.
            this.handler = loadEventListener != null ? CheckUtil.notNull(handler) : null;
            this.listener = loadEventListener;
            this.timeOffsetUs = timeOffsetUs;
        }

        /**
         * Static forwarders used by the posted Runnables to reach the enclosing dispatcher's
         * offset and listener.
         */
        public static long adjustTimeOf(EventDispatcher eventDispatcher, long mediaTimeMs) {
            return eventDispatcher.adjustMediaTime(mediaTimeMs);
        }

        public static LoadEventListener getListener(EventDispatcher eventDispatcher) {
            return eventDispatcher.listener;
        }

        /**
         * Passes the time through TimeUtil.convertTime, then adds timeOffsetUs unless the
         * converted value is the sentinel -9223372036854775807, which is returned unchanged. For
         * example, with an offset of 1000 and a converted value of 5000 the result is 6000.
         */
        public final long adjustMediaTime(long mediaTimeMs) {
            long timeUs = TimeUtil.convertTime(mediaTimeMs);
            return timeUs == -9223372036854775807L ? -9223372036854775807L : timeOffsetUs + timeUs;
        }

        /**
         * Returns a new dispatcher sharing this handler and listener; this one keeps its own
         * offset.
         */
        public EventDispatcher withOffset(long timeOffsetUs) {
            return new EventDispatcher(handler, listener, timeOffsetUs);
        }

        /**
         * The four short forms fill the track fields with -1, null, 0 and null, and both media
         * times with the sentinel -9223372036854775807, before delegating to the full dispatch
         * method.
         */
        public void loadStarted(LoadInfo loadEventInfo, int dataType, long elapsedRealtimeMs) {
            dispatchLoadStarted(loadEventInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, elapsedRealtimeMs);
        }

        public void loadCompleted(LoadInfo loadEventInfo, int dataType, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
            dispatchLoadCompleted(loadEventInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, elapsedRealtimeMs, loadDurationMs, bytesLoaded);
        }

        public void loadCanceled(LoadInfo loadEventInfo, int dataType, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
            dispatchLoadCanceled(loadEventInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, elapsedRealtimeMs, loadDurationMs, bytesLoaded);
        }

        public void loadError(LoadInfo loadEventInfo, int dataType, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
            dispatchLoadError(loadEventInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, elapsedRealtimeMs, loadDurationMs, bytesLoaded, error, wasCanceled);
        }

        /**
         * Arguments are captured as finals; the listener call and the time adjustment both run
         * later on the handler's thread, in the order the posts were queued.
         */
        public void dispatchLoadStarted(final LoadInfo loadEventInfo, final int dataType, final int trackType, final Format trackFormat, final int trackSelectionReason, final Object trackSelectionData, final long mediaStartTimeMs, final long mediaEndTimeMs, final long elapsedRealtimeMs) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Start and end media times are shifted here, while elapsedRealtimeMs is
                        // passed on untouched.
                        getListener(EventDispatcher.this).onLoadStarted(loadEventInfo, dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustTimeOf(EventDispatcher.this, mediaStartTimeMs), adjustTimeOf(EventDispatcher.this, mediaEndTimeMs), elapsedRealtimeMs);
                    }
                });
            }
        }

        public void dispatchLoadCompleted(final LoadInfo loadEventInfo, final int dataType, final int trackType, final Format trackFormat, final int trackSelectionReason, final Object trackSelectionData, final long mediaStartTimeMs, final long mediaEndTimeMs, final long elapsedRealtimeMs, final long loadDurationMs, final long bytesLoaded) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // As with load start, only the two media times are adjusted; elapsed time,
                        // duration and byte count reach the listener unchanged.
                        getListener(EventDispatcher.this).onLoadCompleted(loadEventInfo, dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustTimeOf(EventDispatcher.this, mediaStartTimeMs), adjustTimeOf(EventDispatcher.this, mediaEndTimeMs), elapsedRealtimeMs, loadDurationMs, bytesLoaded);
                    }
                });
            }
        }

        public void dispatchLoadCanceled(final LoadInfo loadEventInfo, final int dataType, final int trackType, final Format trackFormat, final int trackSelectionReason, final Object trackSelectionData, final long mediaStartTimeMs, final long mediaEndTimeMs, final long elapsedRealtimeMs, final long loadDurationMs, final long bytesLoaded) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getListener(EventDispatcher.this).onLoadCanceled(loadEventInfo, dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustTimeOf(EventDispatcher.this, mediaStartTimeMs), adjustTimeOf(EventDispatcher.this, mediaEndTimeMs), elapsedRealtimeMs, loadDurationMs, bytesLoaded);
                    }
                });
            }
        }

        /**
         * The IOException and the wasCanceled flag are handed to the listener as given, with the
         * same time adjustment as the other load events.
         */
        public void dispatchLoadError(final LoadInfo loadEventInfo, final int dataType, final int trackType, final Format trackFormat, final int trackSelectionReason, final Object trackSelectionData, final long mediaStartTimeMs, final long mediaEndTimeMs, final long elapsedRealtimeMs, final long loadDurationMs, final long bytesLoaded, final IOException error, final boolean wasCanceled) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getListener(EventDispatcher.this).onLoadError(loadEventInfo, dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustTimeOf(EventDispatcher.this, mediaStartTimeMs), adjustTimeOf(EventDispatcher.this, mediaEndTimeMs), elapsedRealtimeMs, loadDurationMs, bytesLoaded, error, wasCanceled);
                    }
                });
            }
        }

        /**
         * Only one media time exists here, and it is shifted by the offset like the load times.
         */
        public void dispatchDownstreamFormatChanged(final int trackType, final Format trackFormat, final int trackSelectionReason, final Object trackSelectionData, final long mediaTimeMs) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getListener(EventDispatcher.this).onDownstreamFormatChanged(trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustTimeOf(EventDispatcher.this, mediaTimeMs));
                    }
                });
            }
        }

        /**
         * Carries no data, so nothing is adjusted; it only posts the listener call when a listener
         * is set.
         */
        public void dispatchHasEndTag() {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getListener(EventDispatcher.this).onHasEndTag();
                    }
                });
            }
        }
    }
}
