/*
 * Binds a settings row whose only required child is the switch_row_item Switch inside a
 * LinearLayout root. Both inflate overloads inflate R.layout.setting_row_item_switch and pass the
 * root to bind, which returns the holder or throws NullPointerException naming the missing ID.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

public final class SettingRowItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switchRowItem;

  private SettingRowItemSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull Switch switchRowItem) {
    this.rootView = rootView;
    this.switchRowItem = switchRowItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingRowItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingRowItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, so inflation returns the row's own root, which
    // bind expects.
    View root = inflater.inflate(R.layout.setting_row_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingRowItemSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id is assigned only on the failure path right before the break, so
      // it is always set when the message is built.
      Switch switchRowItem = ViewBindings.findChildViewById(rootView, R.id.switch_row_item);
      if (switchRowItem == null) {
        id = R.id.switch_row_item;
        break missingId;
      }

      return new SettingRowItemSwitchBinding((LinearLayout) rootView, switchRowItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
