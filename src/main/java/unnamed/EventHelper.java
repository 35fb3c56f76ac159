package unnamed;

/** The lifecycle hub's event helper: it holds nothing of its own yet; the hub's events go through GlobalEventHelper. */
public class EventHelper {
}
