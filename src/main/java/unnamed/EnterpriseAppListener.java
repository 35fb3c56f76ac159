package unnamed;

/** The web page screen's listener to the workbench's app list (see IEnterpriseAppDataListener). */
public interface EnterpriseAppListener extends IEnterpriseAppDataListener {
}
