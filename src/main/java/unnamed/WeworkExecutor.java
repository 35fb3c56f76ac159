/*
 * Runs each submitted Runnable on the shared ThreadPoolFacade manager instance.
 */
package unnamed;

import com.tencent.threadpool.ThreadPoolFacade;

public class WeworkExecutor implements RunnableExecutor {

    @Override
    public void execute(Runnable r) {
        ThreadPoolFacade.managerInstance.execute(r);
    }

}
