/*
 * Binds the views of a bottom sheet that shows category, date, description and status texts,
 * together with a dismiss view and two guidelines. The inflate overloads pass the inflated root to
 * bind, which finds each of the seven children by id in a fixed order and throws on the first one
 * that is absent.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

public final class ComplaintsBottomSheetLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTxt;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final TextView descTxt;

  /**
   * Typed as a plain View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View dismissInternalView;

  /**
   * Guidelines are layout anchors, but they are still required: bind throws if either id is
   * missing.
   */
  @NonNull
  public final Guideline gd110;

  @NonNull
  public final Guideline gd20;

  @NonNull
  public final TextView statusTxt;

  private ComplaintsBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTxt, @NonNull TextView dateTxt, @NonNull TextView descTxt,
      @NonNull View dismissInternalView, @NonNull Guideline gd110, @NonNull Guideline gd20,
      @NonNull TextView statusTxt) {
    this.rootView = rootView;
    this.categoryTxt = categoryTxt;
    this.dateTxt = dateTxt;
    this.descTxt = descTxt;
    this.dismissInternalView = dismissInternalView;
    this.gd110 = gd110;
    this.gd20 = gd20;
    this.statusTxt = statusTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintsBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching, so that bind receives the layout root; it is added to
   * parent by hand only when asked, which needs a non-null parent.
   */
  @NonNull
  public static ComplaintsBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.complaints_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintsBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block keeps the failing id; if
    // categoryTxt and dateTxt are found but descTxt is not, the thrown message names R.id.descTxt
    // and the later views are never searched.
    missingId: {
      id = R.id.categoryTxt;
      TextView categoryTxt = ViewBindings.findChildViewById(rootView, id);
      if (categoryTxt == null) {
        break missingId;
      }

      id = R.id.dateTxt;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.descTxt;
      TextView descTxt = ViewBindings.findChildViewById(rootView, id);
      if (descTxt == null) {
        break missingId;
      }

      id = R.id.dismissInternalView;
      View dismissInternalView = ViewBindings.findChildViewById(rootView, id);
      if (dismissInternalView == null) {
        break missingId;
      }

      // Resource ids gd_110 and gd_20 map to the fields gd110 and gd20.
      id = R.id.gd_110;
      Guideline gd110 = ViewBindings.findChildViewById(rootView, id);
      if (gd110 == null) {
        break missingId;
      }

      id = R.id.gd_20;
      Guideline gd20 = ViewBindings.findChildViewById(rootView, id);
      if (gd20 == null) {
        break missingId;
      }

      id = R.id.statusTxt;
      TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ComplaintsBottomSheetLayoutBinding((ConstraintLayout) rootView, categoryTxt,
          dateTxt, descTxt, dismissInternalView, gd110, gd20, statusTxt);
    }
    // The readable resource name goes into a NullPointerException, which is what callers see for a
    // mismatched layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
