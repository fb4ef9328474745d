/*
 * Pages posts from the network through the repository, while allPosts shows the stored posts as
 * LiveData. currentPage holds the next page to fetch: initHome runs at construction, restarts at
 * page 1 and loads it, then getHomePagePosts loads each later page in turn.
 */
package com.melrovan.android.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrovan.android.local.entities.PostEntity
import com.melrovan.android.local.entities.PostWithCategories
import com.melrovan.android.repository.PostRepository
import kotlinx.coroutines.launch

class HomeViewModel(private val postRepository : PostRepository) : ViewModel() {

    /**
     * After initHome's first load completes this is 2, so the next getHomePagePosts asks for page
     * 2.
     */
    private var currentPage : Int = 1

    var allPosts: LiveData<List<PostWithCategories>>
            = postRepository.getPostsWithCategories().asLiveData()

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _isDoneInit = MutableLiveData<Boolean>()
    val isDoneInit: LiveData<Boolean> get() = _isDoneInit

    private val _notifPost = MutableLiveData<PostEntity>()
    val notifPost : LiveData<PostEntity> get() = _notifPost

    init {
        _isDoneInit.postValue(false)
        initHome()
    }


    fun getHomePagePosts() {
        viewModelScope.launch {
            // The counter advances only after this call returns, so a call started before then
            // requests the same page.
            postRepository.getAllPostsFromNetwork(currentPage)
            currentPage++
        }
    }

    fun initHome() {
        // isLoading stays false until page 1 has been fetched, then turns true.
        _isLoading.postValue(false)
        currentPage = 1
        viewModelScope.launch {
            postRepository.getAllPostsFromNetwork(currentPage)
            currentPage++
            _isLoading.postValue(true)
        }
    }

    fun setIsDoneInit(status : Boolean) {
        _isDoneInit.postValue(status)
    }

    /**
     * A null id posts null to clear notifPost; otherwise the post is looked up by id in
     * viewModelScope.
     */
    fun setNotifPost(notifPostId : Int?) {
        notifPostId?.let {
            viewModelScope.launch{
                _notifPost.postValue(postRepository.getSinglePost(notifPostId))
            }
        }?: run {
            _notifPost.postValue(null)
        }
    }
}
