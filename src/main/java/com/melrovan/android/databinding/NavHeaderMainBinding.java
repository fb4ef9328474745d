/*
 * Wraps the inflated nav_header_main layout, a ConstraintLayout root, in an object with final
 * fields for four ImageView children. inflate builds the tree, adds it to a parent only on request
 * and passes the root to bind. bind finds the four images by id in a fixed order and returns a
 * binding only when all of them exist. The first id that does not resolve is turned into its
 * resource name and thrown as a NullPointerException.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class NavHeaderMainBinding {
  private final ConstraintLayout rootView;

  public final ImageView drawerAt;

  public final ImageView drawerFb;

  public final ImageView drawerTw;

  public final ImageView drawerYt;

  private NavHeaderMainBinding(ConstraintLayout rootView, ImageView drawerAt,
      ImageView drawerFb, ImageView drawerTw, ImageView drawerYt) {
    this.rootView = rootView;
    this.drawerAt = drawerAt;
    this.drawerFb = drawerFb;
    this.drawerTw = drawerTw;
    this.drawerYt = drawerYt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent with false yields a detached root with no parent layout params.
   */
  public static NavHeaderMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavHeaderMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root, which
    // bind needs; addView then does the attaching.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavHeaderMainBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // A child whose id matches but is not an ImageView makes the cast throw ClassCastException
      // rather than take the missing-view path.
      id = R.id.drawer_at;
      ImageView drawerAt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawerAt == null) {
        break missingId;
      }

      id = R.id.drawer_fb;
      ImageView drawerFb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawerFb == null) {
        break missingId;
      }

      id = R.id.drawer_tw;
      ImageView drawerTw = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawerTw == null) {
        break missingId;
      }

      id = R.id.drawer_yt;
      ImageView drawerYt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawerYt == null) {
        break missingId;
      }

      // Runs only after all four lookups returned non-null views.
      return new NavHeaderMainBinding((ConstraintLayout) rootView, drawerAt, drawerFb, drawerTw,
          drawerYt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
