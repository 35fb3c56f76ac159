package unnamed;

/** Tips the contact chooser shows. */
public final class ChooseStrings {
    public static final int spaceMemberTip = com.tencent.wework.R.string.se_space_member_tip;

    private ChooseStrings() {
    }
}
