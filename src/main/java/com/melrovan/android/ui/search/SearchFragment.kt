package com.melrovan.android.ui.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.melrovan.android.MainActivity
import com.melrovan.android.R
import com.melrovan.android.databinding.FragmentSearchBinding
import com.melrovan.android.ui.MyBaseFragment
import com.melrovan.android.utils.Resource

class SearchFragment : MyBaseFragment() {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Taken from MainActivity, so the last search results outlive this fragment's view and are
     * replayed when it is shown again.
     */
    private val searchViewModel: SearchViewModel by lazy {
        (activity as MainActivity).searchViewModel
    }

    //open postFragment with the given bundle as arguments
    override fun openPostFragment(bundle: Bundle) {
        findNavController().navigate(
            R.id.action_searchFragment_to_postFragment,
            bundle
        )
    }

    //hide the loading icon
    private fun hideProgressBar() {
        setLoading(false)
    }

    //show the loading icon
    private fun showProgressBar() {
        setLoading(true)
    }

    override fun attacheRecycler() {
        val recView = binding.searchPostsList
        recView.adapter = postListAdapter
        recView.layoutManager = GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
        recView.addOnScrollListener(this.scrollListener)
    }

    override fun getNextPage() {
        searchViewModel.getSearchNextPage()
    }

    //create the options for the menu (here no options)
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.empty_menu, menu)
    }

    //when creating the view of the search results
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //get the search word passed as argument
        //it is used in the query to get the posts matching it
        val srchWrd = arguments?.getString("search_word")
        // Without a search word no new query starts, and the observer only shows whatever result
        // the view model already holds.
        if (srchWrd != null) {
            searchViewModel.getSearchResult(srchWrd)
        }
        // Observe the LiveData for search results
        searchViewModel.currentSearchResults.observe(viewLifecycleOwner, Observer { value ->
            when (value) {
                is Resource.Loading -> {
                    showProgressBar()
                }

                is Resource.Success -> {
                    hideProgressBar()
                    value.data.let { postsList ->
                        // A null list leaves the current views as they are, while an empty list
                        // shows the no-result text over an emptied list.
                        if (postsList != null) {
                            if (postsList.isNotEmpty()) {
                                binding.srchNoResult.visibility = View.GONE
                                //insert the ads in the list of posts
                                postListAdapter.submitList(insertAdsInPostsList(postsList))
                                // The view model's page counter is already incremented when this
                                // runs. After the first page it is 2: 5 posts give 5/12+2 = 2, so
                                // this is the last page; 12 posts give 3, so it is not.
                                lastPage = searchViewModel.currentSearchPage == postsList.size/12+2
                            } else {
                                //set visible true the textview noresult
                                binding.srchNoResult.visibility = View.VISIBLE
                                postListAdapter.submitList(emptyList())
                            }
                        }
                    }
                }

                is Resource.Error -> {
                    hideProgressBar()
                }
            }
        })
        //fragment = SEARCH
        globalViewModel.updateFragment("search")

        _binding = FragmentSearchBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("SearchFragment","Destroy Search Fragment")
        _binding = null
        // These flags live in the base fragment, so they are reset here so that a new view does
        // not start out loading or marked as finished.
        setLoading(false)
        setLastPage(false)
        setScrolling(false)
    }
}
