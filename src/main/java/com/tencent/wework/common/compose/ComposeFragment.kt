/*
 * Hosts a Compose page whose view model class is named in the fragment's arguments, which start
 * puts there when it opens the page through BaseContentActivity. onCreateView gets the view model,
 * runs its onInit once, applies its status bar style, and lets it follow the lifecycle. It then
 * draws the top bar above the view model's Content. Activity results go on to the view model, and
 * onFinish runs when the screen finishes.
 */
package com.tencent.wework.common.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.list.BaseContentActivity
import unnamed.WwTheme

/**
 * Hosts the [ComposeViewModel] named in the arguments ("key_vm_name") in a [BaseContentActivity]:
 * the top bar (back, title) above the page's content.
 */
class ComposeFragment : Fragment() {

    lateinit var viewModel: ComposeViewModel

    companion object {
        const val KEY_VM_NAME = "key_vm_name"

        @JvmStatic
        fun start(context: Context, viewModelClz: Class<out ComposeViewModel>) {
            BaseContentActivity.startFragment(context, ComposeFragment::class.java.name) {
                it.putExtra(KEY_VM_NAME, viewModelClz.name)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument throws here through the non-null assertion.
        val clz = Class.forName(requireArguments().getString(KEY_VM_NAME)!!) as Class<ComposeViewModel>
        // The provider keeps one instance per class for this fragment, so a view created again
        // gets the same view model.
        viewModel = ViewModelProvider(this)[clz]
        // The flag is kept on the view model, so onInit runs once even when the view is created
        // again.
        if (!viewModel.initialized) {
            viewModel.initialized = true
            viewModel.onInit()
        }
        viewModel.statusBarStyle?.applyTo(requireActivity())
        lifecycle.addObserver(viewModel)
        val vm = viewModel
        return ComposeView(inflater.context).apply {
            setContent {
                Column(Modifier.fillMaxSize().background(WwTheme.colors.pageBackground)) {
                    // The bar shows only when the page style allows it and a top bar has been set.
                    // Reading the state here redraws the column when setTopBar changes it.
                    val topBar = vm.pageState().topBar.value
                    if (vm.pageStyle.showTopBar && topBar != null) {
                        Row(
                            Modifier.fillMaxWidth().height(48.dp).background(WwTheme.colors.barBackground),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "<",
                                Modifier.clickable { activity?.onBackPressed() }.padding(horizontal = 16.dp),
                                color = WwTheme.colors.textPrimary,
                                style = WwTheme.typography.title
                            )
                            // The title is separate state, so a page can change it through
                            // TitleState.update without setting the bar again.
                            Text(
                                vm.pageState().topBarTitle().value.value,
                                color = WwTheme.colors.textPrimary,
                                style = WwTheme.typography.title
                            )
                        }
                    }
                    // weight(1f) gives the content all the height left under the 48dp bar.
                    Box(Modifier.fillMaxWidth().weight(1f)) {
                        vm.Content()
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are dropped while the fragment has no activity.
        activity?.let { viewModel.onActivityResult(requestCode, resultCode, data, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity: Activity? = activity
        // onFinish runs only when the activity itself is finishing, not on a configuration change.
        // It also needs onCreateView to have set the view model.
        if (activity != null && activity.isFinishing && this::viewModel.isInitialized) {
            lifecycle.removeObserver(viewModel)
            viewModel.onFinish(activity)
        }
    }
}
