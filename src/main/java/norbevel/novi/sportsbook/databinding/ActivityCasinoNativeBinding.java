/*
 * Holds typed references to the views of the casino layout, made either by inflating that layout
 * or by binding a root that is already inflated. Both inflate overloads end in bind, which looks
 * up each required child by id in a fixed order, binds the included toolbar through its own
 * binding, and passes everything to the private constructor. If a looked-up view is absent, bind
 * throws a NullPointerException naming the first missing resource, so a binding is never built
 * with a null field.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.activity_casino_native.
 * The casino screen.
 */
public final class ActivityCasinoNativeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout bottomNavigationCasinoContainer;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ImageView casinoBackToHome;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView mainAccountNaview;

  @NonNull
  public final CommonToolbarBinding toolbarHomeScreen;

  /**
   * Only bind calls this, so every field comes from views found under the same root.
   */
  private ActivityCasinoNativeBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout
      bottomNavigationCasinoContainer, @NonNull BottomNavigationView bottomNavigationView, @NonNull
      ImageView casinoBackToHome, @NonNull DrawerLayout drawerLayout, @NonNull NavigationView
      mainAccountNaview, @NonNull CommonToolbarBinding toolbarHomeScreen) {
    this.rootView = rootView;
    this.bottomNavigationCasinoContainer = bottomNavigationCasinoContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.casinoBackToHome = casinoBackToHome;
    this.drawerLayout = drawerLayout;
    this.mainAccountNaview = mainAccountNaview;
    this.toolbarHomeScreen = toolbarHomeScreen;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCasinoNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated without a parent's layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCasinoNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand afterwards; with attachToParent true the
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_casino_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCasinoNativeBinding bind(@NonNull View rootView) {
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

      id = R.id.casinoBackToHome;
      ImageView casinoBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (casinoBackToHome == null) {
        break missingId;
      }

      // drawerLayout is the root view itself, so it can never be missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainAccountNaview;
      NavigationView mainAccountNaview = ViewBindings.findChildViewById(rootView, id);
      if (mainAccountNaview == null) {
        break missingId;
      }

      id = R.id.toolbarHomeScreen;
      View toolbarHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHomeScreen == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its children are reached through a nested binding
      // built from the found view rather than through fields of this class.
      CommonToolbarBinding binding_toolbarHomeScreen = CommonToolbarBinding.bind(toolbarHomeScreen);

      // rootView is passed both as the root and as drawerLayout, so getRoot() and the drawerLayout
      // field are the same object.
      return new ActivityCasinoNativeBinding((DrawerLayout) rootView,
          bottomNavigationCasinoContainer, bottomNavigationView, casinoBackToHome, drawerLayout,
          mainAccountNaview, binding_toolbarHomeScreen);
    }
    // id still holds the last id set before the break; if casinoBackToHome is absent, for example,
    // id is R.id.casinoBackToHome and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
