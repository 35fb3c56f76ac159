package unnamed;

/** The state of a mass message sent straight from its notice: the send's progress, shown while it runs. */
public interface MassSendStateListener extends ProgressController {
}
