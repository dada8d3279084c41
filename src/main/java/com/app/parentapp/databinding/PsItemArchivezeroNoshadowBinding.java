/*
 * Binds the ps_item_archivezero_noshadow item layout. It has the same four children as the
 * no-shadow archive binding: a controls layout, a top-cropped image, a download button and a
 * timestamp text view. Each inflate overload inflates that resource and passes the root to bind.
 * bind checks the children in order and throws for the first one it cannot find, so a returned
 * instance has all fields non-null.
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

public final class PsItemArchivezeroNoshadowBinding implements ViewBinding {
  /**
   * Only its type is checked, by the cast in bind, because the root is not looked up by ID.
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
   * Private, so the only way to get an instance is bind, which makes sure each argument is
   * non-null.
   */
  private PsItemArchivezeroNoshadowBinding(@NonNull ConstraintLayout rootView,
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
  public static PsItemArchivezeroNoshadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsItemArchivezeroNoshadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The later addView is the only attach, so passing true for
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.ps_item_archivezero_noshadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsItemArchivezeroNoshadowBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current lookup when a null result breaks out, which is what lets the
    // code after the block name the missing view. With a download button and a timestamp both
    // absent, the download button is reported.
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

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all four
      // lookups have succeeded.
      return new PsItemArchivezeroNoshadowBinding((ConstraintLayout) rootView, controlsLayout,
          imageView, psItemDownloadButton, timeStamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
