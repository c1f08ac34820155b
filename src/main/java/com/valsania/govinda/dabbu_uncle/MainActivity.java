/*
 * Home screen that hosts the toolbar, its search box and two list shortcuts. A query typed in the
 * box is handed to SearchActivity through the system search service. The favorites and bookmarks
 * items start SearchActivity directly, with a list type under PostNavigator.EXTRA_TYPE. Every
 * other menu item falls through to the base class.
 */
package com.valsania.govinda.dabbu_uncle;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.valsania.govinda.dabbu_uncle.utils.PostNavigator;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The toolbar becomes the action bar, so onCreateOptionsMenu inflates menu_main into it;
        // MainActivityTest reads the menu back from this same toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The query goes to SearchActivity, as from its own search box
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // MenuItemCompat fetches the action view from support-library menu items; the cast throws
        // ClassCastException if menu_main gives action_search another view class.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchActivity.class)));
        searchView.setQueryHint(getString(R.string.search_hint));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Both items open the same screen, and only the extra's value differs.
        if (id == R.id.action_favorites || id == R.id.action_bookmarks) {
            Intent intent = new Intent(this, SearchActivity.class);
            // The values are plain string literals, not constants, and MainActivityTest compares
            // them as text, so both sides must change together.
            intent.putExtra(PostNavigator.EXTRA_TYPE, id == R.id.action_favorites
                    ? "com.valsania.govinda.dabbu_uncle.models.Post.TYPE_FAVORITE"
                    : "com.valsania.govinda.dabbu_uncle.models.Post.TYPE_BOOKMARK");
            startActivity(intent);
            // Returning true marks the selection as handled, so the base class does not process it
            // again.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
