/*
 * Holds the category screen's state: stored categories, the selected category and its posts, a
 * page counter and a loading flag. Setting currentCategory switches currentCategoryPosts to that
 * category's repository flow, while the update and paging methods ask the repository for network
 * pages of the same category. At creation it watches the stored categories and requests them from
 * the network whenever that list is empty.
 */
package com.melrovan.android.ui.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.melrovan.android.local.entities.CategoryEntity
import com.melrovan.android.local.entities.PostWithCategories
import com.melrovan.android.repository.CategoryRepository
import com.melrovan.android.repository.PostRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val postRepository: PostRepository,
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    // Страницы с постами по категориям
    private var currentCategoryPage = 1

    // Полученный список категорий
    private val categoriesFlow: Flow<List<CategoryEntity>> =
        categoryRepository.getAllCategoriesFromDb()
    var allCategories: LiveData<List<CategoryEntity>> = categoriesFlow.asLiveData()

    // Текущая выбранная категория
    val currentCategory: MutableLiveData<CategoryEntity> by lazy {
        MutableLiveData<CategoryEntity>()
    }

    // Постов по текущей выбранной категории
    var currentCategoryPosts: LiveData<List<PostWithCategories>> =
        currentCategory.switchMap { newCurrentCategory ->
            postRepository.getPostsInCatrgory(newCurrentCategory).asLiveData()
        }

    // Статус загрузки
    private val _isLoading = MutableLiveData<Boolean>()

    init {
        _isLoading.postValue(false)
        initApp()
    }

    private fun initApp() {
        /**
         * При инициализации ViewModel проверяем БД локального хранилища:
         * 1 ) если dbCategories empty - запрашиваем список категорий из сети
         */

        viewModelScope.launch {

            // Collection lasts as long as viewModelScope, so every empty emission triggers a
            // network request, not just the first.
            categoriesFlow.collect {
                if (it.isEmpty()) {
                    categoryRepository.getCategoriesFromNetwork()
                }
            }
        }
    }

    fun getCategoryPagePosts() {
        viewModelScope.launch {
            // With no category selected, nothing is fetched and the counter stays the same.
            if (currentCategory.value != null) {
                postRepository.getAllPostsFromNetwork(
                    currentCategoryPage,
                    currentCategory.value!!.categoryId
                )
                currentCategoryPage++
            }
        }
    }

    /**
     * Статус загрузки постов
     */
    fun isLoading(): LiveData<Boolean> {
        return _isLoading
    }

    fun resetIsLoading() {
        _isLoading.postValue(false)
    }

    /**
     * Обновить все посты категории
     */
    fun updateCategoryPosts() {
        // For example, a refresh requests page 1 and leaves the counter at 2, so the next
        // getCategoryPagePosts call requests page 2.
        currentCategoryPage = 1
        _isLoading.postValue(false)
        viewModelScope.launch {
            if (currentCategory.value != null) {
                postRepository.getAllPostsFromNetwork(
                    currentCategoryPage,
                    currentCategory.value!!.categoryId
                )
                currentCategoryPage++
            }
            // Меняем статус на Загрузка завершена
            _isLoading.postValue(true)
        }
    }

}
