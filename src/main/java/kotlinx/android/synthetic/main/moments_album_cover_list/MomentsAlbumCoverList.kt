package kotlinx.android.synthetic.main.moments_album_cover_list

import androidx.fragment.app.Fragment
import com.tencent.wework.R
import com.tencent.wework.common.views.EmptyViewStub

/**
 * The views of layout moments_album_cover_list by their ids, as the Kotlin Android Extensions plugin (gone in
 * Kotlin 2) gave them to the fragment showing it. topBarView and recyclerView come from CommonListFragment.
 */
val Fragment.emptyViewStub: EmptyViewStub
    get() = requireView().findViewById<EmptyViewStub>(R.id.emptyViewStub)!!
