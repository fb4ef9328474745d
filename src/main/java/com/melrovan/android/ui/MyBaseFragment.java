/*
 * Subclasses supply the screen: attacheRecycler runs once the view exists, getNextPage loads a
 * page, and openPostFragment receives the bundle built when a post is tapped. The scroll listener
 * requests a page only after a user drag reaches the bottom while isLoading and lastPage are both
 * false. It lowers the drag flag first, so one drag asks only once. Search submissions from the
 * options menu navigate to searchFragment with the query under search_word.
 */
package com.melrovan.android.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrovan.android.MainActivity;
import com.melrovan.android.R;
import com.melrovan.android.adapters.PostsListAdapter;
import com.melrovan.android.local.entities.PostEntity;
import com.melrovan.android.local.entities.PostWithCategories;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Base of the paged post lists (home, category, search): the list adapter, the paging flags and
 * scroll listener, the ad rows and the search field of the options menu.
 */
public abstract class MyBaseFragment extends Fragment {

    /** An ad row follows every AD_EVERY posts. */
    private static final int AD_EVERY = 5;

    /**
     * Changed only through setLoading; while true, reaching the bottom requests nothing.
     */
    private boolean isLoading = false;
    /**
     * Protected, so subclasses can end paging directly as well as through setLastPage; once true,
     * no further page is requested.
     */
    protected boolean lastPage = false;
    /**
     * Raised when a drag starts and lowered when a page is requested, so one drag asks for at most
     * one page.
     */
    private boolean isScrolling = false;

    public final PostsListAdapter postListAdapter = new PostsListAdapter();

    /** Asks for the next page once a drag reaches the end of the list, unless loading or done. */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only a user drag raises the flag. Programmatic scrolls never report DRAGGING, so
            // they alone cannot trigger a page.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // canScrollVertically(1) is false once nothing more lies below, which also holds for a
            // list too short to scroll.
            if (isScrolling && !isLoading && !lastPage && !recyclerView.canScrollVertically(1)) {
                // Lowered before getNextPage so later onScrolled events of the same gesture do not
                // ask again.
                isScrolling = false;
                getNextPage();
            }
        }
    };

    public abstract void openPostFragment(@NonNull Bundle bundle);

    public abstract void attacheRecycler();

    public abstract void getNextPage();

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onRefresh() {
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    /** Two columns on screens at least 600dp wide, else one. */
    public int getNumColumns() {
        // Read from the current configuration, so the count follows rotation and window resizes.
        return getResources().getConfiguration().screenWidthDp >= 600 ? 2 : 1;
    }

    public GlobalViewModel getGlobalViewModel() {
        // requireActivity throws IllegalStateException when the fragment is detached. The cast
        // throws ClassCastException under any host other than MainActivity.
        return ((MainActivity) requireActivity()).getGlobalViewModel();
    }

    /** A copy of the posts with an ad row (post title "Ad") after every AD_EVERY posts. */
    public List<PostWithCategories> insertAdsInPostsList(List<PostWithCategories> posts) {
        List<PostWithCategories> list = new ArrayList<>();
        for (int i = 0; i < posts.size(); i++) {
            list.add(posts.get(i));
            if ((i + 1) % AD_EVERY == 0) {
                // Ad entities carry the negative id -(i + 1) and an empty category list. Example:
                // 12 posts give 14 rows, with ads after the 5th and 10th posts carrying ids -5 and
                // -10, while 4 posts give no ad.
                PostEntity ad = new PostEntity(-(i + 1), "Ad", null, null, null, null);
                list.add(new PostWithCategories(ad, new ArrayList<>()));
            }
        }
        return list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below is never invoked.
        setHasOptionsMenu(true);
        // A tap opens the post; "fragFrom" names the screen it came from.
        postListAdapter.setOnItemClickListener(post -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("post", post.getPostEntity());
            // getValue is null until some screen has called updateFragment, and fragFrom is then
            // stored as null.
            bundle.putString("fragFrom", getGlobalViewModel().getCurrentFragment().getValue());
            openPostFragment(bundle);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so attacheRecycler can look up views from it.
        attacheRecycler();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        // The action_search item of search_menu must carry an appcompat SearchView as its action
        // view for this cast to succeed.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Bundle bundle = new Bundle();
                bundle.putString("search_word", query);
                // Navigates with this fragment's NavController, and search_word carries the
                // submitted text to searchFragment.
                NavHostFragment.findNavController(MyBaseFragment.this).navigate(R.id.searchFragment, bundle);
                // true tells SearchView the submit was handled, so it does not run its own default
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // false leaves SearchView's default handling in place; typing triggers nothing
                // here.
                return false;
            }
        });
    }
}
