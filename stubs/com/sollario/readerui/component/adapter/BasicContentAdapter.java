// Replacement for the maker's reader UI library (com.sollario.readerui): an archive list adapter: the first item uses the "zero" layouts, a null item the
// loading layouts; each bound view is tagged with its position (R.id.tag_metaPosition). A click while downloads are kept to wifi
// and the device isn't on wifi goes to the blocked-click handler instead.
package com.sollario.readerui.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.readerui.R;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import com.sollario.timessdk.SdkManagerInstance;
import com.sollario.utilities.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BasicContentAdapter<T> extends RecyclerView.Adapter<ContentViewHolder> {
    public static final String TAG = "BasicContentAdapter";
    private final int[] layouts;
    private final View.OnClickListener onClickListener;
    private final List<T> items = new ArrayList<>();
    private boolean archiveDateAsEditionName;
    private Function0<Unit> blockedClickHandler;
    private String dateLabel;

    public BasicContentAdapter(int itemLayout, int loadingItemLayout, int itemZeroLayout, int loadingItemZeroLayout,
                               View.OnClickListener onClickListener) {
        layouts = new int[]{itemLayout, loadingItemLayout, itemZeroLayout, loadingItemZeroLayout};
        this.onClickListener = onClickListener;
    }

    /** Titles show the edition's date instead of its name. */
    public void setArchiveDateAsEditionName(boolean archiveDateAsEditionName) {
        this.archiveDateAsEditionName = archiveDateAsEditionName;
    }

    /** The date the list is narrowed to (yyyy/MM/dd), null when none is chosen. */
    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void setBlockedClickHandler(Function0<Unit> handler) {
        blockedClickHandler = handler;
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
        holder.itemView.setOnClickListener(v -> {
            boolean wifiOnly = SdkManagerInstance.getInstance() == null || SdkManagerInstance.getInstance().shouldDownloadOnWifiOnly();
            if (blockedClickHandler != null && wifiOnly && !NetworkUtils.isConnectedWifi(v.getContext())) {
                blockedClickHandler.invoke();
            } else {
                onClickListener.onClick(v);
            }
        });
        T item = items.get(position);
        TextView title = holder.itemView.findViewById(R.id.textView);
        if (title != null && item instanceof IBrowsable) {
            title.setText(archiveDateAsEditionName && item instanceof ReaderEdition
                    ? ((ReaderEdition) item).getDate() : ((IBrowsable) item).getName());
        }
    }
}
