/*
 * Wraps the exclusive-badge view tree in an object that holds typed references to its FrameLayout
 * root and its two named children. Both inflate overloads build the tree and then pass the root to
 * bind. bind looks up each child by id, stops at the first one that is absent, and throws a
 * NullPointerException naming it. The constructor is private, so every instance comes from bind.
 * CasinoGameLargeMaxWidthHolderBinding calls this bind on its nested badge view.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.casino_exclusive_tag_layout.
 * The exclusive badge of a casino game.
 */
public final class CasinoExclusiveTagLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout exclusiveLayout;

  @NonNull
  public final TextView exclusiveTextTag;

  private CasinoExclusiveTagLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout
      exclusiveLayout, @NonNull TextView exclusiveTextTag) {
    this.rootView = rootView;
    this.exclusiveLayout = exclusiveLayout;
    this.exclusiveTextTag = exclusiveTextTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoExclusiveTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container supplies layout params for the root and nothing is
    // attached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoExclusiveTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can derive the root's layout params.
    // Attachment is left to the next step, so passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.casino_exclusive_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoExclusiveTagLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.exclusiveLayout;
      LinearLayout exclusiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveLayout == null) {
        break missingId;
      }

      id = R.id.exclusiveTextTag;
      TextView exclusiveTextTag = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveTextTag == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException
      // even after both children were found.
      return new CasinoExclusiveTagLayoutBinding((FrameLayout) rootView, exclusiveLayout,
          exclusiveTextTag);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into a package:id/name string, so a missing text tag gives a message ending in
    // id/exclusiveTextTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
