package unnamed

import android.app.Application

/**
 * One unit of the launch sequence. The three ints say which process it runs in ([TaskProcess] / [LaunchType2]),
 * on which thread ([TaskType]) and in which stage ([TaskStage] / [TaskState]). Subclasses override one of the run hooks
 * (run, prepare + execute, onExecute, initApplication, onApplicationCreate) and may name themselves through getName,
 * getTaskName or getTag, and order themselves through getPriority or getOrder.
 */
abstract class LaunchTask(private val targetProcess: Int, private val threadType: Int, private val stage: Int) {
    private var dependencies: MutableList<String> = mutableListOf()
    private var order: Int = 0

    open fun run(application: Application) {
        prepare(application)
        execute(application)
    }

    open fun prepare(application: Application) {}

    open fun execute(application: Application) = onExecute(application)

    open fun onExecute(application: Application) = initApplication(application)

    open fun initApplication(application: Application) = onApplicationCreate(application)

    open fun onApplicationCreate(application: Application) {}

    open fun getName(): String = getTaskName()

    open fun getTaskName(): String = getTag()

    open fun getTag(): String = javaClass.simpleName

    open fun getTaskId(): Int = 0

    open fun getPriority(): Int = getOrder()

    open fun getOrder(): Int = order

    fun setPriority(priority: Int) {
        order = priority
    }

    /** Names of the tasks that must end before this one starts; names that no registered task has are ignored. */
    fun setDependencies(names: MutableList<String>) {
        dependencies = names
    }

    fun getDependencies(): List<String> = dependencies

    fun getTargetProcess(): Int = targetProcess

    fun getThreadType(): Int = threadType

    fun getStage(): Int = stage

    val isBackgroundTask: Boolean
        get() = stage == TaskStage.background()
}
