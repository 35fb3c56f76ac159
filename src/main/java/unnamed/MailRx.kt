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
