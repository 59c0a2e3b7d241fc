/*
 * Binds a bottom sheet containing a handle, cancel and login buttons, a card, an error text, an
 * image, a title and a tooltip row. Both inflate overloads hand the new root to bind, which
 * requires all eight children, searching them by id in a fixed order. The first id that cannot be
 * found stops the search and is named in the thrown exception, so a layout change that drops or
 * renames a view fails at bind time rather than on later use.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class GovVerificationBottomSheetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the ConstraintLayout that the cast in bind requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View field, so the lookup succeeds for any view class carrying this id.
   */
  @NonNull
  public final View bottomSheetHandle;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialCardView cardShare;

  @NonNull
  public final TextView govErrorText;

  @NonNull
  public final ImageView govTextImg;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout tooltipInfo;

  /**
   * Private; instances exist only after bind has found every child.
   */
  private GovVerificationBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSheetHandle, @NonNull MaterialButton cancelButton,
      @NonNull MaterialCardView cardShare, @NonNull TextView govErrorText,
      @NonNull ImageView govTextImg, @NonNull MaterialButton loginButton, @NonNull TextView title,
      @NonNull LinearLayout tooltipInfo) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.cancelButton = cancelButton;
    this.cardShare = cardShare;
    this.govErrorText = govErrorText;
    this.govTextImg = govTextImg;
    this.loginButton = loginButton;
    this.title = title;
    this.tooltipInfo = tooltipInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GovVerificationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false so it returns the layout root itself, which bind
   * needs; adding to parent happens here, and parent must then be non-null.
   */
  @NonNull
  public static GovVerificationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gov_verification_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GovVerificationBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break carries the failing one out; if the first
    // four views are found but govTextImg is not, the message names R.id.govTextImg and
    // loginButton, title and tooltipInfo are not searched.
    missingId: {
      id = R.id.bottomSheetHandle;
      View bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cardShare;
      MaterialCardView cardShare = ViewBindings.findChildViewById(rootView, id);
      if (cardShare == null) {
        break missingId;
      }

      id = R.id.govErrorText;
      TextView govErrorText = ViewBindings.findChildViewById(rootView, id);
      if (govErrorText == null) {
        break missingId;
      }

      id = R.id.govTextImg;
      ImageView govTextImg = ViewBindings.findChildViewById(rootView, id);
      if (govTextImg == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tooltipInfo;
      LinearLayout tooltipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tooltipInfo == null) {
        break missingId;
      }

      // All eight lookups have passed here; the root cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new GovVerificationBottomSheetBinding((ConstraintLayout) rootView, bottomSheetHandle,
          cancelButton, cardShare, govErrorText, govTextImg, loginButton, title, tooltipInfo);
    }
    // Converts the id to its resource name so the NullPointerException names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
