package unnamed;

/** A row of a picker of its own rows: its id and the text it shows. */
public interface SelectItem {
    long getItemId();

    CharSequence getItemTitle();
}
