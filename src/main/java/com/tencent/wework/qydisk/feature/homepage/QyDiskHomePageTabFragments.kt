package com.tencent.wework.qydisk.feature.homepage

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.qydisk.controller.PersonalQyDiskListFragment
import unnamed.ITencentDocEvent
import unnamed.IdRes
import unnamed.LayoutRes7
import unnamed.QyDiskFile
import unnamed.StringRes2

/** The recent tab: the personal disk list of recently opened files, without its bar and entries. */
object QyDiskRecentPreviewFragment {
    @JvmStatic
    fun getInstance(): SuperFragment = PersonalQyDiskListFragment.newInstance(true)
}

/** The all tab of the newer documents: the personal disk list with its entries and recent files. */
object QyDiskMenuRecentPreviewFragment {
    @JvmStatic
    fun getInstance(): SuperFragment = PersonalQyDiskListFragment.newInstance(false)
}

/** A tab of the home page: it tells the page's view model what its rows ask for. */
abstract class QyDiskHomePageTabFragment : SuperFragment() {
    protected val homeViewModel: QyDiskHomePageViewModel
        get() = ViewModelProvider(requireParentFragment())[QyDiskHomePageViewModel::class.java]

    protected lateinit var rows: LinearLayout

    override fun initLayout(inflater: LayoutInflater): View {
        rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    protected fun addEntry(title: Int, action: MenuItem) {
        val row = LayoutInflater.from(rows.context).inflate(LayoutRes7.personal_qydisk_file_item, rows, false)
        row.findViewById<TextView>(IdRes.file_name).text = WwUtil.getString(title)
        row.setOnClickListener { homeViewModel.tcDocEvent.value = ITencentDocEvent.FileAction(action) }
        rows.addView(row)
    }

    /** Lists the files of [files] as they change; a tap opens one, a long press shows its menu. */
    protected fun showFiles(files: LiveData<List<QyDiskFile>>) {
        files.observe(viewLifecycleOwner) { list ->
            rows.removeAllViews()
            for (file in list) {
                val row = LayoutInflater.from(rows.context).inflate(LayoutRes7.personal_qydisk_file_item, rows, false)
                row.findViewById<TextView>(IdRes.file_name).text = file.getName()
                row.findViewById<TextView>(IdRes.file_time).text = file.getTimeText(false)
                row.findViewById<PhotoImageView>(IdRes.file_icon).setImageResource(file.getIconResId())
                row.setOnClickListener { homeViewModel.tcDocEvent.value = ITencentDocEvent.OpenFile(file) }
                row.setOnLongClickListener {
                    homeViewModel.tcDocEvent.value = ITencentDocEvent.LongClick(file)
                    true
                }
                rows.addView(row)
            }
        }
    }
}

/** The menu tab: the member's space, the shared spaces and the collection. */
class QyDiskMenuFragment : QyDiskHomePageTabFragment() {
    override fun initView() {
        super.initView()
        addEntry(StringRes2.my_space, MenuItem.MY_SPACE)
        addEntry(StringRes2.shared_space, MenuItem.SHARED_SPACE)
        addEntry(StringRes2.my_collection, MenuItem.MY_COLLECTION)
    }

    companion object {
        @JvmStatic
        fun getInstance() = QyDiskMenuFragment()
    }
}

/** The created tab: the files the member made. */
class QyDiskMyCreatedFragment : QyDiskHomePageTabFragment() {
    override fun initView() {
        super.initView()
        showFiles(homeViewModel.createFileTypeList)
    }

    companion object {
        @JvmStatic
        fun getInstance() = QyDiskMyCreatedFragment()
    }
}
