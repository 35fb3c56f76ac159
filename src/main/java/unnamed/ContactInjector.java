package unnamed;

/** The contact module's app side (given to ContactInjectorHolder at start). */
public class ContactInjector {
}
