package unnamed;

/** Build switches: a special (private-deploy) version leaves out the customer-service pickers. */
public class ToggleConfig {
    public static boolean isNotSpecialVersion() {
        return !"special".equals(System.getProperty("wework.build.flavor"));
    }
}
