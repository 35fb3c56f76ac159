package unnamed;

import java.util.List;

/** Told the members picked for a meeting's detail. */
public interface MemberSelectListener {
    void onSelected(List<?> selected);
}
