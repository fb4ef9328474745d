/*
 * Builds a FavorisViewModel around the given repository for ViewModelProvider; a request for any
 * class it can't satisfy throws IllegalArgumentException.
 */
package com.melrovan.android.ui.fav

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrovan.android.repository.FavorisRepository

class FavorisViewModelFactory(private val favorisRepository: FavorisRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when modelClass is a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(FavorisViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FavorisViewModel(favorisRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
