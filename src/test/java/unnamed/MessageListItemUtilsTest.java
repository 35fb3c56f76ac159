/*
 * Checks that filterOperationTypes keeps only the menu's operation types whose label is in the
 * accepted array and returns them as a separate result. The original menu still lists both types
 * afterwards, so the filter leaves its input unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OperationMenu.MoreOperationData;

/** A message's operation menu keeps only the operations it offers that the conversation accepts. */
@RunWith(RobolectricTestRunner.class)
public class MessageListItemUtilsTest {
    /**
     * Maps the menu's operation types to their labels in order, so the assertions compare plain
     * string lists.
     */
    private static List<String> labels(MoreOperationData data) {
        List<String> labels = new ArrayList<>();
        for (MoreOperationData.OperationType type : data.getOperationTypes()) {
            labels.add(type.label);
        }
        return labels;
    }

    @Test
    public void filteringKeepsOnlyTheOfferedOperationsThatAreAccepted() {
        MoreOperationData menu = new MoreOperationData();
        menu.setOperationTypes(Arrays.asList(new MoreOperationData.OperationType("basic"), new MoreOperationData.OperationType("text")));
        // basic is offered and accepted, text is offered but not accepted, and feedback is
        // accepted but never offered, so only basic remains.
        MoreOperationData filtered = MessageListItemUtils.filterOperationTypes(menu, new String[] {"basic", "feedback"});
        assertEquals(Arrays.asList("basic"), labels(filtered));
        assertEquals(Arrays.asList("basic", "text"), labels(menu));
    }
}
