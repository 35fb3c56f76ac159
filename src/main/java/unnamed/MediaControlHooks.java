package unnamed;

/** The call's media controls: the engine's lifecycle, the camera, the microphone, the speaker and screen sharing. */
public interface MediaControlHooks {
    void registerLifecycle();

    void unregisterLifecycle();

    void switchLocalVideo(boolean enabled);

    void setAudioEnabled(boolean enabled);

    boolean isSpeakerOn();

    boolean isCameraOn();

    boolean isLocalMicOn();

    boolean isSharingScreen();

    void onHeadsetShortPress(boolean pressed);

    void onHeadsetLongPress();
}
