/*
 * Swaps in the app's own archive pager adapter for the SDK's edition tab archive, and sends a
 * tracking event each time the user moves to another page.
 */
package com.app.parentapp.ui.fragment

import android.graphics.Typeface

import com.app.parentapp.adapter.LiveAppTabArchiveAdapter
import com.sollario.psreadersdkcontainer.ui.fragment.tab.EditionTabArchive
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

class LiveAppEditionTabArchive : EditionTabArchive {

    /**
     * Passes null for all four typefaces.
     */
    constructor() : super(null, null, null, null)
    constructor(
        tabTypeface: Typeface?,
        selectedTypeface: Typeface?,
        secondaryTypeface: Typeface?,
        secondarySelectedTypeface: Typeface?
    ) : super(
        tabTypeface,
        selectedTypeface,
        secondaryTypeface,
        secondarySelectedTypeface
    )

    override fun createAdapter() : PublicationPagerAdapter {
        return LiveAppTabArchiveAdapter(childFragmentManager)
    }

    override fun onViewPageSelected(position: Int) {
        super.onViewPageSelected(position)

        //Track if applicable
        (ReaderManagerInstance.getInstance()?.getTrackingManager() as? ISdkTrackingManager)?.apply {
            // This runs after the parent's page handling. The event is sent only when a reader
            // manager instance exists and its tracking manager is an ISdkTrackingManager;
            // otherwise nothing is tracked.
            this.trackEvent(
                "com.sollario.feedEdition.archiveChange", getTrackingParams(position)
            )
        }
    }

}
