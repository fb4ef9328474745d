/*
 * Shows one post: its title, its HTML body in a WebView built from a bundled template, its
 * picture, an ad and a list of similar posts, with menu actions to favourite, share and resize
 * text. The post arrives as a serializable "post" argument. It is stored in postEntity and pushed
 * to the activity-wide PostViewModel, which loads similar posts and exposes the text size factor;
 * the fragment observes these values with the view lifecycle. The favourite icon follows
 * favorisViewModel.currentFavoris once onPrepareOptionsMenu has cached the menu item. Tapping a
 * similar post navigates up and then forward again to this screen with the new post.
 */
package com.melrovan.android.ui.post

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.MessageDialog
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.ads.AdRequest
import com.melrovan.android.MainActivity
import com.melrovan.android.R
import com.melrovan.android.adapters.PostsListAdapter
import com.melrovan.android.databinding.FragmentPostBinding
import com.melrovan.android.local.entities.PostEntity
import com.melrovan.android.ui.dialogs.TextSizeFragment
import java.nio.charset.Charset

class PostFragment : Fragment() {

    /**
     * Backing field for the view binding; set in onCreateView and cleared in onDestroyView so the
     * fragment does not hold on to a destroyed view hierarchy.
     */
    private var _binding: FragmentPostBinding? = null


    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * The view models come from MainActivity, so they are shared with other screens and outlive
     * this fragment; the cast fails if the host is any other activity.
     */
    private val globalViewModel by lazy {
        (activity as MainActivity).globalViewModel
    }
    private val favorisViewModel by lazy {
        (activity as MainActivity).favorisViewModel
    }
    private val postViewModel by lazy {
        (activity as MainActivity).postViewModel
    }
    private val postListAdapter by lazy {
        PostsListAdapter()
    }

    /**
     * Must be assigned before setupPostInfos or any menu action reads it, otherwise access throws;
     * it is set from the "post" argument and again on each currentPost emission.
     */
    lateinit var postEntity: PostEntity


    /**
     * Stays null until the menu is prepared; the favourite observer then skips setting the icon.
     */
    private var favMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.post_menu, menu)
    }

    /**
     * Holds the last text size factor received from textSizeFactory.
     */
    private var _currentTextSizeProgress = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentPostBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        favMenuItem = menu.findItem(R.id.post_action_fav)
    }


    /**
     * Loads the favourite state, renders the title and builds the WebView page; requires
     * postEntity to be set.
     */
    private fun setupPostInfos() {

        // Requests the favourite for this post id; the observer turns a non-null result into the
        // filled heart and null into the empty one.
        favorisViewModel.getPostFav(postEntity.postId)

        favorisViewModel.currentFavoris.observe(viewLifecycleOwner) {
            val iconRes = if (it != null) {
                R.drawable.ic_heart_done
            } else {
                R.drawable.ic_heart
            }
            favMenuItem?.setIcon(iconRes)
        }
        // The fromHtml overload with flags exists from API 24; older versions use the
        // single-argument form.
        binding.postFragTitle.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(postEntity.title, 0)

        } else {
            Html.fromHtml(postEntity.title)
        }
        // Reads the post.html template asset into a byte array sized by available().
        val asset = requireContext().assets.open("post.html")
        val streemBuild = ByteArray(asset.available())
        asset.read(streemBuild)
        asset.close()
        // When content is null nothing is loaded into the WebView.
        postEntity.content?.also { content ->

            var template =
                content.replace(
                    "<script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>",
                    ""
                )
            // The template is decoded as UTF-8, and its ###CONTENT### marker receives the post
            // body with the Twitter widget script tag removed.
            val temp = String(streemBuild, Charset.forName("UTF-8"))
                .replace("###CONTENT###", template)
            // The ##### marker is removed on API 24 and above; below that it becomes a style
            // forcing iframes to a height of 300px.
            val t2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                temp.replace("#####", "")
            else
                temp.replace("#####", "<style>iframe{height:300px!important;}</style>")
            binding.postFragWebview.apply {
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadsImagesAutomatically = true
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                }
                // Forwards page console messages to Logcat as "message -- line of source";
                // returning true marks them as handled.
                webChromeClient = object : WebChromeClient() {
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                        Log.d(
                            "PostFragment",
                            consoleMessage.message() + " --  " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId()
                        )

                        return true
                    }
                }
                loadDataWithBaseURL(
                    "",
                    t2,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
        // Glide loads the post picture into the header image, tied to this fragment's lifecycle.
        Glide.with(this).load(postEntity.postPic).into(binding.postFragImage)


    }


    /**
     * Every branch except text size and unknown items returns true to consume the click.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.post_action_fav -> {
                // The post is converted to a favourite and passed to insrUp; the icon then changes
                // through the currentFavoris observer.
                favorisViewModel.insrUp(postEntity.toFavoris())
                true
            }
            R.id.post_action_messanger -> {

                // The link is sent through Messenger only when the Facebook share dialog reports
                // it can show link content; otherwise nothing happens.
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    val p = ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(postEntity.link))
                        .build();
                    MessageDialog.show(this, p)
                }
                true
            }
            R.id.post_action_wtsp -> {
                val wtspUri =
                    Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?text=${Uri.encode(postEntity.link)}"))
                try {
                    startActivity(wtspUri);
                } catch (e: Exception) {
                    Log.d("PostFragment", "Wtsp Error ${e.message}")

                }
                true

            }
            R.id.post_action_fb -> {
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    val p = ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(postEntity.link))
                        .build();
                    ShareDialog.show(this, p)
                }
                true
            }
            R.id.post_action_twitter -> {

                val tuwtUri = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://twitter.com/?status=${Uri.encode(postEntity.link)}")
                )
                startActivity(tuwtUri);
                true
            }
            R.id.post_action_size -> {
                // The dialog is shown on the activity's fragment manager, and the branch returns
                // the superclass result.
                if (activity?.supportFragmentManager != null) {

                    TextSizeFragment().show(activity?.supportFragmentManager!!, "TextSizeFragment")
                }
                super.onOptionsItemSelected(item)
            }
            R.id.post_action_share -> {

                // A plain-text ACTION_SEND carrying the post link lets the system choose the
                // receiving app.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, postEntity.link)
                    type = "text/plain"
                }
                startActivity(sendIntent)
                true
            }

            else -> {
                super.onOptionsItemSelected(item)

            }
        }
    }

    /**
     * Order matters here: the recycler is attached before similar posts can arrive, and postEntity
     * is assigned before setupPostInfos reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adRequest = AdRequest.Builder().build()
        binding.adMobInList.loadAd(adRequest)
        attacheRecycler()

        globalViewModel.updateFragment("post")
        (arguments?.getSerializable("post") as PostEntity?)?.also {
            postEntity = it
            // Publishing the post also starts the similar-posts lookup in PostViewModel.
            postViewModel.updateCurrentPost(it)
            setupPostInfos()
        }
        // Keeps postEntity in step with whichever post the shared view model currently holds.
        postViewModel.currentPost.observe(viewLifecycleOwner) {
            postEntity = it
        }
        postViewModel.currentPosts.observe(viewLifecycleOwner) {
            // Null lists are ignored; an empty list clears the previous post's similar posts.
            if(it != null) {
                postListAdapter.submitList(it)
            }

        }
        // The factor scales the title from 18sp and the WebView zoom from 100 percent. A factor of
        // 50 gives 18 + 900/100 = 27sp and textZoom 150; because of integer division, a factor of
        // 10 gives 19sp.
        postViewModel.textSizeFactory.observe(viewLifecycleOwner) {

            _currentTextSizeProgress = it

            binding.postFragTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                (18 + (18 * it) / 100).toFloat()
            )

            binding.postFragWebview.settings.apply {
                textZoom = 100 + it
            }
        }

    }

    /**
     * Pops this screen, calls openInterstitial, then reopens the screen with the chosen post
     * through the navigation action matching the "fragFrom" origin; for any other or missing
     * origin only the pop happens.
     */
    private fun selectSimilairPost(postEntity: PostEntity) {
        findNavController().navigateUp()

        (activity as MainActivity).openInterstitial(true)
        when (arguments?.getString("fragFrom")) {
            "home" -> {
                val bundle =  Bundle().apply {
                    // The new screen gets the same origin, so later taps on similar posts take the
                    // same route.
                    putSerializable("post", postEntity)
                    putString("fragFrom", "home")
                }
                findNavController().navigate(R.id.action_nav_home_to_postFragment,  bundle , null)

            }
            "category" -> {
                val bundle = Bundle().apply {
                    putSerializable("post", postEntity)
                    putString("fragFrom", "category")
                }
                findNavController().navigate(R.id.action_categoryFragment_to_postFragment,  bundle , null)

            }
        }
    }

    /**
     * A click on a similar post passes its postEntity to selectSimilairPost; the list uses a
     * vertical, non-reversed layout.
     */
    private fun attacheRecycler() {
        postListAdapter.setOnItemClickListener {
            selectSimilairPost(it.postEntity)
        }
        binding.similiarPostList.apply {

            adapter = postListAdapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
    }
}
