package unnamed;

/** Answer of the open-API contact picker: 0 with the picked user and department ids, or an error code. */
public interface SelectEnterpriseContactCallback {
    void onResult(int errCode, String[] userIds, String[] departmentIds);
}
