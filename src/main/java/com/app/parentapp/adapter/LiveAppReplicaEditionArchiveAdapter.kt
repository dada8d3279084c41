/*
 * Binds replica editions through the base adapter and then dresses up the first item: its controls
 * layout reports orientation changes, and its time stamp becomes the date-picker entry.
 */
package com.app.parentapp.adapter

import android.view.View
import android.widget.TextView
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.R
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Replica editions; the latest edition's time stamp names the chosen date (or asks for one) and
 * opens the date picker, a long press on it clears the chosen date.
 */
class LiveAppReplicaEditionArchiveAdapter(
    itemLayout: Int,
    loadingItemLayout: Int,
    itemZeroLayout: Int,
    loadingItemZeroLayout: Int,
    onClickListener: View.OnClickListener,
    private val orientationChangeListener: View.OnClickListener,
    private val datePickerClickListener: ContentViewHolder.DatePickerClickListener
) : BasicContentAdapter<ReaderEdition?>(itemLayout, loadingItemLayout, itemZeroLayout, loadingItemZeroLayout, onClickListener) {

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // The base binding runs first, so the listeners set below replace any it set on the same
        // views.
        super.onBindViewHolder(holder, position)
        // Every item but the first keeps the base binding unchanged.
        if (position != 0) return
        holder.itemView.findViewById<View>(R.id.controlsLayout)?.setOnClickListener(orientationChangeListener)
        // Without a timeStamp view in the layout, no date label or picker is wired.
        holder.itemView.findViewById<TextView>(R.id.timeStamp)?.let { date ->
            date.text = dateLabel ?: date.context.getString(R.string.ps_archive_datepicker)
            // The same TextView is passed as both views, and false marks a plain tap.
            date.setOnClickListener { datePickerClickListener.onClick(date, date, false) }
            date.setOnLongClickListener {
                datePickerClickListener.onClick(date, date, true)
                // Returning true consumes the long press, so no tap follows it.
                true
            }
        }
    }
}
