/*
 * Hosts a two-tab pager, with relatives first and pending invitations second, and adds a toolbar
 * menu item that navigates to the helper-management screen. The pager adapter and binding are
 * rebuilt on each onCreateView. The binding reference is dropped in onDestroyView so the fragment
 * holds no views after they are destroyed.
 */
package app.ixletra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.databinding.IxleTraPagerBinding
import androidx.lifecycle.ViewModelProvider
import app.ixnefen.IxleTraViewModel
import app.navigation.ToolbarFragment
import com.valsalia.apps.mydoro.senior.R

/** IxleTra fragment displays two views (swipeable via tabs). */
open class IxleTraFragment : ToolbarFragment() {

	/**
	 * Scoped to this fragment through ViewModelProvider(this) and created on first access, so it
	 * survives view recreation.
	 */
	private val viewModel by lazy { ViewModelProvider(this).get(IxleTraViewModel::class.java) }
	lateinit var ixletraPagerAdaper: IxleTraPagerAdapter
	private val pagerTag = "ixletra-pager-fragment"
	private var binding: IxleTraPagerBinding? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this the fragment does not receive the options-menu callbacks below.
		setHasOptionsMenu(true)
	}

	/** The two tabs: relatives first, then the pending invitations. */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val pagerBinding = IxleTraPagerBinding.inflate(inflater, container, false)
		binding = pagerBinding
		// Built with childFragmentManager so this fragment owns the tab fragments; the two titles
		// passed here also fix the page count at 2.
		ixletraPagerAdaper = IxleTraPagerAdapter(
			childFragmentManager,
			arrayOf(getString(R.string.tab_ixletra_relatives), getString(R.string.tab_ixletra_invitations))
		)
		pagerBinding.pagerIxletra.adapter = ixletraPagerAdaper
		// The tab labels come from the adapter's getPageTitle, so they follow the order of the
		// titles array.
		pagerBinding.tabsIxletra.setupWithViewPager(pagerBinding.pagerIxletra)
		return pagerBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		inflater.inflate(R.menu.menu_manage_helpers, menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return if (item.itemId == R.id.menu_item_manage_helpers) {
			navigate(R.id.action_nav_ixletra_to_manage_helpers)
			true
		} else super.onOptionsItemSelected(item)
	}

	override val toolbarTitle get() = getString(R.string.title_fragment_ixletra)

	companion object
}
