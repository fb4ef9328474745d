/*
 * Shows a list of posts as RecyclerView rows, each with an HTML-decoded title, a relative date in
 * Arabic and a picture loaded by Glide. ListAdapter compares each newly submitted list with the
 * old one through PostsComparator. It creates holders through PostViewHolder.Companion.create and
 * fills them in onBindViewHolder by calling bind. The click callback lives in one field that each
 * row's handler reads only when the row is clicked, so setOnItemClickListener works whether it is
 * called before or after rows are bound.
 */
package com.melrovan.android.adapters;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.melrovan.android.R;
import com.melrovan.android.local.entities.PostEntity;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.ocpsoft.prettytime.PrettyTime;

public final class PostsCategoryListAdapter extends ListAdapter<PostEntity, PostsCategoryListAdapter.PostViewHolder> {

    /**
     * Null until setOnItemClickListener is called; while it is null, clicking a row does nothing.
     */
    private Function1<? super PostEntity, Unit> onItemClickListener;

    public PostsCategoryListAdapter() {
        // The comparator lets ListAdapter work out which rows were inserted, removed or changed
        // between the old list and a newly submitted one, instead of redrawing every row.
        super(new PostsCategoryListAdapter.PostsComparator());
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PostEntity current = getItem(position);
        Intrinsics.checkNotNullExpressionValue(current, "current");
        holder.bind(current);
        // A new handler is set on every bind and replaces the one left from the holder's previous
        // post, so a click always reports the post this row currently shows.
        holder.itemView.setOnClickListener((view) -> {
            Function1<? super PostEntity, Unit> listener = onItemClickListener;
            if (listener != null) {
                listener.invoke(current);
            }
        });
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return PostViewHolder.Companion.create(parent);
    }

    public static final class PostViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView photoView;
        private final TextView catView;
        private final TextView dateView;
        public static final Companion Companion = new Companion(null);

        public final void bind(PostEntity post) {
            Intrinsics.checkNotNullParameter(post, "post");
            // Flag 0 is the legacy HTML mode on API 24 and later, and older releases only have the
            // one-argument form, so HTML entities in titles become plain text on both paths.
            titleView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(post.getTitle(), 0) : Html.fromHtml(post.getTitle()));

            // PrettyTime turns the date into an Arabic phrase relative to the moment bind runs, so
            // the text stays the same until the row is bound again.
            PrettyTime dtf = new PrettyTime(new Locale("ar"));
            Date postDate = post.getDateGmt();
            // With no date the view is cleared, so a recycled holder shows no other post's date.
            if (postDate != null) {
                // The shown date is the post date minus the device zone's offset at that date: its
                // raw offset, plus DST only when DST is in effect then.
                int tzOffset = TimeZone.getDefault().getOffset(postDate.getTime());
                // For example, in a zone at UTC+3 with no DST the offset is 10800000 ms, so a post
                // stamped 12:00 is formatted as if it were 09:00.
                long tsLong = postDate.getTime() - tzOffset;
                Date resultedDate = new Date(tsLong);
                String readableDate = dtf.format(resultedDate);
                dateView.setText(readableDate);
            } else {
                dateView.setText("");
            }
            // Glide loads the image in the background and scales it to fill the view, cropping
            // what overflows; a new load into the same view replaces the request left from a
            // recycled row.
            Glide.with(itemView.getContext())
                    .load(post.getPostPic())
                    .centerCrop()
                    .into(photoView);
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

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final PostViewHolder create(ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Inflating against the parent gives the row its layout params, while passing
                // false leaves the attaching to RecyclerView itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_item, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …post_item, parent, false)");
                return new PostViewHolder(view);
            }
        }
    }

    public static final class PostsComparator extends DiffUtil.ItemCallback<PostEntity> {
        @Override
        public boolean areItemsTheSame(PostEntity oldItem, PostEntity newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Two entries count as the same row when their post ids match, even if other fields
            // changed; areContentsTheSame then decides whether that row is rebound.
            return oldItem.getPostId() == newItem.getPostId();
        }

        @Override
        public boolean areContentsTheSame(PostEntity oldItem, PostEntity newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // This is a null-safe equals, so the result depends on how PostEntity defines
            // equality; a false result makes the row rebind with the new item.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    public final void setOnItemClickListener(Function1<? super PostEntity, Unit> listener) {
        // A null listener throws here, so once a listener is set it can only be replaced, never
        // cleared.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onItemClickListener = listener;
    }
}
