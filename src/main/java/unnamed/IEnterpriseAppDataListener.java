package unnamed;

/** Hears that the corp's app list or the user's favourite apps changed. */
public interface IEnterpriseAppDataListener {
    void onEnterpriseAppDataChanged(boolean anyChanged);

    void onEnterpriseFavoriteAppChanged();
}
