/*
 * Gives typed access to a form field's pieces: the input, its container, its label and its error
 * line, all under a ConstraintLayout root. Each way of building an instance ends in bind. bind
 * checks four ids in turn and returns an instance only when all four views exist. The first one
 * missing stops the checks and is named in the thrown exception.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.register_limit_view.
 * A labelled input field with an error line.
 */
public final class RegisterLimitViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The input itself, under the name the layout's id gives it.
   */
  @NonNull
  public final EditText editext;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final TextView label;

  /**
   * Private, so every reference passed here has already passed bind's null checks.
   */
  private RegisterLimitViewBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editext,
      @NonNull TextView errorTextView, @NonNull FrameLayout inputLayout, @NonNull TextView label) {
    this.rootView = rootView;
    this.editext = editext;
    this.errorTextView = errorTextView;
    this.inputLayout = inputLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterLimitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterLimitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The false flag keeps the
    // returned view the layout's root, and attaching is done by hand with a parent that must not
    // be null.
    View root = inflater.inflate(R.layout.register_limit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterLimitViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order matters only for which id is reported. If both errorTextView and label are
      // missing, the message names errorTextView, since it is checked first.
      id = R.id.editext;
      EditText editext = ViewBindings.findChildViewById(rootView, id);
      if (editext == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must also really be a
      // ConstraintLayout, or the cast throws.
      return new RegisterLimitViewBinding((ConstraintLayout) rootView, editext, errorTextView,
          inputLayout, label);
    }
    // id still holds the id that failed, because each step sets it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
