package unnamed;

import java.util.List;

/** Hears the time range and management scope picked in the scope window. */
public interface TimeAndManageScopeListener {
    /** The time range picked (its index among the window's ranges) and the members and departments of the scope. */
    void onSelected(int timeType, List<Long> vids, List<Long> partyIds);
}
