// Replacement for the maker's reader UI library (com.sollario.readerui): a view holder of the archive list.
package com.sollario.readerui.component.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ContentViewHolder extends RecyclerView.ViewHolder {
    public interface DatePickerClickListener {
        void onClick(TextView button1, TextView button2, boolean clear);
    }

    public ContentViewHolder(View itemView) {
        super(itemView);
    }
}
