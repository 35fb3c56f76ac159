package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of a meeting's shared documents (safe to change while it is walked). */
public class MemberList extends CopyOnWriteArrayList<ControlState> {
}
