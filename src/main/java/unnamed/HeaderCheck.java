package unnamed;

import java.util.List;
import java.util.Map;

/** Looks at a download's response headers before the body is saved; false refuses the body. */
public interface HeaderCheck {
    boolean check(Map<String, List<String>> headerFields);
}
