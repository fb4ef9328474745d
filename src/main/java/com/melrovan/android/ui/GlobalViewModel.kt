package com.melrovan.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrovan.android.repository.CategoryRepository
import com.melrovan.android.repository.PostRepository

class GlobalViewModel(
    private val postRepository: PostRepository,
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    // First id of the drawer's remote entries, clear of every R.id (0x7f......)
    val UNIQUE_MENU_ID = 1000

    // Name of the screen on display ("home", "category", "search", "post", ...)
    private val _currentFragment = MutableLiveData<String>()
    val currentFragment: LiveData<String> get() = _currentFragment

    fun updateFragment(name: String) {
        _currentFragment.value = name
    }
}
