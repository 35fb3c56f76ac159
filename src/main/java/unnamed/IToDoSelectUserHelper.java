package unnamed;

/** The to-do module's member picker helper, as other modules (the free/busy screen) hold it. */
public interface IToDoSelectUserHelper {
}
