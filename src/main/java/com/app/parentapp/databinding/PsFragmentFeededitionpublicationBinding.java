/*
 * Binds the ps_fragment_feededitionpublication layout, whose root is a SwipeRefreshLayout. inflate
 * inflates that resource and hands the root to bind, which looks up three child views by ID and
 * throws a NullPointerException naming the first one not found. The fourth public field is not
 * looked up but is the root itself.
 */
package com.app.parentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.parentapp.R;
import com.app.parentapp.ui.widget.FeedLeadEditionView;
import com.sollario.readerui.widget.PSTitledContentRecycler;

public final class PsFragmentFeededitionpublicationBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final PSTitledContentRecycler psNewsstandArchiveContainer;

    @NonNull
    public final FeedLeadEditionView psNewsstandLeadEditionContainer;

    @NonNull
    public final NestedScrollView psNewsstandScrollContainer;

    /**
     * Refers to the same object as rootView and getRoot(); bind fills both from the root, so no
     * separate ID is searched for it.
     */
    @NonNull
    public final SwipeRefreshLayout psNewsstandSwipeRefresh;

    private PsFragmentFeededitionpublicationBinding(@NonNull SwipeRefreshLayout rootView,
                                                    @NonNull PSTitledContentRecycler psNewsstandArchiveContainer,
                                                    @NonNull FeedLeadEditionView psNewsstandLeadEditionContainer,
                                                    @NonNull NestedScrollView psNewsstandScrollContainer,
                                                    @NonNull SwipeRefreshLayout psNewsstandSwipeRefresh) {
        this.rootView = rootView;
        this.psNewsstandArchiveContainer = psNewsstandArchiveContainer;
        this.psNewsstandLeadEditionContainer = psNewsstandLeadEditionContainer;
        this.psNewsstandScrollContainer = psNewsstandScrollContainer;
        this.psNewsstandSwipeRefresh = psNewsstandSwipeRefresh;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PsFragmentFeededitionpublicationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsFragmentFeededitionpublicationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's own SwipeRefreshLayout root is returned and can
        // be cast in bind; attachment, if requested, follows as a separate addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.ps_fragment_feededitionpublication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PsFragmentFeededitionpublicationBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first missing ID is reported.
        int id;
        missingId: {
            id = R.id.ps_newsstand_archiveContainer;
            PSTitledContentRecycler psNewsstandArchiveContainer = ViewBindings.findChildViewById(rootView, id);
            if (psNewsstandArchiveContainer == null) {
                break missingId;
            }

            id = R.id.ps_newsstand_leadEditionContainer;
            FeedLeadEditionView psNewsstandLeadEditionContainer = ViewBindings.findChildViewById(rootView, id);
            if (psNewsstandLeadEditionContainer == null) {
                break missingId;
            }

            id = R.id.ps_newsstand_scrollContainer;
            NestedScrollView psNewsstandScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (psNewsstandScrollContainer == null) {
                break missingId;
            }

            // No lookup or null check here because the root is the swipe-refresh view, so a root
            // of any other type fails with a ClassCastException instead of the missing-ID error.
            SwipeRefreshLayout psNewsstandSwipeRefresh = (SwipeRefreshLayout) rootView;

            return new PsFragmentFeededitionpublicationBinding((SwipeRefreshLayout) rootView,
                    psNewsstandArchiveContainer, psNewsstandLeadEditionContainer,
                    psNewsstandScrollContainer, psNewsstandSwipeRefresh);
        }
        // Example: if the archive and lead edition containers are found but
        // ps_newsstand_scrollContainer is not, id still holds that ID and its full resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
