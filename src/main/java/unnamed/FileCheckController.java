package unnamed;

/** A file check standing before a file is opened: whether the file may be opened now. */
public interface FileCheckController {
    boolean canOpen();
}
