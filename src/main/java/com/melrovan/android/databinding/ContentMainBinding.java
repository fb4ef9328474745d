/*
 * Gives typed access to the content_main layout: a RelativeLayout root with a LinearLayout banner
 * container and a footer AdView. inflate inflates the layout and passes the root to bind. bind
 * finds both children by ID and throws a NullPointerException naming the first one that is absent.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.melrovan.android.R;

public final class ContentMainBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final LinearLayout bannerContainer;

   @NonNull
   public final AdView footerAdView;

   private ContentMainBinding(@NonNull RelativeLayout rootView,
       @NonNull LinearLayout bannerContainer, @NonNull AdView footerAdView) {
      this.rootView = rootView;
      this.bannerContainer = bannerContainer;
      this.footerAdView = footerAdView;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added by hand only when attachToParent is true, so
      // that case needs a non-null parent.
      View root = inflater.inflate(R.layout.content_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ContentMainBinding bind(@NonNull View rootView) {
      // The first required child view that is missing is reported by its resource name.
      int id;
      // The lookups run with bannerContainer first and footerAdView second; a break leaves id at
      // the failing ID, so a missing container is reported even when the footer is missing too.
      missingId: {
        id = R.id.bannerContainer;
        LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
        if (bannerContainer == null) {
          break missingId;
        }

        id = R.id.footerAdView;
        AdView footerAdView = ViewBindings.findChildViewById(rootView, id);
        if (footerAdView == null) {
          break missingId;
        }

        // The cast requires the layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException.
        return new ContentMainBinding((RelativeLayout) rootView, bannerContainer, footerAdView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
