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
            if (id == TEXT_ID && mText != null) {
                mText.setText(resId);
            }
            return this;
        }

        public Helper setText(int id, CharSequence text) {
            if (id == TEXT_ID && mText != null) {
                mText.setText(text);
            }
            return this;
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
}
