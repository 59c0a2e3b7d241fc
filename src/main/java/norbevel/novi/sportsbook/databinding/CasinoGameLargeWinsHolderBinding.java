/*
 * Holds typed references to the views of one inflated layout: a card container, game image, title,
 * player name, provider logo, video image and win amount. Both inflate overloads end in bind,
 * which looks up all seven children by id and either builds the holder or throws, naming the first
 * id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

import com.google.android.material.card.MaterialCardView;

public final class CasinoGameLargeWinsHolderBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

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

  /**
   * Private, so every instance comes from bind, after each view has been found.
   */
  private CasinoGameLargeWinsHolderBinding(@NonNull FrameLayout rootView,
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoGameLargeWinsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false so that it returns the layout's own root, not
   * the parent; parent only supplies layout params. When attachToParent is true, parent must be
   * non-null because the root is then added to it here.
   */
  @NonNull
  public static CasinoGameLargeWinsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.casino_game_large_wins_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoGameLargeWinsHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves the id of the first missing
    // view; for example, if containerGame is found but gameImage is not, id holds R.id.gameImage
    // and the message names it.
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

      // The cast expects the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new CasinoGameLargeWinsHolderBinding((FrameLayout) rootView, containerGame, gameImage,
          gameTitle, playerName, providerLogo, videoImage, winAmount);
    }
    // Turns the numeric id into its resource name, so the exception names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
