/*
 * Builds a PostViewModel from the post repository and the given SharedPreferences for
 * ViewModelProvider; any class it can't satisfy throws IllegalArgumentException.
 */
package com.melrovan.android.ui.post

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrovan.android.repository.PostRepository

/**
 * The preferences are passed straight to the view model, so whichever store is given decides what
 * it reads back.
 */
class PostViewModelFactory(
    private val postRepository: PostRepository,
    private val prefs: SharedPreferences
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PostViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PostViewModel(postRepository, prefs) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
