package unnamed

import com.tencent.wework.edutrain.notification.model.NotificationTask

/** Told when a sent notice's row is tapped. */
interface NotificationTaskListener {
    fun onOpenTaskDetail(task: NotificationTask)
}
