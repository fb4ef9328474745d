/*
 * Wraps the inflated fragment_post layout, a ConstraintLayout root, in one object with final,
 * typed fields for seven child views: an ad view, an image, two text views, a WebView, a scroll
 * view and a RecyclerView. Callers either use inflate, which builds the view tree and passes its
 * root to bind, or call bind on a root they already have. bind looks up each child by id in a
 * fixed order and builds the object only when every lookup succeeds. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.melrovan.android.R;

public final class FragmentPostBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to ConstraintLayout, so a
   * root of any other type fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final AdView adMobInList;

  public final ImageView postFragImage;

  public final TextView postFragTitle;

  public final WebView postFragWebview;

  public final ScrollView postScrollView;

  public final TextView postSimilairTxt;

  public final RecyclerView similiarPostList;

  private FragmentPostBinding(ConstraintLayout rootView, AdView adMobInList,
      ImageView postFragImage, TextView postFragTitle,
      WebView postFragWebview, ScrollView postScrollView,
      TextView postSimilairTxt, RecyclerView similiarPostList) {
    this.rootView = rootView;
    this.adMobInList = adMobInList;
    this.postFragImage = postFragImage;
    this.postFragTitle = postFragTitle;
    this.postFragWebview = postFragWebview;
    this.postScrollView = postScrollView;
    this.postSimilairTxt = postSimilairTxt;
    this.similiarPostList = similiarPostList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout params from a parent and
   * is attached to nothing.
   */
  public static FragmentPostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand, because
    // LayoutInflater.inflate with true returns the parent instead of the new root that bind needs.
    // A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPostBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.adMobInList;
      AdView adMobInList = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (adMobInList == null) {
        break missingId;
      }

      id = R.id.post_frag_image;
      ImageView postFragImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postFragImage == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it still holds the failing id; if
      // the title is absent, control leaves the block with id equal to R.id.post_frag_title.
      id = R.id.post_frag_title;
      TextView postFragTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postFragTitle == null) {
        break missingId;
      }

      id = R.id.post_frag_webview;
      WebView postFragWebview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (postFragWebview == null) {
        break missingId;
      }

      id = R.id.post_scroll_view;
      ScrollView postScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (postScrollView == null) {
        break missingId;
      }

      id = R.id.post_similair_txt;
      TextView postSimilairTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postSimilairTxt == null) {
        break missingId;
      }

      id = R.id.similiar_post_list;
      RecyclerView similiarPostList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (similiarPostList == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new FragmentPostBinding((ConstraintLayout) rootView, adMobInList, postFragImage,
          postFragTitle, postFragWebview, postScrollView, postSimilairTxt, similiarPostList);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
