package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.PhotoImageView;

/** The views of one contact row (layout cs_contact_item), kept as the row's tag. */
public class ContactItemViewHolder {
    public final View itemView;
    public final PhotoImageView avatarView;
    public final TextView nameView;
    public final TextView nameTagView;
    public final TextView subtitleView;
    public final TextView badgeView;
    public final TextView rightTextView;
    private final ColorStateList rightTextDefaultColors;
    public final ImageView checkView;
    public final ImageView verifiedView;
    public final ImageView statusView;
    public final LinearLayout labelsView;
    public final View topDivider;
    public final View bottomDivider;
    /** The item the row shows now. */
    public Object boundItem;
    public String sectionIndex;

    public ContactItemViewHolder(View view) {
        itemView = view;
        avatarView = view.findViewById(R.id.cs_item_avatar);
        nameView = view.findViewById(R.id.cs_item_name);
        nameTagView = view.findViewById(R.id.cs_item_name_tag);
        subtitleView = view.findViewById(R.id.cs_item_subtitle);
        badgeView = view.findViewById(R.id.cs_item_badge);
        rightTextView = view.findViewById(R.id.cs_item_right_text);
        rightTextDefaultColors = rightTextView.getTextColors();
        checkView = view.findViewById(R.id.cs_item_check);
        verifiedView = view.findViewById(R.id.cs_item_verified);
        statusView = view.findViewById(R.id.cs_item_status);
        labelsView = view.findViewById(R.id.cs_item_labels);
        topDivider = view.findViewById(R.id.cs_item_top_divider);
        bottomDivider = view.findViewById(R.id.cs_item_bottom_divider);
    }

    /** Back to a blank row before it is bound again. */
    public void reset() {
        boundItem = null;
        sectionIndex = null;
        nameView.setText("");
        nameTagView.setVisibility(View.GONE);
        subtitleView.setText("");
        subtitleView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
        checkView.setEnabled(true);
        checkView.setSelected(false);
        verifiedView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        labelsView.removeAllViews();
        topDivider.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.VISIBLE);
    }

    /** The text at the row's end, in the given colour (null: the default colour); empty hides it. */
    public void setRightText(String text, Integer color) {
        rightTextView.setText(text);
        if (color != null) rightTextView.setTextColor(color);
        else rightTextView.setTextColor(rightTextDefaultColors);
        rightTextView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setSubtitle(CharSequence text) {
        subtitleView.setText(text);
        subtitleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The name, with its tag after it in the tag's colour (no tag: hidden). */
    public void setName(CharSequence name, String tag, int tagColor) {
        nameView.setText(name);
        if (tag == null || tag.isEmpty()) {
            nameTagView.setVisibility(View.GONE);
        } else {
            nameTagView.setText(tag);
            if (tagColor != 0) nameTagView.setTextColor(tagColor);
            nameTagView.setVisibility(View.VISIBLE);
        }
    }

    public void setSectionIndex(String index) {
        sectionIndex = index;
    }

    /** A count above 0 shows on the badge. */
    public void setBadgeCount(int count) {
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setVerifiedIcon(int resId) {
        setIcon(verifiedView, resId);
    }

    public void setStatusIcon(int resId) {
        setIcon(statusView, resId);
    }

    private static void setIcon(ImageView view, int resId) {
        if (resId == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** A label picture after the name, followed by the given texts (department labels). */
    public void addLabel(int resId, String[] texts) {
        ImageView label = new ImageView(itemView.getContext());
        label.setImageResource(resId);
        labelsView.addView(label);
        if (texts != null) {
            for (String text : texts) {
                TextView tv = new TextView(itemView.getContext());
                tv.setText(text);
                labelsView.addView(tv);
            }
        }
    }

    /** The picture of the choice mark. */
    public void setChoiceLayout(int resId) {
        checkView.setImageResource(resId);
    }

    /**
     * Shows the choice mark when forceShow is set, and the department labels after the name with the
     * padding given (px at the end of the label strip).
     */
    public void updateChoice(Boolean forceShow, String[] labels, int padding) {
        if (forceShow != null && forceShow) checkView.setVisibility(View.VISIBLE);
        labelsView.setPadding(0, 0, labels != null && labels.length > 0 ? padding : 0, 0);
    }

    public void setTopDividerFull(boolean full) {
        topDivider.setVisibility(View.VISIBLE);
        setDividerFull(topDivider, full);
    }

    public void showTopDivider(boolean show) {
        topDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBottomDivider(boolean show) {
        bottomDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBottomDividerFull(boolean full) {
        bottomDivider.setVisibility(View.VISIBLE);
        setDividerFull(bottomDivider, full);
    }

    /** A full divider spans the row; otherwise it starts after the avatar. */
    private static void setDividerFull(View divider, boolean full) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) divider.getLayoutParams();
        lp.leftMargin = full ? 0 : Math.round(72 * divider.getResources().getDisplayMetrics().density);
        divider.setLayoutParams(lp);
    }

    public void setCheckVisibility(int visibility) {
        checkView.setVisibility(visibility);
    }

    public void setCheckEnabled(boolean enabled) {
        checkView.setEnabled(enabled);
    }

    public void setChecked(boolean checked) {
        checkView.setSelected(checked);
    }
}
