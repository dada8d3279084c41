// Replacement for the maker's reader UI library (com.sollario.readerui): a fragment that shows several publications; setting the list shows it.
package com.sollario.readerui.fragment;

import com.sollario.readerui.component.model.PublicationModel;

import java.util.ArrayList;

public class MultiPublicationFragment extends NewsstandFragment {
    private ArrayList<PublicationModel> publicationsList;

    public ArrayList<PublicationModel> getPublicationsList() {
        return publicationsList;
    }

    public void setPublicationsList(ArrayList<PublicationModel> publicationsList) {
        this.publicationsList = publicationsList;
        onPublicationsChanged();
    }

    protected void onPublicationsChanged() {
    }
}
