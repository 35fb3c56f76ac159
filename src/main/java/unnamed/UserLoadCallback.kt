package unnamed

import com.tencent.weworklocal.foundation.callback.IGetUserCallback
import com.tencent.weworklocal.foundation.model.User

/** A user lookup's answer, handed on with the object the caller gave it ([extra]); an unknown user comes as null. */
abstract class UserLoadCallback(private val extra: Any?) : IGetUserCallback {
    protected abstract fun onUserLoaded(user: User?, extra: Any?)

    override fun onResult(errorCode: Int, user: User?) {
        onUserLoaded(if (errorCode == 0) user else null, extra)
    }
}
