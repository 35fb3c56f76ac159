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

    /** The engine's device that the call's camera, microphone, speaker and volume go to. */
    MediaEngine.RingSpeaker getRingSpeaker();
}
