/*
 * Binds the home layout: its root drawer and the included content layout, which gets its own
 * nested binding. The inflate overloads end in bind, and bind throws a NullPointerException naming
 * the resource when the content view is missing.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.activity_home.
 * The home screen.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ContentHomeBinding content;

  @NonNull
  public final DrawerLayout homeDrawerLayout;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull ContentHomeBinding content,
      @NonNull DrawerLayout homeDrawerLayout) {
    this.rootView = rootView;
    this.content = content;
    this.homeDrawerLayout = homeDrawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The included content layout gets its own binding, made from the found view, so its
      // children are reached through that nested binding.
      ContentHomeBinding binding_content = ContentHomeBinding.bind(content);

      // homeDrawerLayout is the root view itself, so it can never be missing.
      DrawerLayout homeDrawerLayout = (DrawerLayout) rootView;

      // The same root is passed as both rootView and homeDrawerLayout, so the two refer to one
      // object.
      return new ActivityHomeBinding((DrawerLayout) rootView, binding_content, homeDrawerLayout);
    }
    // Only R.id.content can leave bind early, so this message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
