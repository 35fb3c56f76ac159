package unnamed;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;

/** Names as a row shows them. */
public class NameFormatter {
    /** A member of another corp shows with that corp (format: name, corp); everyone else by name alone. */
    public static String formatName(String name, String corpName, boolean external, int withCorpFormat) {
        String plain = name == null ? "" : name;
        if (!external || StringUtil.isEmpty(corpName)) {
            return plain;
        }
        return WwUtil.getStringFormat(withCorpFormat, plain, corpName);
    }
}
