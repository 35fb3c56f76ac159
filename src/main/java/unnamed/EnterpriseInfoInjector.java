package unnamed;

import com.tencent.wework.foundation.model.pb.Corpinfo;

import java.util.ArrayList;
import java.util.List;

/** The corp facts the shared screens and utilities read (given to each of them at start). */
public class EnterpriseInfoInjector implements EmoticonSettings {
    /** Corp options: the preset expression groups the corp hides (ids, comma separated), and red packets (non-zero: on). */
    public static final String OPTION_HIDE_EMOTICONS = "hide_emoticon_list";
    public static final String OPTION_HONGBAO = "hongbao";

    /** The expression group ids the current corp's option lists; none when it has no such option. */
    @Override
    public List<String> getHideEmoticonList() {
        List<String> ids = new ArrayList<>();
        Corpinfo.CorpConfig config = CorpManager.get().getCurrentCorpInfo();
        if (config == null || config.options == null) {
            return ids;
        }
        for (Corpinfo.config_option option : config.options) {
            if (option != null && OPTION_HIDE_EMOTICONS.equals(option.key)) {
                for (String id : com.tencent.wework.common.utils.StringUtil.bytesToString(option.value).split(",")) {
                    if (!id.trim().isEmpty()) {
                        ids.add(id.trim());
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public boolean hasHongBao() {
        return CorpManager.get().getSystemInfo(OPTION_HONGBAO) != 0;
    }
}
