/*
 * Holds the post being viewed, its similar posts and the text size factor as LiveData, and
 * persists the factor in SharedPreferences under "text_size_factory". Setting a post publishes it
 * and starts a coroutine in viewModelScope that asks the repository for similar posts and
 * publishes the result.
 */
package com.melrovan.android.ui.post

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrovan.android.local.entities.PostEntity
import com.melrovan.android.local.entities.PostWithCategories
import com.melrovan.android.repository.PostRepository
import kotlinx.coroutines.launch

class PostViewModel(
    private val postRepository: PostRepository,
    private val prefs: SharedPreferences
) : ViewModel() {

    private var _currentPost = MutableLiveData<PostEntity>()
    val currentPost: LiveData<PostEntity>
        get() = _currentPost

    private var _currentPosts = MutableLiveData<List<PostWithCategories>>()
    val currentPosts: LiveData<List<PostWithCategories>>
        get() = _currentPosts

    private var _textSizeFactory = MutableLiveData<Int>()
    val textSizeFactory: LiveData<Int>
        get() = _textSizeFactory

    init {
        initFontFactory()
    }

    fun initFontFactory() {
        // Loads the saved factor, or 0 when none is stored; postValue delivers it on the main
        // thread later, so observers get it after init returns.
        _textSizeFactory.postValue(prefs.getInt("text_size_factory", 0))
    }

    fun updateCurrentPost(post: PostEntity) {
        _currentPost.postValue(post)
        Log.d("PostViewModel", "post New Value for post ${post.postId}")
        Log.d("PostViewModel", "Call Update Posts Similir")

        // The lookup runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            _currentPosts.postValue(postRepository.getSimilarPosts(post))

        }
    }

    /**
     * Publishes the new factor to observers and writes it in the background with apply, so the
     * next initFontFactory reads it back.
     */
    fun updateTextFactory(factory: Int) {
        _textSizeFactory.postValue(factory)
        prefs.edit().apply {
            putInt("text_size_factory", factory)
        }.apply()
    }


}
