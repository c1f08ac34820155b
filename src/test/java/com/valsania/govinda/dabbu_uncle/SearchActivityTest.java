/*
 * Robolectric tests of the list screen, run against a real SQLite database. Before each test the
 * database is built from the posts.sql asset, and it is closed after. Each test inserts its own
 * rows and opens SearchActivity with either a system search Intent or a list-type extra. It then
 * lays out the RecyclerView to read the rows; in every case here, adapter position 0 is a header
 * message and the posts start at 1. The later tests follow a tapped row into PostActivity and
 * check the back, up and home routes to MainActivity.
 */
package com.valsania.govinda.dabbu_uncle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valsania.govinda.dabbu_uncle.database.PostDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Same key as PostNavigator.EXTRA_TYPE; MainActivityTest reads it from here.
     */
    static final String TYPE = "com.valsania.govinda.dabbu_uncle.models.Post.TYPE";

    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    PostDatabase database;

    @Before
    public void createDatabase() throws Exception {
        // The helper is built on Robolectric's application for this test, and createDatabase runs
        // the schema before any rows go in.
        database = new PostDatabase(RuntimeEnvironment.getApplication());
        database.createDatabase();
    }

    @After
    public void closeDatabase() {
        // Closing releases this helper's connection before the next test makes its own.
        database.close();
    }

    // Writes a row: column names and values in turn
    void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        // The arguments are read in pairs; for example ("id", 1, "title", "A") gives id 1 and
        // title A. Every value goes in as a string, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        database.getWritableDatabase().insert(table, null, values);
    }

    /**
     * Builds the Intent a search box sends: ACTION_SEARCH with the query under
     * SearchManager.QUERY, aimed at SearchActivity.
     */
    static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
                .setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
    }

    static SearchActivity open(Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the list is filled before
        // the test reads it.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static SearchActivity open(String type) {
        // For example, "FAVORITE" sends the same extra as MainActivity's favorites item.
        return open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(TYPE, "com.valsania.govinda.dabbu_uncle.models.Post.TYPE_" + type));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // Lays the list out so that the RecyclerView makes its rows
    static View row(SearchActivity activity, int position) {
        // Idling the main looper first runs any posted work, such as the refresh after a long
        // press or a new Intent, so the rows read are current.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // The fixed 480 by 4000 pixel size decides which rows get laid out. A position outside
        // that area has no view holder, and the lookup below then fails.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(SearchActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Starts at 1 to skip the header; row is called for each position, so the list is laid out
     * again each time.
     */
    static List<String> titles(SearchActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < count(activity); i++) {
            titles.add(text(row(activity, i).findViewById(R.id.tvTitle)));
        }
        return titles;
    }

    /**
     * list_search_size_message is a format string that takes the count; for example, 2 for two
     * matching posts.
     */
    static String header(SearchActivity activity, int size) {
        return String.format(activity.getString(R.string.list_search_size_message), size);
    }

    /**
     * Matching ignores case and looks at search_text only. Post 4 has "Beta" in its title but no
     * search text, so it is left out. The query text itself becomes the toolbar title.
     */
    @Test
    public void searchListsMatchingPostsInAnyCase() {
        insert("posts", "id", 1, "title", "Alpha", "search_text", "alpha BETA");
        insert("posts", "id", 2, "title", "Gamma", "search_text", "gamma");
        insert("posts", "id", 3, "title", "Delta", "search_text", "Beta delta");
        insert("posts", "id", 4, "title", "Beta without search text");

        SearchActivity activity = open(search("bEtA"));

        assertEquals("bEtA", text(activity.findViewById(R.id.tvTitle)));
        assertEquals(List.of("Alpha", "Delta"), titles(activity));
        assertEquals(header(activity, 2), text(row(activity, 0).findViewById(R.id.tvMessage)));
    }

    /**
     * 130 matches exceed the 128 rows shown, so the header adds the max-result note. 129 counts
     * those 128 posts plus the header.
     */
    @Test
    public void searchHeaderGivesTheCapNoteOrTheNoPostsMessage() {
        for (int i = 1; i <= 130; i++) {
            insert("posts", "id", i, "search_text", "match");
        }

        SearchActivity capped = open(search("match"));
        assertEquals(header(capped, 128) + "\n" + capped.getString(R.string.search_max_result),
                text(row(capped, 0).findViewById(R.id.tvMessage)));
        assertEquals(129, count(capped));

        // With no match the list still holds the header, which now carries the no-posts message.
        SearchActivity empty = open(search("nothing"));
        assertEquals(empty.getString(R.string.list_null_message), text(row(empty, 0).findViewById(R.id.tvMessage)));
        assertEquals(1, count(empty));
    }

    /**
     * newIntent hands a second search to the screen already open. Both the rows and the title must
     * follow the new query without the activity being rebuilt.
     */
    @Test
    public void newSearchReachesTheOpenScreen() {
        insert("posts", "id", 1, "title", "Alpha", "search_text", "alpha");
        insert("posts", "id", 2, "title", "Beta", "search_text", "beta");
        ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class, search("alpha")).setup();

        controller.newIntent(search("beta"));

        assertEquals(List.of("Beta"), titles(controller.get()));
        assertEquals("beta", text(controller.get().findViewById(R.id.tvTitle)));
    }

    @Test
    public void favoritesAndBookmarksListTheirFlaggedPosts() {
        // Each flag is set on a different post, so each list is shown to filter on its own column
        // only.
        insert("posts", "id", 1, "title", "Loved", "favorite", 1);
        insert("posts", "id", 2, "title", "Kept", "bookmark", 1);
        insert("posts", "id", 3, "title", "Plain");

        SearchActivity favorites = open("FAVORITE");
        assertEquals(favorites.getString(R.string.favorites), text(favorites.findViewById(R.id.tvTitle)));
        assertEquals(List.of("Loved"), titles(favorites));
        assertEquals(header(favorites, 1), text(row(favorites, 0).findViewById(R.id.tvMessage)));

        SearchActivity bookmarks = open("BOOKMARK");
        assertEquals(bookmarks.getString(R.string.action_posts_bookmark), text(bookmarks.findViewById(R.id.tvTitle)));
        assertEquals(List.of("Kept"), titles(bookmarks));
    }

    /**
     * Rows keep id order, so row 2 is Beta. The long press bookmarks it and shows its icon, and
     * Alpha's icon stays hidden. A bookmarks list opened afterwards reads the flag back from the
     * database.
     */
    @Test
    public void longPressTogglesTheBookmark() {
        insert("posts", "id", 1, "title", "Alpha", "search_text", "alpha");
        insert("posts", "id", 2, "title", "Beta", "search_text", "beta alpha");
        SearchActivity activity = open(search("alpha"));

        assertTrue(row(activity, 2).performLongClick());
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.ivIconBookmark).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.ivIconBookmark).getVisibility());
        SearchActivity bookmarks = open("BOOKMARK");
        assertEquals(List.of("Beta"), titles(bookmarks));

        // A second long press clears the flag. The open bookmarks list keeps the row with its icon
        // hidden, and only a newly opened list leaves it out.
        assertTrue(row(bookmarks, 1).performLongClick());
        assertEquals(View.GONE, row(bookmarks, 1).findViewById(R.id.ivIconBookmark).getVisibility());
        assertEquals(List.of(), titles(open("BOOKMARK")));
    }

    /**
     * Post 1 has a video path but no image, and the test expects its row to show maxresdefault.jpg
     * from that folder. So a small JPEG that Glide can decode is written there.
     */
    @Test
    public void rowsShowTitleDetailsColoursBookmarkAndThumbnail() throws Exception {
        File folder = temporary.newFolder();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "maxresdefault.jpg"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        insert("post_details", "id", 7, "name", "Uncle");
        insert("posts", "id", 1, "details_id", 7, "title", "Titled", "video", folder.getPath(),
                "search_text", "x", "favorite", 1, "bookmark", 1);
        insert("posts", "id", 2, "content", "<b>Bold</b> text", "is_html", 1, "image", "missing.png", "search_text", "x");
        insert("posts", "id", 3, "content", "<b>raw</b>", "search_text", "x");
        insert("posts", "id", 4, "search_text", "x");
        SearchActivity activity = open(search("x"));

        // Titles, traced: a title with a details row gets the name in brackets, as in "Titled
        // (Uncle)". Without a title the content is used, rendered when is_html is 1 and raw
        // otherwise. With neither, the no_title string is shown.
        assertEquals(List.of("Titled (Uncle)", "Bold text", "<b>raw</b>", activity.getString(R.string.no_title)),
                titles(activity));
        // Favorite posts take the favorite text colour, and the others take the plain title
        // colour.
        assertEquals(activity.getColor(R.color.posts_card_view_favorite_text),
                ((TextView) row(activity, 1).findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.posts_card_view_title_text),
                ((TextView) row(activity, 2).findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.ivIconBookmark).getVisibility());
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.ivIconBookmark).getVisibility());
        // Post 4 has neither an image nor a video, so its thumbnail view is hidden.
        assertEquals(View.GONE, row(activity, 4).findViewById(R.id.ivImagePost).getVisibility());

        ImageView loaded = row(activity, 1).findViewById(R.id.ivImagePost);
        // Glide decodes off the main thread, so the loop polls up to 100 times at 50 ms each, 5
        // seconds in all. It idles the main looper each time until the cross-fade drawable is set.
        for (int i = 0; i < 100 && !(loaded.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A load that succeeds cross-fades to the image decoded from the test's file
        GlideBitmapDrawable shown = (GlideBitmapDrawable) ((TransitionDrawable) loaded.getDrawable()).getDrawable(1).getCurrent();
        assertTrue(shadowOf(shown.getBitmap()).getDescription().contains("compressed as JPEG"));
        ImageView failed = row(activity, 2).findViewById(R.id.ivImagePost);
        // missing.png cannot be loaded, so the placeholder thumbnail stays.
        assertEquals(R.drawable.no_image_thumbnail, shadowOf(failed.getDrawable()).getCreatedFromResId());
    }

    /**
     * Clicks every ImageButton child of the toolbar; the up arrow is one of them, and the tests
     * assume no other ImageButton child reacts.
     */
    static void clickUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The post is built from the very Intent the tapped row started, so the checks cover what the
     * list puts in the extras as well as what PostActivity shows.
     */
    @Test
    public void tapOnARowOpensThePostWhoseUpReturnsToTheList() {
        insert("posts", "id", 1, "title", "Titled", "content", "<b>Bold</b> text", "is_html", 1,
                "image", "missing.png", "search_text", "x");
        SearchActivity list = open(search("x"));

        assertTrue(row(list, 1).performClick());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());

        PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        assertEquals("Titled", text(post.findViewById(R.id.tvTitle)));
        // is_html 1 renders the bold tag away.
        assertEquals("Bold text", text(post.findViewById(R.id.tvContent)));
        ImageView image = post.findViewById(R.id.ivImagePost);
        assertEquals(R.drawable.no_image_thumbnail, shadowOf(image.getDrawable()).getCreatedFromResId());

        clickUp(post);
        // Up only finishes PostActivity, and the list beneath it stays open.
        assertTrue(post.isFinishing());
        assertFalse(list.isFinishing());
    }

    /**
     * Each exit route must start MainActivity and also finish the list.
     */
    static void assertOpensMain(SearchActivity list) {
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void backUpArrowAndHomeItemOpenMain() {
        // No rows are needed here; an empty result is enough to reach the exit routes.
        SearchActivity back = open(search("x"));
        back.onBackPressed();
        assertOpensMain(back);

        SearchActivity up = open(search("x"));
        clickUp(up);
        assertOpensMain(up);

        SearchActivity home = open(search("x"));
        shadowOf(home).clickMenuItem(R.id.action_home);
        assertOpensMain(home);
    }
}
