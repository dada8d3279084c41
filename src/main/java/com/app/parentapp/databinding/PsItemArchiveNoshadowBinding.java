/*
 * Binds the no-shadow archive item layout. Compared with the archive item binding, it has neither
 * dropShadow nor textView and keeps only the controls layout, top-cropped image, download button
 * and timestamp. bind finds these four children by ID and stops at the first absent one, so every
 * public field of a returned instance is non-null.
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

public final class PsItemArchiveNoshadowBinding implements ViewBinding {
  /**
   * Not searched for by ID. The cast in bind is its only check, so a root of the wrong type fails
   * there rather than with the missing-view message.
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

  private PsItemArchiveNoshadowBinding(@NonNull ConstraintLayout rootView,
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
  public static PsItemArchiveNoshadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsItemArchiveNoshadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Adding the view to the parent is
    // left to the explicit addView call, never to the inflater.
    View root = inflater.inflate(R.layout.ps_item_archive_noshadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsItemArchiveNoshadowBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, breaking here carries the ID of the first missing
    // child to the error below. For example, if imageView and timeStamp are both absent, the
    // message names imageView.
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

      // A root that is not a ConstraintLayout passes every lookup and then fails this cast with
      // ClassCastException.
      return new PsItemArchiveNoshadowBinding((ConstraintLayout) rootView, controlsLayout,
          imageView, psItemDownloadButton, timeStamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
