/*
 * Wraps one complaint row: a ConstraintLayout root and five TextViews for category, description,
 * extra link, status and time. inflate builds the row and passes the root to bind. bind looks up
 * the five ids in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Because the constructor is private, a row binding exists only when all five text views
 * were found.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.holder_complaint.
 * One complaint row.
 */
public final class HolderComplaintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView descExtraLink;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView timeDate;

  private HolderComplaintBinding(@NonNull ConstraintLayout rootView, @NonNull TextView category,
      @NonNull TextView desc, @NonNull TextView descExtraLink, @NonNull TextView status, @NonNull
      TextView timeDate) {
    this.rootView = rootView;
    this.category = category;
    this.desc = desc;
    this.descExtraLink = descExtraLink;
    this.status = status;
    this.timeDate = timeDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the row is added below, and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderComplaintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.category;
      // Each lookup assigns to a TextView, so a view with a matching id but a different type
      // throws ClassCastException instead of taking the missing-id path.
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.descExtraLink;
      TextView descExtraLink = ViewBindings.findChildViewById(rootView, id);
      if (descExtraLink == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.timeDate;
      TextView timeDate = ViewBindings.findChildViewById(rootView, id);
      if (timeDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all five lookups passed.
      return new HolderComplaintBinding((ConstraintLayout) rootView, category, desc, descExtraLink,
          status, timeDate);
    }
    // id holds the failed lookup; the order is category, desc, descExtraLink, status, timeDate.
    // For example, with desc and timeDate both missing, the message ends in id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
