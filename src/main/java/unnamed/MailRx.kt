package unnamed

/*
 * The mail module names the RxJava 2 types it uses under these names: TaskObservable is
 * io.reactivex.Observable, AccountRefresh its source type and MailEmitter the emitter that
 * Observable.create hands to its body.
 */
typealias TaskObservable<T> = io.reactivex.Observable<T>
typealias AccountRefresh<T> = io.reactivex.ObservableSource<T>
typealias MailEmitter<T> = io.reactivex.ObservableEmitter<T>
typealias TaskConsumer<T> = io.reactivex.functions.Consumer<T>

/** A sign-in's result: the account signed in. */
typealias AccountLoginResult = LoginAccount

/** A running request a screen may cancel. */
typealias TaskDisposable = io.reactivex.disposables.Disposable

/** The main thread, where the mail screens observe their requests' results. */
object UiSchedulers {
    @JvmStatic
    fun mainThread(): io.reactivex.Scheduler = SchedulerProvider2.mainThread()
}

/** The pool the mail screens' requests run on. */
object WorkSchedulers {
    @JvmStatic
    fun io(): io.reactivex.Scheduler = SchedulerProvider2.io()
}
