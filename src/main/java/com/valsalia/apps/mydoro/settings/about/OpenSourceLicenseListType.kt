/*
 * Gives Gson the full List<LicenseModel> type, which erasure would otherwise lose.
 */
package com.valsalia.apps.mydoro.settings.about

import com.google.gson.reflect.TypeToken

class OpenSourceLicenseListType : TypeToken<List<LicenseModel>>()
