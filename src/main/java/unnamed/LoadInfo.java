package unnamed;

/**
 * One load a LoadEventListener is told about. The dispatcher hands it from the loader to the
 * listener unchanged; no file reads a member of it.
 */
public class LoadInfo {
}
