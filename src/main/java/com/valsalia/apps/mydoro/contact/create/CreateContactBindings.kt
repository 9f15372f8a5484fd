package com.valsalia.apps.mydoro.contact.create

import app.databinding.AddressEditBinding
import app.databinding.CreateContactBinding

// The names the contact form uses for the views of CreateContactBinding and its address block.
internal val CreateContactBinding.editNameContact get() = nameEdit
/**
 * itemAddressEditText is the address block. The three names below read the fields inside it.
 */
internal val CreateContactBinding.itemAddressEditText get() = addressFields
internal val AddressEditBinding.inputAddressText get() = addressEdit
internal val AddressEditBinding.inputCityText get() = cityEdit
internal val AddressEditBinding.inputZipText get() = zipEdit
