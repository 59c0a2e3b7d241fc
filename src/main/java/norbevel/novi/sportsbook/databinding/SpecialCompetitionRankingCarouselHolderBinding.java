/*
 * Gives typed access to a RecyclerView inside a FrameLayout root for the stage-ranking carousel
 * layout. Both inflate overloads inflate without attaching, optionally add the root to a parent,
 * then hand it to bind. bind returns an instance only when the RecyclerView is found, and
 * otherwise throws with its id's name.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.special_competition_ranking_carousel_holder.
 * The stage-ranking carousel.
 */
public final class SpecialCompetitionRankingCarouselHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The one child the binding exposes. Its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView horizontalRecyclerView;

  private SpecialCompetitionRankingCarouselHolderBinding(@NonNull FrameLayout rootView, @NonNull
      RecyclerView horizontalRecyclerView) {
    this.rootView = rootView;
    this.horizontalRecyclerView = horizontalRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialCompetitionRankingCarouselHolderBinding inflate(@NonNull LayoutInflater
      inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialCompetitionRankingCarouselHolderBinding inflate(@NonNull LayoutInflater
      inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's root as the returned view. Only the parent's layout params
    // are used at this point.
    View root = inflater.inflate(R.layout.special_competition_ranking_carousel_holder, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialCompetitionRankingCarouselHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The only lookup, so a missing RecyclerView is the only way to reach the throw below.
      id = R.id.horizontalRecyclerView;
      RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRecyclerView == null) {
        break missingId;
      }

      // Assumes the root is a FrameLayout; a root of another class fails here with a
      // ClassCastException.
      return new SpecialCompetitionRankingCarouselHolderBinding((FrameLayout) rootView,
          horizontalRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
