/*
 * Gives typed access to the fragment_category layout: a SwipeRefreshLayout root that wraps the
 * RecyclerView of a category's posts. inflate inflates the layout and passes the root to bind.
 * bind finds the list by ID, throws a NullPointerException naming that ID if it is missing, and
 * reuses the root as the refresh layout.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class FragmentCategoryBinding {
   @NonNull
   private final SwipeRefreshLayout rootView;

   @NonNull
   public final RecyclerView categoryPostsList;

   @NonNull
   public final SwipeRefreshLayout swipeListCategory;

   private FragmentCategoryBinding(@NonNull SwipeRefreshLayout rootView,
       @NonNull RecyclerView categoryPostsList, @NonNull SwipeRefreshLayout swipeListCategory) {
      this.rootView = rootView;
      this.categoryPostsList = categoryPostsList;
      this.swipeListCategory = swipeListCategory;
   }

   @NonNull
   public SwipeRefreshLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added by hand only when asked, so passing true for
      // attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_category, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FragmentCategoryBinding bind(@NonNull View rootView) {
      // A missing required child view is reported by its resource name.
      int id;
      missingId: {
        // The list is the only child that is looked up, so it is the only view whose absence can
        // throw the missing-view error.
        id = R.id.category_posts_list;
        RecyclerView categoryPostsList = ViewBindings.findChildViewById(rootView, id);
        if (categoryPostsList == null) {
          break missingId;
        }

        // The root itself is the refresh layout, so swipeListCategory and getRoot return the same
        // object and no lookup can fail for it.
        SwipeRefreshLayout swipeListCategory = (SwipeRefreshLayout) rootView;

        // A root of any type other than SwipeRefreshLayout throws ClassCastException here.
        return new FragmentCategoryBinding((SwipeRefreshLayout) rootView, categoryPostsList,
            swipeListCategory);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
