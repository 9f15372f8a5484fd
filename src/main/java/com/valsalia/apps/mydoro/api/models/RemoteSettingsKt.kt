/*
 * Holds the string values that the payload uses for selectable settings: audio profile, colour
 * correction, menu and navigation mode, ringer mode, text size and theme. JvmName keeps the Java
 * facade class named RemoteSettingsKt rather than RemoteSettingsKtKt.
 */
@file:JvmName("RemoteSettingsKt")

package com.valsalia.apps.mydoro.api.models

const val AUDIO_PROFILE_NORMAL = "normal"
const val AUDIO_PROFILE_HAC = "hac"
const val AUDIO_PROFILE_HIGH = "high"

/**
 * Deuteranomaly, protanomaly and tritanomaly each have an inv- counterpart; monochromacy and none
 * have none.
 */
const val COLOR_CORRECTION_DEUTERANOMALY = "deuteranomaly"
const val COLOR_CORRECTION_INV_DEUTERANOMALY = "inv-deuteranomaly"
const val COLOR_CORRECTION_MONOCHROMACY = "monochromacy"
const val COLOR_CORRECTION_INV_PROTANOMALY = "inv-protanomaly"
const val COLOR_CORRECTION_PROTANOMALY = "protanomaly"
const val COLOR_CORRECTION_INV_TRITANOMALY = "inv-tritanomaly"
const val COLOR_CORRECTION_TRITANOMALY = "tritanomaly"
const val COLOR_CORRECTION_NONE = "none"

const val MAIN_MENU_MODE_LIST = "list_view"
const val MAIN_MENU_MODE_GRID = "grid_view"
const val MAIN_MENU_MODE_SINGLE = "single_view"
const val MAIN_MENU_MODE_ACTION = "action_based_menu"

const val NAVIGATION_MODE_NORMAL = "normal_mode"
const val NAVIGATION_MODE_EASY = "easy_mode"

const val SILENT_SERIALIZED = "silent"
const val VIBRATE_SERIALIZED = "vibrate"
const val RING_SERIALIZED = "ring"

const val TEXT_SIZE_XLARGE_SERIALIZED = "xlarge"
const val TEXT_SIZE_LARGE_FP_SERIALIZED = "fp_large"
const val TEXT_SIZE_LARGE_SERIALIZED = "large"
const val TEXT_SIZE_MEDIUM_FP_SERIALIZED = "fp_medium"
const val TEXT_SIZE_MEDIUM_SERIALIZED = "medium"
const val TEXT_SIZE_NORMAL_SERIALIZED = "normal"
const val TEXT_SIZE_SMALL_SERIALIZED = "small"

const val THEME_1 = "theme_1"
const val THEME_2 = "theme_2"
const val THEME_3 = "theme_3"
const val THEME_4 = "theme_4"
const val THEME_5 = "theme_5"
