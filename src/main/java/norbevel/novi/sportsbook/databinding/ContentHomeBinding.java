/*
 * Wraps the home screen content: a ConstraintLayout root with bottom navigation, a casino button,
 * two frames and the shared toolbar, which is held as its own CommonToolbarBinding. inflate
 * creates the tree and defers to bind. bind resolves each id in declaration order and delegates
 * the toolbar subtree to CommonToolbarBinding.bind. The first id missing at either level aborts
 * construction with a NullPointerException naming it.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.content_home.
 * The content of the home screen.
 */
public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomNavigationCasinoContainer;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ImageView casinoButton;

  /**
   * Holds a nested binding, so the Toolbar and topUpVIewCnt are reached as commonToolbar.toolbar
   * and commonToolbar.topUpVIewCnt.
   */
  @NonNull
  public final CommonToolbarBinding commonToolbar;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout rootHintFrame;

  private ContentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout
      bottomNavigationCasinoContainer, @NonNull BottomNavigationView bottomNavigationView, @NonNull
      ImageView casinoButton, @NonNull CommonToolbarBinding commonToolbar, @NonNull FrameLayout
      rootFrame, @NonNull FrameLayout rootHintFrame) {
    this.rootView = rootView;
    this.bottomNavigationCasinoContainer = bottomNavigationCasinoContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.casinoButton = casinoButton;
    this.commonToolbar = commonToolbar;
    this.rootFrame = rootFrame;
    this.rootHintFrame = rootHintFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomNavigationCasinoContainer;
      FrameLayout bottomNavigationCasinoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationCasinoContainer == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.casinoButton;
      ImageView casinoButton = ViewBindings.findChildViewById(rootView, id);
      if (casinoButton == null) {
        break missingId;
      }

      id = R.id.commonToolbar;
      // Looked up as a plain View because the nested bind validates its type and children.
      View commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }
      // Runs before rootFrame and rootHintFrame are checked. A toolbar missing id/toolbar throws
      // from inside CommonToolbarBinding.bind, and that message wins over a later missing frame
      // here.
      CommonToolbarBinding binding_commonToolbar = CommonToolbarBinding.bind(commonToolbar);

      id = R.id.rootFrame;
      FrameLayout rootFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootFrame == null) {
        break missingId;
      }

      id = R.id.rootHintFrame;
      FrameLayout rootHintFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootHintFrame == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; other root types throw
      // ClassCastException.
      return new ContentHomeBinding((ConstraintLayout) rootView, bottomNavigationCasinoContainer,
          bottomNavigationView, casinoButton, binding_commonToolbar, rootFrame, rootHintFrame);
    }
    // The checks run in the order bottomNavigationCasinoContainer, bottomNavigationView,
    // casinoButton, commonToolbar, rootFrame, rootHintFrame. For example, if casinoButton and
    // rootFrame are both absent, only id/casinoButton is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
