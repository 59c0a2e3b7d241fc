/*
 * Wraps one stage-ranking row: a ConstraintLayout root holding an ImageView and a TextView.
 * inflate creates the row and passes its root to bind. bind looks up imageRank and then
 * textViewRanking, and throws a NullPointerException naming the first of the two it cannot find. A
 * returned binding therefore always has both views present.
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
 * Typed references to the views of R.layout.holder_stage_ranking_item.
 * One stage-ranking row.
 */
public final class HolderStageRankingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageRank;

  @NonNull
  public final TextView textViewRanking;

  private HolderStageRankingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView
      imageRank, @NonNull TextView textViewRanking) {
    this.rootView = rootView;
    this.imageRank = imageRank;
    this.textViewRanking = textViewRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderStageRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderStageRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the row is added afterwards, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_stage_ranking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderStageRankingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageRank;
      ImageView imageRank = ViewBindings.findChildViewById(rootView, id);
      if (imageRank == null) {
        break missingId;
      }

      id = R.id.textViewRanking;
      TextView textViewRanking = ViewBindings.findChildViewById(rootView, id);
      if (textViewRanking == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HolderStageRankingItemBinding((ConstraintLayout) rootView, imageRank,
          textViewRanking);
    }
    // imageRank is checked before textViewRanking, so if both are missing the message ends in
    // id/imageRank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
