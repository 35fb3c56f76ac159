package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wework.common.views.BaseLinearLayout;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The content of a message made of several parts (texts, pictures, files) laid out one under another. The
 * part views are kept when the content is cleared, and handed out again by obtainView for the next bind.
 */
public class MessageListMultipleMessageContentItemView extends BaseLinearLayout {
    private final Map<Class<?>, ArrayDeque<View>> recycled = new HashMap<>();

    public MessageListMultipleMessageContentItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MessageListMultipleMessageContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Clears the content; its views are kept for obtainView. */
    @Override
    public void removeAllViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ArrayDeque<View> pool = recycled.get(child.getClass());
            if (pool == null) {
                pool = new ArrayDeque<>();
                recycled.put(child.getClass(), pool);
            }
            pool.push(child);
        }
        super.removeAllViews();
    }

    /** A view of the class: one kept from the last content, else a new one made with this view's context. */
    public View obtainView(Class<? extends View> cls) {
        ArrayDeque<View> pool = recycled.get(cls);
        if (pool != null && !pool.isEmpty()) {
            return pool.pop();
        }
        try {
            return cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no view of " + cls.getName(), e);
        }
    }
}
