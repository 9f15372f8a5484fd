/*
 * Makes the first and last name fields of the parent invitation form required. On every text
 * change, each field shows a required-field error while it is empty and clears it once it holds
 * text. Since the check runs only on change, a field never edited shows no error.
 */
package com.valsalia.apps.mydoro.invitation

import app.core2.FormUtils
import com.valsalia.apps.mydoro.senior.R

class IxleTraInviteFragment : IxleTraInvitationFragment() {

        override fun onViewReady() {
                super.onViewReady()

                FormUtils.addOnTextChanged(binding.editFirstName) {
                            binding.firstNameLayout.error =
                                    if (it.isNotEmpty()) null else getString(R.string.error_field_required)
                        }
                FormUtils.addOnTextChanged(binding.editLastName) {
                            binding.lastNameLayout.error =
                                    if (it.isNotEmpty()) null else getString(R.string.error_field_required)
                        }
            }
}
