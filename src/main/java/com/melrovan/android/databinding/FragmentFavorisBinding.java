/*
 * Gives typed access to the fragment_favoris layout: a ConstraintLayout root with a RecyclerView
 * of favourite posts and a TextView. inflate inflates the layout and passes the root to bind. bind
 * finds both children by ID and throws a NullPointerException naming the first one that is absent.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class FragmentFavorisBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final RecyclerView postsListFavs;

   @NonNull
   public final TextView txtNofav;

   private FragmentFavorisBinding(@NonNull ConstraintLayout rootView,
       @NonNull RecyclerView postsListFavs, @NonNull TextView txtNofav) {
      this.rootView = rootView;
      this.postsListFavs = postsListFavs;
      this.txtNofav = txtNofav;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentFavorisBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentFavorisBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added by hand only on request, so passing true
      // requires a non-null parent.
      View root = inflater.inflate(R.layout.fragment_favoris, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FragmentFavorisBinding bind(@NonNull View rootView) {
      // The first required child view that is missing is reported by its resource name.
      int id;
      // The list is looked up before txt_nofav, and a break leaves id at the failing ID, so a
      // missing list is reported even if the text view is missing too.
      missingId: {
        id = R.id.posts_list_favs;
        RecyclerView postsListFavs = ViewBindings.findChildViewById(rootView, id);
        if (postsListFavs == null) {
          break missingId;
        }

        id = R.id.txt_nofav;
        TextView txtNofav = ViewBindings.findChildViewById(rootView, id);
        if (txtNofav == null) {
          break missingId;
        }

        // The cast requires the root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        return new FragmentFavorisBinding((ConstraintLayout) rootView, postsListFavs, txtNofav);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
