/*
 * Gives the app-info screen typed, non-null references to its root LinearLayout and seven child
 * views. Callers get an instance from inflate, which inflates R.layout.fragment_app_info, or from
 * bind with a view that is already inflated. Both paths end in bind, which looks each id up in
 * turn and fails on the first one it cannot find. Once built, the instance only hands out the
 * references it was given.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

/**
 * Holds the views of R.layout.fragment_app_info that its fragment uses.
 */
public final class FragmentAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final ProgressBar progressBarUpdate;

  @NonNull
  public final TextView textViewSite;

  @NonNull
  public final TextView textViewTelegram;

  @NonNull
  public final TextView textViewCheckUpdate;

  @NonNull
  public final TextView textViewProgress;

  @NonNull
  public final TextView textViewVersion;

  /**
   * Private, so every instance comes from bind with all of its views found.
   */
  private FragmentAppInfoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonUpdate, @NonNull ProgressBar progressBarUpdate, @NonNull TextView textViewSite, @NonNull TextView textViewTelegram, @NonNull TextView textViewCheckUpdate, @NonNull TextView textViewProgress, @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.buttonUpdate = buttonUpdate;
    this.progressBarUpdate = progressBarUpdate;
    this.textViewSite = textViewSite;
    this.textViewTelegram = textViewTelegram;
    this.textViewCheckUpdate = textViewCheckUpdate;
    this.textViewProgress = textViewProgress;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is added by hand only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppInfoBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves this block with id still holding the id that failed, so the code
    // after the block can name it.
    missingId: {
      id = R.id.button_update;
      Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.progressBar_update;
      ProgressBar progressBarUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUpdate == null) {
        break missingId;
      }

      id = R.id.textViewSite;
      TextView textViewSite = ViewBindings.findChildViewById(rootView, id);
      if (textViewSite == null) {
        break missingId;
      }

      id = R.id.textViewTelegram;
      TextView textViewTelegram = ViewBindings.findChildViewById(rootView, id);
      if (textViewTelegram == null) {
        break missingId;
      }

      id = R.id.textView_checkUpdate;
      TextView textViewCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCheckUpdate == null) {
        break missingId;
      }

      id = R.id.textView_progress;
      TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
        break missingId;
      }

      id = R.id.textView_version;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentAppInfoBinding((LinearLayout) rootView, buttonUpdate, progressBarUpdate, textViewSite, textViewTelegram, textViewCheckUpdate, textViewProgress, textViewVersion);
    }
    // getResourceName gives package:type/entry, e.g. ru.gb.radiox:id/button_update. The String
    // shares its name with the label, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
