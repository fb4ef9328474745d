/*
 * Home list screen on top of MyBaseFragment, which supplies the adapter, scroll listener, column
 * count and ad insertion. The overrides here tell it how to attach the list, load the next page,
 * refresh and open a post. The fragment observes three LiveData values of the home view model
 * owned by MainActivity: the posts, the load state and a post from a notification.
 */
package com.melrovan.android.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.melrovan.android.MainActivity
import com.melrovan.android.R
import com.melrovan.android.databinding.FragmentHomeBinding
import com.melrovan.android.ui.MyBaseFragment

class HomeFragment : MyBaseFragment() {

    private val homeViewModel: HomeViewModel by lazy {
        (activity as MainActivity).homeViewModel
    }

    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    override fun openPostFragment(bundle: Bundle) {
        findNavController().navigate(R.id.action_nav_home_to_postFragment, bundle, null)
    }

    override fun attacheRecycler() {
        binding.includedPostsList.postsList.apply {
            adapter = postListAdapter
            // A grid with numColumns from the base class; with one column it lays out as a plain
            // vertical list.
            layoutManager = GridLayoutManager(activity, numColumns, GridLayoutManager.VERTICAL, false)
            addOnScrollListener(scrollListener)
        }
    }

    override fun getNextPage() {
        // Only asks the view model; the list changes when allPosts, observed below, emits.
        homeViewModel.getHomePagePosts()
    }

    override fun onRefresh() {
        // initHome starts over; the isLoading observer below turns the refresh spinner off once
        // loading completes.
        homeViewModel.initHome()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        binding.includedPostsList.swipeList.setOnRefreshListener {
            onRefresh()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalViewModel.updateFragment("home")

        // Ad rows are mixed into each new list before it reaches the adapter; in the screens test
        // they sit at positions 5 and 11 of the first 14 rows.
        homeViewModel.allPosts.observe(viewLifecycleOwner) { allPosts ->
            postListAdapter.submitList(insertAdsInPostsList(allPosts))
        }

        // true once a load has finished: hide the progress bar and stop the refresh spinner
        homeViewModel.isLoading.observe(viewLifecycleOwner) { done ->
            binding.homeProgressBar.visibility = if (done) View.GONE else View.VISIBLE
            if (done) {
                binding.includedPostsList.swipeList.isRefreshing = false
            }
        }

        // The post of a notification opens once; null is posted back so it doesn't open again.
        homeViewModel.notifPost.observe(viewLifecycleOwner) { post ->
            if (post != null) {
                homeViewModel.setNotifPost(null)
                openPostFragment(Bundle().apply {
                    putSerializable("post", post)
                    putString("fragFrom", "home")
                })
            }
        }
    }
}
