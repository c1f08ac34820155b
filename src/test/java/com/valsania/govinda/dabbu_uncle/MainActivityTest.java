/*
 * Robolectric test of the home screen's menu. It checks that the toolbar holds three items and
 * that the search box shows the hint. It also checks that favorites and bookmarks each start
 * SearchActivity with the matching list type.
 */
package com.valsania.govinda.dabbu_uncle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both clicks run on one activity. Each getNextStartedActivity call takes the next started
     * Intent, so each check reads the Intent of the click just before it.
     */
    @Test
    public void menuHoldsTheSearchBoxFavoritesAndBookmarks() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Robolectric gives no searchable info, so the box is checked up to where the system takes the query
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // Search, favorites and bookmarks; any item added to menu_main breaks this count.
        assertEquals(3, menu.size());
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        assertEquals(home.getString(R.string.search_hint), searchView.getQueryHint().toString());

        // clickMenuItem goes through onOptionsItemSelected, just as a real tap does.
        shadowOf(home).clickMenuItem(R.id.action_favorites);
        Intent favorites = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), favorites.getComponent().getClassName());
        // SearchActivityTest.TYPE holds the same key as PostNavigator.EXTRA_TYPE.
        assertEquals("com.valsania.govinda.dabbu_uncle.models.Post.TYPE_FAVORITE", favorites.getStringExtra(SearchActivityTest.TYPE));

        shadowOf(home).clickMenuItem(R.id.action_bookmarks);
        Intent bookmarks = shadowOf(home).getNextStartedActivity();
        assertEquals("com.valsania.govinda.dabbu_uncle.models.Post.TYPE_BOOKMARK", bookmarks.getStringExtra(SearchActivityTest.TYPE));
    }
}
