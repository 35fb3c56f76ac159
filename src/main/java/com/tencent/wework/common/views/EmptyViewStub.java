package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty state of a list: an image above a text, built when init is called and shown or hidden
 * by the screen.
 */
public class EmptyViewStub extends FrameLayout {
    public static final int TYPE_DEFAULT = 0;
    public static final int IMAGE_ID = 1;
    public static final int TEXT_ID = 2;

    private final Helper mHelper = new Helper();
    private ImageView mImage;
    private TextView mText;
    private int mType = -1;

    public EmptyViewStub(Context context) {
        this(context, null);
    }

    public EmptyViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the views of the given type once. */
    public void init(int type) {
        if (mType != -1) {
            return;
        }
        mType = type;
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mImage = new ImageView(getContext());
        mText = new TextView(getContext());
        mText.setGravity(Gravity.CENTER);
        content.addView(mImage);
        content.addView(mText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public Helper getHelper() {
        return mHelper;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Sets the image and texts of the views built by init, by their ids. */
    public class Helper {
        public Helper setImage(int id, int resId) {
            if (id == IMAGE_ID && mImage != null) {
                mImage.setImageResource(resId);
            }
            return this;
        }

        public Helper setText(int id, int resId) {
            if (id == BUTTON) {
                return setButtonText(resId);
            }
            if (id == TEXT_ID && mText != null) {
                mText.setText(resId);
            }
            return this;
        }

        public Helper setText(int id, CharSequence text) {
            if (id == BUTTON) {
                ensureButton();
                if (mButton != null) {
                    mButton.setText(text);
                }
                return this;
            }
            if (id == TEXT_ID && mText != null) {
                mText.setText(text);
            }
            return this;
        }

        /** The button's text (BUTTON), added below the text when there is none yet. */
        public Helper setButtonText(int resId) {
            ensureButton();
            if (mButton != null) {
                mButton.setText(resId);
            }
            return this;
        }

        public Helper setClickListener(int id, View.OnClickListener listener) {
            if (id == BUTTON) {
                ensureButton();
            }
            if (id == BUTTON && mButton != null) {
                mButton.setOnClickListener(listener);
            }
            return this;
        }

        public Helper show() {
            EmptyViewStub.this.show();
            return this;
        }

        /** The image (KEY_IMAGE) by its resource. */
        public Helper putInt(int key, int resId) {
            return setImage(key, resId);
        }

        /** The title (KEY_TITLE), or the description below it (KEY_DESC). */
        public Helper putString(int key, CharSequence text) {
            if (key == KEY_DESC) {
                if (mDesc == null && mText != null && mText.getParent() instanceof LinearLayout) {
                    mDesc = new TextView(getContext());
                    mDesc.setGravity(Gravity.CENTER);
                    ((LinearLayout) mText.getParent()).addView(mDesc);
                }
                if (mDesc != null) {
                    mDesc.setText(text);
                }
                return this;
            }
            return setText(key, text);
        }

        /** Whether the button (KEY_BUTTON_VISIBLE) shows. */
        public Helper putBoolean(int key, boolean value) {
            if (key == KEY_BUTTON_VISIBLE && mButton != null) {
                mButton.setVisibility(value ? View.VISIBLE : View.GONE);
            }
            return this;
        }
    }

    private TextView mDesc;

    /** Adds the button (BUTTON) below the text when there is none yet. */
    private void ensureButton() {
        if (mButton == null && mText != null && mText.getParent() instanceof LinearLayout) {
            mButton = new TextView(getContext());
            mButton.setId(BUTTON);
            mButton.setGravity(Gravity.CENTER);
            ((LinearLayout) mText.getParent()).addView(mButton);
        }
    }

    /** Adds a button below the text of the views built by init. */
    public void setButton(CharSequence text, View.OnClickListener listener) {
        if (mText == null || !(mText.getParent() instanceof LinearLayout)) {
            return;
        }
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setOnClickListener(listener);
        ((LinearLayout) mText.getParent()).addView(button);
    }

    /** Types of setType: an image and a text (TYPE_PLAIN), and a button below them (TYPE_WITH_BUTTON). */
    public static final int TYPE_PLAIN = 1;
    public static final int TYPE_WITH_BUTTON = 2;
    /** The parts beginConfig's helper sets. */
    public static final int IMAGE = IMAGE_ID;
    public static final int TEXT = TEXT_ID;
    public static final int BUTTON = 3;

    private boolean mConfigured;
    private TextView mButton;

    public void setType(int type) {
        init(type);
    }

    /** The helper that sets the parts; the stub counts as configured from now on. */
    public Helper beginConfig() {
        mConfigured = true;
        return mHelper;
    }

    public boolean isConfigured() {
        return mConfigured;
    }

    /** The parts by the names the lists use. */
    public static final int VIEW_IMAGE = IMAGE_ID;
    public static final int VIEW_TEXT = TEXT_ID;
    public static final int VIEW_BUTTON = BUTTON;

    /** Fills the parent's height, or only wraps the content. */
    public EmptyViewStub setMatchParent(boolean matchParent) {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = matchParent ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        }
        return this;
    }

    public EmptyViewStub setImage(int id, int resId) {
        if (id != IMAGE_ID && id != TEXT_ID && id != BUTTON) {
            setImageResource(id, resId);
            return this;
        }
        mHelper.setImage(id, resId);
        return this;
    }

    public EmptyViewStub setText(int id, int resId) {
        if (id != IMAGE_ID && id != TEXT_ID && id != BUTTON) {
            View v = inflateRoot().findViewById(id);
            if (v instanceof TextView) {
                ((TextView) v).setText(resId);
            }
            return this;
        }
        mHelper.setText(id, resId);
        return this;
    }

    public EmptyViewStub setChildClickListener(int id, View.OnClickListener listener) {
        if (id != IMAGE_ID && id != TEXT_ID && id != BUTTON) {
            View v = inflateRoot().findViewById(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
            return this;
        }
        mHelper.setClickListener(id, listener);
        return this;
    }

    public View findChildView(int id) {
        return id == IMAGE_ID ? mImage : id == TEXT_ID ? mText : id == BUTTON ? mButton : null;
    }

    /** View ids of the full empty page (a page that could not load): icon, title, description, details link, extra text, action button. */
    public static final int ID_ICON = com.tencent.wework.R.id.empty_view_icon;
    public static final int ID_TITLE = com.tencent.wework.R.id.empty_view_title;
    public static final int ID_DESC = com.tencent.wework.R.id.empty_view_desc;
    public static final int ID_DETAIL = com.tencent.wework.R.id.empty_view_detail;
    public static final int ID_EXTRA_TEXT = com.tencent.wework.R.id.empty_view_extra_text;
    public static final int ID_ACTION_BUTTON = com.tencent.wework.R.id.empty_view_action_button;

    private android.widget.RelativeLayout mInflateRoot;

    /** The full empty page's root, once one of its parts was set (else null). */
    public View getInflateRootView() {
        return mInflateRoot;
    }

    private android.widget.RelativeLayout inflateRoot() {
        if (mInflateRoot == null) {
            android.widget.RelativeLayout root = new android.widget.RelativeLayout(getContext());
            int[] ids = {ID_ICON, ID_TITLE, ID_DESC, ID_DETAIL, ID_EXTRA_TEXT, ID_ACTION_BUTTON};
            int above = 0;
            for (int id : ids) {
                View child = id == ID_ICON ? new ImageView(getContext()) : new TextView(getContext());
                child.setId(id);
                if (child instanceof TextView) {
                    ((TextView) child).setGravity(Gravity.CENTER);
                }
                android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
                if (above != 0) {
                    lp.addRule(android.widget.RelativeLayout.BELOW, above);
                }
                root.addView(child, lp);
                above = id;
            }
            addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mInflateRoot = root;
        }
        return mInflateRoot;
    }

    public EmptyViewStub setImageResource(int id, int resId) {
        if (id == IMAGE_ID) {
            mHelper.setImage(id, resId);
            return this;
        }
        View v = inflateRoot().findViewById(id);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
        return this;
    }

    public void setVisible(int id, boolean visible) {
        View v = inflateRoot().findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public EmptyViewStub setText(int id, CharSequence text) {
        if (id == IMAGE_ID || id == TEXT_ID || id == BUTTON) {
            mHelper.setText(id, text);
            return this;
        }
        View v = inflateRoot().findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
        return this;
    }

    /** The parts and look by the names the cell lists use. */
    public static final int ITEM_IMAGE = IMAGE_ID;
    public static final int ITEM_DESC = TEXT_ID;
    public static final int ITEM_BUTTON = BUTTON;
    public static final int STYLE_DEFAULT = TYPE_DEFAULT;

    public EmptyViewStub setStyle(int style) {
        init(style);
        return this;
    }

    public EmptyViewStub setOnClickListener(int id, View.OnClickListener listener) {
        return setChildClickListener(id, listener);
    }

    public EmptyViewStub setClickable(int id, boolean clickable) {
        View child = findChildView(id);
        if (child != null) {
            child.setClickable(clickable);
        }
        return this;
    }

    public static final int TYPE_NORMAL = TYPE_DEFAULT;
    public static final int KEY_ICON = IMAGE_ID;
    public static final int KEY_TEXT = TEXT_ID;

    /** As getHelper(): sets the image and texts. */
    public Helper edit() {
        return getHelper();
    }

    /** Keys of the image and the text for setImage/setText. */
    public static final int KEY_IMAGE = IMAGE_ID;
    /** The full empty page's parts by the names the rule lists use: icon, text, the button and the line below it. */
    public static final int STUB_ICON = ID_ICON;
    public static final int STUB_TEXT = ID_TITLE;
    public static final int STUB_BUTTON1 = ID_ACTION_BUTTON;
    public static final int STUB_BUTTON_SUB1 = ID_DESC;
    public static final int STYLE_CENTER_HORIZONTALLY = TYPE_DEFAULT;
    /** The slots a group's rule list fills: the action (a button with its text) and the line below it. */
    public static final int TOP = STUB_BUTTON1;
    public static final int BOTTOM = STUB_BUTTON_SUB1;

    /** A slot's click. */
    public EmptyViewStub setActionListener(int id, View.OnClickListener listener) {
        return setOnClickListener(id, listener);
    }

    public void setButtonVisible(int id, boolean visible) {
        setVisible(id, visible);
    }

    /** Builds the full empty page (once), so that its root can be styled before its parts are set. */
    public EmptyViewStub inflate() {
        inflateRoot();
        return this;
    }

    /** The full empty page's parts by the names the rule picker uses. */
    public static final int ID_IMAGE = ID_ICON;
    public static final int ID_BUTTON = ID_ACTION_BUTTON;
    public static final int LAYOUT_DEFAULT = TYPE_DEFAULT;

    public EmptyViewStub setLayoutType(int type) {
        return setStyle(type);
    }

    public EmptyViewStub setClickListener(int id, View.OnClickListener listener) {
        return setChildClickListener(id, listener);
    }

    /** Clears the full empty page's image and texts, so that only what is set next shows. */
    public EmptyViewStub reset() {
        android.widget.RelativeLayout root = inflateRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(null);
            } else if (child instanceof TextView) {
                ((TextView) child).setText("");
                child.setOnClickListener(null);
            }
        }
        return this;
    }

    /** The common empty page (image, title and description) and the keys edit() takes for its parts. */
    public static final int TYPE_COMMON = TYPE_DEFAULT;
    public static final int KEY_TITLE = TEXT_ID;
    public static final int KEY_DESC = 4;
    public static final int KEY_BUTTON_VISIBLE = BUTTON;

    public void setEmptyType(int type) {
        init(type);
    }

    /** The parts and look by the names the room list uses: its title, its action button. */
    public static final int ITEM_TITLE = TEXT_ID;
    public static final int ITEM_ACTION = BUTTON;
    public static final int STYLE_NORMAL = TYPE_DEFAULT;

    /** Builds the image-and-text views (once) so that their parts can be set. */
    public EmptyViewStub prepare() {
        init(TYPE_DEFAULT);
        return this;
    }

    public EmptyViewStub setItemText(int id, int resId) {
        return setText(id, resId);
    }

    public EmptyViewStub setItemImage(int id, int resId) {
        return setImage(id, resId);
    }

    public EmptyViewStub setItemClickListener(int id, View.OnClickListener listener) {
        return setChildClickListener(id, listener);
    }

    public EmptyViewStub setItemTextColor(int id, int color) {
        View child = findChildView(id);
        if (child instanceof TextView) ((TextView) child).setTextColor(color);
        return this;
    }

    public EmptyViewStub setItemTextSize(int id, float sizeSp) {
        View child = findChildView(id);
        if (child instanceof TextView) ((TextView) child).setTextSize(sizeSp);
        return this;
    }

    /** The image and the text of a plain empty state. */
    /** The parts by the names the room list's empty page uses: its action button and its description. */
    public static final int VIEW_ACTION = BUTTON;
    public static final int VIEW_DESCRIPTION = TEXT_ID;

    public EmptyViewStub setImageAndText(int iconRes, CharSequence text) {
        return setIconAndText(iconRes, text);
    }

    public EmptyViewStub setIconAndText(int iconRes, CharSequence text) {
        init(TYPE_DEFAULT);
        mHelper.setImage(IMAGE_ID, iconRes);
        mHelper.setText(TEXT_ID, text);
        return this;
    }

    // ---- the slots the customer lists set: the text, and the content's offset from the top
    public static final int MODE_NORMAL = TYPE_DEFAULT;
    public static final int ITEM_TEXT = TEXT_ID;
    public static final int ITEM_TOP = 101;

    public void setMode(int mode) {
        init(mode);
    }

    /** Builds the views of the plain kind (once). */
    public EmptyViewStub init() {
        init(TYPE_DEFAULT);
        return this;
    }

    /** ITEM_TOP: the content's offset from the top, in pixels. */
    public EmptyViewStub setIntValue(int item, int value) {
        if (item == ITEM_TOP) {
            setPadding(getPaddingLeft(), value, getPaddingRight(), getPaddingBottom());
        }
        return this;
    }

    public EmptyViewStub setTextRes(int item, int resId) {
        return setText(item, resId);
    }

    /** Sets a slot's value; null puts the slot back (no offset, no text). */
    public EmptyViewStub setValue(int item, Object value) {
        if (item == ITEM_TOP) {
            return setIntValue(item, value instanceof Integer ? (Integer) value : 0);
        }
        return setText(item, value == null ? "" : value.toString());
    }
}
