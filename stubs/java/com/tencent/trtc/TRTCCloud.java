package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import stubs.engine.EngineStore;

/**
 * Stand-in for the real-time audio/video engine (a host that can't be had): it enters and leaves one room and tells its
 * listener so on the main thread, as the engine does; it keeps the camera, mute and beauty settings it is given. The
 * users in a room are rows of the engine store's table roomTable(room id), one a user with its mic and camera; the
 * engine writes its own user's row and tells its listener of the others' coming, going and mic and camera. No media
 * is captured, pushed or played.
 */
public class TRTCCloud {
    /** The scene of a live room (an anchor pushes, an audience plays). */
    public static final int TRTC_APP_SCENE_LIVE = 1;

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCParams params;
    private boolean previewing;
    private boolean frontCamera = true;
    private boolean videoMuted;
    private boolean audioMuted;
    private final int[] beauty = new int[3];

    /** Who enters which room: the user's id there, the room's id and the role (20 the anchor, 21 the audience). */
    public static class TRTCParams {
        public String userId = "";
        public int roomId;
        public String strRoomId = "";
        public int role;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** One user in a room: its user id there, and whether its mic and its camera are on. */
    public static final class RoomUser {
        public final String userId;
        public final boolean audio;
        public final boolean video;

        public RoomUser(String userId, boolean audio, boolean video) {
            this.userId = userId;
            this.audio = audio;
            this.video = video;
        }
    }

    /** The engine store's table of the users in a room; a writer tells the store's listeners of each row it changes. */
    public static String roomTable(String roomId) {
        return "trtc.room." + roomId;
    }

    private String table;
    private long selfRow;
    private final Map<Long, RoomUser> others = new HashMap<>();
    private final EngineStore.Listener roomListener = (t, id) -> {
        if (t.equals(table)) main.post(() -> onRoomRow(t, id));
    };

    /** Enters the room: the listener hears the time taken; without a user id the entry fails (-3316: bad parameter). */
    public void enterRoom(TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        boolean valid = params != null && params.userId != null && !params.userId.isEmpty();
        this.params = valid ? params : null;
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) l.onEnterRoom(valid ? SystemClock.elapsedRealtime() - start : -3316);
            if (valid && this.params == params) joinRoom(params.strRoomId.isEmpty() ? String.valueOf(params.roomId) : params.strRoomId);
        });
    }

    private void joinRoom(String roomId) {
        table = roomTable(roomId);
        selfRow = EngineStore.get().nextId();
        publishSelf();
        EngineStore.get().addListener(roomListener);
        for (long id : EngineStore.get().ids(table)) onRoomRow(table, id);
    }

    private void publishSelf() {
        if (table == null || params == null) return;
        EngineStore.get().put(table, selfRow, new RoomUser(params.userId, !audioMuted, previewing && !videoMuted));
        EngineStore.get().notifyChanged(table, selfRow);
    }

    /** A user's row of the room came, changed or went: the listener hears what changed for a user other than this one. */
    private void onRoomRow(String t, long id) {
        if (!t.equals(table) || id == selfRow) return;
        RoomUser now = EngineStore.get().find(t, id);
        RoomUser was = now == null ? others.remove(id) : others.put(id, now);
        TRTCCloudListener l = listener;
        if (l == null) return;
        if (now == null) {
            if (was != null) l.onRemoteUserLeaveRoom(was.userId, 0);
            return;
        }
        if (was == null) l.onRemoteUserEnterRoom(now.userId);
        if (was == null ? now.video : was.video != now.video) l.onUserVideoAvailable(now.userId, now.video);
        if (was == null ? now.audio : was.audio != now.audio) l.onUserAudioAvailable(now.userId, now.audio);
    }

    /** Leaves the room the engine is in; the listener hears reason 0. */
    public void exitRoom() {
        boolean wasIn = params != null;
        params = null;
        previewing = false;
        if (table != null) {
            EngineStore.get().removeListener(roomListener);
            EngineStore.get().remove(table, selfRow);
            EngineStore.get().notifyChanged(table, selfRow);
            table = null;
            others.clear();
        }
        if (wasIn) {
            main.post(() -> {
                TRTCCloudListener l = listener;
                if (l != null) l.onExitRoom(0);
            });
        }
    }

    public void startLocalPreview(boolean front, Object view) {
        frontCamera = front;
        previewing = true;
        publishSelf();
    }

    public void stopLocalPreview() {
        previewing = false;
        publishSelf();
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
        publishSelf();
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
        publishSelf();
    }


    /** The beauty filter's smoothing, whitening and ruddiness levels (0 … 9). */
    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        beauty[0] = beautyLevel;
        beauty[1] = whitenessLevel;
        beauty[2] = ruddinessLevel;
    }
}
