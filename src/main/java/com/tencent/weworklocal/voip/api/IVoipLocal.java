package com.tencent.weworklocal.voip.api;

import unnamed.AbstractVoipSdkApi;
import unnamed.EnterpriseInjector;

/** The local edition's VoIP module. */
public interface IVoipLocal {
    static IVoipLocal getInstance() {
        return VoipLocal.INSTANCE;
    }

    /** Takes the VoIP side EnterpriseInjector was given at start as the module's own. */
    void registerVoipInjectInterface();

    /** The VoIP injection the module took at start; null before. */
    AbstractVoipSdkApi getVoipInject();

    /** Keeps the ring an incoming-call push started, so the call screen can stop it. */
    void trackVoipHighRingPlayer(unnamed.RingPlayer player);

    /** Vibrates in the incoming-call pattern until cancelled. */
    void vibrateInCall();

    void vibrateCancel();

    final class VoipLocal implements IVoipLocal {
        static final VoipLocal INSTANCE = new VoipLocal();
        private volatile AbstractVoipSdkApi injector;

        @Override
        public void registerVoipInjectInterface() {
            injector = EnterpriseInjector.getVoipInjector();
        }

        @Override
        public AbstractVoipSdkApi getVoipInject() {
            return injector;
        }

        volatile unnamed.RingPlayer highRingPlayer;

        @Override
        public void trackVoipHighRingPlayer(unnamed.RingPlayer player) {
            highRingPlayer = player;
        }

        @Override
        public void vibrateInCall() {
            vibrator().vibrate(android.os.VibrationEffect.createWaveform(new long[] {0, 1000, 1000}, 0));
        }

        @Override
        public void vibrateCancel() {
            vibrator().cancel();
        }

        private static android.os.Vibrator vibrator() {
            return (android.os.Vibrator) com.tencent.wework.common.utils.WwUtil.appContext
                    .getSystemService(android.content.Context.VIBRATOR_SERVICE);
        }

        @Override
        public void stopVoipHighRing() {
            unnamed.RingPlayer player = highRingPlayer;
            highRingPlayer = null;
            if (player != null) {
                player.stop();
            }
            vibrateCancel();
        }
    }

    /** Stops the ring and the vibration an incoming-call push started (the call's screen came up). */
    void stopVoipHighRing();
}
