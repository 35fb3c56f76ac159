package unnamed;

/** A text field that lays image spans (emoji, mentions) into its text: by how much they are scaled against the text size. */
public interface EditSpanHost {
    float getDrawableSpanScalRate();
}
