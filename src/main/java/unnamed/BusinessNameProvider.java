package unnamed;

import stubs.engine.EngineStore;

/** The names the corp gives its app conversations (business ids): the store's "business.name.<id>", else the default. */
public class BusinessNameProvider {
    private static final BusinessNameProvider INSTANCE = new BusinessNameProvider();

    public static BusinessNameProvider getInstance() {
        return INSTANCE;
    }

    public static BusinessNameProvider get() {
        return INSTANCE;
    }

    public String getNameByBusinessId(long businessId, String def) {
        String name = EngineStore.get().getSetting("business.name." + businessId, "");
        return name.isEmpty() ? def : name;
    }
}
