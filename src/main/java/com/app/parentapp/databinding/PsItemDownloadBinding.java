/*
 * Binds the download item layout. It has the same six children as the archive item binding: a
 * controls layout, a drop-shadow image, a top-cropped image, a download button and two text views.
 * Both inflate overloads inflate ps_item_download and hand the root to bind. bind finds each child
 * by ID in a fixed order and returns a binding only when all are present. Otherwise it throws,
 * naming the first ID missing.
 */
package com.app.parentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.parentapp.R;
import com.sollario.reader_sdk.widget.TopCropImageView;
import com.sollario.readerui.widget.PSDownloadButton;

public final class PsItemDownloadBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is never looked up by ID, so only the cast in bind checks its type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ImageView dropShadow;

  @NonNull
  public final TopCropImageView imageView;

  @NonNull
  public final PSDownloadButton psItemDownloadButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timeStamp;

  private PsItemDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlsLayout, @NonNull ImageView dropShadow,
      @NonNull TopCropImageView imageView, @NonNull PSDownloadButton psItemDownloadButton,
      @NonNull TextView textView, @NonNull TextView timeStamp) {
    this.rootView = rootView;
    this.controlsLayout = controlsLayout;
    this.dropShadow = dropShadow;
    this.imageView = imageView;
    this.psItemDownloadButton = psItemDownloadButton;
    this.textView = textView;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. Attaching is done below with
    // addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.ps_item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsItemDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go controlsLayout, dropShadow, imageView, download button, textView, timeStamp, and
    // id is assigned before each. If dropShadow and textView are both missing, the break happens
    // at dropShadow and textView is never searched.
    missingId: {
      id = R.id.controlsLayout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.dropShadow;
      ImageView dropShadow = ViewBindings.findChildViewById(rootView, id);
      if (dropShadow == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timeStamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      return new PsItemDownloadBinding((ConstraintLayout) rootView, controlsLayout, dropShadow,
          imageView, psItemDownloadButton, textView, timeStamp);
    }
    // getResourceName gives the package-qualified name of the failing ID, which follows the fixed
    // prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
