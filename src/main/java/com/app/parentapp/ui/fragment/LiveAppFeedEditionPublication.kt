/*
 * Customises the SDK's feed edition publication so that editions open in the live container reader
 * activity and the archive list uses the app's own adapter. createAdapter wires two click
 * listeners into that adapter: one loads the tapped edition and one forces a pull-to-refresh. It
 * also attaches a handler that shows the blocked-download message. The archive date option is
 * copied onto the adapter before it is returned.
 */
package com.app.parentapp.ui.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.parentapp.adapter.LiveAppFeedEditionArchiveAdapter
import com.sollario.livesdk.activity.LiveContainerPublishedEditionReaderActivity
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

class LiveAppFeedEditionPublication : FeedEditionPublication() {

    override fun getPublishedEditionActivity() : Class<out PublishedEditionReaderActivity> {
        return LiveContainerPublishedEditionReaderActivity::class.java
    }

    //No item decoration is added to the archive
    override fun addItemDecorationToArchive(recyclerView: RecyclerView) {
    }

    override fun createAdapter() : BasicContentAdapter<IBrowsable?> {
        // Kept so the listener objects below can reach the fragment, because this inside an object
        // expression refers to the listener.
        val thisEditionPublication = this

        //Create our onclicks
        val editionItemClick = object : View.OnClickListener {
            override fun onClick(v: View) {
                val position = v.getTag(R.id.tag_metaPosition) as Int
                // Position comes from the clicked view's tag. If the adapter or its item list is
                // null, null is passed on to handleLoadEdition.
                val itemToLoad = mArchiveAdapter?.getItems()?.get(position)
                thisEditionPublication.handleLoadEdition(itemToLoad)
            }
        }

        val forceSwipeRefresh = object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // The refresh spinner is turned on first, then the refresh runs. Any throwable
                    // is wrapped in a ContentException and reported instead of escaping the click
                    // handler.
                    mSwipeRefreshLayout?.setRefreshing(true)
                    thisEditionPublication.handleSwipeRefresh()
                } catch (t: Throwable) {
                    val error = ContentException(
                        ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG
                    )
                    error.setInternalException(t)
                    NewsstandManager.reportError(error)
                }
            }
        }

        //Create adapter
        val adapter = LiveAppFeedEditionArchiveAdapter(
            archiveItemLayout, archiveLoadingItemLayout,
            archiveItemZeroLayout, archiveLoadingItemZeroLayout,
            onClickListener = editionItemClick,
            forceSwipeRefreshListener = forceSwipeRefresh,
            publicationModel = mPublicationModel
        )

        //Set options
        adapter.setArchiveDateAsEditionName(archiveDateAsEditionName)

        //Let adapter know about when the click is locked
        adapter.setBlockedClickHandler {
            thisEditionPublication.showDownloadBlocked()
        }

        return adapter
    }
}
