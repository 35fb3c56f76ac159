/*
 * Holds the child views of one contact row, looked up once, and the setters that fill them while a
 * list binds the row. Text setters hide a view whose text is empty, so a recycled row shows
 * nothing left over from its previous contact. The icon setters show an icon only while it has a
 * drawable. findViewById gives null for ids a layout lacks, so on a special row only setIndexKey,
 * setHighlighted and setRowBackground can be used.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.customerservice.views.TextViewsAutoNewLineGroup;

import java.util.List;

/**
 * A row of the external contact list (layout cs_contact_list_item), or one of its special rows (then
 * only itemView is set).
 */
public class ContactViewHolder extends RecyclerView.ViewHolder {
    public final PhotoImageView avatarView;
    public final ConfigurableTextView nameTextView;
    public final View tailView;
    private final View content;
    private final TextView nameExtraView;
    private final ImageView workIconView;
    private final TextView descriptionView;
    private final TextView subDescriptionView;
    private final TextViewsAutoNewLineGroup tagGroupView;
    private final TextView badgeView;
    private final ImageView rightIconView;
    private final CheckBox checkBox;
    private final View insetDivider;
    private final View fullDivider;
    public String indexKey;
    public boolean highlighted;

    /**
     * Each child is looked up once here, so binding a recycled row does no further view search.
     */
    public ContactViewHolder(View view) {
        super(view);
        avatarView = view.findViewById(R.id.cs_row_avatar);
        nameTextView = view.findViewById(R.id.cs_row_left_text);
        tailView = view.findViewById(R.id.cs_row_tail);
        content = view.findViewById(R.id.cs_row_content);
        nameExtraView = view.findViewById(R.id.cs_row_name_extra);
        workIconView = view.findViewById(R.id.cs_row_work_icon);
        descriptionView = view.findViewById(R.id.cs_row_description);
        subDescriptionView = view.findViewById(R.id.cs_row_sub_description);
        tagGroupView = view.findViewById(R.id.cs_row_tags);
        badgeView = view.findViewById(R.id.cs_row_badge);
        rightIconView = view.findViewById(R.id.cs_row_right_icon);
        checkBox = view.findViewById(R.id.cs_row_check);
        insetDivider = view.findViewById(R.id.cs_row_inset_divider);
        fullDivider = view.findViewById(R.id.cs_row_full_divider);
    }

    /** The name, then its extra (a corp name, "@WeChat" …) shown when there is one; extraType 1 marks it in the highlight colour. */
    public void setName(CharSequence name, CharSequence extra, int extraType) {
        nameTextView.setText(name);
        // A null or empty extra hides the view, so a reused row never keeps another contact's
        // extra.
        if (TextUtils.isEmpty(extra)) {
            nameExtraView.setVisibility(View.GONE);
        } else {
            nameExtraView.setText(extra);
            // Any extraType other than 1, such as 0 or 2, gets the second colour.
            nameExtraView.setTextColor(extraType == 1 ? 0xFF1A73E8 : 0xFF888888);
            nameExtraView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is written even when empty, so old text is cleared before the view is hidden;
     * setDescription and setSubDescription both go through here.
     */
    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setDescription(CharSequence text) {
        setText(descriptionView, text);
    }

    public void setSubDescription(CharSequence text) {
        setText(subDescriptionView, text);
    }

    public void setDescriptionMaxWidth(int px) {
        descriptionView.setMaxWidth(px);
    }

    public void setSubDescriptionMaxWidth(int px) {
        subDescriptionView.setMaxWidth(px);
    }

    public void setDescriptionEllipsize(TextUtils.TruncateAt where) {
        descriptionView.setEllipsize(where);
    }

    public void setTagNames(List<String> names) {
        tagGroupView.setTextViews(names);
        // A null or empty list hides the group; any other list shows it with one text view per
        // name.
        tagGroupView.setVisibility(names == null || names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public View getTagGroupView() {
        return tagGroupView;
    }

    public void setIndexKey(String key) {
        indexKey = key;
    }

    public void setHighlighted(boolean on) {
        // The public flag and the view's activated state are always changed together, so callers
        // can read the flag instead of the view.
        highlighted = on;
        itemView.setActivated(on);
    }

    public void setContentAlpha(float alpha) {
        content.setAlpha(alpha);
    }

    public void setCheckBoxVisibility(int visibility) {
        checkBox.setVisibility(visibility);
    }

    public void setCheckBoxEnabled(boolean enabled) {
        checkBox.setEnabled(enabled);
    }

    public void setCheckBoxChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    /** A count above 0 shows on the badge. */
    public void setBadgeCount(int count) {
        // For example, 5 shows "5" and 150 shows "99+"; for 0 or a negative count the text is
        // still set but the badge is hidden.
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** The arrow at the row's end: shown for a non-zero value, hidden for 0 (as the list's callers pass it). */
    public void setRightIconVisibility(int shown) {
        // The argument is not a View constant: View.VISIBLE is 0, so passing it hides the arrow.
        // The arrow stays hidden for any value while no drawable is set.
        rightIconView.setVisibility(shown != 0 && rightIconView.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    public void setWorkIcon(Drawable drawable) {
        workIconView.setImageDrawable(drawable);
        // A null drawable hides the icon; setWorkIconVisibility can show it again only after a
        // drawable is set here.
        workIconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    /** The work icon: shown for a non-zero value when one is set, hidden for 0 (as the list's callers pass it). */
    public void setWorkIconVisibility(int shown) {
        // As with the arrow, View.GONE (8) counts as non-zero and shows the icon, while
        // View.VISIBLE (0) hides it.
        workIconView.setVisibility(shown != 0 && workIconView.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    public void setRowBackground(int resId) {
        itemView.setBackgroundResource(resId);
    }

    public void setSingleLine(boolean single) {
        // Only the description line changes; the sub-description keeps its own line setting.
        descriptionView.setSingleLine(single);
    }

    public void showInsetDivider(boolean show) {
        insetDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showFullDivider(boolean show) {
        fullDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
