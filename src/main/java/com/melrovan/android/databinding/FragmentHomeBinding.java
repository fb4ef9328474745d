/*
 * Gives typed access to the fragment_home layout: a ConstraintLayout root with a ProgressBar and
 * an included posts list. The included list is wrapped in its own PostsListBinding. inflate
 * inflates the layout and passes the root to bind. bind finds each child by ID and throws a
 * NullPointerException naming the first one missing.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class FragmentHomeBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ProgressBar homeProgressBar;

   @NonNull
   public final PostsListBinding includedPostsList;

   private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
       @NonNull ProgressBar homeProgressBar, @NonNull PostsListBinding includedPostsList) {
      this.rootView = rootView;
      this.homeProgressBar = homeProgressBar;
      this.includedPostsList = includedPostsList;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added by hand only when attachToParent is true, so
      // that case needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_home, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FragmentHomeBinding bind(@NonNull View rootView) {
      // The first required child view that is missing is reported by its resource name.
      int id;
      missingId: {
        // The progress bar is checked first; if it is missing, a break leaves id at
        // home_progressBar and the included list is never looked up.
        id = R.id.home_progressBar;
        ProgressBar homeProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (homeProgressBar == null) {
          break missingId;
        }

        id = R.id.includedPostsList;
        // The included layout is found as a plain View, because its children are bound separately
        // by PostsListBinding.
        View includedPostsList = ViewBindings.findChildViewById(rootView, id);
        if (includedPostsList == null) {
          break missingId;
        }
        // The nested bind runs only after both lookups here succeed, so any error it throws comes
        // from the included layout's own children.
        PostsListBinding binding_includedPostsList = PostsListBinding.bind(includedPostsList);

        // The cast requires the root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        return new FragmentHomeBinding((ConstraintLayout) rootView, homeProgressBar,
            binding_includedPostsList);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
