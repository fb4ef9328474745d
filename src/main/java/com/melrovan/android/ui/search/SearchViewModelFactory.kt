/*
 * Builds a SearchViewModel on the given PostRepository for ViewModelProvider; any class it can't
 * satisfy throws IllegalArgumentException.
 */
package com.melrovan.android.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrovan.android.repository.PostRepository

class SearchViewModelFactory(private val postRepository: PostRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of SearchViewModel, such as ViewModel.
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel(postRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
