/*
 * SQLite access to the posts bundled with the app. createDatabase runs the statements in the
 * posts.sql asset. The query methods turn rows of the posts and post_details tables into Post and
 * PostDetails objects. The helper's onCreate and onUpgrade do nothing, so the tables come only
 * from createDatabase, which has to run before the first query. Each method fetches the database
 * from the helper when it is called.
 */
package com.valsania.govinda.dabbu_uncle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valsania.govinda.dabbu_uncle.models.Post;
import com.valsania.govinda.dabbu_uncle.models.PostDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class PostDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "posts.db";
    /**
     * This order fixes the cursor indexes that getPosts reads, from 0 for id to 9 for bookmark. A
     * column added here must also be read there, at the same index.
     */
    private static final String[] POST_COLUMNS = {"id", "details_id", "title", "content", "is_html",
            "image", "video", "search_text", "favorite", "bookmark"};

    private final Context context;

    public PostDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Runs the schema asset, whose tables are only created when they are not there yet
    public void createDatabase() throws IOException {
        // The asset is split at every semicolon, so no statement may hold a semicolon inside a
        // string literal or a trigger body.
        Scanner scanner = new Scanner(context.getAssets().open("posts.sql"), "UTF-8").useDelimiter(";");
        SQLiteDatabase db = getWritableDatabase();
        while (scanner.hasNext()) {
            String statement = scanner.next().trim();
            // Skips the blank piece after the last semicolon and any blank text between two
            // semicolons.
            if (!statement.isEmpty()) {
                db.execSQL(statement);
            }
        }
        scanner.close();
        // Scanner swallows read errors during next(). This check rethrows the last one as the
        // declared IOException, after the statements read so far have already run.
        if (scanner.ioException() != null) {
            throw scanner.ioException();
        }
    }

    private List<Post> getPosts(String selection, String... selectionArgs) {
        List<Post> posts = new ArrayList<>();
        // Rows come back sorted by id. A null selection with no arguments returns every row.
        Cursor cursor = getReadableDatabase().query("posts", POST_COLUMNS, selection, selectionArgs,
                null, null, "id");
        while (cursor.moveToNext()) {
            posts.add(new Post(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                    cursor.getInt(8), cursor.getInt(9)));
        }
        cursor.close();
        return posts;
    }

    public List<Post> getAllPosts() {
        return getPosts(null);
    }

    public List<Post> getFavoritePosts(int favorite) {
        // Returns the posts whose flag equals the given value, in id order; for example, 1 gives
        // the favorites.
        return getPosts("favorite = ?", String.valueOf(favorite));
    }

    public List<Post> getBookmarkedPosts(int bookmark) {
        return getPosts("bookmark = ?", String.valueOf(bookmark));
    }

    // Writes the flipped bookmark of the post; the caller flips the object itself
    public void updateBookmark(Post post) {
        ContentValues values = new ContentValues();
        // For example, getBookmark() 0 writes 1, and any other value writes 0.
        values.put("bookmark", post.getBookmark() == 0 ? 1 : 0);
        getWritableDatabase().update("posts", values, "id = ?", new String[]{String.valueOf(post.getId())});
    }

    // An empty PostDetails when there is no such row: its callers read it unchecked
    public PostDetails getPostDetails(int id) {
        Cursor cursor = getReadableDatabase().query("post_details", new String[]{"name", "image"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        // Only the first matching row is read.
        PostDetails details = cursor.moveToFirst()
                ? new PostDetails(cursor.getString(0), cursor.getString(1)) : new PostDetails(null, null);
        cursor.close();
        return details;
    }
}
