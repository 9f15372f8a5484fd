/*
 * Watches the view model's item list. On each emission it either builds a new list adapter or
 * pushes the items into the existing one. Each emission is a pair whose second flag chooses
 * between building the adapter, with its click handler and divider, and updating it. After either
 * path, the first item is read as the profile image item to decide whether the activity should
 * reload the profile image.
 */
package app.personalinfo

import android.os.Bundle
import android.view.View
import app.core2.LineDividerDecoration
import app.navigation.observeNonNull
import app.personalinfo.PersonalInformationItem.DeleteAccount as DeleteAccountItem
import app.personalinfo.PersonalInformationItem.ProfileImage as ProfileImageItem
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.senior.R

abstract class PersonalInfoFragment : PersonalInformationFragment() {

    open fun observeItems() {

        personalInfoViewModel.items.observeNonNull(viewLifecycleOwner) {

            // A true flag replaces the adapter. A false flag reuses the adapter stored by an
            // earlier true emission.
            if (it.second) {
                personalInformationAdapter = PersonalInformationAdapter2(it.first) { item ->
                    submitItem(item)
                    // Every click goes to submitItem first. The check then compares with a newly
                    // built item, so it depends on DeleteAccount comparing equal by value.
                    if (item == DeleteAccountItem()) {
                        navigate(R.id.action_personal_information_to_delete_account_webview)
                    }
                }

                binding.personalInfoList.apply {
                    adapter = this@PersonalInfoFragment.personalInformationAdapter

                    addItemDecoration(LineDividerDecoration(context))
                }
            } else {

                personalInformationAdapter.updateItems(it.first)
            }

            // Index 0 is cast without a check. The list must be non-empty and start with a
            // ProfileImage item, or this throws.
            val profileImageItem = it.first[0]
            (profileImageItem as ProfileImageItem).run {
                if (clearCache) {
                    (activity as? MainActivity)?.loadProfileImage(true)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeItems()
    }
}
