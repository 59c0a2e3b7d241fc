/*
 * Wraps a footer logo item: a FrameLayout root holding one ImageView under the id imageLogo.
 * inflate builds the item and passes its root to bind. bind returns a binding when imageLogo is
 * found, and otherwise throws a NullPointerException that names it.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

/**
 * Typed references to the views of R.layout.holder_images_icon_footer.
 * A logo in the footer.
 */
public final class HolderImagesIconFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  private HolderImagesIconFooterBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageLogo)
      {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderImagesIconFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment; the caller must
    // add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderImagesIconFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the next step attaches the item, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_images_icon_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderImagesIconFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException at this cast.
      return new HolderImagesIconFooterBinding((FrameLayout) rootView, imageLogo);
    }
    // imageLogo is the only lookup, so this message always ends in id/imageLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
