/*
 * Binds R.layout.fragment_login. Under its LinearLayout root are four buttons for login, logout,
 * register and repeat, an error text, a login text and a progress bar. Fragments obtain it from
 * inflate or bind. bind checks the seven ids in declaration order and throws NullPointerException
 * with the resource name of the first one it cannot find, so a returned binding always holds all
 * seven views.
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
 * Holds the views of R.layout.fragment_login that its fragment uses.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final Button buttonRepeat;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, and called only by bind once every view is found.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLogin, @NonNull Button buttonLogout, @NonNull Button buttonRegister, @NonNull Button buttonRepeat, @NonNull TextView errorTextView, @NonNull TextView loginTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonLogout = buttonLogout;
    this.buttonRegister = buttonRegister;
    this.buttonRepeat = buttonRepeat;
    this.errorTextView = errorTextView;
    this.loginTextView = loginTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the block below does so when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // break missingId exits with id holding the lookup that failed; a full pass reaches the return
    // instead.
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonLogout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.buttonRepeat;
      Button buttonRepeat = ViewBindings.findChildViewById(rootView, id);
      if (buttonRepeat == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casts the root; a root of another type throws ClassCastException.
      return new FragmentLoginBinding((LinearLayout) rootView, buttonLogin, buttonLogout, buttonRegister, buttonRepeat, errorTextView, loginTextView, progressBar);
    }
    // getResourceName gives a name such as ru.gb.radiox:id/buttonRepeat for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
