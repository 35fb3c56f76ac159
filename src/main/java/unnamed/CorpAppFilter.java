package unnamed;

/** Hears the corp's app details read from the local database into the cache (OpenApiEngine.fetchNewAllCorpAppList). */
public interface CorpAppFilter extends AppDetailListCallback {
}
