/*
 * Wraps the market filter strip of a live event: a ConstraintLayout root with a SwitchCompat, an
 * expand/collapse ImageView, a RecyclerView of filters and a title TextView. inflate builds the
 * strip and defers to bind. bind checks the four ids in order and throws a NullPointerException
 * naming the first one that is missing. The switch, the icon and the list are exposed as separate
 * fields, so callers configure each one directly.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.holder_live_event_filters.
 * The market filter strip of a live event.
 */
public final class HolderLiveEventFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat betBuilderSwitch;

  @NonNull
  public final ImageView expandCollapseMarkets;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final TextView titleHistory;

  private HolderLiveEventFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat
      betBuilderSwitch, @NonNull ImageView expandCollapseMarkets, @NonNull RecyclerView
      filterRecyclerView, @NonNull TextView titleHistory) {
    this.rootView = rootView;
    this.betBuilderSwitch = betBuilderSwitch;
    this.expandCollapseMarkets = expandCollapseMarkets;
    this.filterRecyclerView = filterRecyclerView;
    this.titleHistory = titleHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLiveEventFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLiveEventFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted for layout params only; attachment is a separate step, so
    // attachToParent set to true must come with a non-null parent.
    View root = inflater.inflate(R.layout.holder_live_event_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLiveEventFiltersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.betBuilderSwitch;
      // Assigning to SwitchCompat means a view with this id of another type throws
      // ClassCastException instead of reaching the missing-id branch.
      SwitchCompat betBuilderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (betBuilderSwitch == null) {
        break missingId;
      }

      id = R.id.expandCollapseMarkets;
      ImageView expandCollapseMarkets = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseMarkets == null) {
        break missingId;
      }

      id = R.id.filterRecyclerView;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleHistory;
      TextView titleHistory = ViewBindings.findChildViewById(rootView, id);
      if (titleHistory == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws after all four
      // lookups succeeded.
      return new HolderLiveEventFiltersBinding((ConstraintLayout) rootView, betBuilderSwitch,
          expandCollapseMarkets, filterRecyclerView, titleHistory);
    }
    // The order is betBuilderSwitch, expandCollapseMarkets, filterRecyclerView, titleHistory. For
    // example, with both the recycler and the title missing, only id/filterRecyclerView is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
