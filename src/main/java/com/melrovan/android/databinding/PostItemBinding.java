/*
 * Wraps the inflated post_item layout, a ConstraintLayout root, in an object with typed fields for
 * three TextViews and one ImageView. inflate creates the tree, optionally adds it to the given
 * parent and hands the root to bind. bind resolves each child by id in a fixed order and builds
 * the binding only when all four are present. If a lookup fails, it stops at once and throws a
 * NullPointerException carrying that id's resource name, so the message names only the first gap
 * even when several views are absent.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class PostItemBinding {
  private final ConstraintLayout rootView;

  public final TextView postTitle;

  public final TextView postWidgetCat;

  public final TextView postWidgetDate;

  public final ImageView postWidgetImage;

  private PostItemBinding(ConstraintLayout rootView, TextView postTitle,
      TextView postWidgetCat, TextView postWidgetDate,
      ImageView postWidgetImage) {
    this.rootView = rootView;
    this.postTitle = postTitle;
    this.postWidgetCat = postWidgetCat;
    this.postWidgetDate = postWidgetDate;
    this.postWidgetImage = postWidgetImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes null and false, so the root is left detached and gets no layout params from a parent.
   */
  public static PostItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the returned view is this layout's root; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.post_title;
      TextView postTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.post_widget_cat;
      TextView postWidgetCat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postWidgetCat == null) {
        break missingId;
      }

      id = R.id.post_widget_date;
      TextView postWidgetDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postWidgetDate == null) {
        break missingId;
      }

      // If both the date and the image were missing, the break at the date leaves id at
      // R.id.post_widget_date, so only that one is reported.
      id = R.id.post_widget_image;
      ImageView postWidgetImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postWidgetImage == null) {
        break missingId;
      }

      // All four children resolved; the root cast needs a ConstraintLayout.
      return new PostItemBinding((ConstraintLayout) rootView, postTitle, postWidgetCat,
          postWidgetDate, postWidgetImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
