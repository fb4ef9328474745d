/*
 * Wraps the inflated fragment_search layout in an object with typed fields for a RecyclerView and
 * a TextView under a ConstraintLayout root. inflate builds the tree and adds it to a parent when
 * asked, then hands the root to bind. bind checks the list first and the text view second, and it
 * throws a NullPointerException with the resource name of the first id it does not find.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class FragmentSearchBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView searchPostsList;

  public final TextView srchNoResult;

  private FragmentSearchBinding(ConstraintLayout rootView,
      RecyclerView searchPostsList, TextView srchNoResult) {
    this.rootView = rootView;
    this.searchPostsList = searchPostsList;
    this.srchNoResult = srchNoResult;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, since LayoutInflater.inflate with attach set to true would
    // return the parent, not this root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.search_posts_list;
      RecyclerView searchPostsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchPostsList == null) {
        break missingId;
      }

      id = R.id.srch_no_result;
      TextView srchNoResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (srchNoResult == null) {
        break missingId;
      }

      // Both children were found; the cast fails if the root is not a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, searchPostsList, srchNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
