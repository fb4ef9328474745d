/*
 * Gives typed access to the ad_view_in_list layout: a LinearLayout root holding an AdMob banner
 * and an Ad Manager banner. inflate creates the layout and passes its root to bind. bind finds
 * both ad views by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.melrovan.android.R;

public final class AdViewInListBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AdView adMobInList;

   @NonNull
   public final AdManagerAdView adViewInList;

   private AdViewInListBinding(@NonNull LinearLayout rootView, @NonNull AdView adMobInList,
         @NonNull AdManagerAdView adViewInList) {
      this.rootView = rootView;
      this.adMobInList = adMobInList;
      this.adViewInList = adViewInList;
   }

   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static AdViewInListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static AdViewInListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added by hand only on request, so a caller passing
      // true must also pass a non-null parent.
      View root = inflater.inflate(R.layout.ad_view_in_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static AdViewInListBinding bind(@NonNull View rootView) {
      // The first required child view that is missing is reported by its resource name.
      int id;
      // Each failed lookup breaks out while id still holds the ID just searched for, so the
      // message names that view; for example, if adMobInList is absent, adViewInList is never
      // looked up.
      missingId: {
        id = R.id.adMobInList;
        AdView adMobInList = ViewBindings.findChildViewById(rootView, id);
        if (adMobInList == null) {
          break missingId;
        }

        id = R.id.adViewInList;
        AdManagerAdView adViewInList = ViewBindings.findChildViewById(rootView, id);
        if (adViewInList == null) {
          break missingId;
        }

        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new AdViewInListBinding((LinearLayout) rootView, adMobInList, adViewInList);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
