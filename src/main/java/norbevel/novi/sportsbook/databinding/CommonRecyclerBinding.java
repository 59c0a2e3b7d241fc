/*
 * Wraps a layout that is a FrameLayout holding a single RecyclerView and exposes both as typed
 * references. inflate creates the tree and passes its root to bind. bind requires the recyclerView
 * id to be present under the root and throws a NullPointerException naming it otherwise.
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
 * Typed references to the views of R.layout.common_recycler.
 * A single list.
 */
public final class CommonRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private CommonRecyclerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately after inflation, so attachToParent set to true is only valid
    // with a non-null parent.
    View root = inflater.inflate(R.layout.common_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of another type throws ClassCastException here.
      return new CommonRecyclerBinding((FrameLayout) rootView, recyclerView);
    }
    // The only id that can reach this point is recyclerView, so the message always ends in
    // id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
