/*
 * Binds the nine views of R.layout.fragment_mini_player under its LinearLayout root: artwork,
 * artist, track and station labels, the control and favourite buttons, the favourite layout and
 * two progress bars. Instances are built only through bind, called directly or by inflate. bind
 * returns an instance only after all nine lookups succeed. The ids repeat those of the home
 * layout, but each lookup is limited to this root, so neither binding picks up the other's views.
 */
package ru.gb.radiox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.gb.radiox.R;

/**
 * Holds the views of R.layout.fragment_mini_player that its fragment uses.
 */
public final class FragmentMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView artworkView;

  @NonNull
  public final TextView artistLabelView;

  @NonNull
  public final ImageButton controllButton;

  @NonNull
  public final ImageButton favoriteButton;

  /**
   * A FrameLayout here, while the home layout's favoriteLayout is a LinearLayout.
   */
  @NonNull
  public final FrameLayout favoriteLayout;

  @NonNull
  public final ProgressBar favoriteProgressBar;

  @NonNull
  public final TextView stationNameLabelView;

  @NonNull
  public final ProgressBar stationProgressBar;

  @NonNull
  public final TextView trackNameLabelView;

  /**
   * Private, with its parameters in the order of bind's lookups.
   */
  private FragmentMiniPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView artworkView, @NonNull TextView artistLabelView, @NonNull ImageButton controllButton, @NonNull ImageButton favoriteButton, @NonNull FrameLayout favoriteLayout, @NonNull ProgressBar favoriteProgressBar, @NonNull TextView stationNameLabelView, @NonNull ProgressBar stationProgressBar, @NonNull TextView trackNameLabelView) {
    this.rootView = rootView;
    this.artworkView = artworkView;
    this.artistLabelView = artistLabelView;
    this.controllButton = controllButton;
    this.favoriteButton = favoriteButton;
    this.favoriteLayout = favoriteLayout;
    this.favoriteProgressBar = favoriteProgressBar;
    this.stationNameLabelView = stationNameLabelView;
    this.stationProgressBar = stationProgressBar;
    this.trackNameLabelView = trackNameLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The check below adds the root to parent by hand, so attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still set to that view's id.
    missingId: {
      id = R.id.artworkView;
      ImageView artworkView = ViewBindings.findChildViewById(rootView, id);
      if (artworkView == null) {
        break missingId;
      }

      id = R.id.artistLabelView;
      TextView artistLabelView = ViewBindings.findChildViewById(rootView, id);
      if (artistLabelView == null) {
        break missingId;
      }

      id = R.id.controllButton;
      ImageButton controllButton = ViewBindings.findChildViewById(rootView, id);
      if (controllButton == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.favoriteLayout;
      FrameLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.favoriteProgressBar;
      ProgressBar favoriteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteProgressBar == null) {
        break missingId;
      }

      id = R.id.stationNameLabelView;
      TextView stationNameLabelView = ViewBindings.findChildViewById(rootView, id);
      if (stationNameLabelView == null) {
        break missingId;
      }

      id = R.id.stationProgressBar;
      ProgressBar stationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stationProgressBar == null) {
        break missingId;
      }

      id = R.id.trackNameLabelView;
      TextView trackNameLabelView = ViewBindings.findChildViewById(rootView, id);
      if (trackNameLabelView == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException.
      return new FragmentMiniPlayerBinding((LinearLayout) rootView, artworkView, artistLabelView, controllButton, favoriteButton, favoriteLayout, favoriteProgressBar, stationNameLabelView, stationProgressBar, trackNameLabelView);
    }
    // For example, a layout without controllButton gives ru.gb.radiox:id/controllButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
