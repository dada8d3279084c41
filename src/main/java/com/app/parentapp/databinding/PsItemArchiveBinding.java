/*
 * Binds one archive item layout: a ConstraintLayout root holding a controls layout, a drop-shadow
 * image, a top-cropped image, a download button and two text views. Both inflate overloads lead to
 * bind. bind looks up the six children by ID and returns a binding only when all of them are
 * present. Otherwise it throws, naming the first ID it could not find.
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

public final class PsItemArchiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is never searched for by ID, so the only check on it is the
   * ConstraintLayout cast in bind.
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

  private PsItemArchiveBinding(@NonNull ConstraintLayout rootView,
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
  public static PsItemArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsItemArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by the addView call below, so
    // attachToParent true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.ps_item_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsItemArchiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order controlsLayout, dropShadow, imageView, download button, textView,
    // timeStamp, and id is set before each one. A layout missing both dropShadow and timeStamp
    // therefore reports dropShadow.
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

      return new PsItemArchiveBinding((ConstraintLayout) rootView, controlsLayout, dropShadow,
          imageView, psItemDownloadButton, textView, timeStamp);
    }
    // getResourceName turns the integer ID into its package-qualified resource name, so the
    // message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
