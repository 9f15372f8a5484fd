/*
 * Subclassing captures List<LicenseModel>, so Gson keeps the element type despite erasure.
 */
package com.valsalia.apps.mydoro.settings.about

import com.google.gson.reflect.TypeToken

class ManualLicenseListType : TypeToken<List<LicenseModel>>()
