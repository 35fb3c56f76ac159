package unnamed;

/** Styles of clickable links: plain coloured text, or underlined. */
public enum LinkStyle {
    NORMAL, UNDERLINE, DEFAULT
}
