/*
 * Supplies the tabs of a contact's detail screen, the info list and the note, both for the same
 * contactId, with titles taken from tabTitles.
 */
package app.contacts2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import contacts.note.ContactNoteFragment

class ContactDetailPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabTitles: Array<String>,
    private val contactId: Int
) : FragmentPagerAdapter(fragmentManager) {

    override fun getPageTitle(position: Int) = tabTitles[position]

    /**
     * Positions 0 and 1 map to the two fragments. Any other position reaches null, and the !!
     * throws NullPointerException.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ContactDetailFragment.newInstance(contactId)
        1 -> ContactNoteFragment.newInstance(contactId)
        else -> null
    }!!

    override fun getCount(): Int = tabTitles.size
}
