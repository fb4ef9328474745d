package com.melrovan.android.adapters;

/**
 * Holds only a private log tag constant and has no methods.
 */
public final class PostsListAdapterKt {
    private static final String TAG = "PostsListAdapter";
}
