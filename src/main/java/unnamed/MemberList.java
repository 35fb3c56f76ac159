package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of a meeting's shared documents (safe to change while it is walked). */
public class MemberList extends CopyOnWriteArrayList<ControlState> {
    /** As a cloud disk entry's member list: the owner's type and the members. */
    public int ownerType;
    public MemberEntry[] members = new MemberEntry[0];
}
