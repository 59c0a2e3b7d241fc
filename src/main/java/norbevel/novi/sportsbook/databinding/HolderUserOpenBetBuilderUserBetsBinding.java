package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.holder_user_open_bet_builder_user_bets.
 * The bet builder header of an event's open bets.
 */
public final class HolderUserOpenBetBuilderUserBetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HolderUserOpenBetBuilderUserBetsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderUserOpenBetBuilderUserBetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderUserOpenBetBuilderUserBetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_user_open_bet_builder_user_bets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderUserOpenBetBuilderUserBetsBinding bind(@NonNull View rootView) {
    // Nothing to look up: the layout has no views with ids below its root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HolderUserOpenBetBuilderUserBetsBinding((ConstraintLayout) rootView);
  }
}
