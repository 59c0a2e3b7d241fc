package norbevel.novi.sportsbook.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import novi.bluebrown.library.ConnectionManagerStorage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendStandIn

/**
 * The start (`mvn -B -Pstart test`, see README): the backend stand-in on this machine, the app's
 * base URL pointed at it, the manifest's launcher activity launched, the main looper run for a
 * while; then what the screen shows is printed and drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        println("start: backend ${ConnectionManagerStorage.shared.baseUrl}, launcher ${launch.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        repeat(RUN_STEPS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
            Thread.sleep(STEP_MS)
        }
        val root = activity.window.decorView
        println("start: ${activity.javaClass.simpleName} shows")
        print(root, "  ")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: screenshot ${png.absolutePath}")
    }

    /** Each shown view with an id or a text, indented by depth. */
    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { print(group.getChildAt(it), "$indent  ") } }
    }

    companion object {
        private const val RUN_STEPS = 30
        private const val STEP_MS = 100L
        private lateinit var backend: BackendStandIn

        /** Before the application starts, so its base-URL setting reads the stand-in's address. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn().start()
            System.setProperty(ConnectionManagerStorage.BASE_URL_SETTING, backend.url)
            System.setProperty(ConnectionManagerStorage.BASE_SB_URL_SETTING, backend.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }
}
