/*
 * Wraps an inflated station list item in typed references to its five child views, so callers use
 * imageLeft, textCenter and the others without repeated lookups. Both inflate overloads inflate
 * R.layout.item_station and pass the root to bind. bind finds each child by ID in a fixed order
 * and builds the immutable holder. bind can also be called directly on a view inflated elsewhere,
 * and getRoot returns the FrameLayout to place in a parent or list holder.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

public final class ItemStationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout linearLayoutStation;

  @NonNull
  public final TextView textCenter;

  @NonNull
  public final TextView textRight;

  private ItemStationBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull LinearLayout linearLayoutStation,
      @NonNull TextView textCenter, @NonNull TextView textRight) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.linearLayoutStation = linearLayoutStation;
    this.textCenter = textCenter;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching is done by hand below,
    // so the inflater returns the item's own root, which bind expects.
    View root = inflater.inflate(R.layout.item_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first child not
    // found. For example, if image_left is present but image_right is absent, the message names
    // image_right.
    missingId: {
      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.linearLayout_station;
      LinearLayout linearLayoutStation = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStation == null) {
        break missingId;
      }

      id = R.id.text_center;
      TextView textCenter = ViewBindings.findChildViewById(rootView, id);
      if (textCenter == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemStationBinding((FrameLayout) rootView, imageLeft, imageRight,
          linearLayoutStation, textCenter, textRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
