package unnamed;

import android.content.Context;

import stubs.engine.EngineStore;

/** A key-value settings file of the app, or of the signed-in account (perAccount: one file per account). */
public class SharedPrefStore extends KeyValueStore {

    public SharedPrefStore(Context context, String name, boolean perAccount) {
        super(context.getSharedPreferences(perAccount ? name + "_" + EngineStore.get().accountVid() : name, Context.MODE_PRIVATE));
    }
}
