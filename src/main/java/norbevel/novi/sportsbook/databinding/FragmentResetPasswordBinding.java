/*
 * Binds a scrolling password change form: three RegisterTextInputLayout fields, a
 * CircularProgressButton, two texts, a message frame and an included error view. Inflate passes
 * the root to bind, which looks up the eight children in order and throws on the first absent id.
 * The included error view is not stored as a view; it is wrapped in its own ViewErrorBinding, so
 * its children are reached through errorLayout.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;
import norbevel.novi.sportsbook.ui.views.RegisterTextInputLayout;
import norbevel.novi.sportsbook.ui.views.animationable.CircularProgressButton;

public final class FragmentResetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView; the cast in bind requires the layout root to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CircularProgressButton changePasswordButton;

  @NonNull
  public final TextView changePasswordTextView;

  @NonNull
  public final RegisterTextInputLayout confirmPasswordInputLayout;

  /**
   * Holds a nested binding over the included view, not the view itself; use errorLayout.getRoot()
   * for the view.
   */
  @NonNull
  public final ViewErrorBinding errorLayout;

  @NonNull
  public final TextView fillFormTextView;

  @NonNull
  public final FrameLayout messageFrameLayout;

  @NonNull
  public final RegisterTextInputLayout newPasswordInputLayout;

  @NonNull
  public final RegisterTextInputLayout passwordInputLayout;

  private FragmentResetPasswordBinding(@NonNull ScrollView rootView,
      @NonNull CircularProgressButton changePasswordButton,
      @NonNull TextView changePasswordTextView,
      @NonNull RegisterTextInputLayout confirmPasswordInputLayout,
      @NonNull ViewErrorBinding errorLayout, @NonNull TextView fillFormTextView,
      @NonNull FrameLayout messageFrameLayout,
      @NonNull RegisterTextInputLayout newPasswordInputLayout,
      @NonNull RegisterTextInputLayout passwordInputLayout) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordTextView = changePasswordTextView;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.errorLayout = errorLayout;
    this.fillFormTextView = fillFormTextView;
    this.messageFrameLayout = messageFrameLayout;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.passwordInputLayout = passwordInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout root, not parent, reaches bind; with attachToParent
   * true, parent must be non-null since the root is added here.
   */
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break leaves the first missing id; for example,
    // with changePasswordButton and changePasswordTextView present but confirmPasswordInputLayout
    // absent, the message names R.id.confirmPasswordInputLayout.
    missingId: {
      id = R.id.changePasswordButton;
      CircularProgressButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.changePasswordTextView;
      TextView changePasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTextView == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInputLayout;
      RegisterTextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // Looked up as a plain View because only its presence is checked here; its type is left to
      // the nested binding.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Binds the included view's own children; this happens before fillFormTextView is searched,
      // so any failure inside it surfaces ahead of later missing ids.
      ViewErrorBinding binding_errorLayout = ViewErrorBinding.bind(errorLayout);

      id = R.id.fillFormTextView;
      TextView fillFormTextView = ViewBindings.findChildViewById(rootView, id);
      if (fillFormTextView == null) {
        break missingId;
      }

      id = R.id.messageFrameLayout;
      FrameLayout messageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageFrameLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordInputLayout;
      RegisterTextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      RegisterTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      // Stores binding_errorLayout, not the raw view, in the errorLayout field.
      return new FragmentResetPasswordBinding((ScrollView) rootView, changePasswordButton,
          changePasswordTextView, confirmPasswordInputLayout, binding_errorLayout, fillFormTextView,
          messageFrameLayout, newPasswordInputLayout, passwordInputLayout);
    }
    // getResourceName gives the readable name of the first failing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
