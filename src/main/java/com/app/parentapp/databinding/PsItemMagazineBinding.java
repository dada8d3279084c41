/*
 * Binds the ps_item_magazine layout's six required child views, plus its ConstraintLayout root,
 * into final fields for direct use. inflate inflates the layout, optionally adds it to a parent,
 * and then delegates to bind. bind is the only place where lookups happen, so a view inflated
 * elsewhere can be bound by calling it directly. bind checks the children in the order
 * controlsLayout, dropShadow, imageView, ps_item_downloadButton, textView, timeStamp. The first
 * one not found stops the lookup with a NullPointerException naming that ID.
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

public final class PsItemMagazineBinding implements ViewBinding {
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

  private PsItemMagazineBinding(@NonNull ConstraintLayout rootView,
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
  public static PsItemMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsItemMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the return value as the
    // inflated view, which bind needs as its root. A non-null parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.ps_item_magazine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsItemMagazineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all six null checks one shared exit: a break skips the return below
    // and falls through to the throw.
    missingId: {
      id = R.id.controlsLayout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.dropShadow;
      // findChildViewById returns null when no descendant has the ID. Here that counts as a broken
      // layout, not an optional view.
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PsItemMagazineBinding((ConstraintLayout) rootView, controlsLayout, dropShadow,
          imageView, psItemDownloadButton, textView, timeStamp);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example
    // com.app.parentapp:id/timeStamp, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
