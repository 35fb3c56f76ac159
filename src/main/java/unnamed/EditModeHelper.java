package unnamed;

/** The list's edit (multi-select) mode: changes go to the listeners on the event bus (topic below, code 1, hide duration). */
public final class EditModeHelper {
    public static final String TOPIC = "event_topic_message_edit_mode";

    private EditModeHelper() {
    }

    public static void onEditModeChanged(int durationOfHide) {
        com.tencent.wework.common.utils.WwUtil.getEventBus().post(TOPIC, 1, durationOfHide, 0, null);
    }
}
