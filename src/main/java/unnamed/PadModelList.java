package unnamed;

import java.util.Locale;

/**
 * Device models known to be tablets, whatever their screens report.
 */
public final class PadModelList {
    private static final String[] MODELS = {
            "SM-T", "SM-X", "MRX-", "SCM-", "BAH", "AGS", "KRJ-", "GOT-", "DBY-", "TB-", "MI PAD", "21051182", "22081283",
            "XIAOMI PAD", "REDMI PAD", "OPPO PAD", "VIVO PAD", "HUAWEI MATEPAD", "HONOR PAD", "LENOVO TB"
    };

    private PadModelList() {
    }

    /** True when the model name starts with a known tablet model prefix. */
    public static boolean isHardcodedPad(String model) {
        if (model == null) {
            return false;
        }
        String upper = model.toUpperCase(Locale.ROOT);
        for (String prefix : MODELS) {
            if (upper.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static java.util.List<String> getModels() {
        return java.util.Arrays.asList(MODELS);
    }
}
