/*
 * Builds a renderer device around an AvTransportController and drives it through a DeviceSession's
 * session object. It checks the transport values the controller reports, the events the
 * RemoteListener receives and the answer each command's ResultCallback gets. Player is a
 * PlaybackController with a fixed duration and position, whose state follows play, pause and stop.
 * A device built with no service is expected to answer commands with an error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.android.cast.dlna.dmr.service.AvTransportServiceImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.model.TransportState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A session on a renderer of this machine: its transport takes the URIs it is sent, plays them, and tells of it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSessionTest {
    /**
     * Only the state changes; duration and position are fixed so the reported times can be checked
     * exactly.
     */
    private static class Player implements PlaybackController {
        PlaybackState state = PlaybackState.STOPPED;

        @Override
        public long getDuration() {
            return 125999;
        }

        @Override
        public long getCurrentPosition() {
            return 61500;
        }

        @Override
        public PlaybackState getState() {
            return state;
        }

        @Override
        public void play() {
            state = PlaybackState.PLAYING;
        }

        @Override
        public void pause() {
            state = PlaybackState.PAUSED;
        }

        @Override
        public void stop() {
            state = PlaybackState.STOPPED;
        }

        @Override
        public void seek(long positionMs) {
        }
    }

    /**
     * Records each callback as a string, with device events by display name, so the tests can look
     * for exact entries.
     */
    private static class Listener implements RemoteListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDeviceUpdated(Device<?, ?, ?> device) {
            events.add("updated " + device.getDisplayString());
        }

        @Override
        public void onDeviceRemoved(Device<?, ?, ?> device) {
            events.add("removed " + device.getDisplayString());
        }

        @Override
        public void onEventReceived(EventedValue<?> event) {
            events.add(event.toString());
        }
    }

    /**
     * Turns a list into a ResultCallback: success adds "ok", failure adds "error" and the code.
     */
    private static ResultCallback<Unit> into(List<String> out) {
        return new ResultCallback<Unit>() {
            @Override
            public void call(Unit result) {
                out.add("ok");
            }

            @Override
            public void onError(int code, Throwable throwable) {
                out.add("error " + code);
            }
        };
    }

    @Test
    public void aSessionSendsTwoUrisThenPlaysAndPausesTheRenderer() {
        AvTransportController renderer = new AvTransportController(RuntimeEnvironment.getApplication());
        Player player = new Player();
        // The device's only service is created from the renderer, so commands sent through the
        // session reach this controller.
        Device<String, Device, Service> device = new Device<>("uuid:tv", "Living room", AvTransportServiceImpl.create(renderer));
        Listener listener = new Listener();
        DeviceSession session = new DeviceSession(device, listener);
        List<String> answers = new ArrayList<>();

        session.getSession().setUri("http://127.0.0.1:8080/a.mp4", "First", into(answers));
        // Two URIs are sent in a row, and the second replaces the first, so the current URI and
        // its title metadata are expected to be the second's.
        session.getSession().setUri("http://127.0.0.1:8080/b.mp4", "Second", into(answers));
        // The renderer's player opens on the URI it was sent.
        renderer.setPlayer(player);
        // Play is asked for with speed "1"; the player attached just before is expected to move to
        // PLAYING.
        session.getSession().play("1", into(answers));

        assertEquals("http://127.0.0.1:8080/b.mp4", renderer.f().getCurrentURI());
        assertTrue(renderer.f().getCurrentURIMetaData().contains("<dc:title>Second</dc:title>"));
        assertEquals(TransportState.PLAYING, renderer.b().getCurrentTransportState());
        // The Player gives milliseconds and the reported times keep whole seconds: 61500 ms gives
        // 61 s, shown as 00:01:01, and 125999 ms gives 125 s, shown as 00:02:05.
        assertEquals("00:01:01", renderer.i().getRelTime());
        assertEquals("00:02:05", renderer.i().getTrackDuration());
        assertTrue(listener.events.toString(), listener.events.contains("updated Living room"));
        // Events are matched by the name=value strings the listener stored.
        assertTrue(listener.events.toString(), listener.events.contains("AVTransportURI=http://127.0.0.1:8080/b.mp4"));
        assertTrue(listener.events.toString(), listener.events.contains("TransportState=PLAYING"));

        session.getSession().pause(into(answers));
        assertEquals(PlaybackState.PAUSED, player.state);
        // The pause must produce the last event the listener received.
        assertEquals("TransportState=PAUSED_PLAYBACK", listener.events.get(listener.events.size() - 1));
        // Four commands, the two setUri calls, play and pause, are each answered ok once.
        assertEquals(List.of("ok", "ok", "ok", "ok"), answers);
    }

    @Test
    public void aDeviceWithoutATransportAnswersTheCommandWithAnError() {
        Listener listener = new Listener();
        // This device is built with no service, so it has no transport to carry the command.
        DeviceSession session = new DeviceSession(new Device<String, Device, Service>("uuid:speaker", "Speaker"), listener);
        List<String> answers = new ArrayList<>();

        session.getSession().play("1", into(answers));

        // The only answer is error 401, and the listener still records the device as updated.
        assertEquals(List.of("error 401"), answers);
        assertTrue(listener.events.toString(), listener.events.contains("updated Speaker"));
    }
}
