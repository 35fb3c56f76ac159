package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container whose menu (its last child, over the content) slides in on showMenu and away on
 * hideMenu.
 */
public class SlideMenu extends FrameLayout {

    public boolean menuShowing;

    public SlideMenu(Context context) {
        super(context);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getMenuView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        View menu = getMenuView();
        if (menu != null) {
            menu.setVisibility(VISIBLE);
            menu.setTranslationX(0);
        }
    }

    public void hideMenu() {
        menuShowing = false;
        View menu = getMenuView();
        if (menu != null) {
            menu.setTranslationX(menu.getWidth());
            menu.setVisibility(GONE);
        }
    }

    /** What a fragment may do with its host's side menu. */
    public interface Callback {
        void setSwitchCorpEnabled(boolean enabled);

        boolean isMenuOpen();

        void openMenu();

        void closeMenu();
    }
}
