/*
 * Drives MainActivity against the test server under Robolectric through views, menus, dialogs and
 * navigation, checking what each screen shows. The main looper is paused, so time passes only
 * through frames, waitUntil or direct idling. Tests wait on conditions rather than fixed sleeps,
 * and the database is reset before and after each test. Small helpers read the current
 * destination, the open post's title and the titles in a list's adapter, and fake taps and upward
 * drags.
 */
package com.melrovan.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.melrovan.android.TestSupport.waitUntil
import com.melrovan.android.adapters.PostsCategoryListAdapter
import com.melrovan.android.adapters.PostsListAdapter
import com.melrovan.android.local.db.NewsDatabase
import com.melrovan.android.local.entities.CategoryEntity
import com.melrovan.android.local.entities.PostEntity
import com.melrovan.android.local.entities.PostWithCategories
import com.melrovan.android.ui.MyBaseFragment
import com.melrovan.android.ui.post.PostViewModel
import com.melrovan.android.ui.post.PostViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.ocpsoft.prettytime.PrettyTime
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * The activity under test, set by each test through TestSupport.launch or by building it
     * directly.
     */
    private lateinit var a: MainActivity

    @Before @After
    fun reset() = TestSupport.resetDatabase()

    /**
     * Fails at once with a NullPointerException when the id isn't in the activity.
     */
    private fun <T : View> v(id: Int): T = a.findViewById<T>(id)!!
    /**
     * Destination id shown by the nav host, or null when there is none.
     */
    private val dest get() = Navigation.findNavController(a, R.id.nav_host_fragment_content_main).currentDestination?.id
    /**
     * The fragment on screen in the nav host, read as its child manager's primary navigation
     * fragment.
     */
    private val screen get() = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.primaryNavigationFragment
    private val menu get() = v<NavigationView>(R.id.nav_view).menu
    /**
     * Null when no post screen is showing.
     */
    private val title get() = a.findViewById<TextView>(R.id.post_frag_title)?.text?.toString()

    /**
     * Titles from the adapter's current list, including rows scrolled off screen; rows may be
     * PostWithCategories or PostEntity, and a missing list or adapter gives an empty list.
     */
    private fun titles(id: Int): List<String> = (a.findViewById<RecyclerView>(id)?.adapter as ListAdapter<*, *>?)?.currentList.orEmpty().map {
        if (it is PostWithCategories) it.postEntity.title else (it as PostEntity).title
    }
    /**
     * Advances the paused main looper by ms and runs whatever falls due.
     */
    private fun frames(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(id: Int, pos: Int) {
        val rv = v<RecyclerView>(id)
        // Scrolling first gets the row laid out; findViewHolderForAdapterPosition returns null
        // otherwise.
        rv.scrollToPosition(pos)
        frames()
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        frames()
    }

    /** One finger drag up the list. */
    private fun drag(id: Int) {
        val t = SystemClock.uptimeMillis()
        // Down at y 300, moves to 200 and then 20, up at 20, each 200 ms apart: the finger moves
        // 280 px up, scrolling the list towards later rows.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 20f,
            MotionEvent.ACTION_UP to 20f).forEachIndexed { i, (action, y) ->
            v<RecyclerView>(id).dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200L, action, 10f, y, 0))
        }
    }

    /**
     * At most 60 drags, each followed by up to 300 ms of waiting; once done holds, the remaining
     * rounds do nothing.
     */
    private fun dragUntil(id: Int, done: () -> Boolean) = repeat(60) { if (!done()) { drag(id); waitUntil(300, done) } }

    private fun launchHome() {
        a = TestSupport.launch()
        // Fourteen rows on the first page, two of them ads, and the initial load finished.
        assertTrue(waitUntil { titles(R.id.posts_list).size == 14 && a.homeViewModel.isDoneInit.value == true })
    }

    private fun openFirstPost() {
        launchHome()
        click(R.id.posts_list, 0)
        assertTrue(waitUntil { dest == R.id.postFragment && title == "Theatre season starts" })
    }

    private fun openDrawerItem(id: Int, at: Int) {
        menu.performIdentifierAction(id, 0)
        assertTrue(waitUntil { dest == at })
    }

    @Test
    fun homeListsPostsWithAdRowsRefreshesAndPages() {
        launchHome()
        val first = titles(R.id.posts_list)
        // Ads sit at positions 5 and 11 of the first 14 rows.
        assertEquals(listOf(5, 11), first.indices.filter { first[it] == "Ad" })
        assertEquals("Theatre season starts", first[0])
        assertEquals(View.GONE, v<View>(R.id.home_progressBar).visibility)

        drag(R.id.posts_list)
        // One drag alone must not reach the second page within a second; the repeated drags below
        // do.
        assertFalse(waitUntil(1000) { titles(R.id.posts_list).size == 28 })
        dragUntil(R.id.posts_list) { titles(R.id.posts_list).size == 28 }
        val paged = titles(R.id.posts_list)
        assertEquals(28, paged.size)
        assertEquals("Marathon breaks record", paged.last())

        val swipe = v<SwipeRefreshLayout>(R.id.includedPostsList)
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener,
        // so the refresh runs as a pull would start it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Refresh goes back to the first page's 14 rows, and the isLoading observer stops the
        // spinner.
        assertTrue(waitUntil { titles(R.id.posts_list).size == 14 && !swipe.isRefreshing })
    }

    @Test
    fun drawerCategoryOpensWithItsPosts() {
        launchHome()
        // Category entries in the drawer take ids counting up from UNIQUE_MENU_ID; this one is the
        // test's Sport entry.
        val sportItem = a.globalViewModel.UNIQUE_MENU_ID + 1
        openDrawerItem(sportItem, R.id.nav_category)
        // The Sport category list, newest first, with an ad row after the fifth post.
        val sport = listOf("Season tickets on sale", "Concert in the park", "Young striker shines", "Cup draw revealed",
            "Coach signs new contract", "Ad", "Marathon breaks record", "Museum opens new wing", "Local team wins final")
        val loaded = { titles(R.id.category_posts_list) == sport && a.categoryViewModel.isLoading().value == true }
        assertTrue(waitUntil(condition = loaded))
        // Leaving within the second after the load: the delayed scroll must not touch the gone view.
        openDrawerItem(R.id.nav_home, R.id.nav_home)
        frames(1100)
        // Reopening the category must load the same list again.
        openDrawerItem(sportItem, R.id.nav_category)
        assertTrue(waitUntil(condition = loaded))
        // The toolbar shows the category screen's title, and the screen records itself as
        // category.
        assertEquals(a.getString(R.string.menu_category), v<Toolbar>(R.id.toolbar).title.toString())
        assertEquals("category", a.globalViewModel.currentFragment.value)
        // Another second, so any delayed work has run before the spinner is checked.
        frames(1100)
        assertFalse(v<SwipeRefreshLayout>(R.id.swipe_list_category).isRefreshing)
    }

    @Test
    fun postRowsShowTheirCategoryAndTheZoneOffsetAtTheirDate() {
        a = TestSupport.launch()
        val saved = TimeZone.getDefault()
        // Picks a zone that is on standard time now, so rawOffset is its current offset.
        val zone = listOf("Europe/Paris", "Australia/Sydney").map(TimeZone::getTimeZone).first { !it.inDaylightTime(Date()) }
        TimeZone.setDefault(zone)
        try {
            // A post three hours old in GMT.
            val date = Date(System.currentTimeMillis() - 3 * 3600000)
            // With Paris in winter the raw offset is one hour, so the expected text is
            // PrettyTime's Arabic wording for four hours ago.
            val shown = PrettyTime(Locale("ar")).format(Date(date.time - zone.rawOffset))
            val parent = v<RecyclerView>(R.id.posts_list)
            // A row is built directly from the adapter, outside any list, with the home list as
            // parent.
            val row = PostsListAdapter().onCreateViewHolder(parent, 1) as PostsListAdapter.PostViewHolder
            // Category 1 is in Constants.EXCLUDE_CATEGORIES; binding it first checks that
            // rebinding the same row with Sport makes the label visible again.
            row.bind(PostWithCategories(PostEntity(1, "A"), listOf(CategoryEntity(1, "Uncategorized"))))
            row.bind(PostWithCategories(PostEntity(2, "B", dateGmt = date), listOf(CategoryEntity(2, "Sport"))))
            val cat = row.itemView.findViewById<TextView>(R.id.post_widget_cat)
            assertEquals(View.VISIBLE to "Sport", cat.visibility to cat.text.toString())
            assertEquals(shown, row.itemView.findViewById<TextView>(R.id.post_widget_date).text.toString())
            // Rows of the favourites adapter must show the same date text.
            val favRow = PostsCategoryListAdapter().onCreateViewHolder(parent, 0)
            favRow.bind(PostEntity(2, "B", dateGmt = date))
            assertEquals(shown, favRow.itemView.findViewById<TextView>(R.id.post_widget_date).text.toString())
        } finally {
            // Restores the JVM default zone for the rest of the run.
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun postShowsTitleBodyAndSimilarPostsAndOpensASimilarPost() {
        openFirstPost()
        // The HTML last passed to loadDataWithBaseURL on the shadowed WebView.
        val html = shadowOf(v<WebView>(R.id.post_frag_webview)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("<body dir=\"auto\"><p>Theatre season starts: sample text.</p></body>"))
        assertFalse(html.contains("###"))
        assertTrue(waitUntil { titles(R.id.similiar_post_list) == listOf("Concert in the park", "Library extends hours") })

        click(R.id.similiar_post_list, 0)
        assertTrue(waitUntil { dest == R.id.postFragment && title == "Concert in the park" })
        // The new post lists its own similar posts, which include the post it was opened from.
        assertTrue(waitUntil { titles(R.id.similiar_post_list) ==
            listOf("Theatre season starts", "Season tickets on sale", "Young striker shines", "Library extends hours") })
        // Young striker shines is left alone in Sport once the other two Sport posts leave the cache.
        val companion: NewsDatabase.Companion = NewsDatabase.Companion
        val dao = companion.getDatabase(a).getPostDao()
        runBlocking { listOf(127, 125).forEach { dao.deletePost(dao.getSinglePost(it)!!) } }
        // Position 2 of that list is Young striker shines.
        click(R.id.similiar_post_list, 2)
        assertTrue(waitUntil { title == "Young striker shines" && titles(R.id.similiar_post_list).isEmpty() })
        // Moving between posts doesn't stack post screens: the entry below the third post is still
        // home.
        val stack = Navigation.findNavController(a, R.id.nav_host_fragment_content_main).previousBackStackEntry
        assertEquals(R.id.nav_home, stack?.destination?.id)
    }

    @Test
    fun textSizeDialogSetsTitleSizeAndZoomAndKeepsTheValue() {
        openFirstPost()
        shadowOf(a).clickMenuItem(R.id.post_action_size)
        frames()
        val dialog = a.supportFragmentManager.findFragmentByTag("TextSizeFragment") as DialogFragment
        val seek = dialog.requireView().findViewById<SeekBar>(R.id.my_seekBar)
        // The dialog opens at 0, the start value the activity supplies.
        assertEquals(0, seek.progress)
        // Setting progress in code fires the listener, since the dialog doesn't check fromUser.
        seek.progress = 50
        frames()
        // At progress 50 the title must be 27 sp and the WebView zoom 150 percent.
        val sp27 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27f, a.resources.displayMetrics)
        assertEquals(sp27, v<TextView>(R.id.post_frag_title).textSize, 0.01f)
        assertEquals(150, v<WebView>(R.id.post_frag_webview).settings.textZoom)

        // A new view model on the same preferences reads back 50, so the value outlives the dialog
        // and the view model.
        val fresh = PostViewModelFactory((a.application as MyApplication).postRepository, a.getPreferences(0))
            .create(PostViewModel::class.java)
        assertTrue(waitUntil { fresh.textSizeFactory.value == 50 })
    }

    @Test
    fun heartTogglesFavouriteListedOnFavouritesScreen() {
        openFirstPost()
        // A post counts as favourite while the activity's favourites view model holds a current
        // entry.
        val favourite = { a.favorisViewModel.currentFavoris.value != null }
        shadowOf(a).clickMenuItem(R.id.post_action_fav)
        assertTrue(waitUntil(condition = favourite))
        openDrawerItem(R.id.nav_favoris, R.id.nav_favoris)
        assertTrue(waitUntil { titles(R.id.posts_list_favs) == listOf("Theatre season starts") })
        val bar = v<Toolbar>(R.id.toolbar)
        // The toolbar's title TextView is found among its children by matching the title text.
        val shown = (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<TextView>().first { it.text.toString() == bar.title.toString() }
        // The title's text colour must contrast with the bar colour by a ratio above 3.
        assertTrue(ColorUtils.calculateContrast(shown.currentTextColor, (bar.background as ColorDrawable).color) > 3)
        assertEquals(View.GONE, v<View>(R.id.txt_nofav).visibility)

        click(R.id.posts_list_favs, 0)
        // Opened from favourites, the post shows as favourite again.
        assertTrue(waitUntil { dest == R.id.postFragment && title == "Theatre season starts" && favourite() })
        // A second tap on the heart removes it.
        shadowOf(a).clickMenuItem(R.id.post_action_fav)
        assertTrue(waitUntil { !favourite() })
        openDrawerItem(R.id.nav_favoris, R.id.nav_favoris)
        // With no favourites left, the empty text shows and the list is empty.
        assertTrue(waitUntil { v<View>(R.id.txt_nofav).visibility == View.VISIBLE })
        assertEquals(emptyList<String>(), titles(R.id.posts_list_favs))
    }

    @Test
    fun searchShowsResultsPagesTitlesToolbarAndNoResult() {
        launchHome()
        val toolbar = v<Toolbar>(R.id.toolbar)
        (toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("sample", true)
        // Submitting the query moves to the search screen, whose first page has 14 rows.
        assertTrue(waitUntil { dest == R.id.searchFragment && titles(R.id.search_posts_list).size == 14 })
        // The toolbar title is the search_result text followed by the query.
        assertEquals(a.getString(R.string.search_result) + "sample", toolbar.title.toString())
        val search = screen as MyBaseFragment
        // isLastPage and isLoading come from MyBaseFragment.
        assertFalse(search.isLastPage)
        dragUntil(R.id.search_posts_list) { titles(R.id.search_posts_list).size == 28 }
        assertEquals(28, titles(R.id.search_posts_list).size)
        // The third page adds only 8 rows, 36 in all, after which isLastPage is true.
        dragUntil(R.id.search_posts_list) { titles(R.id.search_posts_list).size == 36 }
        assertTrue(search.isLastPage)
        // A page past the end ends the loading too.
        a.searchViewModel.getSearchNextPage()
        assertTrue(waitUntil { !search.isLoading })
        assertEquals(36, titles(R.id.search_posts_list).size)

        // Navigating with a search_word argument starts a new search for that word.
        Navigation.findNavController(a, R.id.nav_host_fragment_content_main)
            .navigate(R.id.searchFragment, bundleOf("search_word" to "zzqx"))
        // A word with no match shows the no-result view and an empty list.
        assertTrue(waitUntil { v<View>(R.id.srch_no_result).visibility == View.VISIBLE })
        assertEquals(emptyList<String>(), titles(R.id.search_posts_list))
        assertEquals(a.getString(R.string.search_result) + "zzqx", toolbar.title.toString())
        // A new search while the last one's next page loads keeps only its own results and page.
        val vm = a.searchViewModel
        vm.getSearchResult("sample")
        assertTrue(waitUntil { titles(R.id.search_posts_list).size == 14 })
        vm.getSearchNextPage()
        vm.getSearchResult("zzqx")
        assertTrue(waitUntil { v<View>(R.id.srch_no_result).visibility == View.VISIBLE })
        // For a full second the page counter must stay 2 and the list empty, so the sample
        // search's late page changes neither.
        assertFalse(waitUntil(1000) { vm.currentSearchPage != 2 || titles(R.id.search_posts_list).isNotEmpty() })
    }

    @Test
    fun contactsOpens() {
        launchHome()
        openDrawerItem(R.id.nav_contacts, R.id.nav_contacts)
        // The contacts screen shows its email address and records itself as contacts.
        assertEquals("contact@example.com", v<TextView>(R.id.contacts_email).text.toString())
        assertEquals("contacts", a.globalViewModel.currentFragment.value)
    }

    @Test
    fun navigateUpAtTopLevelOpensTheDrawer() {
        launchHome()
        // At a top-level screen, navigating up opens the drawer and returns true.
        assertTrue(a.onSupportNavigateUp())
        val drawer = v<DrawerLayout>(R.id.drawer_layout)
        val root = a.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // The drawer's slide advances as the view is drawn, so 40 frames 20 ms apart are drawn
        // before the check.
        repeat(40) { frames(20); root.draw(canvas) }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun launchIntentWithPostIdOpensThatPost() {
        TestSupport.startServer()
        // The post id travels as a string extra under postId.
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.melrovan.android", MainActivity::class.java.name)
            .putExtra("postId", "128")
        a = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { dest == R.id.postFragment && title == "Market outlook for spring" })
    }
}
