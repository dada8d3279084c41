/*
 * Binds the pullout archive item layout. It matches the archive item binding except that no
 * download button is bound, so it exposes a controls layout, a drop-shadow image, a top-cropped
 * image and two text views. The inflate overloads inflate ps_item_archive_pullout and delegate to
 * bind. bind resolves the five children by ID in a fixed order and either returns a fully
 * populated binding or throws for the first one it cannot find.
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

public final class PsItemArchivePulloutBinding implements ViewBinding {
  /**
   * Returned by getRoot and checked only by the ConstraintLayout cast in bind.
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
  public final TextView textView;

  @NonNull
  public final TextView timeStamp;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private PsItemArchivePulloutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlsLayout, @NonNull ImageView dropShadow,
      @NonNull TopCropImageView imageView, @NonNull TextView textView,
      @NonNull TextView timeStamp) {
    this.rootView = rootView;
    this.controlsLayout = controlsLayout;
    this.dropShadow = dropShadow;
    this.imageView = imageView;
    this.textView = textView;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsItemArchivePulloutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsItemArchivePulloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root the parent's layout params.
    // Attaching is then a separate addView that requires a non-null parent.
    View root = inflater.inflate(R.layout.ps_item_archive_pullout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsItemArchivePulloutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only textView is missing, the controls, shadow and image lookups succeed, the
    // textView lookup breaks out with id set to R.id.textView, and timeStamp is never looked up.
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

      return new PsItemArchivePulloutBinding((ConstraintLayout) rootView, controlsLayout, dropShadow,
          imageView, textView, timeStamp);
    }
    // The thrown message is the fixed prefix followed by the resource name of the first child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
