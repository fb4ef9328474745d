/*
 * Gives typed access to the app_bar_main layout: a CoordinatorLayout root with a ConstraintLayout
 * bar, a logo image and a Toolbar. The binding is either inflated here or bound to an existing
 * view, as ActivityMainBinding does for its included app bar. bind looks up the three children in
 * a fixed order and throws a NullPointerException naming the first one missing.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class AppBarMainBinding {
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final ConstraintLayout childBar;

   @NonNull
   public final ImageView logoPicture;

   @NonNull
   public final Toolbar toolbar;

   private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
       @NonNull ConstraintLayout childBar, @NonNull ImageView logoPicture, @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.childBar = childBar;
      this.logoPicture = logoPicture;
      this.toolbar = toolbar;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added by hand only when asked, so passing true for
      // attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.app_bar_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static AppBarMainBinding bind(@NonNull View rootView) {
      // The first required child view that is missing is reported by its resource name.
      int id;
      // Lookups run in the order child_bar, logo_picture, toolbar, and a break leaves id at the
      // failing ID; with the logo missing, the error names logo_picture and toolbar is never
      // checked.
      missingId: {
        id = R.id.child_bar;
        ConstraintLayout childBar = ViewBindings.findChildViewById(rootView, id);
        if (childBar == null) {
          break missingId;
        }

        id = R.id.logo_picture;
        ImageView logoPicture = ViewBindings.findChildViewById(rootView, id);
        if (logoPicture == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        // The cast requires the root to be a CoordinatorLayout, otherwise it throws
        // ClassCastException.
        return new AppBarMainBinding((CoordinatorLayout) rootView, childBar, logoPicture, toolbar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
