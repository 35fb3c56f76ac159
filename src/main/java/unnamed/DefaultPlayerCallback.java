package unnamed;

/** The media interface of the video pages: seeking moves the shared player's position. */
public class DefaultPlayerCallback implements PlayerManager.MediaInterface {
    @Override
    public void seekTo(long position) {
        PlayerManager.get().player.position = position;
    }
}
