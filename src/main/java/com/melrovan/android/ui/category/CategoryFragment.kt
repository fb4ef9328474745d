/*
 * Shows one category's posts in a grid with pull-to-refresh and paging. When the view is created,
 * it stores the category from its arguments in the activity's shared CategoryViewModel and starts
 * a fresh fetch. The post list is observed and fed to the adapter, and a true loading flag
 * triggers a delayed scroll to the top that also ends the spinner.
 */
package com.melrovan.android.ui.category

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrovan.android.MainActivity
import com.melrovan.android.R
import com.melrovan.android.databinding.FragmentCategoryBinding
import com.melrovan.android.local.entities.CategoryEntity
import com.melrovan.android.ui.MyBaseFragment

class CategoryFragment : MyBaseFragment() {

    /**
     * Taken from MainActivity, so the selected category and page counter outlive this fragment's
     * view.
     */
    private val categoryViewModel: CategoryViewModel by lazy {
        (activity as MainActivity).categoryViewModel
    }

    private var _binding: FragmentCategoryBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so it may only be read while the view
     * exists.
     */
    private val binding get() = _binding!!

    private lateinit var swipeRefreshContainer: SwipeRefreshLayout

    /**
     * While true, later loading results neither scroll the list to the top nor stop the spinner.
     */
    var isInitCat = false

    override fun openPostFragment(bundle: Bundle) {
        findNavController().navigate(
            R.id.action_categoryFragment_to_postFragment, bundle, null
        )
    }

    override fun attacheRecycler() {
        binding.categoryPostsList.apply {
            adapter = postListAdapter
            layoutManager = GridLayoutManager(
                activity, numColumns, GridLayoutManager.VERTICAL, false
            )
            addOnScrollListener(scrollListener)
        }
    }

    override fun getNextPage() {
        categoryViewModel.getCategoryPagePosts()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCategoryBinding.inflate(inflater, container, false)

        swipeRefreshContainer = binding.swipeListCategory
        // The spinner stays on until the isLoading observer clears it after a finished load.
        swipeRefreshContainer.isRefreshing = true
        swipeRefreshContainer.setOnRefreshListener {
            onRefresh()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The paging flags are cleared along with the binding, so a recreated view starts with
        // them reset.
        isLoading = false
        isLastPage = false
        isScrolling = false
    }

    override fun onRefresh() {
        swipeRefreshContainer.isRefreshing = true
        categoryViewModel.updateCategoryPosts()
        // Clearing the flag lets the true that updateCategoryPosts posts when done run the delayed
        // scroll-to-top and hide the spinner again.
        isInitCat = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val category = arguments?.getSerializable("category") as CategoryEntity
        categoryViewModel.currentCategory.value = category

        categoryViewModel.updateCategoryPosts()
        // Copied from the activity, so a screen that has already finished its first load skips the
        // scroll below.
        isInitCat = (activity as MainActivity).isCatInit

        globalViewModel.updateFragment("category")

        categoryViewModel.currentCategoryPosts.observe(
            viewLifecycleOwner,
        ) { allPosts ->

            if (allPosts.isNotEmpty()) {
                postListAdapter.submitList(insertAdsInPostsList(allPosts))
            }
        }

        categoryViewModel.isLoading().observe(viewLifecycleOwner) { result ->
            if (result and !isInitCat) {
                val handler = Handler()
                handler.postDelayed(
                    {
                        // Nothing to scroll once the user has left the screen within that second.
                        if (_binding == null) return@postDelayed
                        binding.categoryPostsList.scrollToPosition(0)
                        (activity as MainActivity).isCatInit = true
                        isInitCat = true
                        swipeRefreshContainer.isRefreshing = false
                    },
                    1000,
                )
            }
        }
    }
}
