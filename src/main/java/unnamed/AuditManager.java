package unnamed;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/** Files sent out in a mail are reported for the corp's audit (engine table "audit.send_file"). */
public class AuditManager {
    public static final String TABLE = "audit.send_file";

    /** One row: the mail's id and the files' paths. */
    public static final class SendFileRecord {
        public final String mailId;
        public final List<String> files;

        SendFileRecord(String mailId, List<String> files) {
            this.mailId = mailId;
            this.files = files;
        }
    }

    public static void reportSendFile(String mailId, List<String> files) {
        EngineStore store = EngineStore.get();
        store.put(TABLE, store.nextId(), new SendFileRecord(mailId, files == null ? new ArrayList<>() : new ArrayList<>(files)));
    }
}
