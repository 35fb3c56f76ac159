package unnamed;

import java.util.concurrent.RejectedExecutionHandler;

/**
 * What an executor does with a task it can't take.
 */
public interface RejectHandler extends RejectedExecutionHandler {
}
