package unnamed;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/** An image URL fetched with the account's download auth headers. */
public class AuthGlideUrl extends GlideUrl {

    public AuthGlideUrl(String url, Headers headers) {
        super(url, headers);
    }
}
