package unnamed;

/** Hears the corp's app list read from the local database (OpenApiEngine.fetchEnterpriseAppListFromDb). */
public interface EnterpriseAppQuery extends AppListResultCallback {
}
