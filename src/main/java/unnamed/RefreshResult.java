package unnamed;

/**
 * What a message item's content refresh gives back: the summary it worked out (shown in the
 * conversation list when not empty) and, for a forwarded record, the label of its type.
 */
public class RefreshResult {
    private CharSequence summary;
    private CharSequence typeLabel;

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
    }

    public CharSequence getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(CharSequence typeLabel) {
        this.typeLabel = typeLabel;
    }
}
