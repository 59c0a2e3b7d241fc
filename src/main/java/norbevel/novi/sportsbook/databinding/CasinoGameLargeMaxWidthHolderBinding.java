/*
 * Wraps the provider-of-the-week card in an object holding a ConstraintLayout root, six direct
 * views and a nested badge binding. inflate builds the tree and defers to bind. bind resolves the
 * ids in a fixed order, hands the view found for exclusiveLayoutView to
 * CasinoExclusiveTagLayoutBinding.bind, and casts the root. Any missing id, whether at this level
 * or inside the badge, ends construction with a NullPointerException that names that id.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.casino_game_large_max_width_holder.
 * The provider-of-the-week card.
 */
public final class CasinoGameLargeMaxWidthHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a full binding rather than a plain view, so callers reach the badge's exclusiveLayout
   * and exclusiveTextTag through this field.
   */
  @NonNull
  public final CasinoExclusiveTagLayoutBinding exclusiveLayoutView;

  @NonNull
  public final FrameLayout favouriteLayout;

  @NonNull
  public final ImageView gameBgImage;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ConstraintLayout innerContainerGame;

  @NonNull
  public final ImageView providerLogo;

  private CasinoGameLargeMaxWidthHolderBinding(@NonNull ConstraintLayout rootView, @NonNull
      CasinoExclusiveTagLayoutBinding exclusiveLayoutView, @NonNull FrameLayout favouriteLayout,
      @NonNull ImageView gameBgImage, @NonNull TextView gameTitle, @NonNull ImageView
      imageBackground, @NonNull ConstraintLayout innerContainerGame, @NonNull ImageView
      providerLogo) {
    this.rootView = rootView;
    this.exclusiveLayoutView = exclusiveLayoutView;
    this.favouriteLayout = favouriteLayout;
    this.gameBgImage = gameBgImage;
    this.gameTitle = gameTitle;
    this.imageBackground = imageBackground;
    this.innerContainerGame = innerContainerGame;
    this.providerLogo = providerLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoGameLargeMaxWidthHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoGameLargeMaxWidthHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.casino_game_large_max_width_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoGameLargeMaxWidthHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.exclusiveLayoutView;
      // Fetched as a plain View because its type is checked by the nested bind, not here.
      View exclusiveLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. If the badge lacks one of its
      // own children, that bind throws first with the badge's id name, for example
      // id/exclusiveTextTag, even when a later view here is also missing.
      CasinoExclusiveTagLayoutBinding binding_exclusiveLayoutView =
          CasinoExclusiveTagLayoutBinding.bind(exclusiveLayoutView);

      id = R.id.favouriteLayout;
      FrameLayout favouriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouriteLayout == null) {
        break missingId;
      }

      id = R.id.gameBgImage;
      ImageView gameBgImage = ViewBindings.findChildViewById(rootView, id);
      if (gameBgImage == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.innerContainerGame;
      ConstraintLayout innerContainerGame = ViewBindings.findChildViewById(rootView, id);
      if (innerContainerGame == null) {
        break missingId;
      }

      id = R.id.providerLogo;
      ImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after all seven
      // lookups succeeded.
      return new CasinoGameLargeMaxWidthHolderBinding((ConstraintLayout) rootView,
          binding_exclusiveLayoutView, favouriteLayout, gameBgImage, gameTitle, imageBackground,
          innerContainerGame, providerLogo);
    }
    // The id checks run in the order exclusiveLayoutView, favouriteLayout, gameBgImage, gameTitle,
    // imageBackground, innerContainerGame, providerLogo. For example, if both gameTitle and
    // providerLogo are absent, the message names id/gameTitle only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
