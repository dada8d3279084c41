// Replacement for the maker's reader UI library (com.sollario.readerui): an archive list adapter: the first item uses the "zero" layouts, a null item the
// loading layouts; each bound view is tagged with its position (R.id.tag_metaPosition).
package com.sollario.readerui.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.readerui.R;
import com.sollario.readerui.component.viewholder.ContentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BasicContentAdapter<T> extends RecyclerView.Adapter<ContentViewHolder> {
    public static final String TAG = "BasicContentAdapter";
    private final int[] layouts;
    private final View.OnClickListener onClickListener;
    private final List<T> items = new ArrayList<>();

    public BasicContentAdapter(int itemLayout, int loadingItemLayout, int itemZeroLayout, int loadingItemZeroLayout,
                               View.OnClickListener onClickListener) {
        layouts = new int[]{itemLayout, loadingItemLayout, itemZeroLayout, loadingItemZeroLayout};
        this.onClickListener = onClickListener;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 ? 2 : 0) + (items.get(position) == null ? 1 : 0);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_metaPosition, position);
        holder.itemView.setOnClickListener(onClickListener);
        T item = items.get(position);
        TextView title = holder.itemView.findViewById(R.id.textView);
        if (title != null && item instanceof IBrowsable) {
            title.setText(((IBrowsable) item).getName());
        }
    }
}
