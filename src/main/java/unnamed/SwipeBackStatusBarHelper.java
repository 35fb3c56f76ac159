/*
 * Keeps the status bar look in step with a SwipeBackLayout that sits as the decor view's first
 * child. The layout can draw its own copy of the status bar. syncStatusBarColor hands it the
 * status bar background and remembers the color in a view tag. restoreStatusBarColor writes that
 * color back to the window and clears the tag, and resetStatusBar just drops the copy. Both hand
 * the status bar view to the single shared AnimationCleaner. Every public entry point swallows
 * exceptions.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.wework.common.controller.swipeback.widget.SwipeBackLayout;
import com.tencent.wework.common.utils.ReflecterHelper;
import com.tencent.wework.common.utils.WwUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SwipeBackStatusBarHelper {
    /**
     * Color per activity class for status bars with no view; read by getActivityColor, which
     * defaults to black when there is no entry.
     */
    public static final HashMap<Class,Integer> activityColors = new HashMap<>();

    /**
     *  手动还原状态栏的颜色
     */
    public static void resetStatusBar(Activity activity) {
        try {
            ViewGroup mDecor = (ViewGroup) activity.getWindow().getDecorView();
            View mContent = mDecor.getChildAt(0);
            // Only acts when the content is wrapped in a SwipeBackLayout; otherwise nothing
            // changes.
            if(mContent instanceof SwipeBackLayout) {
                SwipeBackLayout swipe = ((SwipeBackLayout) mContent);
                swipe.setAppStatusBarForegroundDrawable(null,0);
                View statusBar = mDecor.findViewById(android.R.id.statusBarBackground);
                animCleaner.startCleanup(statusBar);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     *  手动同步状态栏的颜色
     * */
    public static void syncStatusBarColor(Activity activity) {
        try{
            ViewGroup mDecor = (ViewGroup) activity.getWindow().getDecorView();
            View mContent = mDecor.getChildAt(0);
            if(mContent instanceof SwipeBackLayout) {
                SwipeBackLayout swipe = (SwipeBackLayout) mContent;
                View statusBar = mDecor.findViewById(android.R.id.statusBarBackground);
                // Without a status bar view the layout draws a plain color for the activity class
                // at the height from WwUtil.
                if(statusBar == null) {
                   swipe.setAppStatusBarForegroundDrawableColor(getActivityColor(activity), WwUtil.getStatusBarHeight());
                } else {
                    // Only a ColorDrawable background has its color saved, so
                    // restoreStatusBarColor has something to restore only in that case.
                    if(statusBar.getBackground() instanceof ColorDrawable)
                        statusBar.setTag(
                                TagKeys.statusBarColor,
                                ((ColorDrawable) statusBar.getBackground()).getColor()
                        );
                    swipe.setAppStatusBarForegroundDrawable(
                            statusBar.getBackground(),
                            statusBar.getHeight()
                    );
                }
            }
        }catch (Exception ignored){
        }
    }
    /**
     * Returns the first direct child that is a ViewGroup, or null when there is none or no
     * children.
     */
    public static ViewGroup findFirstChildGroup(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for(int i = 0;i<count;i++) {
            if(viewGroup.getChildAt(i) instanceof ViewGroup) return (ViewGroup) viewGroup.getChildAt(i);
        }
        return null;
    }
    public static int getActivityColor(Activity activity) {
        if(activity == null) return Color.BLACK;
        Integer res = activityColors.get(activity.getClass());
        return res == null?Color.BLACK:res;
    }
    public static final int[] windowBackgroundAttr = new int[]{android.R.attr.windowBackground};
    /**
     *  获取windowBackground的设置
     * */
    public static int getWindowBackgroundColor(Activity activity) {
        SwipeBackConfig config = SwipeBackConfig.Holder.INSTANCE;
        // A present config with swipe back disabled short-circuits to white before the theme is
        // read.
        if(config != null && !config.isSwipeBackEnabled()) return Color.WHITE;
        TypedArray array = activity.getTheme().obtainStyledAttributes(windowBackgroundAttr);
        int color = Color.WHITE;
        try {
            // An index count of 1 means the theme defines windowBackground; any exception while
            // reading it leaves white.
            if(array.getIndexCount() == 1)
                color = array.getColor(0,Color.WHITE);
        } catch(Exception ignored) {}
        array.recycle();
        return color;
    }
    /**
     *  手动还原状态栏的颜色
     * */
    public static void restoreStatusBarColor(Activity activity) {
        try {
            ViewGroup mDecor = (ViewGroup) activity.getWindow().getDecorView();
            View mContent = mDecor.getChildAt(0);
            if(mContent instanceof SwipeBackLayout) {
                SwipeBackLayout swipe = (SwipeBackLayout) mContent;
                swipe.setAppStatusBarForegroundDrawable(null,0);
                View statusBar = mDecor.findViewById(android.R.id.statusBarBackground);
                Object rawData = statusBar.getTag(TagKeys.statusBarColor);
                // Returns unless the tag holds an Integer; clearing it right after makes a second
                // restore do nothing.
                if(rawData == null || !(rawData instanceof Integer)) return;
                statusBar.setTag(TagKeys.statusBarColor,null);
                int color = (int) rawData;
                activity.getWindow().setStatusBarColor(color);
                animCleaner.startCleanup(statusBar);
            }
        } catch (Exception ignored) {
        }
    }
    /**
     *  手动为状态栏设置一个背景色
     * */
    public static void setStatusBarBackgroundColor(Activity activity,int color) {
        try {
            ViewGroup mDecor = (ViewGroup) activity.getWindow().getDecorView();
            View mContent = mDecor.getChildAt(0);
            if(mContent instanceof SwipeBackLayout) {
                View statusBar = mDecor.findViewById(android.R.id.statusBarBackground);
                // The tag holds the previous background drawable here, while restoreStatusBarColor
                // acts only on an Integer tag.
                statusBar.setTag(TagKeys.statusBarColor,statusBar.getBackground());
                SwipeBackLayout swipe = (SwipeBackLayout) mContent;
                swipe.setAppStatusBarForegroundDrawableColor(color,statusBar.getHeight());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     *  直接修改activity的状态栏颜色
     * */
    public static void applyStatusBarColor(Activity activity,int color) {
        try {
            Window window = activity.getWindow();
            // The window must not be translucent and must draw system bar backgrounds for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } catch (Exception ignored) { }
    }
    /**
     * Ends and cancels a view's running property animations and resets its alpha to 1. One shared
     * instance holds only the most recently registered view, weakly, so a view that is collected
     * is skipped.
     */
    public static class AnimationCleaner implements Runnable {
        public WeakReference<View> viewRef;
        @Override
        public void run() {
            try {
                WeakReference<View> viewRef = this.viewRef;
                if(viewRef == null || viewRef.get() == null) return;
                View v = viewRef.get();
                cancelAnimations(v);
                v.animate().cancel();
                v.setAlpha(1);
            } catch (Throwable ignored) { }
        }
        public final boolean cancelAnimations(View v) {
            try {
                Object animator = v.animate();
                // Reads the animator's internal mAnimatorMap by reflection; any failure, such as
                // the field missing, falls through to return false.
                HashMap<Animator,View> animatorViewHashMap = (HashMap<Animator, View>) ReflecterHelper.getProperty(animator,"mAnimatorMap");
                if (animatorViewHashMap.size() > 0) {
                    // Iterates a copy of the keys so the map may change while each animator ends.
                    Set<Animator> animatorSet = new HashSet<>(animatorViewHashMap.keySet());
                    for (Animator animatorSetObj : animatorSet) {
                        animatorSetObj.end();
                    }
                    return true;
                }
            } catch (Throwable ignored) { }
            return false;
        }

        public void startCleanup(View v) {
            if(v == null) return;
            try {
                viewRef = new WeakReference<>(v);
                // Registers itself as the start action of the view's property animator, so run
                // happens when that animator next starts, not now.
                v.animate().withStartAction(getAnimCleaner());
            } catch (Throwable ignored) {
            }
        }
    }
    public static final AnimationCleaner animCleaner = new AnimationCleaner();
    public static AnimationCleaner getAnimCleaner() {
        return animCleaner;
    }
}
