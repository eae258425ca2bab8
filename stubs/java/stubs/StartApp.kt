// The README's start: runs the app under Robolectric as a device starts it (launcher intent, the
// network up), against the stand-in backend, prints what the screen shows and saves screenshots
// of the opening page and of the list page under target/.
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.gb.radiox.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        Backend.start()
        val activity = Device.launch().get()
        Device.connect()
        Device.waitUntil(4000) { false }
        show(activity.window.decorView, "start")
        activity.findViewById<View>(R.id.bList).performClick()
        Device.waitUntil(4000) { false }
        show(activity.window.decorView, "list")
    }

    private fun show(root: View, name: String) {
        println("== screen: $name ==")
        println(Device.texts(root).joinToString("\n") { "  $it" })
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Cross-fades start at the first draw: draw again once they have run.
        Device.waitUntil(500) { false }
        root.draw(Canvas(bitmap))
        val file = File("target/screen-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
