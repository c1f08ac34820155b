/*
 * Starts PostActivity for one post. The Intent carries the post, a list type and a position under
 * key constants that other screens and the tests also use.
 */
package com.valsania.govinda.dabbu_uncle.utils;

import android.content.Context;
import android.content.Intent;

import com.valsania.govinda.dabbu_uncle.PostActivity;
import com.valsania.govinda.dabbu_uncle.models.Post;

public class PostNavigator {

    public static final String EXTRA_POST = "com.valsania.govinda.dabbu_uncle.models.Post";
    public static final String EXTRA_TYPE = "com.valsania.govinda.dabbu_uncle.models.Post.TYPE";
    public static final String EXTRA_POSITION = "com.valsania.govinda.dabbu_uncle.models.Post.POSITION";

    /**
     * The type and position go along with the post; PostActivity as shown reads only the post.
     */
    public static void openPost(Context context, Post post, String type, int position) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra(EXTRA_POST, post);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }
}
