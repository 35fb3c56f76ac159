package unnamed;

/** A caller's check of a value edited on a settings edit screen, with what to do once it is confirmed. */
public interface EditTextValidator extends SettingEditCallback {
}
