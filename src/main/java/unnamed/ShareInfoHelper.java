package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The line of the call screen that says who shares what; its listeners hear when the share changes. */
public class ShareInfoHelper implements ViewBinder<View> {
    public interface Listener {
        void onShareInfoChanged();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private View area;

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onShareInfoChanged();
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void bindView(View view) {
        area = view;
    }

    public View getArea() {
        return area;
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        if (VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC == event || VoipEvent.STATE_MEMBER_CHANGE == event) {
            for (Listener listener : listeners) {
                listener.onShareInfoChanged();
            }
        }
    }

    /**
     * "Who is sharing what": the sharer's name in a call of several (this phone's user is "You"), the document's name
     * when asked for; "" while nothing is shared.
     */
    public static String buildShareInfoText(Context context, BaseTalkModel model, boolean isMultiTalk, boolean withDocName, boolean withSelf) {
        if (model == null || !model.isSharing()) {
            return "";
        }
        Context res = context != null ? context : com.tencent.wework.common.utils.WwUtil.appContext;
        boolean self = model.getShareDocVid() == AccountManager2.getSelfVid();
        String who;
        if (self) {
            who = withSelf ? res.getString(com.tencent.wework.R.string.voip_share_doc_you) : "";
        } else {
            who = isMultiTalk ? model.getShareDocOwnerName() : "";
        }
        String doc = withDocName ? model.getShareDocName() : "";
        return who.isEmpty()
                ? res.getString(com.tencent.wework.R.string.voip_share_doc_info_nobody, doc).trim()
                : res.getString(com.tencent.wework.R.string.voip_share_doc_info, who, doc).trim();
    }
}
