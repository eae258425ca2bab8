/*
 * Binds R.layout.fragment_logs, a ScrollView root with one TextView. bind therefore has a single
 * lookup and throws naming textViewLogs if that view is absent.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

/**
 * Holds the views of R.layout.fragment_logs that its fragment uses.
 */
public final class FragmentLogsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textViewLogs;

  private FragmentLogsBinding(@NonNull ScrollView rootView, @NonNull TextView textViewLogs) {
    this.rootView = rootView;
    this.textViewLogs = textViewLogs;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_logs, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewLogs;
      TextView textViewLogs = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogs == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ScrollView.
      return new FragmentLogsBinding((ScrollView) rootView, textViewLogs);
    }
    // Reached only through the break, with id still set to textViewLogs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
