package unnamed;

/** The contacts module's departments, as the customer engine reaches them (ContactNavigator's). */
public final class DepartmentApi {
    private DepartmentApi() {
    }

    public static ContactNavigator get() {
        return ContactNavigator.getInstance();
    }
}
