package unnamed;

/** Hears the people list page (set on its param, not carried by the intent). */
public interface PeopleDisplayListListener {
}
