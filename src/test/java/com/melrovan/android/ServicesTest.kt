/*
 * Robolectric tests launch MainActivity after TestSupport.launch starts the WordPress server, then
 * check the drawer, share actions, notification setup and ads. Each test pumps the main looper
 * through TestSupport.waitUntil until the expected UI state appears. It then asserts on navigation
 * state, recorded intents or the ad stubs' loadedRequest and showCount. The helpers pop started
 * intents from Robolectric's queue one at a time, so each assertion sees only the intent of the
 * action just performed.
 */
package com.melrovan.android

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.FacebookInitProvider
import com.facebook.internal.NativeProtocol
import com.google.android.gms.ads.BaseAdView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.melrovan.android.local.entities.CategoryEntity
import com.melrovan.android.local.entities.PostEntity
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class ServicesTest {
    /**
     * Resetting both before and after each test means a test starts with no open database instance
     * and leaves none behind.
     */
    @Before
    @After
    fun reset() = TestSupport.resetDatabase()

    private fun nav(a: MainActivity) = Navigation.findNavController(a, R.id.nav_host_fragment_content_main)

    private fun drawerMenu(a: MainActivity) = a.findViewById<NavigationView>(R.id.nav_view).menu

    /**
     * Fails the test unless the drawer menu grows past four items within waitUntil's default ten
     * seconds.
     */
    private fun launchWithDrawer() = TestSupport.launch().also { a ->
        assertTrue(TestSupport.waitUntil { drawerMenu(a).size() > 4 })
    }

    /**
     * Waits for at least one row so lookups by adapter position have items to find.
     */
    private fun homeList(a: MainActivity) = a.findViewById<RecyclerView>(R.id.posts_list).also {
        assertTrue(TestSupport.waitUntil { (it.adapter?.itemCount ?: 0) > 0 })
    }

    /**
     * nextStartedActivity removes the intent it returns, so repeated calls yield each recorded
     * start in turn and then null.
     */
    private fun started(a: MainActivity): Intent? = shadowOf(a).nextStartedActivity

    /**
     * Advances the looper 40 steps of 20 ms, 800 ms in all, drawing after each step so draw-driven
     * animations such as the drawer's slide can finish.
     */
    private fun frames(a: MainActivity) {
        val root = a.window.decorView
        // createBitmap rejects a zero width or height, so sizes are raised to at least 1 before
        // the window is laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); root.draw(Canvas(bitmap)) }
    }

    @Test
    fun drawerMenuFromRemoteConfig() {
        val a = launchWithDrawer()
        val menu = drawerMenu(a)
        val items = (0 until menu.size()).map { menu.getItem(it) }.filter { it.groupId == R.id.drawer_nav_cats }
        assertEquals(listOf("News", "Sport", "Economy", "Videos", "About"), items.map { it.title.toString() })
        // Index 1 is Sport, which must open the category screen with CategoryEntity(2, "Sport") as
        // its argument.
        assertTrue(menu.performIdentifierAction(items[1].itemId, 0))
        assertTrue(TestSupport.waitUntil { nav(a).currentDestination?.id == R.id.nav_category })
        assertEquals(CategoryEntity(2, "Sport"), nav(a).currentBackStackEntry?.arguments?.getSerializable("category"))
        val entry = nav(a).currentBackStackEntry
        menu.performIdentifierAction(items[4].itemId, 0)
        // The condition never holds, so this just idles the looper for 300 ms, giving any
        // navigation time to happen.
        TestSupport.waitUntil(300) { false }
        // About only becomes checked; it must not push a destination, so the Sport entry stays on
        // top.
        assertSame(entry, nav(a).currentBackStackEntry)
        assertTrue(items[4].isChecked)
    }

    @Test
    fun headerIconsOpenRemoteLinks() {
        val a = launchWithDrawer()
        val header = a.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        mapOf(
            R.id.drawer_fb to "https://www.facebook.com/example", R.id.drawer_tw to "https://twitter.com/example",
            R.id.drawer_yt to "https://www.youtube.com/@example", R.id.drawer_at to "mailto:contact@example.com"
        ).forEach { (id, uri) ->
            header.findViewById<View>(id).performClick()
            val intent = started(a)!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(uri, intent.dataString)
        }
    }

    @Test
    fun shareItemsStartTheirIntents() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.melrovan.android.FacebookInitProvider")
        val a = TestSupport.launch()
        val list = homeList(a)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(TestSupport.waitUntil { nav(a).currentDestination?.id == R.id.postFragment })
        val link = (nav(a).currentBackStackEntry!!.arguments!!.getSerializable("post") as PostEntity).link!!
        val menu = a.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(TestSupport.waitUntil { menu.findItem(R.id.post_action_share) != null })
        // Drains intents started so far, so each check below reads only the intent its own menu
        // action started.
        while (started(a) != null) {}

        assertTrue(menu.performIdentifierAction(R.id.post_action_fb, 0))
        started(a)!!.let {
            assertEquals(FacebookActivity::class.java.name, it.component?.className)
            assertEquals(FacebookDialogFragment.TAG, it.action)
            assertEquals(link, it.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)!!.getBundle("params")!!.getString("link"))
        }
        // Without the Messenger app the SDK hands FacebookActivity a cancel carrying its error, not the link.
        assertTrue(menu.performIdentifierAction(R.id.post_action_messanger, 0))
        started(a)!!.let {
            assertEquals(FacebookActivity::class.java.name, it.component?.className)
            assertEquals(FacebookActivity.PASS_THROUGH_CANCEL_ACTION, it.action)
            assertNotNull(it.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)!!.getString("error_description"))
        }
        // With activity checks on, a start that resolves to no installed app throws instead of
        // being recorded; the asserts require the WhatsApp action to still report handled while
        // recording nothing.
        shadowOf(a.application).checkActivities(true)
        assertTrue(menu.performIdentifierAction(R.id.post_action_wtsp, 0))
        assertNull(started(a))
        // Off again so the later intents are recorded without an app to resolve them.
        shadowOf(a.application).checkActivities(false)

        assertTrue(menu.performIdentifierAction(R.id.post_action_twitter, 0))
        started(a)!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // The link is URI-encoded into the status query, e.g. ':' becomes %3A and '/' becomes
            // %2F.
            assertEquals("http://twitter.com/?status=" + Uri.encode(link), it.dataString)
        }
        assertTrue(menu.performIdentifierAction(R.id.post_action_share, 0))
        started(a)!!.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals("text/plain", it.type)
            assertEquals(link, it.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun notificationChannelAndTopic() {
        val a = TestSupport.launch()
        val manager = a.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel(a.getString(R.string.default_notification_channel_id)))
        // Reads the FirebaseMessaging stub's kept topics, so this passes only if launch subscribed
        // to the configured topic.
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains(a.getString(R.string.default_notification_subject)))
    }

    @Test
    fun bannersAreLoaded() {
        val a = TestSupport.launch()
        assertNotNull(a.mFooterAdView.loadedRequest)
        assertSame(a.adView, a.findViewById<LinearLayout>(R.id.bannerContainer).getChildAt(0))
        // Light grey is what the ad view stubs paint in loadAd, so this shows the banner was
        // loaded.
        assertEquals(Color.LTGRAY, (a.adView.background as ColorDrawable).color)
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    fun listAdRowsAlternate() {
        val a = TestSupport.launch()
        val list = homeList(a)
        assertTrue(TestSupport.waitUntil { list.findViewHolderForAdapterPosition(11) != null })
        val ads = (0 until list.adapter!!.itemCount).filter { list.adapter!!.getItemViewType(it) == 2 }
        assertEquals(listOf(5, 11), ads)
        ads.forEachIndexed { i, pos ->
            val row = list.findViewHolderForAdapterPosition(pos)!!.itemView
            // The first ad row shows adMobInList and hides adViewInList; the second reverses them,
            // so position 11 shows adViewInList.
            val (shown, hidden) = listOf(row.findViewById<BaseAdView>(R.id.adMobInList), row.findViewById<BaseAdView>(R.id.adViewInList))
                .let { if (i == 0) it else it.reversed() }
            assertEquals(View.VISIBLE, shown.visibility)
            assertNotNull(shown.loadedRequest)
            assertEquals(View.GONE, hidden.visibility)
        }
    }

    @Test
    fun interstitialOnFifthBackPressNotWhileDrawerOpen() {
        val a = TestSupport.launch()
        homeList(a)
        val ad = a.mInterstitialAd!!
        // Six pushes give enough back stack that the five popping presses below never leave the
        // app.
        repeat(6) { nav(a).navigate(R.id.nav_contacts) }
        TestSupport.waitUntil(300) { false }
        val back = { a.onBackPressed(); TestSupport.waitUntil(100) { false } }
        repeat(2) { back() }
        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        frames(a)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val entry = nav(a).currentBackStackEntry
        // This press only closes the drawer; the entry stays the same and it is not counted toward
        // the ad.
        back()
        frames(a)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertSame(entry, nav(a).currentBackStackEntry)
        repeat(2) { back() }
        // Four counted presses so far, two before the drawer and two after, so no ad yet.
        assertEquals(0, ad.showCount)
        a.onBackPressed()
        // The fifth counted press shows the ad before onBackPressed returns, and the counter is 0
        // afterwards.
        assertEquals(1, ad.showCount)
        assertEquals(0, a.numPostViewd)
    }

    @Test
    fun interstitialOnEveryFifthForcedOpen() {
        val a = TestSupport.launch()
        // A shown ad is spent, so the calls after it count on the next one loaded.
        val shows = (1..10).map { val ad = a.mInterstitialAd!!; a.openInterstitial(true); ad.showCount }
        // Calls 1 to 4 leave the first ad at 0 and call 5 shows it; call 6 reads the next ad,
        // shown at call 10.
        assertEquals(listOf(0, 0, 0, 0, 1, 0, 0, 0, 0, 1), shows)
    }
}
