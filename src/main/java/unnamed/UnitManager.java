package unnamed;

import com.tencent.weworklocal.foundation.callback.ICheckPartyInUnitCallback;
import com.tencent.weworklocal.foundation.model.Department;
import stubs.engine.Engine;

/** The account's units (the parts of the organisation it may see): whether a department lies in them. */
public class UnitManager {
    private static final UnitManager INSTANCE = new UnitManager();

    public static UnitManager getInstance() {
        return INSTANCE;
    }

    /** A department the engine knows lies in the account's units (errorCode 0); an unknown one does not (1). */
    public void checkPartyInUnit(long partyId, ICheckPartyInUnitCallback callback) {
        boolean known = Department.find(partyId) != null;
        if (callback != null) Engine.post(() -> callback.onResult(known ? 0 : 1, known));
    }
}
