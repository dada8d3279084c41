// Replacement for the maker's reader UI library (com.sollario.readerui): pages of the editions archive, one per publication, titled by its name.
package com.sollario.readerui.component.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollario.readerui.component.model.PublicationModel;

import java.util.ArrayList;
import java.util.List;

public abstract class PublicationPagerAdapter extends FragmentStatePagerAdapter {
    private final List<PublicationModel> publications = new ArrayList<>();

    public PublicationPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** The page that shows the publication's editions. */
    protected abstract Fragment createFragment(PublicationModel publication);

    public void setPublications(List<PublicationModel> list) {
        publications.clear();
        publications.addAll(list);
        notifyDataSetChanged();
    }

    public PublicationModel getPublication(int position) {
        return publications.get(position);
    }

    @Override
    public int getCount() {
        return publications.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return publications.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(publications.get(position));
    }
}
