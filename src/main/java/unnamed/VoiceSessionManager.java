package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * What the app knows of each talk session by group id: its dial-in numbers, share link, long id,
 * member count and whether phone (PSTN) members are in it. Sessions switched to PSTN are kept.
 */
public class VoiceSessionManager {
    public static final class Session {
        public String phoneNumber = "";
        public String password = "";
        public String shareUrl = "";
        public long longId;
        public int memberCount;
        public boolean pstnMember;
        public boolean pstn;
    }

    private static final VoiceSessionManager INSTANCE = new VoiceSessionManager();
    private final Map<String, Session> sessions = new HashMap<>();

    public static VoiceSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized Session session(String groupId) {
        Session s = sessions.get(groupId);
        if (s == null) {
            s = new Session();
            sessions.put(groupId, s);
        }
        return s;
    }

    private synchronized Session find(String groupId) {
        return groupId == null ? null : sessions.get(groupId);
    }

    public void changeToPstn(String groupId) {
        if (groupId != null && !groupId.isEmpty()) {
            session(groupId).pstn = true;
        }
    }

    public boolean isPstn(String groupId) {
        Session s = find(groupId);
        return s != null && s.pstn;
    }

    /** The dial-in number followed by the password; null when none is known. */
    public String getPhoneNumber(String groupId) {
        Session s = find(groupId);
        if (s == null || s.phoneNumber.isEmpty()) {
            return null;
        }
        return s.password.isEmpty() ? s.phoneNumber : s.phoneNumber + "," + s.password;
    }

    public String getPhoneNumberWithoutPasswd(String groupId) {
        Session s = find(groupId);
        return s == null || s.phoneNumber.isEmpty() ? null : s.phoneNumber;
    }

    public String getShareUrl(String groupId) {
        Session s = find(groupId);
        return s == null || s.shareUrl.isEmpty() ? null : s.shareUrl;
    }

    public long getSessionLongId(String groupId) {
        Session s = find(groupId);
        return s == null ? 0 : s.longId;
    }

    public int getMemberCount(String groupId) {
        Session s = find(groupId);
        return s == null ? 0 : s.memberCount;
    }

    public boolean hasPstnMember(String groupId) {
        Session s = find(groupId);
        return s != null && s.pstnMember;
    }

    /** The talk room's id while it holds the group's session, else 0. */
    public int getRoomId(String groupId) {
        com.tencent.wecall.talkroom.model.TalkRoomService room = AudioSessionManager.getTalkRoom();
        return groupId != null && groupId.equals(room.getGroupId()) ? room.getRoomId() : 0;
    }

    /** Forgets the sessions of the calls that ended. */
    public synchronized void reset() {
        String activeGroupId = AudioSessionManager.getTalkRoom().getGroupId();
        Iterator<Map.Entry<String, Session>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Session> e = it.next();
            if (!e.getValue().pstn && !e.getKey().equals(activeGroupId)) {
                it.remove();
            }
        }
    }
}
