/*
 * Binds R.layout.fragment_app_setting to typed fields: the root LinearLayout and three Switch
 * views. Both inflate overloads end in bind, which checks switch1, switch2 and switch3 in that
 * order and throws, naming the first one it cannot find.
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

/**
 * Holds the views of R.layout.fragment_app_setting that its fragment uses.
 */
public final class FragmentAppSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final Switch switch2;

  @NonNull
  public final Switch switch3;

  /**
   * Private and reached only from bind once all three switches are found.
   */
  private FragmentAppSettingBinding(@NonNull LinearLayout rootView, @NonNull Switch switch1, @NonNull Switch switch2, @NonNull Switch switch3) {
    this.rootView = rootView;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.fragment_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the constructor call to the throw, with id set to the switch just
    // searched.
    missingId: {
      id = R.id.switch1;
      Switch switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch2;
      Switch switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.switch3;
      Switch switch3 = ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      return new FragmentAppSettingBinding((LinearLayout) rootView, switch1, switch2, switch3);
    }
    // If switch2 is absent, for example, the message ends with ru.gb.radiox:id/switch2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
