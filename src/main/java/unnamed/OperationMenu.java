package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The "more operations" menu of a message: the kinds of operation (by their group label) it offers. */
public class OperationMenu {
    public static class MoreOperationData {
        private final List<OperationType> operationTypes = new ArrayList<>();

        public List<OperationType> getOperationTypes() {
            return operationTypes;
        }

        /** The kinds offered now (null: none). */
        public void setOperationTypes(List<OperationType> types) {
            operationTypes.clear();
            if (types != null) {
                operationTypes.addAll(types);
            }
        }

        /** One kind of operation, named by its group label. */
        public static class OperationType {
            public final String label;

            public OperationType(String label) {
                this.label = label;
            }
        }
    }
}
