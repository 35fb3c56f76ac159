package unnamed;

/** Which output a call's audio is routed to, as an audio manager decides it. */
public interface AudioRouterPolicy {
}
