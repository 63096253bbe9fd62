/*
 * Starts the main screen, optionally runs a full update from its refresh button and waits it out,
 * then prints every visible non-empty text and renders the decor view to a PNG.
 */
package callfilter.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import state.AppState
import java.io.FileOutputStream

// The README's start: launches MainActivity under Robolectric, prints the screen's texts and saves
// target/start.png; with -Dstart.refresh it first clicks "Update database" and waits for the end.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (System.getProperty("start.refresh") != null) {
            activity.findViewById<View>(R.id.buttonRefresh)!!.performClick()
            waitFor { !AppState.isUpdating }
        }
        print(activity.window.decorView)
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so this needs setup() to have laid the
        // window out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun print(view: View) {
        // isShown is false for a hidden or detached view and for every view under a hidden one, so
        // returning here skips the whole subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
