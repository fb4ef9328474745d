package com.melrovan.android.ui.fav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrovan.android.local.entities.Favoris
import com.melrovan.android.local.entities.FavorisWithCategories
import com.melrovan.android.repository.FavorisRepository
import kotlinx.coroutines.launch

class FavorisViewModel(val favorisRepository: FavorisRepository): ViewModel() {

    var favorisPosts: LiveData<List<FavorisWithCategories>> = favorisRepository.favorisWithCategories.asLiveData()

    var _currentFavoris = MutableLiveData<Favoris?>()
    val currentFavoris : LiveData<Favoris?> get() = _currentFavoris

    fun getPostFav(postId: Int) {
        viewModelScope.launch {
            _currentFavoris.postValue(favorisRepository.getFavoris(postId))
        }
    }

    // Toggles the favourite: saves it when none is loaded for this post, otherwise deletes it.
    fun insrUp(favoris: Favoris) {
        viewModelScope.launch {
            // The toggle decides from the loaded state, not the database. Until getPostFav has
            // delivered this post's value, a state left from another post counts as none and the
            // call inserts. The state is set before the write, so a second quick tap sees it.
            if(_currentFavoris.value?.postId != favoris.postId) {
                _currentFavoris.value = favoris
                favorisRepository.insUpPost(favoris)
            }else {
                _currentFavoris.value = null
                favorisRepository.deleteFavoris(favoris)
            }
        }
    }
}
