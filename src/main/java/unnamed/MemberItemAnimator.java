package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Members coming and going fade in and out; a member's cell that changes is redrawn in place. */
public class MemberItemAnimator extends DefaultItemAnimator {
    public MemberItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
