package app.navigation

import app.databinding.MainActivityBinding
import app.databinding.MainActivityBinding2
import app.databinding.ToolbarBinding
import com.google.android.material.navigation.NavigationView

/** The drawer (nav_drawer) of activity_main. */
val MainActivityBinding.navDrawer: NavigationView get() = navigationView

/** The toolbar include (toolbar_layout) of the main content. */
val MainActivityBinding2.toolbarBinding: ToolbarBinding get() = toolbar
