// Stands in for the camera-effects SDK's audio player helper (the maker's SDK, not taken from a registry).
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** A sticker's sound: a MediaPlayer over an asset or a file; every call takes a null player as nothing to do. */
public final class AudioPlayerUtil {
    public static class Player {
        final MediaPlayer mediaPlayer;

        Player(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }
    }

    private AudioPlayerUtil() {
    }

    public static Player createFromAsset(Context context, String path, boolean looping) {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(looping);
            player.prepare();
            return new Player(player);
        } catch (IOException | RuntimeException e) {
            player.release();
            return null;
        }
    }

    public static Player createFromFile(Context context, String path, boolean looping) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(looping);
            player.prepare();
            return new Player(player);
        } catch (IOException | RuntimeException e) {
            player.release();
            return null;
        }
    }

    /** Plays; from the start when restart. */
    public static void play(Player player, boolean restart) {
        if (player == null) {
            return;
        }
        if (restart) {
            player.mediaPlayer.seekTo(0);
        }
        if (!player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.start();
        }
    }

    public static void pause(Player player) {
        if (player != null && player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        }
    }

    public static void release(Player player) {
        if (player != null) {
            player.mediaPlayer.release();
        }
    }
}
