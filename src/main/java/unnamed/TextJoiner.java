package unnamed;

/** Text pieces put between or after joined text. */
public final class TextJoiner {
    /** Put after text cut short. */
    public static final String ellipsis = "\u2026";

    private TextJoiner() {
    }

    /** Put after text cut short (as ellipsis). */
    public static final String ELLIPSIS = ellipsis;

    /** Text put in place of an item whose text is empty: none (the item is left out). */
    public static final String emptyTextE = "";

    /** Text of one item. */
    public interface Stringifier<T> {
        String toString(T item);
    }

    /** Joins items' texts with ", " (empty texts replaced by the empty text, left out when that is empty). */
    public static final class Builder<T> {
        private Stringifier<T> stringifier;
        private String emptyText = emptyTextE;
        private String separator = ", ";

        public Builder<T> setStringifier(Stringifier<T> stringifier) {
            this.stringifier = stringifier;
            return this;
        }

        public Builder<T> withEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder<T> build() {
            return this;
        }

        public String join(T[] items) {
            StringBuilder sb = new StringBuilder();
            if (items == null) {
                return "";
            }
            for (T item : items) {
                String text = item == null ? null : (stringifier != null ? stringifier.toString(item) : String.valueOf(item));
                if (text == null || text.isEmpty()) {
                    text = emptyText;
                }
                if (text == null || text.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(text);
            }
            return sb.toString();
        }
    }
}
