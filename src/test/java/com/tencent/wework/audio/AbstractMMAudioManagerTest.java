/*
 * Subclasses AbstractMMAudioManager so that each routing call is appended to a list, and makes
 * isSpeakerOn return a field the test sets. It sends a Bluetooth STATE_OFF broadcast through the
 * app context and drains the looper, then compares the recorded routes and the states a device
 * listener received. It then takes the shared audio holder's lock to show routing is skipped while
 * listeners are still told. Finally it unregisters and shows a later broadcast reaches neither the
 * manager nor the listener; the holder is released after each test.
 */
package com.tencent.wework.audio;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tencent.wework.common.utils.WwUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioManagerHolder;
import unnamed.ForegroundActivityListener;

@RunWith(RobolectricTestRunner.class)
public class AbstractMMAudioManagerTest {
    /** A call's audio manager as the call code subclasses it: the route it was told to take. */
    static class CallAudio extends AbstractMMAudioManager {
        /**
         * Order of the overridden calls, checked in one go through the list's toString form.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Value isSpeakerOn returns; the test sets it before each broadcast to choose which route
         * the base class should take.
         */
        boolean speaker;

        @Override
        public void handleBluetoothIntent(Context context, Intent intent) {
            events.add("intent");
        }

        @Override
        public boolean isSpeakerOn() {
            return speaker;
        }

        @Override
        public void routeToSpeaker() {
            events.add("speaker");
        }

        @Override
        public void routeToEarpiece() {
            events.add("earpiece");
        }

        @Override
        public boolean isBluetoothOn() {
            return false;
        }
    }

    /**
     * Each state handed to onDeviceStateChanged, in arrival order; its size counts how often the
     * listener was told.
     */
    private final List<Integer> states = new ArrayList<>();
    private final ForegroundActivityListener listener = new ForegroundActivityListener() {
        @Override
        public void onCommunicationDeviceChanged(int deviceType, int deviceId) {
        }

        @Override
        public void onDeviceStateChanged(int state) {
            states.add(state);
        }
    };

    /**
     * The holder is shared across tests, so a lock acquired in a test is released here even if an
     * assertion failed first.
     */
    @After
    public void release() {
        AudioManagerHolder.get().releaseLocked();
    }

    /**
     * Idling the main looper delivers the broadcast to the registered receiver before the caller
     * asserts on the results.
     */
    private void bluetoothOff() {
        WwUtil.appContext.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bluetoothGoingOffReroutesByTheSpeakerStateAndTellsListeners() {
        CallAudio audio = new CallAudio();
        audio.register(null);
        audio.setEnabled(true);
        audio.addCommunicationDeviceListener(listener);
        audio.addCommunicationDeviceListener(listener);

        // With the speaker on, the expected sequence after the intent is a speaker route; with it
        // off, an earpiece route.
        audio.speaker = true;
        bluetoothOff();
        audio.speaker = false;
        bluetoothOff();
        assertEquals("[intent, speaker, intent, earpiece]", audio.events.toString());
        // one listener though added twice, told each time that the device is disconnected
        assertEquals("[0, 0]", states.toString());

        // while a call holds the audio device the route is left alone; listeners are still told
        AudioManagerHolder.get().acquireLocked(1);
        bluetoothOff();
        assertEquals("[intent, speaker, intent, earpiece, intent]", audio.events.toString());
        // Two earlier notifications plus one for this broadcast, even though no route was recorded
        // for it.
        assertEquals(3, states.size());

        audio.setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getAudioMode());
        // unregistering stops the broadcasts, resets the mode and drops the listeners
        audio.unregister(null);
        assertEquals(AudioManager.MODE_NORMAL, audio.getAudioMode());
        bluetoothOff();
        // Still five, as after the locked broadcast: the broadcast sent after unregistering
        // reached neither the manager nor the listener.
        assertEquals(5, audio.events.size());
        assertEquals(3, states.size());
    }
}
