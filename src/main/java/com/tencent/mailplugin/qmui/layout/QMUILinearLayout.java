/*
 * Clips the layout to a rounded rectangle built from its current width and height, with setRadius
 * choosing both the radius and the edge that stays square. A radius of zero or less puts back the
 * background's outline and turns clipping off. The outline provider reads the radius and side
 * fields each time it runs, so a size change keeps the shape.
 */
package com.tencent.mailplugin.qmui.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * LinearLayout whose corners can be rounded. The hide-radius side says which edge stays square:
 * 0 none, 1 top, 2 right, 3 bottom, 4 left.
 */
public class QMUILinearLayout extends LinearLayout {

    public static final int HIDE_RADIUS_SIDE_NONE = 0;
    public static final int HIDE_RADIUS_SIDE_TOP = 1;
    public static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    public static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    public static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private int radius;
    private int hideRadiusSide;

    public QMUILinearLayout(Context context) {
        super(context);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRadius() {
        return radius;
    }

    public int getHideRadiusSide() {
        return hideRadiusSide;
    }

    public void setRadius(int radius, int hideRadiusSide) {
        this.radius = radius;
        this.hideRadiusSide = hideRadiusSide;
        // With zero or negative radius, the view falls back to the background outline and clipping
        // is off, so children draw unclipped.
        if (radius <= 0) {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth(), h = view.getHeight();
                int r = QMUILinearLayout.this.radius;
                // The square edge is pushed out by the radius, so only the other corners round.
                switch (QMUILinearLayout.this.hideRadiusSide) {
                    // Example: w=200, h=100, r=16 with the top hidden gives the rect
                    // (0,-16)-(200,100), so both top corners fall outside the view and the top
                    // edge shows square.
                    case HIDE_RADIUS_SIDE_TOP: outline.setRoundRect(0, -r, w, h, r); break;
                    case HIDE_RADIUS_SIDE_RIGHT: outline.setRoundRect(0, 0, w + r, h, r); break;
                    case HIDE_RADIUS_SIDE_BOTTOM: outline.setRoundRect(0, 0, w, h + r, r); break;
                    case HIDE_RADIUS_SIDE_LEFT: outline.setRoundRect(-r, 0, w, h, r); break;
                    // Any side value other than 1 to 4, including 0, rounds all four corners.
                    default: outline.setRoundRect(0, 0, w, h, r); break;
                }
            }
        });
        setClipToOutline(true);
        // Asks the view to rebuild its outline from the new provider now.
        invalidateOutline();
    }
}
