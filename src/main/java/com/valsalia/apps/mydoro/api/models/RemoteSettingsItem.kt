/*
 * Declares an empty marker interface with no members to implement.
 */
package com.valsalia.apps.mydoro.api.models

interface RemoteSettingsItem
