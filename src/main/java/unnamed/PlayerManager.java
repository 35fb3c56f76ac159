package unnamed;

/**
 * The app's one media playback: the media interface the video pages drive (seek) and the player
 * that plays, which a screen stops when it goes.
 */
public class PlayerManager {
    /** What a page seeks and plays through. */
    public interface MediaInterface {
        void seekTo(long position);
    }

    /** The playing media. */
    public static class Player {
        public boolean playing;
        public long position;

        /** Stops playback at a position (ms). */
        public void stop(long position) {
            this.position = position;
            playing = false;
        }
    }

    private static final PlayerManager INSTANCE = new PlayerManager();

    public MediaInterface mediaInterface;
    public final Player player = new Player();

    public static PlayerManager get() {
        return INSTANCE;
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }
}
