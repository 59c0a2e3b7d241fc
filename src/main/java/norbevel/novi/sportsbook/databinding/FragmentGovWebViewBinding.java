/*
 * Gives typed access to a web view and its loading progress bar inside a ConstraintLayout root.
 * The inflate overloads pass the new root to bind, which requires both views and throws naming the
 * first one it cannot find.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

public final class FragmentGovWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webViewGov;

  @NonNull
  public final ProgressBar webviewProgressbarLoading;

  private FragmentGovWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webViewGov, @NonNull ProgressBar webviewProgressbarLoading) {
    this.rootView = rootView;
    this.webViewGov = webViewGov;
    this.webviewProgressbarLoading = webviewProgressbarLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGovWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here so the returned view is the layout root; when attachToParent
   * is true, parent must be non-null for addView.
   */
  @NonNull
  public static FragmentGovWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gov_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGovWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Two required lookups in order; id tracks the current one, so if webViewGov is missing the
    // progress bar is never searched and the message names R.id.webViewGov.
    missingId: {
      id = R.id.webViewGov;
      WebView webViewGov = ViewBindings.findChildViewById(rootView, id);
      if (webViewGov == null) {
        break missingId;
      }

      // The resource id webview_progressbar_loading maps to the camel-case field name.
      id = R.id.webview_progressbar_loading;
      ProgressBar webviewProgressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressbarLoading == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentGovWebViewBinding((ConstraintLayout) rootView, webViewGov,
          webviewProgressbarLoading);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
