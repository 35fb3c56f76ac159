/*
 * Keeps one MediaPlayer as shared singleton state, with every method synchronized on the instance,
 * so starting a new file first stops the current one and its old listener hears onStop. The paused
 * flag pairs with the player for pause and resume. release clears the player, the paused flag and
 * the listener together whenever playback ends, fails or is stopped.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one voice file at a time (MediaPlayer): start, pause/resume, stop, telling the listener. */
public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    private MediaPlayer player;
    private PlayerListener listener;
    private boolean paused;

    public synchronized boolean hasStarted() {
        return player != null;
    }

    public synchronized boolean isPause() {
        return player != null && paused;
    }

    /**
     * The previous listener is told onStop. The new listener is stored before preparing so that a
     * failure can clear it again, and player is set only once start succeeds, so hasStarted stays
     * false after an error.
     */
    public synchronized void startPlay(String path, boolean speaker, final PlayerListener listener) {
        stopPlay(true, false);
        this.listener = listener;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            // Runs when the file ends: release drops the player first, then the captured listener
            // hears onCompletion.
            mp.setOnCompletionListener(p -> {
                release();
                if (listener != null) {
                    listener.onCompletion();
                }
            });
            mp.prepare();
            mp.start();
        } catch (IOException | RuntimeException e) {
            Logger3.error("VoicePlayer", "startPlay", e);
            mp.release();
            this.listener = null;
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        player = mp;
        paused = false;
        if (listener != null) {
            listener.onStart();
        }
    }

    public synchronized void pausePlay() {
        if (player != null && !paused) {
            player.pause();
            paused = true;
        }
    }

    public synchronized void resumePlay() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /** Stops what plays; notify tells the listener it stopped. */
    public synchronized void stopPlay(boolean notify, boolean completed) {
        // Read before release, which nulls the listener field.
        PlayerListener l = listener;
        if (player == null) {
            return;
        }
        player.stop();
        release();
        if (notify && l != null) {
            if (completed) {
                l.onCompletion();
            } else {
                l.onStop();
            }
        }
    }

    private synchronized void release() {
        if (player != null) {
            player.release();
        }
        player = null;
        paused = false;
        listener = null;
    }
}
