/*
 * Shows a single-column list of posts: either a text search over every stored post, or the
 * favorite or bookmarked posts, chosen by a type string in the launching intent. onCreate loads
 * the favorite or bookmark list straight from PostDatabase. For a search, it reads the query from
 * an ACTION_SEARCH intent and scans all posts, and onNewIntent repeats this for later queries.
 * resultPosts is the shared state: the search fills it, the adapter shows it after one header row
 * at position 0, and the row listeners index into it. Back, the toolbar arrow and the home action
 * all lead to MainActivity.
 */
package com.valsania.govinda.dabbu_uncle;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.valsania.govinda.dabbu_uncle.adapters.MyGridLayoutManager;
import com.valsania.govinda.dabbu_uncle.config.UrlReplacements;
import com.valsania.govinda.dabbu_uncle.database.PostDatabase;
import com.valsania.govinda.dabbu_uncle.models.PostDetails;
import com.valsania.govinda.dabbu_uncle.models.Post;
import com.valsania.govinda.dabbu_uncle.utils.PostNavigator;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, before any layout of this activity is inflated, so
        // vector drawables from resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created in onCreate and used by the search, by the favorite and bookmark queries, and by
     * each row bind to fetch PostDetails.
     */
    private PostDatabase database;
    /**
     * Holds one of three fully qualified type strings, with the search type as the default. It
     * decides both how the list is filled and how the header message is worded.
     */
    private String postType;
    private TextView titleView;
    /**
     * Reloaded from the database on every search and read only inside search.
     */
    private List<Post> allPosts = new ArrayList<>();
    /**
     * The list on screen. The search refills this same instance, while the favorite and bookmark
     * branches in onCreate replace it before the adapter and layout manager are created.
     */
    private List<Post> resultPosts = new ArrayList<>();
    private SearchAdapter adapter;

    /**
     * Acts only on ACTION_SEARCH intents, so any other intent leaves the title and results as they
     * are. The query becomes the title before the scan runs.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            titleView.setText(query + "");
            search(query);
        }
    }

    /**
     * Does a case-insensitive substring match of the query against each post's search text,
     * skipping posts whose search text is null or empty.
     */
    private void search(String query) {

        // Cleared rather than replaced, so the layout manager, which was handed this list instance
        // in onCreate, keeps seeing the current results.
        resultPosts.clear();
        allPosts = database.getAllPosts();

        // At most 128 results are collected
        for (int i = 0; i < allPosts.size(); i++) {

            // The loop still visits every post but adds nothing past 128. For example, with 300
            // matches the first 128, in the order getAllPosts returns them, are kept, and the
            // header then adds the max-result note.
            if (resultPosts.size() < 128) {
                if (allPosts.get(i).getSearchText() != null && !allPosts.get(i).getSearchText().equals(""))
                    if (allPosts.get(i).getSearchText().toLowerCase().contains(query.toLowerCase())) {
                        resultPosts.add(allPosts.get(i));
                    }
            }
        }

        // Rebinds every row, including the header, whose count message depends on the new size.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Always opens MainActivity and finishes this screen instead of using the default back
        // behaviour. The toolbar arrow and the home action both come through here.
        Intent intent = new Intent(SearchActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        titleView = (TextView) findViewById(R.id.tvTitle);

        Intent intent = getIntent();
        postType = intent.getStringExtra(PostNavigator.EXTRA_TYPE);

        // A missing type extra is treated as a search.
        if (this.postType == null)
            this.postType = "com.valsania.govinda.dabbu_uncle.models.Post.TYPE_SEARCH";

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        database = new PostDatabase(this);

        // Favorites and bookmarks are loaded once here, replacing resultPosts before the layout
        // manager below receives it.
        if (postType.equals("com.valsania.govinda.dabbu_uncle.models.Post.TYPE_FAVORITE")) {
            titleView.setText(getString(R.string.favorites));
            resultPosts = database.getFavoritePosts(1);

        } else if (postType.equals("com.valsania.govinda.dabbu_uncle.models.Post.TYPE_BOOKMARK")) {
            titleView.setText(getString(R.string.action_posts_bookmark));
            resultPosts = database.getBookmarkedPosts(1);

        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);

        // The adapter has to exist before any search, because search ends by notifying it.
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);

        // Built after the list has been chosen above, so it gets the same instance the adapter
        // reads.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this,
                1, resultPosts);

        gridLayoutManager.setHasHeader(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Must come before the getSupportActionBar calls below, which rely on the toolbar having
        // been installed as the action bar.
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs the launching intent's query only for the search type, and only after the adapter
        // is attached.
        if (postType.equals("com.valsania.govinda.dabbu_uncle.models.Post.TYPE_SEARCH")) {
            handleIntent(getIntent());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Links the SearchView to this activity's searchable configuration, so a submitted query
        // comes back here as an ACTION_SEARCH intent.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent first, so later getIntent calls see the newest query, and
        // then reruns the search.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // After the home action is handled, the call still falls through to the superclass, whose
        // result is returned.
        if (id == R.id.action_home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds resultPosts as one header row followed by one row per post, so positions are offset by
     * one. For example, three results give an item count of 4, and rows 1 to 3 show resultPosts 0
     * to 2.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

        /**
         * Colors are resolved once, when the adapter is built; favorite posts get their titles
         * drawn in the second color.
         */
        private int titleColor = ContextCompat.getColor(SearchActivity.this, R.color.posts_card_view_title_text);
        private int favoriteColor = ContextCompat.getColor(SearchActivity.this, R.color.posts_card_view_favorite_text);

        /**
         * Shared by all binds and overwritten by each one, so the listeners re-read their post
         * from resultPosts by position instead of relying on this field.
         */
        private Post currentPost;
        private String title;

        /**
         * Serves both layouts: the header bind only touches messageText, while post rows use the
         * other views.
         */
        public class SearchViewHolder extends RecyclerView.ViewHolder {

            private View rowView;
            private TextView titleText, messageText;
            private ImageView bookmarkIcon, postImage;
            private CardView cardView;

            public SearchViewHolder(View itemView) {

                super(itemView);
                this.rowView = itemView;
                this.bookmarkIcon = (ImageView) itemView.findViewById(R.id.ivIconBookmark);
                this.titleText = (TextView) itemView.findViewById(R.id.tvTitle);
                this.messageText = (TextView) itemView.findViewById(R.id.tvMessage);
                this.postImage = (ImageView) itemView.findViewById(R.id.ivImagePost);
                this.cardView = (CardView) itemView.findViewById(R.id.containerPost);
            }
        }

        public SearchViewHolder inflateHolder(ViewGroup parent, int viewType) {

            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // View type 0 gets the header layout; every other type, which here is only 2, gets the
            // search row.
            View rowView = inflater.inflate(viewType == 0 ? R.layout.row_header_post : R.layout.row_search, parent, false);

            return new SearchViewHolder(rowView);
        }

        public void bindHolder(SearchViewHolder holder, final int position) {

            if (holder.getItemViewType() == 0) {

                // An empty list shows only the empty-list message and returns before any count
                // formatting.
                if (resultPosts.size() == 0) {
                    holder.messageText.setText(R.string.list_null_message);
                    return;
                }

                if (postType.equals("com.valsania.govinda.dabbu_uncle.models.Post.TYPE_SEARCH")) {

                    // A size of exactly 128 means the search hit its cap, so the max-result note
                    // is joined to the count format before the size is inserted.
                    if (resultPosts.size() == 128) {
                        holder.messageText.setText(String.format(getString(R.string.list_search_size_message)
                                + "\n" + getString(R.string.search_max_result)
                                , resultPosts.size()));
                    } else {
                        holder.messageText.setText(String.format(getString(R.string.list_search_size_message)
                                , resultPosts.size()));
                    }

                } else if (postType.equals("com.valsania.govinda.dabbu_uncle.models.Post.TYPE_FAVORITE")) {
                    holder.messageText.setText(String.format(getString(R.string.list_search_size_message)
                            , resultPosts.size()));

                } else if (postType.equals("com.valsania.govinda.dabbu_uncle.models.Post.TYPE_BOOKMARK")) {
                    holder.messageText.setText(String.format(getString(R.string.list_search_size_message)
                            , resultPosts.size()));
                }

            } else {

                // Guards the position - 1 lookups below.
                if (resultPosts.size() > 0) {

                    // Position 0 is the header row
                    this.currentPost = resultPosts.get(position - 1);

                    // Hands the tapped post and the screen's current type to PostNavigator.
                    holder.rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            currentPost = resultPosts.get(position - 1);
                            PostNavigator.openPost(SearchActivity.this, currentPost, postType, -1);
                        }
                    });

                    // Toggles the bookmark. The database call gets the post while it still holds
                    // its old flag, then the flag flips between 0 and 1 and the whole list is
                    // rebound so the icon updates. Returning true consumes the long press, so no
                    // click follows it.
                    holder.rowView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            currentPost = resultPosts.get(position - 1);
                            database.updateBookmark(currentPost);

                            if (currentPost.getBookmark() == 0) {
                                currentPost.setBookmark(1);
                            } else {
                                currentPost.setBookmark(0);
                            }

                            resultPosts.set(position - 1, currentPost);
                            adapter.notifyDataSetChanged();

                            return true;
                        }
                    });

                    // Fetched on every bind; it supplies the third image source and the name
                    // suffix on the title.
                    final PostDetails postDetails = database.getPostDetails(currentPost.getDetailsId());

                    RequestManager requestManager;
                    DrawableRequestBuilder<String> imageRequest;
                    String imageUrl;

                    // Image sources are tried in order: the post's own image, then a thumbnail
                    // built from the video value, then the details image. With none of them the
                    // view is hidden, and every branch sets visibility so a recycled row never
                    // keeps an old picture.
                    if (currentPost.getImage() != null && !currentPost.getImage().equals("")) {

                        holder.postImage.setVisibility(View.VISIBLE);

                        if (currentPost.getImage().contains("http://") || currentPost.getImage().contains("https://")) {
                            imageUrl = currentPost.getImage();
                            // Rewrite remote addresses with the configured replacements
                            for (int i = 0; i < UrlReplacements.ORIGINALS.length; i++) {
                                // Each ORIGINALS entry is replaced by the REPLACEMENTS entry at
                                // the same index, in order, so REPLACEMENTS needs at least as many
                                // entries as ORIGINALS.
                                imageUrl = imageUrl.replace(UrlReplacements.ORIGINALS[i], UrlReplacements.REPLACEMENTS[i]);
                            }
                            requestManager = Glide.with(SearchActivity.this);

                        } else {
                            requestManager = Glide.with(SearchActivity.this);
                            imageUrl = "file:///android_asset/images/" + currentPost.getImage();
                        }

                        // The placeholder shows until loading finishes, and thumbnail(0.1f) first
                        // shows a copy at a tenth of the full size.
                        imageRequest = requestManager
                                .load(imageUrl)
                                .placeholder(R.drawable.no_image_thumbnail);

                        imageRequest
                                .thumbnail(0.1f)
                                .centerCrop()
                                .into(holder.postImage);

                    } else if (currentPost.getVideo() != null && !currentPost.getVideo().equals("")) {

                        holder.postImage.setVisibility(View.VISIBLE);

                        // The video value is used as is, with /maxresdefault.jpg appended, and a
                        // fifth-size preview is requested.
                        imageRequest = Glide.with(SearchActivity.this)
                                .load("" + currentPost.getVideo() + "/maxresdefault.jpg")
                                .placeholder(R.drawable.no_image_thumbnail);

                        imageRequest
                                .thumbnail(0.2f)
                                .centerCrop()
                                .into(holder.postImage);

                    } else if (postDetails.getImage() != null && !postDetails.getImage().equals("")) {

                        holder.postImage.setVisibility(View.VISIBLE);

                        // Uses the same remote-or-asset rule as for the post's own image.
                        if (postDetails.getImage().contains("http://") || postDetails.getImage().contains("https://")) {
                            imageUrl = postDetails.getImage();
                            // Rewrite remote addresses with the configured replacements
                            for (int i = 0; i < UrlReplacements.ORIGINALS.length; i++) {
                                imageUrl = imageUrl.replace(UrlReplacements.ORIGINALS[i], UrlReplacements.REPLACEMENTS[i]);
                            }
                            requestManager = Glide.with(SearchActivity.this);

                        } else {
                            requestManager = Glide.with(SearchActivity.this);
                            imageUrl = "file:///android_asset/images/" + postDetails.getImage();
                        }

                        imageRequest = requestManager
                                .load(imageUrl)
                                .placeholder(R.drawable.no_image_thumbnail);

                        imageRequest
                                .thumbnail(0.1f)
                                .centerCrop()
                                .into(holder.postImage);

                    } else {
                        holder.postImage.setVisibility(View.GONE);
                    }

                    // An empty title falls back to the post content, turned into plain text when
                    // getIsHtml is 1, and failing that to the no_title string.
                    title = currentPost.getTitle();

                    if (title == null || title.equals("")) {
                        if (currentPost.getContent() != null && !currentPost.getContent().equals("")) {
                            title = currentPost.getIsHtml() == 1 ? Html.fromHtml(currentPost.getContent()).toString() : currentPost.getContent();
                        } else {
                            title = getString(R.string.no_title);
                        }
                    }

                    // A details name is appended in parentheses, so the title News with the name
                    // Sports gives News (Sports).
                    if (postDetails.getName() != null && !postDetails.getName().equals("")) {
                        title += " (" + postDetails.getName() + ")";
                    }

                    holder.titleText.setText(title);

                    // Both the color and the bookmark icon are set in each case, so a recycled row
                    // never shows the previous post's state.
                    if (currentPost.getFavorite() == 1) {
                        holder.titleText.setTextColor(favoriteColor);
                    } else {
                        holder.titleText.setTextColor(titleColor);
                    }

                    if (currentPost.getBookmark() == 1) {
                        holder.bookmarkIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.bookmarkIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the header, so the header row exists even with no results and can
            // show the empty message.
            return resultPosts.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets type 0; all post rows share type 2.
            return position == 0 ? 0 : 2;
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }
    }
}
