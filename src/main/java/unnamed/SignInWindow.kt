/*
 * Builds a sign-in overlay and attaches it over an activity's content view: a translucent
 * full-screen root that dismisses when tapped, holding an inflated panel with a countdown, a
 * progress ring, teacher info and a sign-in button. Call setup first, because it binds every
 * lateinit view that the update, orientation and animation methods use. Then show adds the root to
 * the content view, and dismiss removes it. The owner pushes the remaining time through
 * updateLeftTime. It later calls updateSignInState, which either plays the success animations or
 * marks the task expired.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.tencent.wework.audience.views.SignInCheckView
import com.tencent.wework.audience.views.SignInRoundProgressBar
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.foundation.model.pb.Common

class SignInWindow(private val activity: Activity) {
    private val tag = "AudienceSignWindow"
    /**
     * Full-screen layer that holds the panel. It stays the same across setup calls, so show and
     * dismiss add and remove this one view.
     */
    private val rootLayout = RelativeLayout(activity)
    private lateinit var childView: ViewGroup
    /**
     * A value of 1 selects the portrait size rules in createLayoutParams, and any other value
     * selects the landscape ones.
     */
    private var orientation: Int = 1
    private var showing = false
    private var animationDuration = 300L
    private lateinit var leftTimeText: ConfigurableTextView
    private lateinit var teacherNameText: ConfigurableTextView
    private lateinit var signInButtonContainer: LinearLayout
    private lateinit var progressBar: SignInRoundProgressBar
    private lateinit var signInButton: ConfigurableTextView
    private lateinit var teacherAvatar: PhotoImageView
    private lateinit var teacherInfoLayout: LinearLayout
    private lateinit var signInDescText: ConfigurableTextView
    private lateinit var signInOverText: ConfigurableTextView
    private lateinit var signInCheckView: SignInCheckView
    private lateinit var signInContainer: RelativeLayout


    init {
        rootLayout.setBackgroundColor(WwUtil.getColorFallback(ColorRes.signInWindowBg))
        // A clickable root consumes touches, so the views beneath the overlay do not receive them.
        setTouchable(true)
        rootLayout.setOnClickListener {
            dismiss()
        }
        rootLayout.animation = AnimationUtils.loadAnimation(activity, AnimRes.signInWindowEnter)
    }

    /**
     * Inflates the panel, binds its views, wires the button to action and adds the panel to the
     * root. With a null action the button does nothing. duration becomes the progress maximum, so
     * leftTime should use the same unit. Calling setup again adds a second panel to the root.
     */
    fun setup(leftTime: Long, duration: Long, action: SignInTaskAction?): SignInWindow {

        val context = WwUtil.appContext
        val childLayout = LayoutInflater.from(context).inflate(LayoutRes.signInWindow, null)
        leftTimeText = childLayout.findViewById(ViewIdRes.leftTimeTxt)
        signInButton = childLayout.findViewById(ViewIdRes.signInBtn)
        progressBar = childLayout.findViewById(ViewIdRes.progressBar)
        teacherAvatar = childLayout.findViewById(ViewIdRes.avatar)
        teacherNameText = childLayout.findViewById(ViewIdRes.teacherNameTxt)
        signInButtonContainer = childLayout.findViewById(ViewIdRes.signInBtnContainer)
        teacherInfoLayout = childLayout.findViewById(ViewIdRes.teacherInfoLayout)
        signInDescText = childLayout.findViewById(ViewIdRes.signInDescTxt)
        signInOverText = childLayout.findViewById(ViewIdRes.signInOverTxt)
        signInCheckView = childLayout.findViewById(ViewIdRes.signInCheckView)
        signInContainer = childLayout.findViewById(ViewIdRes.signInContainer)

        signInButtonContainer.setOnClickListener {
            action?.perform(this)
        }

        // The description text depends on the result of this ability check.
        if (AbilityChecker.check(false)) {
            signInDescText.setText(WwUtil.getStringRes(CloudLiveStrings.signInDescEnabled))
        } else {
            signInDescText.setText(WwUtil.getStringRes(CloudLiveStrings.signInDesc))
        }

        // The progress maximum is an Int, so a duration above Int.MAX_VALUE wraps when converted.
        progressBar.setMax(duration.toInt())
        // Needs progressBar.max to be set first, because progress is counted as max minus the
        // remaining time.
        updateLeftTime(leftTime)

        setChildView(childLayout as ViewGroup)
        return this
    }

    fun show(): SignInWindow {

        val rootView =
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // The root must not already have a parent, because adding a view that has one throws. Call
        // show only when the window is not showing.
        rootView.addView(rootLayout)
        showing = true
        return this
    }

    fun dismiss(): SignInWindow {
        rootLayout.animation = AnimationUtils.loadAnimation(activity, AnimRes.signInWindowExit)
        val rootView =
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        rootView.removeView(rootLayout)
        showing = false
        return this
    }

    /**
     * Sets the panel's minimum height, as a side effect, and returns params that anchor it to the
     * bottom centre of the root. Orientation 1 gives the panel full width. Any other value gives
     * it a fixed landscape width. Both cases wrap the content height.
     */
    fun createLayoutParams(
        view: View,
        orientation: Int
    ): RelativeLayout.LayoutParams {
        val layoutParams: RelativeLayout.LayoutParams = if (orientation == 1) {
            view.minimumHeight = WwUtil.getDimensionPixelSize(DimenRes.signInWindowMinHeightPortrait)
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            view.minimumHeight = WwUtil.getDimensionPixelSize(DimenRes.signInWindowMinHeightLandscape)
            RelativeLayout.LayoutParams(
                WwUtil.getDimensionPixelSize(DimenRes.signInWindowWidthLandscape),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        layoutParams.addRule(
            RelativeLayout.ALIGN_PARENT_BOTTOM,
            view.id
        )
        layoutParams.addRule(
            RelativeLayout.CENTER_HORIZONTAL,
            view.id
        )
        return layoutParams
    }

    fun setTouchable(isTouchable: Boolean): SignInWindow {
        rootLayout.isClickable = isTouchable
        rootLayout.isFocusable = isTouchable
        return this
    }

    /**
     * Shows the remaining time and fills the ring with the elapsed part. For example, with max 60
     * and timeDiff 45, progress is 15. A timeDiff larger than max gives a negative progress.
     */
    fun updateLeftTime(timeDiff: Long) {
        leftTimeText.text = WwUtil.formatStringRes(CloudLiveStrings.signInLeftTime, timeDiff)
        progressBar.setProgress((progressBar.max - timeDiff).toInt())

    }

    /**
     * A null userInfo leaves the current name and avatar unchanged.
     */
    fun setTeacherInfo(userInfo: Common.UserInfo?) {
        if (null != userInfo) {
            Logger.log(tag, "setTeacherInfo", userInfo.name?.toText())
            teacherNameText.setText(userInfo.name?.toText())
            teacherAvatar.setContact(userInfo.iconurl?.toText())
        }
    }

    fun setChildView(viewGroup: ViewGroup): SignInWindow {
        childView = viewGroup
        // Swallow clicks so that tapping the content does not dismiss the window
        viewGroup.setOnClickListener { }
        addChildToRoot(viewGroup)
        return this
    }

    /**
     * Call this before changing layout properties on the panel, so the transition library animates
     * the change. Requires setup to have run, because childView is lateinit.
     */
    fun transition() {
        beginDelayedTransition(childView)
    }

    fun beginDelayedTransition(viewGroup: ViewGroup) {
        androidx.transition.TransitionManager.beginDelayedTransition(viewGroup)
    }

    fun addChildToRoot(view: View) {
        val layoutParams = createLayoutParams(view, orientation)
        rootLayout.addView(view, layoutParams)
    }

    /**
     * A true value switches to the completed state. The countdown, ring and button are hidden, the
     * teacher info and description fade out over animationDuration, and two animations run at the
     * same time. A false value marks the task expired: the ring is set full, the countdown and
     * ring are hidden, and the button changes its background and text.
     */
    fun updateSignInState(signIn: Boolean) {
        if (signIn) {
            progressBar.visibility = View.GONE
            signInButton.visibility = View.GONE
            leftTimeText.visibility = View.GONE
            signInOverText.visibility = View.VISIBLE
            signInCheckView.visibility = View.VISIBLE
            teacherInfoLayout.animate()?.setDuration(animationDuration)?.alpha(0f)?.start()
            signInDescText.animate()?.setDuration(animationDuration)?.alpha(0f)?.start()
            playSuccessAnimation()
            playOverAnimation()
        } else {
            progressBar.setProgress(progressBar.max)
            leftTimeText.visibility = View.GONE
            progressBar.visibility = View.GONE
            signInButtonContainer.background =
                WwUtil.getDrawableSafe(DrawableRes.signInBtnExpiredBg)
            signInButton.text = WwUtil.getStringRes(CloudLiveStrings.signInExpired)
        }
    }

    /**
     * Callback run when the user taps the sign-in button. It receives this window, so it can call
     * updateSignInState or dismiss.
     */
    interface SignInTaskAction {
        fun perform(window: SignInWindow)
    }

    /**
     * Replaces the panel's layout params so a rotation resizes it. Throws if it is called before
     * setup, since childView is not yet set.
     */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        childView.layoutParams = createLayoutParams(childView, orientation)
    }

    /**
     * Moves the sign-in container up by 120 dp while shrinking it about its centre from 1 to 0.8.
     * The check mark animation starts only when this finishes.
     */
    fun playSuccessAnimation() {
        val translateAnimation = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, -WwUtil.dpToPxInt(120f)
                .toFloat()
        )


        // Passing true makes both child animations share the set's interpolator.
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(
            ScaleAnimation(
                1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
        )


        animationSet.interpolator = DecelerateInterpolator()

        animationSet.duration = animationDuration
        // fillAfter keeps the moved, scaled end state after the animation ends, instead of
        // snapping back.
        animationSet.fillAfter = true
        animationSet.isFillEnabled = true
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                signInCheckView.startCheckAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        signInContainer.startAnimation(animationSet)
    }


    /**
     * Slides the completion text up by 100 dp while it fades in from invisible. Its end listener
     * also starts the check mark animation.
     */
    fun playOverAnimation() {
        val translateAnimation = TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, -WwUtil.dpToPxInt(100f).toFloat()
        )

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(AlphaAnimation(0f, 1f))
        animationSet.interpolator = DecelerateInterpolator()

        // Both animations use the same animationDuration and start from the same call. The text
        // and the container therefore move together.
        animationSet.duration = animationDuration
        animationSet.fillAfter = true
        animationSet.isFillEnabled = true
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                signInCheckView.startCheckAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        signInOverText.startAnimation(animationSet)
    }

}
