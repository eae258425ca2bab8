/*
 * Wraps the inflated system-info layout, a FrameLayout root with one RecyclerView, and exposes
 * that list as a field. The inflate overloads inflate the layout and pass the root to bind, which
 * looks the list up by id and either builds the object through the private constructor or throws
 * naming the missing id.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

/**
 * Holds the views of R.layout.fragment_system_info that its fragment uses.
 */
public final class FragmentSystemInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView systeminfoRecycleView;

  private FragmentSystemInfoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView systeminfoRecycleView) {
    this.rootView = rootView;
    this.systeminfoRecycleView = systeminfoRecycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so addView can do it below; passing true for attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_system_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, the labeled block can break only from this check; id lives
      // outside the block so the error message can use it.
      id = R.id.systeminfoRecycleView;
      RecyclerView systeminfoRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (systeminfoRecycleView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException when bind gets a view of another
      // type.
      return new FragmentSystemInfoBinding((FrameLayout) rootView, systeminfoRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
