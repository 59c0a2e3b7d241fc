/*
 * Binds the account_limit_save_btn layout, whose LinearLayout root holds an image and a text view,
 * into one object with final fields. inflate builds the tree and defers to bind, which finds the
 * two children by id and throws with the missing id's name if either is absent.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

public final class AccountLimitSaveBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBtn;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final TextView textViewBtn;

  private AccountLimitSaveBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBtn,
      @NonNull LinearLayout nextLayout, @NonNull TextView textViewBtn) {
    this.rootView = rootView;
    this.imageBtn = imageBtn;
    this.nextLayout = nextLayout;
    this.textViewBtn = textViewBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLimitSaveBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLimitSaveBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting LayoutParams while attachment stays manual,
    // so root is the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.account_limit_save_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLimitSaveBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageBtn;
      ImageView imageBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageBtn == null) {
        break missingId;
      }

      // nextLayout is the root itself, so it is taken by a cast instead of being searched for;
      // findChildViewById looks only below the root and would not find it. As a result, nextLayout
      // and getRoot() return the same object.
      LinearLayout nextLayout = (LinearLayout) rootView;

      id = R.id.textViewBtn;
      TextView textViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtn == null) {
        break missingId;
      }

      return new AccountLimitSaveBtnBinding((LinearLayout) rootView, imageBtn, nextLayout,
          textViewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
