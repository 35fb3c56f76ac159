package unnamed;

/** What the open-API contact picker is asked for: single or multiple choice, users and/or departments, preselected ids. */
public class SelectEnterpriseContactParams {
    public static final String MODE_SINGLE = "single";
    public static final String MODE_MULTI = "multi";

    public String fromDepartmentId;
    public String mode = MODE_SINGLE;
    public String[] type = {"user"};
    public String[] selectedDepartmentIds = new String[0];
    public String[] selectedUserIds = new String[0];
}
