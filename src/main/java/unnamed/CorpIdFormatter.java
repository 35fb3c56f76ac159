package unnamed;

/**
 * The corp an open-API request names: an app passes its corp id as text; the request acts on the
 * signed-in corp only when the ids match.
 */
public class CorpIdFormatter {
    private final String corpId;

    public CorpIdFormatter(String corpId) {
        this.corpId = corpId == null ? "" : corpId.trim();
    }

    public String getCorpId() {
        return corpId;
    }

    public boolean isCurrentCorp() {
        return !corpId.isEmpty() && corpId.equals(String.valueOf(stubs.engine.EngineStore.get().accountCorpId()));
    }
}
