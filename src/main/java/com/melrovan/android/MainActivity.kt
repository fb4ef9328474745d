/*
 * Hosts the app's drawer-and-fragment screen and connects it to activity-scoped view models,
 * Firebase Remote Config, Firebase Cloud Messaging and three ad placements. On a fresh start,
 * onCreate loads Remote Config defaults from XML, fetches and activates remote values, and
 * subscribes to a messaging topic. A successful fetch sets homeViewModel's isDoneInit, whose
 * observer builds the drawer's extra entries from the DRAWER_MENU JSON and wires the header's
 * social links. Interstitials load from the Ad Manager unit first and from the AdMob unit only
 * after that fails. openInterstitial and onBackPressed share numPostViewd, so a counted event
 * shows an ad only on every fifth count.
 */
package com.melrovan.android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.XmlResourceParser
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    TextSizeFragment.SeekUpdateListener {
    /**
     * Set to false by showCategory just before each navigation to the category screen.
     */
    var isCatInit = false
    /**
     * Latest value of categoryViewModel.allCategories, written by the observer in onCreate. It
     * stays null until the first emission.
     */
    private var categories: List<CategoryEntity>? = null
    /**
     * Ad Manager interstitial. It is null until a load succeeds, after a failed load, and right
     * after it is shown. openInterstitial prefers it over the AdMob one.
     */
    var mInterstitialAd: AdManagerInterstitialAd? = null
    /**
     * AdMob fallback interstitial, requested only from the Ad Manager failure callback.
     */
    private var adMobInterstitialAd: InterstitialAd? = null
    /**
     * Parsed DRAWER_MENU array, empty until updateDrawerMenu runs. updateDrawerMenu gives menu
     * item ids counting up from globalViewModel.UNIQUE_MENU_ID in array order.
     * onNavigationItemSelected walks the array in the same order to map a clicked id back to its
     * entry.
     */
    var menuList: JsonArray = JsonArray()
    /**
     * Runs from 0 to 4 and is shared by forced openInterstitial calls and back presses. Each event
     * below 4 increments it, and the event at 4 resets it to 0 and tries to show an ad.
     */
    var numPostViewd: Int = 0
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Banner from com.facebook.ads, built and loaded in onCreate and destroyed in onDestroy.
     */
    lateinit var adView: AdView
    /**
     * AdMob footer banner. admobInit assigns it, and onAdapterStatusReceived loads it once
     * MobileAds has initialised.
     */
    lateinit var mFooterAdView: com.google.android.gms.ads.AdView

    /**
     * Each view model below is created lazily on first access and scoped to this activity, so it
     * outlives configuration changes. The factories pull repositories from MyApplication, so the
     * application class must be MyApplication or the cast throws.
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
     * getPreferences gives this activity's own private preferences file, and the view model
     * receives it.
     */
    val postViewModel: PostViewModel by viewModels {
        PostViewModelFactory(
            (application as MyApplication).postRepository,
            this.getPreferences(Context.MODE_PRIVATE)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before the findViewById lookups that follow in onCreate,
        // admobInit and observeFragment.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Firebase is initialised before FirebaseRemoteConfig.getInstance, which needs a default
        // FirebaseApp.
        FirebaseApp.initializeApp(this)
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Skipped when restoring from saved state, so recreation neither refetches config nor
        // resubscribes to the topic.
        if (savedInstanceState == null) {
            setupRemote()
        }
        // MobileAds.initialize is started before the first interstitial load request.
        admobInit()
        adManagerInterstitial()
        // The placement id comes from string resources and the banner is 50 dp high. It is
        // attached to bannerContainer before loadAd, so it has a parent when the ad arrives.
        adView = AdView(this, getString(R.string.fb_banner_placement_id), AdSize.BANNER_HEIGHT_50)
        findViewById<LinearLayout>(R.id.bannerContainer).addView(adView)
        adView.loadAd()
        notificationInit()
        // The drawer menu and header are built only once isDoneInit emits true. That value is only
        // set from onRemoteConfigFetched when the task succeeded. Being LiveData, the last true value
        // is delivered again to a recreated activity.
        homeViewModel.isDoneInit.observe(this) { data ->
            if (data) {
                updateDrawerMenu()
                setupHeaderDrawer()
            }
        }

        // The toolbar must become the support action bar before setupActionBarWithNavController,
        // which drives its title and navigation icon.
        val toolbar: Toolbar = binding.appBarMain.toolbar
        setSupportActionBar(toolbar)
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)

        categoryViewModel.allCategories.observe(this) { data ->
            categories = data
        }

        // Restyles the toolbar each time the current fragment name changes.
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
        // Because drawerLayout is passed in, these destinations show the drawer icon in place of
        // an Up arrow.
        appBarConfiguration = AppBarConfiguration(topLevelDestinations, drawerLayout)
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(navView, navController)
        // This replaces the listener that setupWithNavController installed on navView, so every
        // drawer click, fixed or dynamic, goes through onNavigationItemSelected.
        navView.setNavigationItemSelectedListener(this)


        // A launch carrying a postId extra opens that post. The value goes through toString, so
        // "42" and 42 both give 42, and a non-numeric value throws NumberFormatException.
        val extras: Bundle? = intent.extras
        if (extras != null) {
            for (key in extras.keySet()) {
                if (key == "postId") {
                    val value = intent.extras?.get(key)
                    if (value != null) {
                        homeViewModel.setNotifPost(Integer.parseInt(value.toString()))
                    }
                }
            }
        }
    }

    /**
     * Notification channels exist only on API 26 and above, so older devices skip this. Creating a
     * channel with an id that already exists does not add a second one.
     */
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

    /**
     * Logo and child bar are looked up once, and the observer reuses them. Night mode is read from
     * the current configuration on every emission. "search" and "post" hide the logo and child
     * bar, and any other value shows them again with the default colours.
     */
    private fun observeFragment(toolbar: Toolbar) {
        val logo = findViewById<ImageView>(R.id.logo_picture)
        val childBar = findViewById<ConstraintLayout>(R.id.child_bar)
        globalViewModel.currentFragment.observe(this) { data ->
            val nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            if (data == "search") {
                logo.visibility = View.GONE
                childBar.visibility = View.GONE
                // The title is the resource prefix followed by the current query held in
                // searchViewModel.
                toolbar.title = getString(R.string.search_result) + searchViewModel.currentSearch.value
                toolbar.setBackgroundResource(R.color.white)
                toolbar.setTitleTextColor(resources.getColor(R.color.black))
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
                    toolbar.setTitleTextColor(resources.getColor(R.color.white))
                } else {
                    toolbar.setBackgroundResource(R.color.primaryTextColor)
                    toolbar.setTitleTextColor(resources.getColor(R.color.black))
                }
            }
        }
    }

    /**
     * Called only from the Ad Manager failure callback, so an AdMob interstitial is requested only
     * after the Ad Manager load has failed.
     */
    private fun adMobInterstitial() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error
                    Log.d("MYAPP", adError.message)
                    adMobInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("MYAPP", "AdMob Interstitial was loaded.")
                    adMobInterstitialAd = interstitialAd
                }
            })
    }

    /**
     * The request configuration set here is global to MobileAds and applies to every later ad
     * request. Listed test device ids receive test ads.
     */
    private fun adManagerInterstitial() {
        val requestBuilder = AdManagerAdRequest.Builder()
        val testDeviceIds = listOf("B3EEABB8EE11C2BE770B684D95219ECB")
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build())
        val adRequest = requestBuilder.build()

        AdManagerInterstitialAd.load(this, "/XXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error
                    mInterstitialAd = null
                    // Falling back leaves mInterstitialAd null, so openInterstitial takes the
                    // AdMob ad if that load succeeds.
                    adMobInterstitial()
                    Log.d("MYAPP", "Interstital Prob " + adError.message)
                }

                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    mInterstitialAd = interstitialAd
                    Log.d("MYAPP", "Ad was loaded.")
                }
            })

    }

    @Suppress("DEPRECATION")
    private fun admobInit() {
        // The footer view must be assigned before MobileAds.initialize. In its
        // already-initialized branch, onAdapterStatusReceived runs synchronously inside this
        // method and uses mFooterAdView at once.
        mFooterAdView = findViewById(R.id.footerAdView)
        val initListener = OnInitializationCompleteListener { status ->
            onAdapterStatusReceived(status)
        }
        MobileAds.initialize(this, initListener)
    }

    /**
     * With force true, the call only counts until the fifth time. Starting from 0, four calls
     * raise numPostViewd to 4 without showing anything, and the fifth resets it to 0 and shows an
     * ad. If nothing is loaded then, the count is still reset and no ad appears. With false or
     * null, a loaded ad shows at once and the counter is untouched.
     */
    fun openInterstitial(force: Boolean? = false) {
        if (force != null && force) {

            if (numPostViewd < 4) {
                numPostViewd++
                return
            } else {
                numPostViewd = 0
            }
        }
        // The Ad Manager ad wins when both are loaded. AdManagerInterstitialAd is a subtype of
        // InterstitialAd, so either fits here.
        val ads: InterstitialAd? = mInterstitialAd ?: adMobInterstitialAd
        if (ads != null) {
            ads.show(this)
            // A shown ad can't be shown again, so the next one is loaded in its place.
            mInterstitialAd = null
            adMobInterstitialAd = null
            // Only the Ad Manager reload is requested here. The AdMob one follows only if that
            // load fails.
            adManagerInterstitial()
        }
    }

    /**
     * Runs each time isDoneInit emits true. setOnClickListener replaces the previous listener, so
     * repeated runs don't stack handlers. The header is child 0 of navView.
     */
    private fun setupHeaderDrawer() {
        val headerLayout = binding.navView.getHeaderView(0)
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

    /**
     * The URL is read at click time from the active Remote Config values, which fall back to the
     * XML defaults until a fetch is activated. The same holds for the other social handlers.
     */
    private fun onFacebookClicked(view: View?) {
        val socialFb = mFirebaseRemoteConfig.getString("SOCIAL_FB_PAGE")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(socialFb)
        startActivity(intent)
    }

    private fun onTwitterClicked(view: View?) {
        val socialTw = mFirebaseRemoteConfig.getString("SOCIAL_TWITTER")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(socialTw)
        startActivity(intent)
    }

    private fun onYoutubeClicked(view: View?) {
        val socialYt = mFirebaseRemoteConfig.getString("SOCIAL_YOUTUBE")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(socialYt)
        startActivity(intent)
    }

    /**
     * The configured address is prefixed with mailto:. When no app handles that scheme, the click
     * only logs.
     */
    private fun onEmailClicked(view: View?) {
        val socialEm = mFirebaseRemoteConfig.getString("SOCIAL_EMAIL")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("mailto:$socialEm")
        try {
            startActivity(intent)
        } catch (error: ActivityNotFoundException) {
            Log.d("MYAPP", "No app for mailto: ${error.message}")
        }
    }

    /**
     * Settings and defaults are set before the fetch starts. The topic subscription runs
     * independently of both.
     */
    private fun setupRemote() {
        createRemoteConfig()
        initRemoteConfig()
        registerFCM()
    }

    private fun initRemoteConfig() {
        getFirebaseRemoteConfig()
    }

    private fun createRemoteConfig() {
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // A fetch within an hour of the last successful one is answered from the cached values,
        // not the server.
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
        val configSettings = settingsBuilder.build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // read the <entry><key/><value/></entry> defaults from the XML resource
        val defaults = HashMap<String, String>()
        // A small state machine. tagName remembers the innermost open tag, TEXT events fill key or
        // value, and the closing entry tag stores the pair and clears both. For example, an entry
        // holding key A and value B yields defaults["A"] = "B".
        var xml: XmlResourceParser? = null
        try {
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                xml = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            // An entry missing its key or value is skipped with a warning. A
                            // repeated key overwrites the earlier value in the HashMap.
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            key = null
                            value = null
                        }
                        // Text between tags that follows a closing tag is ignored, since tagName
                        // is null until the next start tag.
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
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", error)
        } catch (error: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", error)
        } finally {
            // The parser is closed whether parsing finished, threw, or never started.
            xml?.close()
        }

        // Map is covariant in its value type, so a HashMap<String, String> always passes this
        // cast. If parsing failed, whatever entries were read before the error are still applied.
        mFirebaseRemoteConfig.setDefaultsAsync(defaults as Map<String, Any>)
    }

    /**
     * The listener is bound to this activity and is removed when it stops. A fetch that completes
     * after that never reaches onRemoteConfigFetched in this run.
     */
    private fun getFirebaseRemoteConfig() {
        // fetch, then activate the fetched values
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(
                this
            ) { task ->
                onRemoteConfigFetched(
                    task
                )
            }
    }


    private fun registerFCM() {
        val messaging = FirebaseMessaging.getInstance()
        val topic = getString(R.string.default_notification_subject)
        // The topic name comes from string resources, and the result is passed to the companion's
        // logger.
        messaging.subscribeToTopic(topic).addOnCompleteListener { onSubscriptionLogged(it) }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
        }
    }

    /**
     * The config string must parse as a JSON array, or asJsonArray throws. Only JsonObject entries
     * take an id and an order slot. Each one needs icon, type and title strings. An entry with an
     * unknown type adds nothing but still uses up its id and order. Orders run 20, 30, 40 and so
     * on, so three entries get ids UNIQUE_MENU_ID to UNIQUE_MENU_ID + 2 and orders 20, 30 and 40
     * in the drawer_nav_cats group.
     */
    private fun updateDrawerMenu() {
        val menuJson = mFirebaseRemoteConfig.getString(MENU_ITEMS_REMOTE)
        // lenient parse of the whole document
        val menuElement: JsonElement = JsonParser.parseString(menuJson)
        menuList = menuElement.asJsonArray
        val menu = binding.navView.menu
        var index = 20
        var id = globalViewModel.UNIQUE_MENU_ID
        for (entry in menuList) {
            if (entry is JsonObject) {
                val item = entry.asJsonObject
                var icon = item.get("icon").asString
                val brands = item.get("type").asString == "brand"
                val title = item.get("title").asString
                when (item.get("type").asString) {
                    "asset" -> {
                        // getIdentifier returns 0 when no drawable has this name.
                        val resourceId = resources.getIdentifier(icon, "drawable", this.packageName)
                        menu.add(R.id.drawer_nav_cats, id, index, title).setIcon(resourceId)
                    }
                    "regular", "solid", "brand" -> {
                        // Font entries name a string resource with an fa_ prefix. For example, an
                        // icon of "home" looks up the string fa_home.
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
                index += 10
                id++
            }
        }
    }

    /**
     * While the drawer is open, Back only closes it and isn't counted. Otherwise Back navigates
     * first, then counts. The fifth counted press calls openInterstitial with its default
     * non-forced argument, which shows a loaded ad at once.
     */
    override fun onBackPressed() {
        val drawer = binding.drawerLayout
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
            Log.d("MYAPP", "Num click $numPostViewd")
            if (numPostViewd < 4) {
                numPostViewd++
            } else {
                numPostViewd = 0
                openInterstitial()
            }

        }
    }

    /**
     * At a top-level destination, navigateUp opens the drawer. Elsewhere it pops back.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Fixed items navigate directly. Dynamic items are matched by walking menuList with the same
     * numbering updateDrawerMenu used. For example, if UNIQUE_MENU_ID were 1000, id 1002 matches
     * the third element. A matched entry without an id field is checked but opens nothing. The
     * drawer closes in every case.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var result = when (item.itemId) {
            R.id.nav_home -> {
                Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
                    .navigate(R.id.nav_home, null, null)
                true
            }
            R.id.nav_contacts -> {
                Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
                    .navigate(R.id.nav_contacts, null, null)
                true
            }
            R.id.nav_favoris -> {
                Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
                    .navigate(R.id.nav_favoris, null, null)
                true
            }
            else -> false
        }
        var id = globalViewModel.UNIQUE_MENU_ID
        for (entry in menuList) {
            val menuEntry = entry.asJsonObject
            if (item.itemId == id) {
                if (menuEntry.get("id") != null) {
                    val cat = CategoryEntity(menuEntry.get("id").asInt, menuEntry.get("title").asString)
                    showCategory(cat)
                    result = true
                }
                item.isChecked = true
            }
            id++
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return result
    }

    /**
     * Resets the category loading state and isCatInit before navigating, then passes the entry
     * under the key "category". If navigation throws IllegalStateException, the current screen
     * stays, and the drawer still closes.
     */
    private fun showCategory(category: CategoryEntity) {
        categoryViewModel.resetIsLoading()
        isCatInit = false
        val bundle = Bundle()
        bundle.putSerializable("category", category)
        try {
            val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
            navController.navigate(R.id.nav_category, bundle, null)
        } catch (error: IllegalStateException) {
            // ignored
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Called from TextSizeFragment as its seek bar moves, and each value goes into postViewModel.
     */
    override fun seekBarChangeListener(value: Int) {
        postViewModel.updateTextFactory(value)
    }

    /**
     * The dialog starts at 1 when postViewModel has no text size factor yet.
     */
    override fun getInitProgress(): Int {
        return postViewModel.textSizeFactory.value ?: 1
    }

    override fun onDestroy() {
        // The com.facebook.ads banner is released before the activity's own teardown.
        adView.destroy()
        super.onDestroy()
    }

    /**
     * Only success marks init as done. A failed fetch leaves the dynamic drawer entries and header
     * links unset for this run.
     */
    private fun onRemoteConfigFetched(task: Task<*>) {
        if (task.isSuccessful) {
            homeViewModel.setIsDoneInit(true)
        }
    }

    /**
     * Every key comes from the same map, so each lookup finds a status. The footer banner is
     * requested only after initialisation reports back, and it is loaded once per call.
     */
    private fun onAdapterStatusReceived(status: InitializationStatus) {
        val statusMap = status.adapterStatusMap
        for (adapter in statusMap.keys) {
            val adapterStatus = statusMap[adapter]
            Log.d(
                "MyApp",
                String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapter,
                    adapterStatus!!.description,
                    adapterStatus.latency
                )
            )
        }
        val adRequest = AdRequest.Builder().build()
        mFooterAdView.loadAd(adRequest)
    }

    companion object {
        private const val MENU_ITEMS_REMOTE = "DRAWER_MENU"
        private const val TAG = "MainActivityTAG"

        /**
         * Logs only successful subscriptions. Failures pass silently.
         */
        fun onSubscriptionLogged(task: Task<*>) {
            if (task.isSuccessful) {
                Log.d(TAG, "Set Subscriberd")
            }
        }
    }
}
