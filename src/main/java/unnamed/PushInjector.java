package unnamed;

/** The push side of the router (given to RouterInjector at start). */
public class PushInjector {
}
