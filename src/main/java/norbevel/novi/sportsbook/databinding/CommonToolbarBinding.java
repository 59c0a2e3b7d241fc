/*
 * Wraps the shared toolbar layout: a FrameLayout root holding a Toolbar and a second FrameLayout
 * named topUpVIewCnt. inflate builds the tree and calls bind. bind checks toolbar first, then
 * topUpVIewCnt, and throws a NullPointerException naming the first id it cannot find.
 * ContentHomeBinding calls this bind on the view it finds under commonToolbar.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.common_toolbar.
 * The toolbar shared by the home and casino screens.
 */
public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topUpVIewCnt;

  private CommonToolbarBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull
      FrameLayout topUpVIewCnt) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.topUpVIewCnt = topUpVIewCnt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment follows below, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The lookup assigns to an androidx Toolbar variable, so a view with this id of an unrelated
      // type fails with ClassCastException rather than the missing-id exception.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topUpVIewCnt;
      FrameLayout topUpVIewCnt = ViewBindings.findChildViewById(rootView, id);
      if (topUpVIewCnt == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new CommonToolbarBinding((FrameLayout) rootView, toolbar, topUpVIewCnt);
    }
    // Reached only after a failed lookup; with both views absent, only id/toolbar is reported
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
