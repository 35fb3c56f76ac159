package unnamed;

/** A view that picks a place, as the settings module hands it out. */
public interface ILocationPickerView {
}
