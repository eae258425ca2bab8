/*
 * Binds R.layout.fragment_list: a LinearLayout root holding three CardViews, a SearchView and two
 * RecyclerViews, one for countries and one for stations. Both inflate methods finish in bind. bind
 * finds the six views in order and either returns a binding holding all of them or throws, naming
 * the first id it could not find.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

/**
 * Holds the views of R.layout.fragment_list that its fragment uses.
 */
public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final RecyclerView countryRecycleView;

  /**
   * This is the framework android.widget.SearchView, so code using the field works with that
   * class's API.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView stationRecycleView;

  private FragmentListBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView, @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull RecyclerView countryRecycleView, @NonNull SearchView searchView, @NonNull RecyclerView stationRecycleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.countryRecycleView = countryRecycleView;
    this.searchView = searchView;
    this.stationRecycleView = stationRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    // Runs only when asked, and then needs a non-null parent, since the inflater itself was told
    // not to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and leaves id at the view that was not found.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.countryRecycleView;
      RecyclerView countryRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (countryRecycleView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.stationRecycleView;
      RecyclerView stationRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (stationRecycleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentListBinding((LinearLayout) rootView, cardView, cardView2, cardView3, countryRecycleView, searchView, stationRecycleView);
    }
    // For example, a layout without searchView gives a message ending in
    // ru.gb.radiox:id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
