package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.mail.SearchMailQueueHandler;
import com.tencent.qqmail.model.mail.watcher.SearchMailWatcher;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.SearchInfo;
import com.tencent.qqmail.search.SearchManager;
import com.tencent.qqmail.search.viewholder.SearchItemType;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import moai.core.watcher.Watchers;

/**
 * What a mail search screen shows, keyed by the keyword it was found for: the keyword typed, the mails found on the
 * device, the ones the mail server's search brought (through the SearchMailWatcher watchers), and the lock tip.
 */
public class SearchViewModel extends ViewModel {

    private final SearchItemType searchType;
    private final MutableLiveData<String> searchKeyChange = new MutableLiveData<>();
    private final MutableLiveData<Map<String, List<Mail>>> localSearchResult = new MutableLiveData<>();
    private final MutableLiveData<Map<String, List<Mail>>> remoteSearchResult = new MutableLiveData<>();
    private final MutableLiveData<String> lockTips = new MutableLiveData<>();
    private final Map<String, List<Mail>> resultMap = new HashMap<>();
    private final Map<String, List<Mail>> memoryMails = new HashMap<>();

    public SearchViewModel(SearchItemType searchType) {
        this.searchType = searchType;
    }

    public SearchItemType getSearchType() {
        return searchType;
    }

    /** Starts a search of the keyword: the screen queries the device's mails for it. */
    public void search(String keyword) {
        searchKeyChange.setValue(keyword);
    }

    public MutableLiveData<String> getSearchKeyChange() {
        return searchKeyChange;
    }

    public MutableLiveData<Map<String, List<Mail>>> getLocalSearchResult() {
        return localSearchResult;
    }

    public MutableLiveData<Map<String, List<Mail>>> getRemoteSearchResult() {
        return remoteSearchResult;
    }

    /** The server's mails by keyword, as the screens' watchers hand them on. */
    public MutableLiveData<Map<String, List<Mail>>> getMailListLiveData() {
        return remoteSearchResult;
    }

    public MutableLiveData<Map<String, List<Mail>>> getMailLiveData() {
        return remoteSearchResult;
    }

    /** The map the watchers put the server's newest mails in. */
    public Map<String, List<Mail>> getMailList() {
        return resultMap;
    }

    public Map<String, List<Mail>> getResultMap() {
        return resultMap;
    }

    /** Mails a list screen already holds, searched in place of the store's (under "" ). */
    public Map<String, List<Mail>> getMemoryMails() {
        return memoryMails;
    }

    public MutableLiveData<String> getLockTips() {
        return lockTips;
    }

    public String getLockTip() {
        return lockTips.getValue() == null ? "" : lockTips.getValue();
    }

    public void setLockTip(String tip) {
        lockTips.setValue(tip);
    }

    public Observable<List<Mail>> queryLocalMails(SearchInfo info) {
        return SearchManager.INSTANCE.searchLocalObservable(info);
    }

    /** The mails the last server search found that match the search now. */
    public Observable<List<Mail>> queryRemoteMails(SearchInfo info) {
        return Observable.fromCallable(() -> (List<Mail>) QMMailManager.sharedInstance().getRemoteSearchResult(info))
                .subscribeOn(QMSchedulersRx2.INSTANCE.getIo());
    }

    /**
     * Searches the mail server for the keyword, leaving out the mails already listed (their server ids); the
     * SearchMailWatcher watchers hear the mails found and the search's end.
     */
    public void searchRemoteMails(ArrayList<String> loadedIds, Function1<Integer, Mail> mailAt, final SearchInfo info) {
        final String keyword = info.keyword;
        final SearchMailWatcher watchers = Watchers.of(SearchMailWatcher.class);
        QMMailManager.sharedInstance().searchMails(info.accountId, loadedIds, mailAt.invoke(info.accountId), info,
                new SearchMailQueueHandler.SearchMailCallback() {
                    @Override
                    public void onSuccess(@NonNull ArrayList<Mail> mails) {
                        watchers.onSuccess(keyword, mails, false);
                        watchers.onComplete(keyword);
                    }

                    @Override
                    public void onError(Object error) {
                        watchers.onError(keyword, error instanceof QMNetworkError ? (QMNetworkError) error : null, false);
                    }
                });
    }

    /** Makes the screen's view model for its search type. */
    public static class Factory implements ViewModelProvider.Factory {
        private final SearchItemType searchType;

        public Factory(Application application, SearchItemType searchType) {
            this.searchType = searchType;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new SearchViewModel(searchType);
        }
    }
}
