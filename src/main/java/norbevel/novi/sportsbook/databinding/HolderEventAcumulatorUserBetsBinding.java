/*
 * Wraps an accumulator row of an event's open bets: a ConstraintLayout root, two ImageViews
 * (expandIcon, pinButton) and three TextViews (price, returns, typeCaption). inflate creates the
 * row and calls bind. bind resolves the five ids in order and stops at the first absent one with a
 * NullPointerException that names it. Every field of a returned instance refers to a view inside
 * the root it was bound from.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.holder_event_acumulator_user_bets.
 * An accumulator row of an event's open bets.
 */
public final class HolderEventAcumulatorUserBetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ImageView pinButton;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView returns;

  @NonNull
  public final TextView typeCaption;

  private HolderEventAcumulatorUserBetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandIcon, @NonNull ImageView pinButton, @NonNull TextView price,
      @NonNull TextView returns, @NonNull TextView typeCaption) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.pinButton = pinButton;
    this.price = price;
    this.returns = returns;
    this.typeCaption = typeCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEventAcumulatorUserBetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEventAcumulatorUserBetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; adding to it happens next, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_event_acumulator_user_bets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEventAcumulatorUserBetsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.expandIcon;
      // The ImageView and TextView targets make a wrongly typed view with a matching id fail with
      // ClassCastException rather than the missing-id exception.
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.pinButton;
      ImageView pinButton = ViewBindings.findChildViewById(rootView, id);
      if (pinButton == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.returns;
      TextView returns = ViewBindings.findChildViewById(rootView, id);
      if (returns == null) {
        break missingId;
      }

      id = R.id.typeCaption;
      TextView typeCaption = ViewBindings.findChildViewById(rootView, id);
      if (typeCaption == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new HolderEventAcumulatorUserBetsBinding((ConstraintLayout) rootView, expandIcon,
          pinButton, price, returns, typeCaption);
    }
    // The lookup order is expandIcon, pinButton, price, returns, typeCaption. For example, if
    // pinButton and returns are both missing, only id/pinButton appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
