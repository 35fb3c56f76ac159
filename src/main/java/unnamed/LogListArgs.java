package unnamed;

/**
 * The day to open the journal list on.
 */
public class LogListArgs extends LogDateState {
}
