/*
 * Wraps the inflated posts_list layout, whose root is a SwipeRefreshLayout, in an object that
 * exposes that root and one RecyclerView child. inflate builds the tree, adds it to a parent on
 * request and passes the root to bind. bind looks up only the list by id and throws a
 * NullPointerException naming that id when it is missing.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class PostsListBinding {
  private final SwipeRefreshLayout rootView;

  public final RecyclerView postsList;

  public final SwipeRefreshLayout swipeList;

  private PostsListBinding(SwipeRefreshLayout rootView,
      RecyclerView postsList, SwipeRefreshLayout swipeList) {
    this.rootView = rootView;
    this.postsList = postsList;
    this.swipeList = swipeList;
  }

  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static PostsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this root rather than the parent.
    View root = inflater.inflate(R.layout.posts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostsListBinding bind(View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      // This is the only id lookup, so any failure message names posts_list.
      id = R.id.posts_list;
      RecyclerView postsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (postsList == null) {
        break missingId;
      }

      // No lookup is done here: the field is the root itself cast, so swipeList and getRoot return
      // the same object.
      SwipeRefreshLayout swipeList = (SwipeRefreshLayout) rootView;

      return new PostsListBinding((SwipeRefreshLayout) rootView, postsList, swipeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
