/*
 * Binds the grid no-shadow archive item layout, ps_item_grid_archive_noshadow. It has four
 * children: a controls layout, a top-cropped image, a download button and a timestamp text view.
 * The inflate overloads inflate that resource and pass the result to bind. bind finds each child
 * by ID and throws on the first that is absent, so every field of a returned instance is non-null.
 */
package com.app.parentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.parentapp.R;
import com.sollario.reader_sdk.widget.TopCropImageView;
import com.sollario.readerui.widget.PSDownloadButton;

public final class PsItemGridArchiveNoshadowBinding implements ViewBinding {
  /**
   * Checked only by the ConstraintLayout cast in bind, since the root itself is not found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final TopCropImageView imageView;

  @NonNull
  public final PSDownloadButton psItemDownloadButton;

  @NonNull
  public final TextView timeStamp;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private PsItemGridArchiveNoshadowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlsLayout, @NonNull TopCropImageView imageView,
      @NonNull PSDownloadButton psItemDownloadButton, @NonNull TextView timeStamp) {
    this.rootView = rootView;
    this.controlsLayout = controlsLayout;
    this.imageView = imageView;
    this.psItemDownloadButton = psItemDownloadButton;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsItemGridArchiveNoshadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsItemGridArchiveNoshadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ps_item_grid_archive_noshadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsItemGridArchiveNoshadowBinding bind(@NonNull View rootView) {
    int id;
    // Since id is set before each search, leaving the block early carries the missing child's ID
    // to the error below. Example: a layout without imageView breaks at the second lookup, and the
    // download button and timestamp are never searched.
    missingId: {
      id = R.id.controlsLayout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      TopCropImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ps_item_downloadButton;
      PSDownloadButton psItemDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (psItemDownloadButton == null) {
        break missingId;
      }

      id = R.id.timeStamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException, after all four child
      // lookups have succeeded.
      return new PsItemGridArchiveNoshadowBinding((ConstraintLayout) rootView, controlsLayout,
          imageView, psItemDownloadButton, timeStamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
