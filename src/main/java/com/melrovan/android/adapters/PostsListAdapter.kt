/*
 * Shows a RecyclerView list that mixes posts and ad rows, fed PostWithCategories lists through
 * ListAdapter and diffed by PostsComparator. getItemViewType marks a row as an ad when its post
 * title is exactly "Ad". onCreateViewHolder and onBindViewHolder then use that type to pick the
 * layout and holder, so the three must agree. Post rows forward taps to the listener given to
 * setOnItemClickListener. The shared isAdMob flag flips after every ad bind, so ad rows alternate
 * between two ad views in bind order.
 */
package com.melrovan.android.adapters

import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.Glide
import com.melrovan.android.R
import com.melrovan.android.local.entities.PostWithCategories
import com.melrovan.android.utils.Constants

import com.google.android.gms.ads.AdRequest

import org.ocpsoft.prettytime.PrettyTime

import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val TAG = "PostsListAdapter"

class PostsListAdapter :
    ListAdapter<PostWithCategories, RecyclerView.ViewHolder>(PostsComparator()) {
    /**
     * Read when the row is tapped, not when it is bound, so a listener set after binding still
     * gets taps; while it is null, taps do nothing.
     */
    private var onItemClickListener: ((PostWithCategories) -> Unit)? = null
    /**
     * Starts true, so the first ad row bound loads AdMob; since it flips on every ad bind, a row
     * rebound after scrolling can switch views.
     */
    var isAdMob: Boolean = true
    override fun getItemViewType(position: Int): Int {
        // Type 2 means an ad row and 1 a post row; a real post titled exactly "Ad" is also treated
        // as an ad.
        return if (getItem(position).postEntity.title == "Ad") {
            // Ad viewType
            2
        } else {
            // Else post viewType
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Recomputing the type here keeps each cast matched to the holder onCreateViewHolder built
        // for it.
        if (getItemViewType(position) == 1) {
            val post = getItem(position)
            // Binding data to the post (item) when the viewType shows the post layout
            val pvh = (holder as PostViewHolder)
            pvh.bind(post)
            // The lambda captures the post bound now, so a recycled view reports its current post.
            pvh.itemView.setOnClickListener{
                onItemClickListener?.let { it(post) }
            }
        } else {
            (holder as AdViewHolder).bind(isAdMob)
            isAdMob = !isAdMob
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than 1 inflates the ad layout.
        return if (viewType == 1) {
            // Return item view holder for the post
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.post_item, parent, false)
            PostViewHolder.create(view)
        } else {
            // Return item view holder for AdView
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.ad_view_in_list, parent, false)
            AdViewHolder.create(view)
        }
    }

    fun setOnItemClickListener(listener: (PostWithCategories) -> Unit) {
        onItemClickListener = listener
    }

    // View holder for the post
    class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.post_title);
        private val photoView: ImageView = itemView.findViewById(R.id.post_widget_image);
        private val catView: TextView = itemView.findViewById(R.id.post_widget_cat);
        private val dateView: TextView = itemView.findViewById(R.id.post_widget_date);

        fun bind(post: PostWithCategories) {
            // Titles are parsed as HTML so entities and tags render as text; the flagged overload
            // exists from API 24 (N), and the single-argument one covers older devices.
            titleView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(post.postEntity.title, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(post.postEntity.title)
            }

            // With an empty categories list neither branch runs, so catView keeps the text and
            // visibility it already had.
            if (post.categories.isNotEmpty()) {
                // For category ids [3, 7, 9] with 9 excluded, 7 is shown; if every id is excluded
                // the label is hidden.
                val cat = post.categories.lastOrNull { it.categoryId !in Constants.EXCLUDE_CATEGORIES }
                if (cat != null) {
                    catView.text = cat.name
                    catView.visibility = View.VISIBLE
                } else {
                    catView.visibility = View.GONE
                }
            }
            val dateFormatArabic = PrettyTime(Locale("ar"))
            // The device default zone's offset at the post's date is subtracted from dateGmt: its
            // raw offset, plus its daylight saving only when that is in effect at that date.
            val dateGmt = post.postEntity.dateGmt
            // A null dateGmt clears the date text, so a recycled row shows no other post's date.
            if (dateGmt != null) {
                // Example: in a zone at UTC+2 without daylight saving, getOffset returns 7,200,000
                // ms, so PrettyTime gets a Date two hours before dateGmt and phrases it relative
                // to now in Arabic.
                val datedNow = dateFormatArabic.format(Date(dateGmt.time - TimeZone.getDefault().getOffset(dateGmt.time)))
                dateView.text = datedNow
            } else {
                dateView.text = ""
            }
            Glide.with(itemView.context).load(post.postEntity.postPic).centerCrop()
                .into(photoView)
        }

        companion object {
            fun create(view: View): PostViewHolder {
                return PostViewHolder(view)
            }
        }

    }
    // View holder for the ad
    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val adManagerView: com.google.android.gms.ads.admanager.AdManagerAdView = itemView.findViewById(R.id.adViewInList);
        private val adMobView: com.google.android.gms.ads.AdView = itemView.findViewById(R.id.adMobInList);
        /**
         * A null or false flag loads the Ad Manager view and only true loads AdMob; each bind
         * builds a fresh request, and the view not loaded is set to GONE.
         */
        fun bind(isAdMob: Boolean? = false) {
            val adRequest = AdRequest.Builder().build()

            if (isAdMob == true) {
                Log.d("MYAPP", "Load Admob")
                adMobView.loadAd(adRequest)
                adMobView.visibility = View.VISIBLE
                adManagerView.visibility = View.GONE
            } else {
                Log.d("MYAPP", "Load Ad Manager")
                adManagerView.loadAd(adRequest)
                adManagerView.visibility = View.VISIBLE
                adMobView.visibility = View.GONE
            }
        }

        companion object {
            fun create(view: View): AdViewHolder {
                return AdViewHolder(view)
            }
        }

    }

    class PostsComparator : DiffUtil.ItemCallback<PostWithCategories>() {
        /**
         * Rows with the same postId count as one item, so DiffUtil updates or moves them instead
         * of removing and inserting.
         */
        override fun areItemsTheSame(
            oldItem: PostWithCategories,
            newItem: PostWithCategories
        ): Boolean {
            // Id is unique.
            return oldItem.postEntity.postId == newItem.postEntity.postId
        }

        override fun areContentsTheSame(
            oldItem: PostWithCategories,
            newItem: PostWithCategories
        ): Boolean {
            // Data class equality compares every PostEntity field and the categories list, so a
            // category change also rebinds the row.
            return oldItem == newItem
        }
    }

}
