package unnamed;

/** A rule of a module's own links (the web module hands out the approval rule). */
public interface IRouteRule {
}
