package com.melrovan.android.local.dao;

import com.melrovan.android.local.entities.PostCategoryCrossRef;
import com.melrovan.android.local.entities.PostEntity;
import com.melrovan.android.local.entities.PostWithCategories;

import java.util.List;

import qa.k_2;

import ta.d_2;

/**
 * Data Access Object (DAO) pour les posts de l'application.
 */
public interface PostDao {
    /**
     * Insère une liste de posts dans la base de données.
     *
     * @param posts Liste des entités PostEntity à insérer.
     */
    Object insertAll(List<PostEntity> posts, d_2<? super k_2> continuation);

    /**
     * Supprime tous les posts de la base de données.
     */
    Object deleteAllPosts(d_2<? super k_2> continuation);

    /**
     * Supprime toutes les références croisées entre posts et catégories.
     */
    Object deleteAllPostCategoryCrossRefs(d_2<? super k_2> continuation);

    /**
     * Insère une liste de références croisées entre posts et catégories.
     *
     * @param crossRefsList Liste des entités PostCategoryCrossRef à insérer.
     */
    Object insertManyPostCategoryCrossRef(List<PostCategoryCrossRef> crossRefsList, d_2<? super k_2> continuation);

    /**
     * Récupère tous les posts de la base de données.
     *
     * @return Flow de liste de PostEntity.
     */
    lb.d_2<List<PostEntity>> getAllPosts();

    /**
     * Récupère un post spécifique par son ID.
     *
     * @param postId ID du post à récupérer.
     */
    Object getSinglePost(int postId, d_2<? super PostEntity> continuation);

    /**
     * Récupère les posts avec leurs catégories associées.
     *
     * @return Flow de liste de PostWithCategories.
     */
    lb.d_2<List<PostWithCategories>> getPostsInCategories(Integer postId);

    /**
     * Récupère tous les posts avec leurs catégories associées.
     *
     * @return Flow de liste de PostWithCategories.
     */
    lb.d_2<List<PostWithCategories>> getPostsWithCategories();

    /**
     * Récupère des posts similaires à un post donné.
     *
     * @param postId ID du post de référence pour trouver des similaires.
     */
    Object getSimilarPosts(Integer postId, d_2<? super List<PostWithCategories>> continuation);

    /**
     * Insère ou remplace un post dans la base de données.
     *
     * @param post Entité PostEntity à insérer ou remplacer.
     */
    Object upsert(PostEntity post, d_2<? super Long> continuation);

    /**
     * Supprime un post de la base de données.
     *
     * @param post Entité PostEntity à supprimer.
     */
    Object deletePost(PostEntity post, d_2<? super k_2> continuation);
}
