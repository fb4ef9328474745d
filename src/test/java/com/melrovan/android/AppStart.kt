/*
 * Idles the main looper by hand in a loop that waits up to 20 s for the first list rows, then
 * allows 2 s more to settle. After that, the decor view is drawn into a bitmap on a 400 by 800 dp
 * screen.
 */
package com.melrovan.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: Robolectric is the host. It starts the WordPress stand-in on the app's base-URL
 * setting, launches MainActivity, lets the home screen load and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class AppStart {
    @Test
    fun start() {
        // The server listens at the base URL the app reads from its own string resource, so the
        // app's requests reach it.
        wordpress.WordPressServer.start(RuntimeEnvironment.getApplication().getString(R.string.wp_base_url))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.posts_list)
        val end = System.currentTimeMillis() + 20000
        // Ends at the first non-empty adapter or after 20 s; on timeout the image is still
        // written, with zero rows.
        while (System.currentTimeMillis() < end && (list.adapter?.itemCount ?: 0) == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val root = activity.window.decorView
        // The decor view must have been laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen with ${list.adapter?.itemCount ?: 0} rows written to $file")
    }
}
