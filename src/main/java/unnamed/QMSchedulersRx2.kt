package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The mail module's rx2 schedulers: io for network and disk, futureTask for local work (the mail pool). */
object QMSchedulersRx2 {
    val io: Scheduler = SchedulerProvider.io()
    val futureTask: Scheduler = Schedulers.from(SchedulerProvider.threadPool)
}

/** Where the mail module takes network answers: the io scheduler. */
val network: Scheduler = QMSchedulersRx2.io
