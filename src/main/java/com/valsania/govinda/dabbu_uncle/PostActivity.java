/*
 * Shows one post carried in the launching Intent: its title, its content as HTML or plain text,
 * and an optional image loaded with Glide. The Post arrives serialized under
 * PostNavigator.EXTRA_POST, so this screen reads nothing from the database. The toolbar's up arrow
 * only finishes the activity, which returns to whatever screen started it.
 */
package com.valsania.govinda.dabbu_uncle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsania.govinda.dabbu_uncle.config.UrlReplacements;
import com.valsania.govinda.dabbu_uncle.models.Post;
import com.valsania.govinda.dabbu_uncle.utils.PostNavigator;

public class PostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Finishing, rather than navigating to a parent, leaves the list that opened this post as
        // it was; SearchActivityTest checks that the list is not finishing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Precondition: the Intent must carry a Post under EXTRA_POST, as PostNavigator.openPost
        // puts one there; otherwise post is null and the next line throws.
        Post post = (Post) getIntent().getSerializableExtra(PostNavigator.EXTRA_POST);

        ((TextView) findViewById(R.id.tvTitle)).setText(post.getTitle());

        // Null content becomes an empty string. Only is_html 1 renders tags: "<b>Bold</b> text"
        // shows as "Bold text" with 1, and as written with any other value.
        String content = post.getContent() == null ? "" : post.getContent();
        ((TextView) findViewById(R.id.tvContent)).setText(post.getIsHtml() == 1 ? Html.fromHtml(content) : content);

        ImageView imageView = (ImageView) findViewById(R.id.ivImagePost);
        String imageUrl = post.getImage();

        // A null or empty image name hides the view, so the layout leaves no gap.
        if (imageUrl == null || imageUrl.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                imageUrl = "file:///android_asset/images/" + imageUrl;
            }
            // Rewrite remote addresses with the configured replacements
            for (int i = 0; i < UrlReplacements.ORIGINALS.length; i++) {
                imageUrl = imageUrl.replace(UrlReplacements.ORIGINALS[i], UrlReplacements.REPLACEMENTS[i]);
            }
            // If the load fails, as for a missing asset, the placeholder stays, which
            // SearchActivityTest checks for "missing.png".
            Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.no_image_thumbnail)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
