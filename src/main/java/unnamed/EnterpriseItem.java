package unnamed;

/** One enterprise of the user's enterprise list, as a list refresh hands it back. */
public class EnterpriseItem {
}
