/*
 * Holds direct references to the views of one inflated newsstand fragment layout: a
 * swipe-to-refresh root, a lead edition view, a titled archive recycler and a nested scroll
 * container. Both inflate overloads inflate the layout resource and pass the result to bind. bind
 * can also be called on a view tree inflated elsewhere. bind resolves the children by ID in a
 * fixed order, so a returned instance has every field non-null.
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
import com.app.parentapp.ui.widget.ReplicaLeadEditionView;
import com.sollario.readerui.widget.PSTitledContentRecycler;

public final class PsFragmentReplicaeditionpublicationBinding implements ViewBinding {
  /**
   * Same object as psNewsstandSwipeRefresh, because bind casts the given root to
   * SwipeRefreshLayout once for each of the two fields.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final PSTitledContentRecycler psNewsstandArchiveContainer;

  @NonNull
  public final ReplicaLeadEditionView psNewsstandLeadEditionContainer;

  @NonNull
  public final NestedScrollView psNewsstandScrollContainer;

  @NonNull
  public final SwipeRefreshLayout psNewsstandSwipeRefresh;

  /**
   * Private, so the only way to get an instance is bind, which checks every child before calling
   * this.
   */
  private PsFragmentReplicaeditionpublicationBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PSTitledContentRecycler psNewsstandArchiveContainer,
      @NonNull ReplicaLeadEditionView psNewsstandLeadEditionContainer,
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
  public static PsFragmentReplicaeditionpublicationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsFragmentReplicaeditionpublicationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build layout params from
    // the parent without adding the view. The add happens below only on request, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ps_fragment_replicaeditionpublication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsFragmentReplicaeditionpublicationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out leaves id naming the
    // view not found. For example, a missing scroll container puts the resource name of
    // R.id.ps_newsstand_scrollContainer in the message.
    missingId: {
      id = R.id.ps_newsstand_archiveContainer;
      PSTitledContentRecycler psNewsstandArchiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (psNewsstandArchiveContainer == null) {
        break missingId;
      }

      id = R.id.ps_newsstand_leadEditionContainer;
      ReplicaLeadEditionView psNewsstandLeadEditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (psNewsstandLeadEditionContainer == null) {
        break missingId;
      }

      id = R.id.ps_newsstand_scrollContainer;
      NestedScrollView psNewsstandScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (psNewsstandScrollContainer == null) {
        break missingId;
      }

      // The swipe-refresh field is the root itself, not a child found by ID, so it has no null
      // check. A root of another type fails this cast with ClassCastException.
      SwipeRefreshLayout psNewsstandSwipeRefresh = (SwipeRefreshLayout) rootView;

      return new PsFragmentReplicaeditionpublicationBinding((SwipeRefreshLayout) rootView,
          psNewsstandArchiveContainer, psNewsstandLeadEditionContainer, psNewsstandScrollContainer,
          psNewsstandSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
