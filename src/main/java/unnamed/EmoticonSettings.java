package unnamed;

import java.util.List;

/** The corp's expression settings: the preset expression groups it hides, and whether red-packet expressions show. */
public interface EmoticonSettings {
    List<String> getHideEmoticonList();

    boolean hasHongBao();
}
