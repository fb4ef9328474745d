package com.melrovan.android.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrovan.android.local.entities.PostWithCategories
import com.melrovan.android.repository.PostRepository
import com.melrovan.android.utils.Resource
import kotlinx.coroutines.launch

class SearchViewModel(
    private val postRepository: PostRepository) : ViewModel() {

    /**
     * Holds every page fetched so far for the current search word.
     */
    var postsListResponse: List<PostWithCategories>? = null
    private val _currentSearchResults = MutableLiveData<Resource<List<PostWithCategories>>>()
    val currentSearchResults: MutableLiveData<Resource<List<PostWithCategories>>> get() = _currentSearchResults

    private val _currentSearch  = MutableLiveData<String?>()
    val currentSearch: LiveData<String?> get() = _currentSearch
    var currentSearchPage = 1   // next page to request for the current search

    //load the next page of results for the current search word
    fun getSearchNextPage()  {
        // setValue in getSearchResult needs the main thread.
        viewModelScope.launch {
            //get the search word from LiveData
            val searchWord = _currentSearch.value
            if (searchWord != null) {
                _currentSearchResults.postValue(Resource.Loading())
                val resultResponse = postRepository.getPostsInSearch(searchWord, currentSearchPage)
                // A search started meanwhile owns the list and the page counter now.
                if (searchWord != _currentSearch.value) return@launch
                // On an empty page the counter is not advanced, so the next call asks for the same
                // page again, and the list so far is posted again to end the loading.
                if (resultResponse.isNotEmpty()) {
                    // Concatenation builds a new list, so the adapter receives a different
                    // instance on each page.
                    postsListResponse = postsListResponse.orEmpty() + resultResponse
                    //post the accumulated list of posts matching the search
                    _currentSearchResults.postValue(Resource.Success(postsListResponse))
                    currentSearchPage++
                } else {
                    _currentSearchResults.postValue(Resource.Success(postsListResponse))
                }
            }
        }
    }
    //start a new search for the given word
    fun getSearchResult(searchWord:String) {
        // The reset happens before the launch, so a search started while a page is loading begins
        // again at page 1.
        currentSearchPage =1 // reset the page to 1 for new search
        postsListResponse = null
        // Set the search term in the LiveData
        _currentSearch.value = searchWord
        viewModelScope.launch {
            _currentSearchResults.postValue(Resource.Loading())
            val resultResponse = postRepository.getPostsInSearch(searchWord,currentSearchPage)
            // This replaces any earlier pages rather than appending to them, even when the result
            // is empty.
            postsListResponse = resultResponse
            //post the list of posts matching the search
            _currentSearchResults.postValue(Resource.Success(postsListResponse))
            currentSearchPage++
        }
    }

}
