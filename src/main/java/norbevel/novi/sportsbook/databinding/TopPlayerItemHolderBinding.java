/*
 * Gives typed access to one team card: its name, its country and a jersey image, under a
 * MaterialCardView root. bind looks up the three children in order and throws, naming the first
 * one missing. The card view field is filled from the root itself, so it needs no lookup. Both
 * inflate overloads end in bind, so every instance has passed the same checks.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.top_player_item_holder.
 * One team card of the top-teams carousel.
 */
public final class TopPlayerItemHolderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView playerCountry;

  @NonNull
  public final ImageView playerJerseyImageView;

  @NonNull
  public final TextView playerName;

  /**
   * Refers to the same object getRoot returns, so changing one changes the other.
   */
  @NonNull
  public final MaterialCardView topPlayerCardView;

  private TopPlayerItemHolderBinding(@NonNull MaterialCardView rootView, @NonNull TextView
      playerCountry, @NonNull ImageView playerJerseyImageView, @NonNull TextView playerName,
      @NonNull MaterialCardView topPlayerCardView) {
    this.rootView = rootView;
    this.playerCountry = playerCountry;
    this.playerJerseyImageView = playerJerseyImageView;
    this.playerName = playerName;
    this.topPlayerCardView = topPlayerCardView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPlayerItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPlayerItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the card itself rather than the parent. attachToParent then
    // adds it manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.top_player_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPlayerItemHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in the order country, jersey, name. For example, with only playerName
      // absent, the first two succeed and the message names playerName.
      id = R.id.playerCountry;
      TextView playerCountry = ViewBindings.findChildViewById(rootView, id);
      if (playerCountry == null) {
        break missingId;
      }

      id = R.id.playerJerseyImageView;
      ImageView playerJerseyImageView = ViewBindings.findChildViewById(rootView, id);
      if (playerJerseyImageView == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      // topPlayerCardView is the root view itself, so it can never be missing.
      MaterialCardView topPlayerCardView = (MaterialCardView) rootView;

      // Passes the root twice, once as the root and once as topPlayerCardView. Both casts require
      // a MaterialCardView root.
      return new TopPlayerItemHolderBinding((MaterialCardView) rootView, playerCountry,
          playerJerseyImageView, playerName, topPlayerCardView);
    }
    // Only the three child lookups can lead here; the card view never sets id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
