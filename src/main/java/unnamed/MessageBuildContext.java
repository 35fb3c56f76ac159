package unnamed;

/** What one build of message items shares between the builders it asks (none keep state yet). */
public class MessageBuildContext {
}
