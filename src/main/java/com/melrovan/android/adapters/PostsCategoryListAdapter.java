package com.melrovan.android.adapters;

import ab.l_2;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;
import androidx.recyclerview.widget.u_2;

import bb.f_2;

import com.bumptech.glide.b_2;
import com.bumptech.glide.h_2;
import com.melrovan.android.R;
import com.melrovan.android.local.entities.PostEntity;

import ec.d_2;

import f3.a_2;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import l5.s0_2;

import qa.k_2;

import w2.i_2;

/**
 * Adapter for post rows in a category list. Rows are diffed with PostsComparator, which is handed
 * to the superclass constructor.
 */
public final class PostsCategoryListAdapter extends u_2<PostEntity, PostsCategoryListAdapter.PostViewHolder> {

    private l_2<? super PostEntity, k_2> onItemClickListener;

    public PostsCategoryListAdapter() {
        super(new PostsCategoryListAdapter.PostsComparator());
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, int position) {
        s0_2.g(holder, "holder");
        PostEntity current = getItem(position);
        s0_2.f(current, "current");
        holder.bind(current);
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. With none set, a click does nothing.
        holder.itemView.setOnClickListener((view) -> {
            l_2<? super PostEntity, k_2> listener = onItemClickListener;
            if (listener != null) {
                s0_2.f(current, "current");
                listener.invoke(current);
            }
        });
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        s0_2.g(parent, "parent");
        return PostViewHolder.Companion.create(parent);
    }

    public static final class PostViewHolder extends RecyclerView.a0_2 {
        private final TextView titleView;
        private final ImageView photoView;
        private final TextView catView;
        private final TextView dateView;
        public static final Companion Companion = new Companion(null);

        public final void bind(PostEntity post) {
            s0_2.g(post, "post");
            // Titles are parsed as HTML. From API N the overload with a flags argument, here 0, is
            // used.
            titleView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(post.getTitle(), 0) : Html.fromHtml(post.getTitle()));

            d_2 dtf = new d_2(new Locale("ar"));
            // The shown date is the post date minus the device's raw and DST offset
            int tzOffset = TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings();
            Date postDate = post.getDateGmt();
            // With no date the view is left untouched, so a recycled holder keeps the previous
            // post's date text.
            if (postDate != null) {
                long tsLong = postDate.getTime() - tzOffset;
                Date resultedDate = new Date(tsLong);
                String readableDate = dtf.b(resultedDate);
                dateView.setText(readableDate);
            }
            a_2 request = b_2.d(itemView.getContext())
                    .j(post.getPostPic());
            ((h_2) request.r(w2.l_2.c, new i_2()))
                    .z(photoView);
        }

        public PostViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.post_title);
            photoView = itemView.findViewById(R.id.post_widget_image);
            catView = itemView.findViewById(R.id.post_widget_cat);
            dateView = itemView.findViewById(R.id.post_widget_date);
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(f_2 defaultConstructorMarker) {
                this();
            }

            public final PostViewHolder create(ViewGroup parent) {
                s0_2.g(parent, "parent");
                // Inflated with attachToParent false, because RecyclerView adds the row view to
                // the list itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_item, parent, false);
                s0_2.f(view, "from(parent.context)\n   …post_item, parent, false)");
                return new PostViewHolder(view);
            }
        }
    }

    public static final class PostsComparator extends p_2.d_2<PostEntity> {
        @Override
        public boolean areItemsTheSame(PostEntity oldItem, PostEntity newItem) {
            s0_2.g(oldItem, "oldItem");
            s0_2.g(newItem, "newItem");
            return s0_2.a((Object)oldItem, (Object)newItem);
        }

        @Override
        public boolean areContentsTheSame(PostEntity oldItem, PostEntity newItem) {
            s0_2.g(oldItem, "oldItem");
            s0_2.g(newItem, "newItem");
            return oldItem.getPostId() == newItem.getPostId();
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public final void setOnItemClickListener(l_2<? super PostEntity, k_2> listener) {
        s0_2.g(listener, "listener");
        this.onItemClickListener = listener;
    }
}
