/*
 * Maps the default locale, read afresh on each call, to the app's language code.
 */
package com.tencent.wework.common.utils;

import java.util.Locale;

/** The language the app shows: 0 simplified Chinese, 1 English, 2 traditional Chinese. */
public final class LanguageUtil {
    private LanguageUtil() {
    }

    public static int getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            // zh-TW or zh-Hant-CN give 2; zh-CN or bare zh give 0; a non-zh locale such as fr
            // gives 1.
            return "HK".equals(country) || "TW".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript()) ? 2 : 0;
        }
        return 1;
    }
}
