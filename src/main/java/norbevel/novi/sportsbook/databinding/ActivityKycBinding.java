/*
 * Binds the KYC layout, a FrameLayout root holding the included common recycler layout. Both
 * inflate overloads end in bind, which wraps the included view in its own binding or throws a
 * NullPointerException naming the missing resource.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.activity_kyc.
 * The KYC screen.
 */
public final class ActivityKycBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonRecyclerBinding commonRecycler;

  private ActivityKycBinding(@NonNull FrameLayout rootView, @NonNull CommonRecyclerBinding
      commonRecycler) {
    this.rootView = rootView;
    this.commonRecycler = commonRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself; passing true for attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKycBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.commonRecycler;
      View commonRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commonRecycler == null) {
        break missingId;
      }
      // Its children are reached through this nested binding, built from the included view that
      // was just found.
      CommonRecyclerBinding binding_commonRecycler = CommonRecyclerBinding.bind(commonRecycler);

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityKycBinding((FrameLayout) rootView, binding_commonRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
