/*
 * Binds a settings row layout made of an icon ImageView, a title TextView and the row itself. The
 * inflate overloads inflate R.layout.setting_row_item and delegate to bind. bind requires
 * imageView2 and itemTitleTextView among the root's children and throws NullPointerException
 * naming whichever is missing first.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

public final class SettingRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView itemTitleTextView;

  @NonNull
  public final LinearLayout linearSettingRow;

  private SettingRowItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView2,
      @NonNull TextView itemTitleTextView, @NonNull LinearLayout linearSettingRow) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.itemTitleTextView = itemTitleTextView;
    this.linearSettingRow = linearSettingRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the check below, so bind
    // always receives the row's own root.
    View root = inflater.inflate(R.layout.setting_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingRowItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order imageView2, then itemTitleTextView. id keeps the last ID tried,
    // which is the missing one when the block is left by break.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.itemTitleTextView;
      TextView itemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTextView == null) {
        break missingId;
      }

      // linearSettingRow is the root view itself rather than a child, so it and getRoot return the
      // same object, and it needs no lookup or null check.
      LinearLayout linearSettingRow = (LinearLayout) rootView;

      return new SettingRowItemBinding((LinearLayout) rootView, imageView2, itemTitleTextView,
          linearSettingRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
