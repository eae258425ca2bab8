/*
 * Binds R.layout.fragment_design, whose FrameLayout root holds one RecyclerView. Because there is
 * only one lookup, bind either returns a binding with that list or throws naming
 * recycleViewDesign.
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
 * Holds the views of R.layout.fragment_design that its fragment uses.
 */
public final class FragmentDesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycleViewDesign;

  private FragmentDesignBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycleViewDesign) {
    this.rootView = rootView;
    this.recycleViewDesign = recycleViewDesign;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_design, parent, false);
    // A true flag requires a non-null parent, because the root is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycleViewDesign;
      RecyclerView recycleViewDesign = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewDesign == null) {
        break missingId;
      }

      // A layout whose root is not a FrameLayout fails here with ClassCastException.
      return new FragmentDesignBinding((FrameLayout) rootView, recycleViewDesign);
    }
    // Reached only by the break above, with id still set to recycleViewDesign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
