package unnamed;

/**
 * One message held in a Folder2's message, child or pending list. Folder2 only keeps these in its
 * lists; no file reads a member of the message itself.
 */
public class Message2 {
}
