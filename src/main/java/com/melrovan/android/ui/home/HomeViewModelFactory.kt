/*
 * Builds a HomeViewModel on the given PostRepository for ViewModelProvider; requesting any class
 * it can't satisfy throws IllegalArgumentException.
 */
package com.melrovan.android.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrovan.android.repository.PostRepository

class HomeViewModelFactory(private val postRepository: PostRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches a supertype such as ViewModel, returning a HomeViewModel.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HomeViewModel(postRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
