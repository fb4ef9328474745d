package com.melrovan.android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.Layout
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.facebook.ads.AdView
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.melrovan.android.databinding.ActivityMainBinding
import com.melrovan.android.local.entities.CategoryEntity
import com.melrovan.android.ui.GlobalViewModel
import com.melrovan.android.ui.GlobalViewModelFactory
import com.melrovan.android.ui.category.CategoryViewModel
import com.melrovan.android.ui.category.CategoryViewModelFactory
import com.melrovan.android.ui.dialogs.TextSizeFragment
import com.melrovan.android.ui.fav.FavorisViewModel
import com.melrovan.android.ui.fav.FavorisViewModelFactory
import com.melrovan.android.ui.home.HomeViewModel
import com.melrovan.android.ui.home.HomeViewModelFactory
import com.melrovan.android.ui.post.PostViewModel
import com.melrovan.android.ui.post.PostViewModelFactory
import com.melrovan.android.ui.search.SearchViewModel
import com.melrovan.android.ui.search.SearchViewModelFactory
import com.melrovan.android.utils.fa.FontDrawable
import e5.i_2
import f1.r_2
import i1.b_2
import app.di.c10
import app.di.gz
import app.di.jq
import app.di.kq
import app.di.nq
import app.di.o90
import app.di.pq
import app.di.q90
import app.di.qq
import app.di.rb1
import app.di.ur
import app.di.z00
import app.di.zn
import java.io.IOException
import java.io.StringReader
import java.lang.ref.WeakReference
import l3.z
import l5.i1_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import ra.k_2
import u9.f_2
import v9.j_2
import v9.m_2
import v9.n_2
import v9.q
import v9.u_2
import z4.o

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    TextSizeFragment.SeekUpdateListener {
    var isCatInit = false
    private var categories: List<CategoryEntity>? = null
    var mInterstitialAd: f5.a_2? = null
    private var adMobInterstitialAd: m5.a_2? = null
    var menuList: j_2 = j_2()
    /**
     * Counts toward the next interstitial, cycling from 0 to 4. It is shared by onBackPressed and
     * forced openInterstitial calls.
     */
    var numPostViewd: Int = 0
    private lateinit var appBarConfiguration: b_2
    private lateinit var binding: ActivityMainBinding
    private lateinit var mFirebaseRemoteConfig: t9.d_2
    lateinit var adView: AdView
    lateinit var mFooterAdView: com.google.android.gms.ads.AdView

    /**
     * The factories run on first access, and they require the application class to be
     * MyApplication.
     */
    val categoryViewModel: CategoryViewModel by viewModels {
        CategoryViewModelFactory(
            (application as MyApplication).postRepository,
            (application as MyApplication).categoryRepository
        )
    }

    val homeViewModel: HomeViewModel by viewModels {
        HomeViewModelFactory(
            (application as MyApplication).postRepository
        )
    }

    val globalViewModel: GlobalViewModel by viewModels {
        GlobalViewModelFactory(
            (application as MyApplication).postRepository,
            (application as MyApplication).categoryRepository
        )
    }

    val searchViewModel: SearchViewModel by viewModels {
        SearchViewModelFactory(
            (application as MyApplication).postRepository
        )
    }

    val favorisViewModel: FavorisViewModel by viewModels {
        FavorisViewModelFactory(
            (application as MyApplication).favorisRepository
        )
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, giving preferences private to this activity.
     */
    val postViewModel: PostViewModel by viewModels {
        PostViewModelFactory(
            (application as MyApplication).postRepository,
            this.getPreferences(0)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        f8.c_2.e(this)
        val firebaseApp = f8.c_2.b()
        firebaseApp.a()
        mFirebaseRemoteConfig = (firebaseApp.d.a(t9.m_2::class.java) as t9.m_2).c()

        // Remote config setup and FCM registration run once per fresh launch. A recreated activity
        // skips them and relies on the retained view models.
        if (savedInstanceState == null) {
            setupRemote()
        }
        admobInit()
        adManagerInterstitial()
        notificationInit()
        // The drawer menu and header are built only once isDoneInit emits true. That value is only
        // set from onRemoteConfigFetched when task.p() holds. Being LiveData, the last true value
        // is delivered again to a recreated activity.
        homeViewModel.isDoneInit.observe(this) { data ->
            if (data) {
                updateDrawerMenu()
                setupHeaderDrawer()
            }
        }

        val toolbar: Toolbar = binding.appBarMain.toolbar
        setSupportActionBar(toolbar)
        val navController = com.facebook.internal.g_2.k(this, R.id.nav_host_fragment_content_main)

        categoryViewModel.allCategories.observe(this) { data ->
            categories = data
        }

        observeFragment(toolbar)

        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val topLevelDestinations = HashSet<Int>()
        topLevelDestinations.addAll(
            setOf(
                R.id.nav_home, R.id.nav_category, R.id.nav_favoris
            )
        )
        appBarConfiguration = b_2(topLevelDestinations, drawerLayout, b_2.a_2 { false }, null)
        navController.b(i1.a_2(this, appBarConfiguration))
        navView.setNavigationItemSelectedListener(i1.c_2(navController, navView))
        navController.b(i1.d_2(WeakReference(navView), navController))
        // NavigationView keeps a single item listener, so this call replaces the one set just
        // above. Item clicks go to onNavigationItemSelected, which navigates by itself.
        navView.setNavigationItemSelectedListener(this)


        val extras: Bundle? = intent.extras
        if (extras != null) {
            for (key in extras.keySet()) {
                // Converting through toString() accepts a postId extra put either as an Int or as
                // a decimal String, e.g. 42 or "42" both give 42.
                if (key == "postId") {
                    val value = intent.extras?.get(key)
                    if (value != null) {
                        homeViewModel.setNotifPost(Integer.parseInt(value.toString()))
                    }
                }
            }
        }
    }

    private fun notificationInit() {

        // FCM Settings
        //Notification Channel ID for Api 26+ is required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    private fun observeFragment(toolbar: Toolbar) {
        val logo = findViewById<ImageView>(R.id.logo_picture)
        val childBar = findViewById<ConstraintLayout>(R.id.child_bar)
        globalViewModel.currentFragment.observe(this) { data ->
            val nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            if (data == "search") {
                logo.visibility = View.GONE
                childBar.visibility = View.GONE
                toolbar.title = getString(R.string.search_result) + searchViewModel.currentSearch.value
                toolbar.setBackgroundResource(R.color.white)
            }else if (data == "post") {
                logo.visibility = View.GONE
                childBar.visibility = View.GONE
                toolbar.title = ""
                if (nightMode) {
                    toolbar.setBackgroundResource(R.color.primaryDarkColor)
                } else {
                    toolbar.setBackgroundResource(R.color.primaryColor)
                }
                toolbar.setTitleTextColor(resources.getColor(R.color.white))
            }
            else {
                logo.visibility = View.VISIBLE
                childBar.visibility = View.VISIBLE
                if (nightMode) {
                    toolbar.setBackgroundResource(R.color.secondaryDarkColor)
                } else {
                    toolbar.setBackgroundResource(R.color.primaryTextColor)
                }
            }
        }
    }

    private fun adMobInterstitial() {
        val adRequest = e5.e_2(e5.e_2.a_2())

        m5.a_2.a(
            this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest, object : m5.b_2() {
                override fun onAdFailedToLoad(adError: i_2) {
                    // Handle the error
                    Log.d("MYAPP", adError.b)
                    adMobInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: m5.a_2) {
                    Log.d("MYAPP", "AdMob Interstitial was loaded.")
                    adMobInterstitialAd = interstitialAd
                }
            })
    }

    private fun adManagerInterstitial() {
        val requestBuilder = jq()
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val adRequest = kq(requestBuilder)

        gz<f5.a_2>(this, "/XXXXXXXXXX/XXXXXXXXXX").e(
            adRequest,
            object : f5.b_2() {
                override fun onAdFailedToLoad(adError: i_2) {
                    // Handle the error
                    mInterstitialAd = null
                    // The AdMob interstitial is requested only after the ad-manager request fails,
                    // so at most one of the two is normally loaded.
                    adMobInterstitial()
                    Log.d("MYAPP", "Interstital Prob " + adError.b)
                }

                override fun onAdLoaded(interstitialAd: f5.a_2) {
                    mInterstitialAd = interstitialAd
                    Log.d("MYAPP", "Ad was loaded.")
                }
            })

    }

    @Suppress("DEPRECATION")
    private fun admobInit() {
        // The footer view must be assigned before the initialization branches below. In the
        // already-initialized branch, onAdapterStatusReceived runs synchronously inside this
        // method and uses mFooterAdView at once.
        mFooterAdView = findViewById(R.id.footerAdView)
        val initListener = OnInitializationCompleteListener { status ->
            onAdapterStatusReceived(status)
        }
        val settingManager = qq.b()
        synchronized(settingManager.b) {
            if (settingManager.d) {
                // initialization already running: wait for it
                qq.b().a.add(initListener)
            } else if (settingManager.e) {
                // already initialized
                onAdapterStatusReceived(settingManager.a())
            } else {
                // d is set while the lock is held, before any work starts. Any caller that takes
                // the lock afterwards finds d true and only queues its listener, so a second
                // initialization does not start.
                settingManager.d = true
                qq.b().a.add(initListener)
                try {
                    if (z00.b == null) {
                        z00.b = z00()
                    }
                    z00.b.a(this, null)
                    settingManager.d(this)
                    settingManager.c.b2(pq(settingManager, 0))
                    settingManager.c.H1(c10())
                    settingManager.c.i()
                    settingManager.c.x0(null, h6.b_2<Any?>(null))
                    ur.c(this)
                    if (!zn.d.c.a(ur.n3) && !settingManager.c().endsWith("0")) {
                        i1_2.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        settingManager.g = rb1(settingManager)
                        o90.b.post(nq(settingManager, initListener))
                    }
                } catch (error: RemoteException) {
                    i1_2.k("MobileAdsSettingManager initialization failed", error)
                }
            }
        }
    }

    fun openInterstitial(force: Boolean? = false) {
        // With force set, only every fifth call reaches the ad. From numPostViewd 0, calls one to
        // four raise it to 4 and return, and the fifth resets it to 0 and shows. Without force, a
        // loaded ad is shown on every call.
        if (force != null && force) {

            if (numPostViewd < 4) {
                numPostViewd++
                return
            } else {
                numPostViewd = 0
            }
        }
        // The ad-manager interstitial is preferred. The AdMob one is only used when
        // mInterstitialAd is null.
        val ads: m5.a_2? = mInterstitialAd ?: adMobInterstitialAd
        if (ads != null) {
            ads.d(this)
        }
    }

    private fun setupHeaderDrawer() {
        val headerLayout = binding.navView.C.x.getChildAt(0)
        val drawerFb = headerLayout.findViewById<ImageView>(R.id.drawer_fb)
        drawerFb.setOnClickListener { view ->
            onFacebookClicked(
                view
            )
        }

        val drawerTw = headerLayout.findViewById<ImageView>(R.id.drawer_tw)
        drawerTw.setOnClickListener { view ->
            onTwitterClicked(
                view
            )
        }

        val drawerYt = headerLayout.findViewById<ImageView>(R.id.drawer_yt)
        drawerYt.setOnClickListener { view ->
            onYoutubeClicked(
                view
            )
        }

        val drawerAt = headerLayout.findViewById<ImageView>(R.id.drawer_at)
        drawerAt.setOnClickListener { view ->
            onEmailClicked(
                view
            )
        }
    }

    private fun onFacebookClicked(view: View?) {
        val socialFb = mFirebaseRemoteConfig.a("SOCIAL_FB_PAGE").a()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(socialFb)
        startActivity(intent)
    }

    private fun onTwitterClicked(view: View?) {
        val socialTw = mFirebaseRemoteConfig.a("SOCIAL_TWITTER").a()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(socialTw)
        startActivity(intent)
    }

    private fun onYoutubeClicked(view: View?) {
        val socialYt = mFirebaseRemoteConfig.a("SOCIAL_YOUTUBE").a()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(socialYt)
        startActivity(intent)
    }

    private fun onEmailClicked(view: View?) {
        val socialEm = mFirebaseRemoteConfig.a("SOCIAL_EMAIL").a()
        val intent = Intent(Intent.ACTION_VIEW)
        // SOCIAL_EMAIL must hold a bare address, because the mailto: scheme is added here. The
        // other social keys must hold complete URIs.
        intent.data = Uri.parse("mailto:$socialEm")
        startActivity(intent)
    }

    private fun setupRemote() {
        // Settings and XML defaults are registered before the fetch starts.
        createRemoteConfig()
        initRemoteConfig()
        registerFCM()
    }

    private fun initRemoteConfig() {
        getFirebaseRemoteConfig()
    }

    private fun createRemoteConfig() {
        val settingsBuilder = t9.i_2.b_2()
        settingsBuilder.a = 3600L
        val configSettings = t9.i_2(settingsBuilder, null)
        val remoteConfig = mFirebaseRemoteConfig
        z6.l_2.c(remoteConfig.c, t9.a_2(remoteConfig, configSettings))

        // read the <entry><key/><value/></entry> defaults from the XML resource
        val context = remoteConfig.a
        val defaults = HashMap<String, String>()
        try {
            val resources = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val xml = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                // tagName is cleared at every end tag, so whitespace text between tags is never
                // taken as a key or value.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            // key and value are reset at each closing entry tag. An entry missing
                            // one tag is dropped with a warning instead of reusing the previous
                            // entry's value. A repeated key keeps the last value read. For
                            // example, an entry with key A and value 1 yields defaults["A"] = "1".
                            key = null
                            value = null
                        }
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (error: XmlPullParserException) {
            // Entries read before a parse error stay in the map and are still applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", error)
        } catch (error: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", error)
        }

        // If the map cannot be wrapped as JSON, no defaults are applied at all.
        val defaultsContainer: f_2? = try {
            f_2(JSONObject(defaults as Map<*, *>), f_2.f, JSONArray(), JSONObject())
        } catch (error: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", error)
            z6.l_2.e(null)
            null
        }
        if (defaultsContainer != null) {
            remoteConfig.f.c(defaultsContainer).r(t8.b_2.w)
        }
    }

    private fun getFirebaseRemoteConfig() {
        val remoteConfig = mFirebaseRemoteConfig
        val fetchHandler = remoteConfig.g
        val minimumFetchInterval = fetchHandler.g.a.getLong(
            "minimum_fetch_interval_in_seconds",
            com.google.firebase.remoteconfig.internal.a_2.i
        )
        // fetch, then activate the fetched values
        fetchHandler.e.b()
            .i(fetchHandler.c, u9.g_2(fetchHandler, minimumFetchInterval))
            .r(z.y)
            .q(remoteConfig.c, t9.c_2(remoteConfig))
            .b(
                this
            ) { task ->
                onRemoteConfigFetched(
                    task
                )
            }
    }


    private fun registerFCM() {
        val messaging = synchronized(FirebaseMessaging::class.java) {
            FirebaseMessaging.getInstance(f8.c_2.b())
        }
        val topic = getString(R.string.default_notification_subject)
        messaging.j.r(q90(topic)).d(o.y)

        val tokenMessaging = synchronized(FirebaseMessaging::class.java) {
            FirebaseMessaging.getInstance(f8.c_2.b())
        }
        val instanceId = tokenMessaging.b
        val tokenTask = if (instanceId != null) {
            instanceId.a()
        } else {
            val tokenSource = z6.j_2<String>()
            tokenMessaging.h.execute(w5.o(tokenMessaging, tokenSource, 3))
            tokenSource.a
        }
        tokenTask.d { task ->
            if (!task.p()) {
                return@d
            }

            // Get new FCM registration token
            val token = task.l()
        }
    }

    private fun updateDrawerMenu() {
        val menuJson = mFirebaseRemoteConfig.a(MENU_ITEMS_REMOTE).a()
        val reader = StringReader(menuJson)
        // lenient parse of the whole document
        val menuElement: m_2 = try {
            val jsonReader = ca.a_2(reader)
            val lenient = jsonReader.x
            jsonReader.x = true
            val parsed = try {
                e.d_2.j(jsonReader)
            } catch (error: StackOverflowError) {
                throw q("Failed parsing JSON source: $jsonReader to Json", error)
            } catch (error: OutOfMemoryError) {
                throw q("Failed parsing JSON source: $jsonReader to Json", error)
            } finally {
                // The reader's previous lenient setting is restored even when parsing throws.
                jsonReader.x = lenient
            }
            if (parsed !is v9.o && jsonReader.v0() != 10) {
                throw u_2("Did not consume the entire document.")
            }
            parsed
        } catch (error: ca.c_2) {
            throw u_2(error)
        } catch (error: IOException) {
            throw n_2(error)
        } catch (error: NumberFormatException) {
            throw u_2(error)
        }
        // menuList keeps the parsed array so clicks can be mapped back by position. With three
        // entries, the items get ids UNIQUE_MENU_ID, +1 and +2, and orders 20, 30 and 40.
        menuList = menuElement.g()
        val menu = binding.navView.menu
        var index = 20
        var id = globalViewModel.UNIQUE_MENU_ID
        for (j in menuList) {
            if (j is v9.p_2) {
                val item = j.h()
                var icon = item.k("icon").j()
                // Only the "brand" type selects the second FontDrawable flag pair. "regular" and
                // "solid" share the first pair.
                val brands = item.k("type").j() == "brand"
                val title = item.k("title").j()
                when (item.k("type").j()) {
                    "asset" -> {
                        // getIdentifier returns 0 when no drawable has that name.
                        val resourceId = resources.getIdentifier(icon, "drawable", this.packageName)
                        menu.add(R.id.drawer_nav_cats, id, index, title).setIcon(resourceId)
                    }
                    "regular", "solid", "brand" -> {
                        // Font icons are looked up as string resources prefixed with fa_, so icon
                        // "home" resolves fa_home.
                        icon = "fa_$icon"
                        val resourceId = resources.getIdentifier(icon, "string", this.packageName)
                        val fd =
                            if (brands) FontDrawable(this, resourceId, false, true) else FontDrawable(
                                this,
                                resourceId,
                                true,
                                false
                            )
                        fd.setTextSize(20f)
                        fd.setTextAlign(Layout.Alignment.ALIGN_CENTER)
                        menu.add(R.id.drawer_nav_cats, id, index, title).setIcon(fd)
                    }
                }
                // Both counters advance for every object entry, even one whose type matches no
                // branch and adds no item. Menu ids therefore stay equal to UNIQUE_MENU_ID plus
                // the entry's position, which onNavigationItemSelected relies on.
                index += 10
                id++
            }
        }
    }

    override fun onBackPressed() {
        val drawer = binding.drawerLayout
        val drawerView = drawer.f(GravityCompat.START)
        // While the drawer is open, back only acts on the drawer, and that press is not counted in
        // numPostViewd.
        if (drawerView != null && drawer.n(drawerView)) {
            binding.drawerLayout.c(GravityCompat.START)
        } else {
            super.onBackPressed()
            Log.d("MYAPP", "Num click $numPostViewd")
            // numPostViewd is shared with forced openInterstitial calls. Back presses and forced
            // calls together count toward the same fifth event, after which openInterstitial() is
            // called without force.
            if (numPostViewd < 4) {
                numPostViewd++
            } else {
                numPostViewd = 0
                openInterstitial()
            }

        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = com.facebook.internal.g_2.k(this, R.id.nav_host_fragment_content_main)
        val openableLayout = appBarConfiguration.b
        val currentDestination = navController.g()
        val topLevelDestinations = appBarConfiguration.a
        val handled: Boolean
        if (openableLayout != null && currentDestination != null &&
            e.c_2.i(currentDestination, topLevelDestinations)
        ) {
            // top level destination: open the drawer
            openableLayout.a()
            handled = true
        } else {
            val navigatedUp: Boolean = if (navController.h() == 1) run navigateUp@{
                // last destination on the back stack: relaunch the task up to the parent
                val activity = navController.b
                val extras = activity?.intent?.extras
                // The android-support-nav:controller:* keys are the extras AndroidX Navigation
                // uses for deep links. Without deepLinkIds, the activity was not started from a
                // deep link.
                if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                    var destination: f1.p_2 = navController.g()!!
                    var parent: r_2?
                    do {
                        val destinationId = destination.D
                        parent = destination.x
                        if (parent == null) {
                            // Reaching a destination with no parent means there is nothing to go
                            // up to, so up is reported as unhandled.
                            return@navigateUp false
                        }
                        destination = parent
                    } while (parent.H == destinationId)
                    val deepLinkExtras = Bundle()
                    val currentActivity = navController.b
                    if (currentActivity != null && currentActivity.intent != null) {
                        if (navController.b!!.intent.data != null) {
                            deepLinkExtras.putParcelable(
                                "android-support-nav:controller:deepLinkIntent",
                                navController.b!!.intent
                            )
                            val graph = navController.c_4!!
                            val match = graph.n(f1.m_2(navController.b!!.intent))
                            if (match != null) {
                                deepLinkExtras.putAll(match.w.g(match.x))
                            }
                        }
                    }
                    val deepLinkBuilder = f1.l_2(navController)
                    val parentId = destination.D
                    deepLinkBuilder.d.clear()
                    deepLinkBuilder.d.add(f1.l_2.a_2(parentId, null))
                    if (deepLinkBuilder.c != null) {
                        deepLinkBuilder.c()
                    }
                    deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras)
                    deepLinkBuilder.a().h()
                    // The current activity is finished after the new stack is launched, so up does
                    // not return to it.
                    navController.b?.finish()
                    return@navigateUp true
                }
                if (navController.f) {
                    // rebuild the synthetic back stack of the handled deep link
                    val deepLinkIntent = navController.b!!.intent
                    val deepLinkIntentExtras = deepLinkIntent.extras!!
                    val deepLinkIds = deepLinkIntentExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!
                    val ids = ArrayList<Int>(deepLinkIds.size)
                    for (deepLinkId in deepLinkIds) {
                        ids.add(deepLinkId)
                    }
                    val deepLinkArgs =
                        deepLinkIntentExtras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                    val lastId = k_2.t(ids)
                    if (deepLinkArgs != null) {
                        k_2.t(deepLinkArgs)
                    }
                    if (!ids.isEmpty()) {
                        val lastDestination = navController.e(navController.i(), lastId)
                        val targetId = if (lastDestination is r_2) r_2.w(lastDestination).D else lastId
                        val current = navController.g()
                        if (current != null && targetId == current.D) {
                            val builder = f1.l_2(navController)
                            val extrasBundle = c3.g_2.c(
                                qa.g_2("android-support-nav:controller:deepLinkIntent", deepLinkIntent)
                            )
                            val previousExtras =
                                deepLinkIntentExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                            if (previousExtras != null) {
                                extrasBundle.putAll(previousExtras)
                            }
                            builder.b.putExtra("android-support-nav:controller:deepLinkExtras", extrasBundle)
                            // Arguments are paired with destinations by position in the deep link
                            // lists.
                            ids.forEachIndexed { argsIndex, destinationId ->
                                builder.d.add(f1.l_2.a_2(destinationId, deepLinkArgs?.get(argsIndex)))
                                if (builder.c != null) {
                                    builder.c()
                                }
                            }
                            builder.a().h()
                            navController.b?.finish()
                            return@navigateUp true
                        }
                    }
                }
                false
            } else {
                navController.n()
            }
            handled = navigatedUp || (appBarConfiguration.c?.onNavigateUp() ?: false)
        }
        // The default handling is used only when neither navigation nor the fallback listener
        // handled up.
        return handled || super.onSupportNavigateUp()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var result = when (item.itemId) {
            R.id.nav_home -> {
                com.facebook.internal.g_2.k(this, R.id.nav_host_fragment_content_main)
                    .l(R.id.nav_home, null, null)
                true
            }
            R.id.nav_contacts -> {
                com.facebook.internal.g_2.k(this, R.id.nav_host_fragment_content_main)
                    .l(R.id.nav_contacts, null, null)
                true
            }
            R.id.nav_favoris -> {
                com.facebook.internal.g_2.k(this, R.id.nav_host_fragment_content_main)
                    .l(R.id.nav_favoris, null, null)
                true
            }
            else -> false
        }
        var id = globalViewModel.UNIQUE_MENU_ID
        // This walk restarts at UNIQUE_MENU_ID and steps once per entry, in the same order
        // updateDrawerMenu used, so the counter equals the clicked item's id at its entry.
        for (j in menuList) {
            val menuEntry = j.h()
            if (item.itemId == id) {
                // Entries without an "id" only get checked. They open no category and leave result
                // as computed by the when.
                if (menuEntry.k("id") != null) {
                    val cat = CategoryEntity(menuEntry.k("id").e(), menuEntry.k("title").j())
                    showCategory(cat)
                    result = true
                }
                item.isChecked = true
            }
            id++
        }
        // The drawer is closed for every selection, including ids that match neither a fixed item
        // nor an entry.
        binding.drawerLayout.c(GravityCompat.START)
        return result
    }

    private fun showCategory(category: CategoryEntity) {
        categoryViewModel.resetIsLoading()
        // Resetting the loading state and isCatInit before navigating makes the category screen
        // load the newly chosen category instead of reusing the previous one.
        isCatInit = false
        val bundle = Bundle()
        bundle.putSerializable("category", category)
        try {
            val navController = com.facebook.internal.g_2.k(this, R.id.nav_host_fragment_content_main)
            navController.l(R.id.nav_category, bundle, null)
        } catch (error: IllegalStateException) {
            // ignored
        }
        binding.drawerLayout.c(GravityCompat.START)
    }

    override fun seekBarChangeListener(value: Int) {
        postViewModel.updateTextFactory(value)
    }

    override fun getInitProgress(): Int {
        // 1 is reported while no text size factor has been stored yet.
        return postViewModel.textSizeFacory.value ?: 1
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

    private fun onRemoteConfigFetched(task: z6.i_2<*>) {
        if (task.p()) {
            homeViewModel.setIsDoneInit(true)
        }
    }

    private fun onAdapterStatusReceived(status: i5.b_2) {
        val statusMap = status.a()
        for (adapter in statusMap.keys) {
            val adapterStatus = statusMap[adapter]
            Log.d(
                "MyApp",
                String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapter,
                    adapterStatus!!.a(),
                    adapterStatus.b()
                )
            )
        }
        val adRequest = e5.e_2(e5.e_2.a_2())
        // The footer banner is requested only after the initialization status has arrived, whether
        // by callback or immediately in the already-initialized branch.
        mFooterAdView.a(adRequest)
    }

    companion object {
        /**
         * This remote value is a JSON array of objects. Each object carries type ("asset",
         * "regular", "solid" or "brand"), icon and title, and an optional id used to open a
         * category.
         */
        private const val MENU_ITEMS_REMOTE = "DRAWER_MENU"
        private const val TAG = "MainActivityTAG"

        fun onSubscriptionLogged(task: z6.i_2<*>) {
            if (task.p()) {
                Log.d(TAG, "Set Subscriberd")
            }
        }
    }
}
