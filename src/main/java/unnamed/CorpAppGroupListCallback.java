package unnamed;

/** Hears the corp's app groups with their app details (OpenApiEngine.getCorpAppGroupList). */
public interface CorpAppGroupListCallback extends AppDetailListCallback {
}
