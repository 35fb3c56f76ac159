/*
 * Keeps the names of the TagItems a subclass accepts, tells the owner host whether the filter is
 * active (some tag selected) or inactive, and reports to one listener whether the current value
 * matches. updateTags, setValue and setListener all end in notifyListener, which stays silent
 * while no tag is selected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于标签过滤的基类
 */
public abstract class AbstractTagFilter<T> implements TagFilter<T> {

    public final List<String> selectedTags = new ArrayList<>();
    public TagFilterHost<T> owner;
    public T value;
    public Listener listener;

    public AbstractTagFilter(TagFilterHost<T> owner) {
        this.owner = owner;
    }

    @Override
    public void setValue(T v) {
        value = v;
        notifyListener(listener, v);
    }

    /**
     * True only when a value is set, the subclass matches it, and the tag is among the selected
     * names.
     */
    public boolean containsTag(String tag) {
        if (value != null && matches(value)) {
            return selectedTags.contains(tag);
        }
        return false;
    }

    public void updateTags(Iterable<TagItem> tags) {
        selectedTags.clear();
        for (TagItem tag : tags) {
            if (accepts(tag)) {
                selectedTags.add(tag.name);
            }
        }
        // The owner hears active or inactive on every call, even when the selection did not
        // change.
        if (selectedTags.isEmpty()) {
            owner.onFilterInactive(this);
        } else {
            owner.onFilterActive(this);
        }
        notifyListener(listener, value);
    }

    public void clearTags() {
        // The owner is told only when tags were actually removed; the listener is not notified
        // here.
        if (!selectedTags.isEmpty()) {
            selectedTags.clear();
            owner.onFilterInactive(this);
        }
    }

    public void setListener(Listener listener) {
        // Setting the same listener again does nothing; a new listener is told the current state
        // at once.
        if (this.listener != listener) {
            this.listener = listener;
            notifyListener(listener, value);
        }
    }

    public final void notifyListener(Listener listener, T v) {
        if (!selectedTags.isEmpty() && listener != null) {
            // A null value counts as a match, so onMatch fires for it.
            if (v != null && !matches(v)) {
                listener.onMismatch(selectedTags);
            } else {
                listener.onMatch(selectedTags);
            }
        }
    }

    public abstract boolean accepts(TagItem tag);

    public abstract boolean matches(T v);

    public interface Listener {

        void onMismatch(List<String> tags);

        void onMatch(List<String> tags);
    }
}
