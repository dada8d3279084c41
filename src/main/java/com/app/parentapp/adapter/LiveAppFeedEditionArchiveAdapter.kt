/*
 * Binds feed editions through the base adapter and then, for the first item only, puts a forced
 * refresh on its download button.
 */
package com.app.parentapp.adapter

import android.view.View
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.readerui.R
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Feed editions of [publicationModel]; the latest edition's download button forces a refresh.
 */
class LiveAppFeedEditionArchiveAdapter(
    itemLayout: Int,
    loadingItemLayout: Int,
    itemZeroLayout: Int,
    loadingItemZeroLayout: Int,
    onClickListener: View.OnClickListener,
    private val forceSwipeRefreshListener: View.OnClickListener,
    val publicationModel: PublicationModel?
) : BasicContentAdapter<IBrowsable?>(itemLayout, loadingItemLayout, itemZeroLayout, loadingItemZeroLayout, onClickListener) {

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // The base binding runs first, so the listener set below replaces any click listener it
        // gave the download button.
        super.onBindViewHolder(holder, position)
        if (position == 0) {
            // A layout without the download button is skipped.
            holder.itemView.findViewById<View>(R.id.ps_item_downloadButton)?.setOnClickListener(forceSwipeRefreshListener)
        }
    }
}
