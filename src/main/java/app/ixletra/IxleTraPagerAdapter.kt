/*
 * Supplies the tab fragments for the pager, with only the visible page resumed. The page count and
 * titles come from tabTitles, and getItem creates a new fragment for each position, rejecting any
 * position other than 0 or 1.
 */
package app.ixletra

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ixnefen.IxleTraFragment
import app.ixnefen.InvitationsFragment

class IxleTraPagerAdapter(fragmentManager: FragmentManager, private val tabTitles: Array<String>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

	override fun getCount() = tabTitles.size

	override fun getPageTitle(position: Int): CharSequence = tabTitles[position]

	override fun getItem(position: Int): Fragment {
		return when (position) {
			0 -> IxleTraFragment()
			1 -> InvitationsFragment()
			else -> throw IllegalArgumentException("Invalid position: $position")
		}
	}

	companion object
}
