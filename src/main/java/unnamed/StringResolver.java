/*
 * Resolves string resources and rewrites their wording for the current corp's industry type. Each
 * supported type has a substitution map filled once in the static initializer. getLocalizedString
 * loads the resource and, when industry wording is enabled, picks the map by the type read from
 * CorpManager and applies its entries in order through replaceByMap. getString is the one-argument
 * entry point, and getIndustryType and getIndustryUrl expose the same industry type read.
 */
package unnamed;

import com.tencent.wework.common.utils.WwResources;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Corpinfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 字符串资源加载入口（根据行业解析）
 *
 */
public class StringResolver {

    /**
     * Each map takes a default phrase, resolved from a resource, to the wording for one industry
     * type. LinkedHashMap keeps insertion order, which replaceByMap follows, so one entry's output
     * can be rewritten again by a later key. The maps are public and mutable, so entries added
     * elsewhere also take effect.
     */
    public static final Map<String, String> industry2Replacements = new LinkedHashMap<>();
    public static final Map<String, String> industry5Replacements = new LinkedHashMap<>();
    public static final Map<String, String> industry6Replacements = new LinkedHashMap<>();
    public static final Map<String, String> industry7Replacements = new LinkedHashMap<>();
    public static final Map<String, String> industry8Replacements = new LinkedHashMap<>();

    static {
        // Every key and value is fetched once, when the class first loads, so later calls keep
        // these strings. An exception from any of these calls fails class initialization, and
        // every later use of StringResolver then throws.
        industry2Replacements.put(WwUtil.getStringRes(StringIds.term1), WwUtil.getStringRes(StringIds.industry2Term1));
        industry2Replacements.put(WwUtil.getStringRes(StringIds.term2), WwUtil.getStringRes(StringIds.industry2Term2));
        industry2Replacements.put(WwUtil.getStringRes(StringIds.term3), WwUtil.getStringRes(StringIds.industry2Term3));


        // Several keys share one replacement, for instance term38 and term39 both go to
        // industry5Term35, so distinct default phrases converge on one industry phrase.
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term4), WwUtil.getStringRes(StringIds.industry5Term1));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term5), WwUtil.getStringRes(StringIds.industry5Term2));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term6), WwUtil.getStringRes(StringIds.industry5Term3));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term7), WwUtil.getStringRes(StringIds.industry5Term4));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term8), WwUtil.getStringRes(StringIds.industry5Term5));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term9), WwUtil.getStringRes(StringIds.industry5Term6));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term10), WwUtil.getStringRes(StringIds.industry5Term7));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term11), WwUtil.getStringRes(StringIds.industry5Term8));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term12), WwUtil.getStringRes(StringIds.industry5Term9));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term13), WwUtil.getStringRes(StringIds.industry5Term10));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term14), WwUtil.getStringRes(StringIds.industry5Term11));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term15), WwUtil.getStringRes(StringIds.industry5Term12));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term16), WwUtil.getStringRes(StringIds.industry5Term13));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term17), WwUtil.getStringRes(StringIds.industry5Term14));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term18), WwUtil.getStringRes(StringIds.industry5Term15));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term19), WwUtil.getStringRes(StringIds.industry5Term16));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term20), WwUtil.getStringRes(StringIds.industry5Term17));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term21), WwUtil.getStringRes(StringIds.industry5Term18));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term22), WwUtil.getStringRes(StringIds.industry5Term19));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term23), WwUtil.getStringRes(StringIds.industry5Term20));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term24), WwUtil.getStringRes(StringIds.industry5Term21));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term25), WwUtil.getStringRes(StringIds.industry5Term22));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term26), WwUtil.getStringRes(StringIds.industry5Term23));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term27), WwUtil.getStringRes(StringIds.industry5Term24));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term28), WwUtil.getStringRes(StringIds.industry5Term25));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term29), WwUtil.getStringRes(StringIds.industry5Term26));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term30), WwUtil.getStringRes(StringIds.industry5Term27));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term31), WwUtil.getStringRes(StringIds.industry5Term28));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term32), WwUtil.getStringRes(StringIds.industry5Term29));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term33), WwUtil.getStringRes(StringIds.industry5Term30));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term34), WwUtil.getStringRes(StringIds.industry5Term31));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term35), WwUtil.getStringRes(StringIds.industry5Term32));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term36), WwUtil.getStringRes(StringIds.industry5Term33));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term37), WwUtil.getStringRes(StringIds.industry5Term34));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term38), WwUtil.getStringRes(StringIds.industry5Term35));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term39), WwUtil.getStringRes(StringIds.industry5Term35));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term40), WwUtil.getStringRes(StringIds.industry5Term36));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term41), WwUtil.getStringRes(StringIds.industry5Term37));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term42), WwUtil.getStringRes(StringIds.industry5Term38));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term43), WwUtil.getStringRes(StringIds.industry5Term39));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term44), WwUtil.getStringRes(StringIds.industry5Term40));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term45), WwUtil.getStringRes(StringIds.industry5Term41));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term46), WwUtil.getStringRes(StringIds.industry5Term41));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term47), WwUtil.getStringRes(StringIds.industry5Term42));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term48), WwUtil.getStringRes(StringIds.industry5Term42));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term49), WwUtil.getStringRes(StringIds.industry5Term43));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term50), WwUtil.getStringRes(StringIds.industry5Term44));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term51), WwUtil.getStringRes(StringIds.industry5Term45));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term52), WwUtil.getStringRes(StringIds.industry5Term46));
        // term2 is also a key of the industry 2 map. Each map is applied on its own, so the two
        // targets never interact.
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term2), WwUtil.getStringRes(StringIds.industry5Term46));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term53), WwUtil.getStringRes(StringIds.industry5Term46));

        industry5Replacements.put(WwUtil.getStringRes(StringIds.term54), WwUtil.getStringRes(StringIds.industry5Term47));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term55), WwUtil.getStringRes(StringIds.industry5Term48));

        // term3 likewise appears in the industry 2 map with a different target.
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term3), WwUtil.getStringRes(StringIds.industry5Term49));
        industry5Replacements.put(WwUtil.getStringRes(StringIds.term56), WwUtil.getStringRes(StringIds.industry5Term50));

        // The industry 6 map gets three of the industry 5 substitutions only when
        // WwResources.enable is false. Otherwise it stays empty, and type 6 strings pass through
        // unchanged.
        if (!WwResources.enable) {
            industry6Replacements.put(WwUtil.getStringRes(StringIds.term28), WwUtil.getStringRes(StringIds.industry5Term25));
            industry6Replacements.put(WwUtil.getStringRes(StringIds.term29), WwUtil.getStringRes(StringIds.industry5Term26));
            industry6Replacements.put(WwUtil.getStringRes(StringIds.term30), WwUtil.getStringRes(StringIds.industry5Term27));
        }

        // Industry 7 reuses default keys that also appear in the industry 5 set (term24, term54,
        // term30) but with its own targets.
        industry7Replacements.put(WwUtil.getStringRes(StringIds.term24), WwUtil.getStringRes(StringIds.industry7Term1));
        industry7Replacements.put(WwUtil.getStringRes(StringIds.term54), WwUtil.getStringRes(StringIds.industry7Term2));
        industry7Replacements.put(WwUtil.getStringRes(StringIds.term30), WwUtil.getStringRes(StringIds.industry7Term3));

        industry8Replacements.put(WwUtil.getStringRes(StringIds.term5), WwUtil.getStringRes(StringIds.industry8Term1));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term6), WwUtil.getStringRes(StringIds.industry8Term2));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term7), WwUtil.getStringRes(StringIds.industry8Term3));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term8), WwUtil.getStringRes(StringIds.industry8Term4));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term11), WwUtil.getStringRes(StringIds.industry8Term5));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term12), WwUtil.getStringRes(StringIds.industry8Term6));

        industry8Replacements.put(WwUtil.getStringRes(StringIds.term13), WwUtil.getStringRes(StringIds.industry8Term7));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term22), WwUtil.getStringRes(StringIds.industry8Term8));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term57), WwUtil.getStringRes(StringIds.industry8Term9));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term38), WwUtil.getStringRes(StringIds.industry8Term10));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term39), WwUtil.getStringRes(StringIds.industry8Term10));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term43), WwUtil.getStringRes(StringIds.industry8Term11));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term40), WwUtil.getStringRes(StringIds.industry8Term12));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term42), WwUtil.getStringRes(StringIds.industry8Term13));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term37), WwUtil.getStringRes(StringIds.industry8Term14));
        // Here the target is term53, which is itself a default key in the industry 5 map, so
        // industry 8 turns term52 and term2 into that default wording rather than an
        // industry-specific one.
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term52), WwUtil.getStringRes(StringIds.term53));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term2), WwUtil.getStringRes(StringIds.term53));
        industry8Replacements.put(WwUtil.getStringRes(StringIds.term58), WwUtil.getStringRes(StringIds.industry8Term15));
    }

    /**
     * Loads the resource with the format args, then applies the industry map. When
     * WwUtil.safeStringLoading is set, a failure is logged and content keeps its empty initial
     * value, which still goes through the rest of the method; otherwise the exception propagates
     * to the caller.
     */
    public static String getLocalizedString(int id, Object... args) {
        String content = "";
        if (WwUtil.safeStringLoading) {
            try {
                content = WwUtil.getResources().getString(id, args);
            } catch (Throwable th) {
                WwLog.log("BaseStringUtil", "getString", th);
            }
        } else {
            content = WwUtil.getResources().getString(id, args);
        }

        WwLog.log("BaseStringUtil","getString-beforeChange：",content);
        // With industry wording off, the formatted resource is returned as is and getIndustryType
        // is not consulted.
        if (!IndustryWording.isEnabled()) {
            return content;
        }

        int type = getIndustryType();
        WwLog.log("BaseStringUtil","getString-type：",type);
        // Types without a map, such as 0, 1, 3, 4 and any other value, fall through the switch and
        // leave content unchanged; 0 is also what getIndustryType yields without corp info.
        // Replacements run after formatting, so text coming from args is rewritten too. For
        // example, with type 7 a formatted string containing the term24 phrase comes back with the
        // industry7Term1 phrase in its place.
        switch (type) {
            case 2:
                content = replaceByMap(content, industry2Replacements);
                break;
            case 5:
                content = replaceByMap(content, industry5Replacements);
                break;
            case 6:
                content = replaceByMap(content, industry6Replacements);
                break;
            case 7:
                content = replaceByMap(content, industry7Replacements);
                break;
            case 8:
                content = replaceByMap(content, industry8Replacements);
                break;
        }
        WwLog.log("BaseStringUtil","getString-afterChange：",content);

        return content;
    }

    /**
     * Reads industryType from the current corp config on every call, returning 0 when none is
     * available.
     */
    public static int getIndustryType() {
        Corpinfo.CorpConfig corpConfig = CorpManager.getInstance().getCurrentCorpInfo();
        if (corpConfig != null) {
            return corpConfig.industryType;
        }
        return 0;
    }

    /**
     * Builds a fixed page address with industry_type set to the current corp's industry type, or
     * to 0 without corp config. It repeats the lookup in getIndustryType rather than calling it.
     */
    public static String getIndustryUrl() {
        Corpinfo.CorpConfig corpConfig = CorpManager.getInstance().getCurrentCorpInfo();
        int industryType = 0;
        if (corpConfig != null) {
            industryType = corpConfig.industryType;
        }

        return "https://corp.example/nl/act/p/630a0d2019874eed?industry_type=" + industryType;
    }

    /**
     * Applies each entry in the map's iteration order, feeding the result of one into the next.
     * For example, with entries A to B then B to C, input A becomes B after the first and C after
     * the second. String.replaceAll treats each key as a regular expression and each value as a
     * replacement string, so characters such as a dot or bracket in a key, or a dollar sign or
     * backslash in a value, are interpreted rather than matched literally. A null input throws
     * NullPointerException, and an empty map returns the input unchanged.
     */
    public static String replaceByMap(String input, Map<String, String> config) {
        for (Map.Entry<String, String> entry : config.entrySet()) {
            input = input.replaceAll(entry.getKey(), entry.getValue());
        }
        return input;
    }

    /** A string of the app's resources in the corp's industry wording. */
    public static String getString(int id) {
        // Passes no format arguments and goes through the same loading, logging and industry
        // replacement as getLocalizedString.
        return getLocalizedString(id);
    }
}
