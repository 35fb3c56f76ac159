package unnamed;

/** The place picker (nothing shows it yet). */
public class LocationPickerView implements ILocationPickerView {
}
