package unnamed;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call screen's state as its pages bind it: the view model of each area of the screen (none where the screen has
 * no such area), and the listeners that hear each change.
 */
public class VoipCallState {
    /** The members' video tiles; null in a voice call. */
    public final VoipLayoutViewModel layoutViewModel;
    /** Who shares what. */
    public final ShareInfoHelper shareInfoViewModel;
    public ViewBinder<?> headerViewModel;
    public ViewBinder<?> videoViewModel;
    public ViewBinder<?> statusViewModel;
    public ViewBinder<?> memberTipViewModel;
    public ViewBinder<?> bubbleViewModel;
    public ViewBinder<?> bannerViewModel;
    public ViewBinder<?> popupViewModel;
    public ViewBinder<?> recordViewModel;
    public ViewBinder<?> subtitleViewModel;
    public ViewBinder<?> noticeViewModel;
    public ViewBinder<?> floatTipViewModel;
    private final List<VoipStateListener> listeners = new CopyOnWriteArrayList<>();

    public VoipCallState(VoipLayoutViewModel layoutViewModel, ShareInfoHelper shareInfoViewModel) {
        this.layoutViewModel = layoutViewModel;
        this.shareInfoViewModel = shareInfoViewModel;
    }

    public void addStateListener(VoipStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateListener(VoipStateListener listener) {
        listeners.remove(listener);
    }

    /** The view models that are there. */
    public List<ViewBinder<?>> getViewModels() {
        List<ViewBinder<?>> all = new ArrayList<>();
        for (ViewBinder<?> model : new ViewBinder<?>[]{layoutViewModel, shareInfoViewModel, headerViewModel, videoViewModel,
                statusViewModel, memberTipViewModel, bubbleViewModel, bannerViewModel, popupViewModel, recordViewModel,
                subtitleViewModel, noticeViewModel, floatTipViewModel}) {
            if (model != null) {
                all.add(model);
            }
        }
        return all;
    }

    /** The areas other than the video layout redraw, then the listeners hear the change. */
    public void notifyEvent(VoipEvent event) {
        for (ViewBinder<?> model : getViewModels()) {
            if (model != layoutViewModel) {
                model.onVoipEvent(event);
            }
        }
        for (VoipStateListener listener : listeners) {
            listener.onStateChanged(event);
        }
    }
}
