/*
 * Customises the SDK's replica publication fragment so its archive uses the app's replica adapter
 * with no item decoration. createAdapter builds listeners for tapping an edition, for the date
 * picker and for orientation, and passes them to that adapter. It then attaches a blocked-click
 * handler and the archive date setting. Any failure while building is reported through
 * NewsstandManager, and the parent's adapter is returned instead.
 */
package com.app.parentapp.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.parentapp.adapter.LiveAppReplicaEditionArchiveAdapter
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationFragment
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.fragment.NewsstandFragment

class LiveAppReplicaPublicationFragment : ReplicaPublicationFragment() {

    //No item decoration is added to the archive
    override fun addItemDecorationToArchive(recyclerView: RecyclerView) {
    }

    /**
     * The whole construction is guarded, so a throw anywhere below still yields an adapter from
     * the parent.
     */
    override fun createAdapter() : BasicContentAdapter<ReaderEdition?> {
        return try {
            //Keep pointer to current fragment
            val thisEditionPublication = this

            //Create our on clicks
            val editionItemClick = object : View.OnClickListener {
                override fun onClick(v: View) {
                    val position = v.getTag(R.id.tag_metaPosition) as Int
                    val edition = mArchiveAdapter?.getItems()?.get(position)

                    //If reader is not set to save previous page, use default page
                    if (mNewsstandManager?.getSaveEditionLastViewedPage() == false && edition != null) {
                        // Stores page 1 under the edition's guid plus _savedPageRef only when the
                        // newsstand manager exists and reports false. A null manager or a null
                        // edition writes nothing, so the saved page stays as it was.
                        ReaderPreferences.addInternalPref(edition.getEditionGuid() + "_savedPageRef", 1)
                    }

                    //Handle viewing this edition
                    thisEditionPublication.handleLoadEdition(edition)
                }
            }
            val datePickerClick: ContentViewHolder.DatePickerClickListener = object : ContentViewHolder.DatePickerClickListener {
                override fun onClick(btn1: TextView, btn2: TextView, clear: Boolean) {
                    // When clear is true, the archive is restarted through a refresh; otherwise
                    // both text views are handed to the date picker.
                    if (clear) thisEditionPublication.handleSwipeRefresh()
                    else thisEditionPublication.showDatePicker(btn1, btn2)
                }
            }
            // A no-op listener fills the adapter's orientation slot.
            val orientationChange = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //Intentionally does nothing
                }
            }
            val adapter = LiveAppReplicaEditionArchiveAdapter(
                archiveItemLayout,
                archiveLoadingItemLayout,
                archiveItemZeroLayout,
                archiveLoadingItemZeroLayout,
                editionItemClick,
                orientationChange,
                datePickerClick)

            //Define blocked click handler - let adapter know if user clicks
            adapter.setBlockedClickHandler {
                // Failures while showing the blocked-download message are reported rather than
                // thrown out of the click.
                try {
                    showDownloadBlocked()
                } catch (t: Throwable) {
                    val error = ContentException(
                        ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                    error.setInternalException(t)
                    NewsstandManager.reportError(error)
                }
            }

            //Define archive mode
            adapter.setArchiveDateAsEditionName(archiveDateAsEditionName)
            // This is the last expression of the try block, so it becomes the return value.
            adapter
        } catch (t: Throwable) {
            val error = ContentException(
                ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            error.setInternalException(t)
            NewsstandManager.reportError(error)

            //Default
            super.createAdapter()
        }
    }
}
