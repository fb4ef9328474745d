/*
 * Holds typed references to the views of the activity_main layout: the root DrawerLayout, the
 * navigation view and the included app bar, which gets its own AppBarMainBinding. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each required child and
 * throws a NullPointerException that names the first one missing.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.melrovan.android.R;

public final class ActivityMainBinding {
   @NonNull
   private final DrawerLayout rootView;

   @NonNull
   public final AppBarMainBinding appBarMain;

   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final NavigationView navView;

   private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
         @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
      this.rootView = rootView;
      this.appBarMain = appBarMain;
      this.drawerLayout = drawerLayout;
      this.navView = navView;
   }

   @NonNull
   public DrawerLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is always inflated unattached and added by hand, so there is one path into bind;
      // passing true for attachToParent with a null parent throws at addView.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivityMainBinding bind(@NonNull View rootView) {
      // The first required child view that is missing is reported by its resource name.
      int id;
      // Unlike the sibling bindings, a missing view here leaves the block by simply not entering
      // an if, and id still holds the ID last searched for.
      missingId: {
        View appBarMain;
        id = R.id.app_bar_main;
        appBarMain = ViewBindings.findChildViewById(rootView, id);
        if (appBarMain != null) {
          // The nested binding checks its own children first, so a broken app bar is reported
          // before a missing nav_view.
          AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);
          // The drawer is the root view itself, so drawerLayout and getRoot return the same
          // object; a root of any other type throws ClassCastException.
          DrawerLayout drawerLayout = (DrawerLayout) rootView;

          id = R.id.nav_view;
          NavigationView navView = ViewBindings.findChildViewById(rootView, id);
          if (navView != null) {
            return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, drawerLayout,
                navView);
          }
        }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
