package androidx.navigation.ui

// Stand-in for androidx.navigation:navigation-ui-ktx, which Maven Central does not serve
// (navigation-ui only at 2.3.5): the extensions the app calls, handed on to NavigationUI.
import androidx.appcompat.widget.Toolbar
import androidx.customview.widget.Openable
import androidx.navigation.NavController

fun AppBarConfiguration(topLevelDestinationIds: Set<Int>, drawerLayout: Openable? = null): AppBarConfiguration =
    AppBarConfiguration.Builder(topLevelDestinationIds).setOpenableLayout(drawerLayout).build()

fun Toolbar.setupWithNavController(navController: NavController, configuration: AppBarConfiguration) =
    NavigationUI.setupWithNavController(this, navController, configuration)

fun NavController.navigateUp(appBarConfiguration: AppBarConfiguration): Boolean =
    NavigationUI.navigateUp(this, appBarConfiguration)
