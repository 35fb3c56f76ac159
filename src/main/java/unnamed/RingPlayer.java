package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;

/** Plays the phone's ringtone for an incoming call until stopped. */
public class RingPlayer {
    private final Context context;
    private Ringtone ringtone;

    public RingPlayer(Context context) {
        this.context = context;
    }

    /** loop repeats the ringtone; ringStream plays it as a ringtone, else as call audio; wake is kept by the caller's wake lock. */
    public void play(boolean loop, boolean ringStream, boolean wake) {
        stop();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone == null) {
            return;
        }
        ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(ringStream
                ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_VOICE_COMMUNICATION).build());
        ringtone.setLooping(loop);
        ringtone.play();
    }

    public boolean isPlaying() {
        return ringtone != null && ringtone.isPlaying();
    }

    public void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    /** Plays the call's sound (a raw resource: MemberFlags' *_SOUND), as play(loop, ringStream, wake) plays the ringtone. */
    public void play(int sound, boolean loop, boolean ringStream, boolean wake) {
        stop();
        ringtone = RingtoneManager.getRingtone(context, android.net.Uri.parse("android.resource://" + context.getPackageName() + "/" + sound));
        if (ringtone == null) {
            return;
        }
        ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(ringStream
                ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_VOICE_COMMUNICATION).build());
        ringtone.setLooping(loop);
        ringtone.play();
    }
}
