package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** NavController.navigate(resId, args, navOptions) under the parameter names the nav-host base passes. */
fun NavController.navigate(resId: Int, args: Bundle?, navOptions: NavOptions?) =
    navigate(resId, args, navOptions)
