package unnamed;

/** A mass-message send under way: shows loading while it runs; its end (once checked and sent) hides it. */
public interface MassSendTask extends SendCompletionListener {
    void showLoading();

    void hideLoading();

    @Override
    default void onComplete() {
        hideLoading();
    }
}
