// Replacement for the maker's reader UI library (com.sollario.readerui): a title above a vertical list.
package com.sollario.readerui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PSTitledContentRecycler extends LinearLayout {
    private final TextView title;
    private final RecyclerView recyclerView;

    public PSTitledContentRecycler(Context context) {
        this(context, null);
    }

    public PSTitledContentRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(title);
        addView(recyclerView);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
