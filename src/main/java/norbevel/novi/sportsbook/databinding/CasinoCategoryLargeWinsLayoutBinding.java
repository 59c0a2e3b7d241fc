/*
 * Binds the casino_category_large_wins_layout tree into final fields: a ConstraintLayout root
 * holding a card container, three image views and three text views. It can be inflated on its own
 * through inflate, or bound onto an already inflated subtree by CasinoCategoryLayoutHolderBinding,
 * which passes the included view to bind. On both paths bind checks the seven ids in field order
 * and throws at the first one missing, so it never returns a partly bound object.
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

import com.google.android.material.card.MaterialCardView;

public final class CasinoCategoryLargeWinsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView containerGame;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final ImageView providerLogo;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView winAmount;

  private CasinoCategoryLargeWinsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView containerGame, @NonNull ImageView gameImage,
      @NonNull TextView gameTitle, @NonNull TextView playerName, @NonNull ImageView providerLogo,
      @NonNull ImageView videoImage, @NonNull TextView winAmount) {
    this.rootView = rootView;
    this.containerGame = containerGame;
    this.gameImage = gameImage;
    this.gameTitle = gameTitle;
    this.playerName = playerName;
    this.providerLogo = providerLogo;
    this.videoImage = videoImage;
    this.winAmount = winAmount;
  }

  /**
   * Returns the root given to bind. When this binding was built by the holder binding, that root
   * is the included view inside the holder's tree, not a separately inflated one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoCategoryLargeWinsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoCategoryLargeWinsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.casino_category_large_wins_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When the holder binding calls this method, rootView is the included subtree, so lookups search
   * only inside it, and the cast below requires that subtree's root to be a ConstraintLayout.
   */
  @NonNull
  public static CasinoCategoryLargeWinsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if gameImage exists but gameTitle does not, id is R.id.gameTitle at the break
    // and the message names gameTitle; the later ids are never checked.
    missingId: {
      id = R.id.containerGame;
      MaterialCardView containerGame = ViewBindings.findChildViewById(rootView, id);
      if (containerGame == null) {
        break missingId;
      }

      id = R.id.gameImage;
      ImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.providerLogo;
      ImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = R.id.videoImage;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.winAmount;
      TextView winAmount = ViewBindings.findChildViewById(rootView, id);
      if (winAmount == null) {
        break missingId;
      }

      // All seven lookups succeeded, so every field gets a non-null view, as the NonNull
      // annotations on the fields promise.
      return new CasinoCategoryLargeWinsLayoutBinding((ConstraintLayout) rootView, containerGame,
          gameImage, gameTitle, playerName, providerLogo, videoImage, winAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
