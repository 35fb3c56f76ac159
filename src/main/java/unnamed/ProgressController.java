package unnamed;

/** Shows and hides the progress of a mass-message send (its loading). */
public interface ProgressController extends MassSendTask {
    void showProgress();

    void hideProgress();

    @Override
    default void showLoading() {
        showProgress();
    }

    @Override
    default void hideLoading() {
        hideProgress();
    }
}
