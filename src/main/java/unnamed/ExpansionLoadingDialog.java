/*
 * A dialog builder that shows a fixed-size image with its message drawn over the lower part of the
 * image. It also stacks a hidden loading container exactly over the image. Callers reach the
 * container through getLoadingContainer to show the spinner.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqmail.qmui.dialog.QMUIDialog;
import com.tencent.qqmail.utilities.ui.QMLoading;

public class ExpansionLoadingDialog extends QMUIDialog.ImageMessageBuilder {
    public static final int loadingWidth = DensityUtil.dp2px(66);
    public static final int loadingHeight = DensityUtil.dp2px(27);

    public QMLoading loadingView;
    public FrameLayout loadingContainer;

    public ExpansionLoadingDialog(Context context) {
        super(context);

        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(DrawableRes3.loading_icon_bg);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Starts hidden; only a caller that makes it visible replaces the image area with the
        // spinner.
        loadingView = new QMLoading(context, QMLoading.DEFAULT_SIZE);
        loadingContainer = new FrameLayout(this.context);
        loadingContainer.setBackgroundColor(context.getResources().getColor(ColorRes5.loading_container_bg));
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public RelativeLayout.LayoutParams messageLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = super.messageLayoutParams();

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,0);
        // The message is aligned to the bottom of the image rather than centred.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());

        // Exactly the negative of the bottom margin imageLayoutParams sets.
        layoutParams.bottomMargin = -(spacing * 2);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams imageLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = super.imageLayoutParams();

        layoutParams.width = loadingWidth;
        layoutParams.height = loadingHeight;
        // This margin is what the message's negative bottom margin cancels out.
        layoutParams.bottomMargin = spacing * 2;
        return layoutParams;
    }

    @Override
    public void addImageAndMessage(QMUIDialog dialog, ViewGroup contentWrapView) {
        super.addImageAndMessage(dialog, contentWrapView);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        loadingContainer.addView(loadingView, lp);

        RelativeLayout.LayoutParams lp2 = imageLayoutParams();
        container.addView(loadingContainer, lp2);
    }

    public FrameLayout getLoadingContainer() {
        return loadingContainer;
    }
}
