package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import stubs.engine.EngineStore;

/** The cache signature of URL images: the signed-in account, so accounts don't share cached images. */
public final class SignatureFactory {

    private SignatureFactory() {
    }

    public static Key create() {
        return new ObjectKey("account:" + EngineStore.get().getSetting("account.vid", ""));
    }
}
