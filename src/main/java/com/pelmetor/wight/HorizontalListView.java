package com.pelmetor.wight;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A list in one row: each item of the adapter has a column of its own.
 */
public class HorizontalListView extends GridView {

    public HorizontalListView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);
        setNumColumns(Math.max(1, adapter.getCount()));
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                setNumColumns(Math.max(1, adapter.getCount()));
            }
        });
    }
}
