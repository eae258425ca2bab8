/*
 * Binds R.layout.fragment_favorite: a LinearLayout root with two CardViews and the favourites
 * RecyclerView. inflate inflates the layout unattached, attaches it by hand if asked, then calls
 * bind. bind looks up cardView, cardView2 and favoriteRecycleView in that order and throws on the
 * first one it cannot find.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

/**
 * Holds the views of R.layout.fragment_favorite that its fragment uses.
 */
public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final RecyclerView favoriteRecycleView;

  /**
   * Private; the arguments follow the order of the lookups in bind.
   */
  private FragmentFavoriteBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView, @NonNull CardView cardView2, @NonNull RecyclerView favoriteRecycleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.favoriteRecycleView = favoriteRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment in this method's hands, which
    // requires a parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup runs only under rootView, so the same id used in other layouts does not
      // interfere.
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

      id = R.id.favoriteRecycleView;
      RecyclerView favoriteRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecycleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new FragmentFavoriteBinding((LinearLayout) rootView, cardView, cardView2, favoriteRecycleView);
    }
    // Turns the failing id into its full resource name for the message, e.g.
    // ru.gb.radiox:id/cardView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
