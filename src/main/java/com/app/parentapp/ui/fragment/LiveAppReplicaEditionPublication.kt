/*
 * Builds the replica publication's fragment from the app's subclass and passes it this screen's
 * archive-date-as-edition-name setting.
 */
package com.app.parentapp.ui.fragment

import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication
import com.sollario.readerui.fragment.BasePublicationFragment

class LiveAppReplicaEditionPublication : ReplicaEditionPublication() {

    override fun createPublicationFragment() : BasePublicationFragment {
        val fragment = LiveAppReplicaPublicationFragment()
        fragment.setArchiveDateAsEditionName(this.archiveDateAsEditionName)
        return fragment
    }

}
