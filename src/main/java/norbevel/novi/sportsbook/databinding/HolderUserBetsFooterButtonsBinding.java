/*
 * Wraps the footer buttons of an open bet: a LinearLayout root with four FrameLayout buttons, each
 * paired with an icon or text view. inflate builds the strip and calls bind. bind resolves all
 * eight ids in declaration order and throws a NullPointerException naming the first absent one.
 * Button containers and their inner views are held separately, so callers can handle the button
 * and change its icon or text independently.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.holder_user_bets_footer_buttons.
 * The footer buttons of an open bet.
 */
public final class HolderUserBetsFooterButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout notificationsButton;

  @NonNull
  public final ImageView notificationsIcon;

  @NonNull
  public final FrameLayout partialCashoutButton;

  @NonNull
  public final ImageView partialCashoutIcon;

  @NonNull
  public final FrameLayout reBetButton;

  @NonNull
  public final TextView reBetText;

  @NonNull
  public final FrameLayout shareButton;

  @NonNull
  public final TextView shareText;

  private HolderUserBetsFooterButtonsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout
      notificationsButton, @NonNull ImageView notificationsIcon, @NonNull FrameLayout
      partialCashoutButton, @NonNull ImageView partialCashoutIcon, @NonNull FrameLayout reBetButton,
      @NonNull TextView reBetText, @NonNull FrameLayout shareButton, @NonNull TextView shareText) {
    this.rootView = rootView;
    this.notificationsButton = notificationsButton;
    this.notificationsIcon = notificationsIcon;
    this.partialCashoutButton = partialCashoutButton;
    this.partialCashoutIcon = partialCashoutIcon;
    this.reBetButton = reBetButton;
    this.reBetText = reBetText;
    this.shareButton = shareButton;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderUserBetsFooterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and detached until added
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderUserBetsFooterButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attachment follows, so attachToParent set
    // to true requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_user_bets_footer_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderUserBetsFooterButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.notificationsButton;
      // Each variable's declared type doubles as a type check, so a matching id on a view of
      // another type throws ClassCastException rather than the missing-id exception.
      FrameLayout notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.notificationsIcon;
      ImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.partialCashoutButton;
      FrameLayout partialCashoutButton = ViewBindings.findChildViewById(rootView, id);
      if (partialCashoutButton == null) {
        break missingId;
      }

      id = R.id.partialCashoutIcon;
      ImageView partialCashoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (partialCashoutIcon == null) {
        break missingId;
      }

      id = R.id.reBetButton;
      FrameLayout reBetButton = ViewBindings.findChildViewById(rootView, id);
      if (reBetButton == null) {
        break missingId;
      }

      id = R.id.reBetText;
      TextView reBetText = ViewBindings.findChildViewById(rootView, id);
      if (reBetText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      FrameLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, unlike the ConstraintLayout or FrameLayout roots of the
      // other rows; any other type throws ClassCastException here.
      return new HolderUserBetsFooterButtonsBinding((LinearLayout) rootView, notificationsButton,
          notificationsIcon, partialCashoutButton, partialCashoutIcon, reBetButton, reBetText,
          shareButton, shareText);
    }
    // The lookup order is notificationsButton, notificationsIcon, partialCashoutButton,
    // partialCashoutIcon, reBetButton, reBetText, shareButton, shareText. For example, with
    // partialCashoutIcon and shareText both absent, only id/partialCashoutIcon is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
