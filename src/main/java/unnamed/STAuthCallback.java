package unnamed;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;

/** Answer of STAuthHelper.authWithSt: the url carrying the ticket and the keys it was made from. */
public interface STAuthCallback {
    void onUrlAuthed(String url, WwLoginKeys.LoginKeys loginKeys);
}
