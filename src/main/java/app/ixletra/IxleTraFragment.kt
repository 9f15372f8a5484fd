package app.ixletra

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.navigation.ToolbarFragment
import com.valsalia.apps.mydoro.senior.R

/** IxleTra fragment displays two views (swipeable via tabs). */
open class IxleTraFragment : ToolbarFragment() {

	/**
	 * Created lazily on first use and scoped to this fragment, so it lives as long as the fragment
	 * does.
	 */
	private val viewModel by lazy { ViewModelProvider(this).get(IxleTraViewModel::class.java) }
	lateinit var ixletraPagerAdaper: IxleTraPagerAdapter
	private val pagerTag = "ixletra-pager-fragment"

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		inflater.inflate(R.menu.menu_manage_helpers, menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Only the manage-helpers item is handled here; any other item goes to the toolbar's
		// default handling.
		return if (item.itemId == R.id.menu_item_manage_helpers) {
			navigate(R.id.action_nav_ixletra_to_manage_helpers)
			true
		} else super.onOptionsItemSelected(item)
	}

	override val toolbarTitle get() = getString(R.string.title_fragment_ixletra)

	companion object
}
