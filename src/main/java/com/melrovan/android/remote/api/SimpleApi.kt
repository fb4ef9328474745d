/*
 * Declares Retrofit GET endpoints that suspend and return Gson-mapped models; each _fields default
 * asks only for the fields those models read.
 */
package com.melrovan.android.remote.api

import com.melrovan.android.remote.models.CategoryNetwork
import com.melrovan.android.remote.models.PostNetwork
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SimpleApi {

    /**
     * Sends no page parameter, so one page of up to perPage categories.
     */
    @GET("categories")
    suspend fun getCategories(
        @Query("_fields")
        fields: String = "id,name",
        @Query("per_page")
        perPage: Int? = 80
    ): List<CategoryNetwork>

    /**
     * Retrofit drops null categories or search from the query, so defaults request page 1 of 12
     * unfiltered posts.
     */
    @GET("posts")
    suspend fun getPosts(
            @Query("_fields")
            fields: String = "id,title,link,date_gmt,cats,content,post_pic",
            @Query("page")
            page: Int? = 1,
            @Query("per_page")
            perPage: Int? = 12,
            @Query("categories")
            categories: Int? = null,
            @Query("search")
            search: String? = null
    ): List<PostNetwork>

    @GET("posts/{id}")
    suspend fun getSinglePost(
        @Path("id")
        id: Int,
        @Query("_fields")
        fields: String = "id,title,link,date_gmt,cats,content,post_pic"
    ):PostNetwork

}
