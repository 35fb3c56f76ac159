package unnamed;

import java.util.Map;

/** Makes the disk member entry of a chosen contact, with the role it holds in the role map (0 when none). */
public final class MemberLookup {
    private MemberLookup() {
    }

    public static MemberEntry lookup(long id, int type, Map<Long, Integer> roles) {
        MemberEntry entry = new MemberEntry();
        entry.id = id;
        entry.type = type;
        Integer role = roles == null ? null : roles.get(id);
        entry.role = role == null ? 0 : role;
        return entry;
    }
}
