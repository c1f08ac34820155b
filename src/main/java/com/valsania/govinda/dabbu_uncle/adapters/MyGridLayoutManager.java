/*
 * Grid layout manager whose span lookup can make the first item take the full row width, for lists
 * that put a header at position 0.
 */
package com.valsania.govinda.dabbu_uncle.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.valsania.govinda.dabbu_uncle.models.Post;

import java.util.List;

public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount, List<Post> posts) {
        super(context, spanCount);
    }

    // With a header, position 0 spans the whole row
    public void setHasHeader(final boolean hasHeader) {
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with 2 spans and a header, position 0 takes 2 spans and each later
                // position takes 1; without a header, every position takes 1.
                return hasHeader && position == 0 ? getSpanCount() : 1;
            }
        });
    }
}
