package com.melrovan.android

import android.os.Looper
import com.melrovan.android.local.db.NewsDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared by the tests: the WordPress stand-in, a fresh database per test, and waiting on the app's threads. */
object TestSupport {
    fun startServer() =
        wordpress.WordPressServer.start(RuntimeEnvironment.getApplication().getString(R.string.wp_base_url))

    /** NewsDatabase keeps one instance per process, and Robolectric keeps the process between tests. */
    fun resetDatabase() {
        val field = NewsDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as NewsDatabase?)?.close()
        field.set(null, null)
    }

    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun launch(): MainActivity {
        startServer()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
}
