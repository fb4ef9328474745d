/*
 * Creates CategoryViewModel from the two repositories it was given; any class it cannot satisfy
 * throws IllegalArgumentException.
 */
package com.melrovan.android.ui.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrovan.android.repository.CategoryRepository
import com.melrovan.android.repository.PostRepository

class CategoryViewModelFactory(
    private val postRepository: PostRepository,
    private val categoryRepository: CategoryRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also holds when modelClass is a supertype, so a request for ViewModel
        // itself gets a CategoryViewModel.
        if (modelClass.isAssignableFrom(CategoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CategoryViewModel(postRepository, categoryRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
