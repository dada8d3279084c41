/*
 * Builds the archive page for each publication and picks the fragment by the publication's media
 * type.
 */
package com.app.parentapp.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.parentapp.ui.fragment.LiveAppFeedEditionPublication
import com.app.parentapp.ui.fragment.LiveAppReplicaEditionPublication
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.readerui.component.model.PublicationModel

/**
 * Archive pages of the app: feed publications list their editions in
 * [LiveAppFeedEditionPublication], the others in [LiveAppReplicaEditionPublication].
 */
class LiveAppTabArchiveAdapter(fragmentManager: FragmentManager) : PublicationPagerAdapter(fragmentManager) {

    override fun createFragment(publication: PublicationModel): Fragment {
        // The test is an exact, case-sensitive match, so "Feed" or a null mediaType gets the
        // replica page.
        val fragment = if (publication.mediaType == "feed") LiveAppFeedEditionPublication()
        else LiveAppReplicaEditionPublication()
        // The publication is set before the fragment is returned, so it is in place before the
        // pager shows it.
        fragment.setPublicationModel(publication)
        return fragment
    }
}
