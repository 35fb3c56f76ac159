package com.tencent.wework.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Builds the input filter of an edit field. Filter type 1 drops line breaks, type 2 drops emoji (characters outside
 * the basic multilingual plane); the defaults keep at most DEFAULT_MAX_LENGTH characters. The listener is told why
 * input was cut: FLAG_TOO_LONG (1) or FLAG_INVALID_CHAR (2).
 */
public final class InputLimitFilterFactory {
    public static final int FLAG_TOO_LONG = 1;
    public static final int FLAG_INVALID_CHAR = 2;
    public static final int TYPE_NO_LINE_BREAK = 1;
    public static final int TYPE_NO_EMOJI = 2;
    public static final int DEFAULT_MAX_LENGTH = 64;
    /** Filter type: no sign characters; the flag the listener hears when some were dropped. */
    public static final int TYPE_NO_SIGN = 4;
    public static final int FLAG_SIGN = 3;
    /** Drops spaces typed at the start of the text. */
    public static final int TYPE_NO_LEADING_SPACE = 8;

    private InputLimitFilterFactory() {
    }

    public interface OnFilterListener {
        void onFilter(int flag);
    }

    public static Builder builder(OnFilterListener listener) {
        return new Builder(listener);
    }

    public static final class Builder {
        private final OnFilterListener listener;
        private int filterType;
        private int maxLength = -1;
        private int maxCount = -1;

        Builder(OnFilterListener listener) {
            this.listener = listener;
        }

        public Builder setFilterType(int filterType) {
            this.filterType = filterType;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /** Fills in what was not set: the default length limit. */
        public Builder applyDefaults() {
            if (maxLength < 0) {
                maxLength = DEFAULT_MAX_LENGTH;
            }
            return this;
        }

        /** The most characters the text may hold, a character being what the user sees (a surrogate pair once). */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public InputFilter build() {
            LimitFilter filter = new LimitFilter(listener, filterType, maxLength);
            filter.maxCount = maxCount;
            return filter;
        }

        /** Drops sign characters (anything but letters, digits and spaces); the listener hears FLAG_SIGN. */
        public Builder filterSign() {
            return setFilterType(filterType | TYPE_NO_SIGN);
        }

        public Builder maxLength(int maxLength) {
            return setMaxLength(maxLength);
        }

        /** The filters a name field takes by default: no sign characters (the listener hears FLAG_SIGN). */
        public Builder enableDefaultFilters() {
            return filterSign();
        }

        /** Drops emoji (the listener hears FLAG_INVALID_CHAR). */
        public Builder filterEmoji() {
            return setFilterType(filterType | TYPE_NO_EMOJI);
        }

        /** Drops spaces typed at the start of the text (the listener hears FLAG_INVALID_CHAR). */
        public Builder trimSpaces() {
            return setFilterType(filterType | TYPE_NO_LEADING_SPACE);
        }
    }

    static final class LimitFilter implements InputFilter {
        private final OnFilterListener listener;
        private final int filterType;
        private final int maxLength;
        int maxCount = -1;

        LimitFilter(OnFilterListener listener, int filterType, int maxLength) {
            this.listener = listener;
            this.filterType = filterType;
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder(end - start);
            boolean dropped = false;
            boolean signDropped = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((filterType & TYPE_NO_LEADING_SPACE) != 0 && dstart == 0 && kept.length() == 0 && Character.isWhitespace(c)) {
                    dropped = true;
                    continue;
                }
                if ((filterType & TYPE_NO_LINE_BREAK) != 0 && (c == '\n' || c == '\r')) {
                    dropped = true;
                    continue;
                }
                if ((filterType & TYPE_NO_EMOJI) != 0 && Character.isSurrogate(c)) {
                    dropped = true;
                    continue;
                }
                if ((filterType & TYPE_NO_SIGN) != 0 && !Character.isLetterOrDigit(c) && !Character.isSpaceChar(c)) {
                    signDropped = true;
                    continue;
                }
                kept.append(c);
            }
            int flag = signDropped ? FLAG_SIGN : dropped ? FLAG_INVALID_CHAR : 0;
            if (maxLength >= 0) {
                int room = maxLength - (dest.length() - (dend - dstart));
                if (room < kept.length()) {
                    int cut = Math.max(room, 0);
                    if (cut > 0 && Character.isHighSurrogate(kept.charAt(cut - 1))) {
                        cut--;
                    }
                    kept.setLength(cut);
                    flag = FLAG_TOO_LONG;
                }
            }
            if (maxCount >= 0) {
                String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
                int room = Math.max(maxCount - rest.codePointCount(0, rest.length()), 0);
                if (kept.codePointCount(0, kept.length()) > room) {
                    kept.setLength(kept.offsetByCodePoints(0, room));
                    flag = FLAG_TOO_LONG;
                }
            }
            if (flag == 0) {
                return null;
            }
            if (listener != null) {
                listener.onFilter(flag);
            }
            return kept;
        }
    }

    /** A listener told why input was cut (see OnFilterListener). */
    public interface FilterListener extends OnFilterListener {
    }

    public static Builder create(OnFilterListener listener) {
        return builder(listener);
    }

    /** A listener told why input was cut (see OnFilterListener). */
    public interface Listener extends OnFilterListener {
    }

    /** A callback told why input was cut (see OnFilterListener). */
    public interface FilterCallback extends OnFilterListener {
    }
}
