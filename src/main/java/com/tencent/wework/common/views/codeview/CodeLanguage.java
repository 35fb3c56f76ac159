package com.tencent.wework.common.views.codeview;

import java.util.HashMap;
import java.util.Map;

/** The languages a code message can be marked with, by the number a message keeps (0: plain text). */
public enum CodeLanguage {
    PLAIN_TEXT(0, "Text"),
    JAVA(1, "Java"),
    KOTLIN(2, "Kotlin"),
    C(3, "C"),
    CPP(4, "C++"),
    PYTHON(5, "Python"),
    JAVASCRIPT(6, "JavaScript"),
    GO(7, "Go"),
    SQL(8, "SQL"),
    SHELL(9, "Shell"),
    JSON(10, "JSON"),
    XML(11, "XML");

    private final int id;
    private final String displayName;

    CodeLanguage(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    private static final Map<Integer, CodeLanguage> BY_ID = new HashMap<>();

    static {
        for (CodeLanguage language : values()) {
            BY_ID.put(language.id, language);
        }
    }

    /** Each language under its number; a number not listed has no language. */
    public static Map<Integer, CodeLanguage> getCodeLanguageMap() {
        return BY_ID;
    }
}
