/*
 * Holds typed references to the root and nineteen views of the account_limit_item layout, so
 * callers can reach them without repeated id lookups. Either inflate overload builds the view tree
 * from R.layout.account_limit_item and hands it to bind. bind looks up each required id and stops
 * at the first one that is absent; otherwise it passes all found views to the private constructor.
 * Every field is final and set once, so a binding stays tied to the one tree it was built from,
 * and inflating again gives a new tree and a new binding.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;
import norbevel.novi.sportsbook.ui.views.LimitView;
import norbevel.novi.sportsbook.ui.views.RegisterTextInputLayout;
import norbevel.novi.sportsbook.ui.views.animationable.CircularProgressButton;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing this
 * concrete layout.
 */
public final class AccountLimitItemBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox dailyCheckbox;

  @NonNull
  public final LimitView dailyLimitView;

  @NonNull
  public final CircularProgressButton depositBtn;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView expandCollapseIcon;

  @NonNull
  public final ConstraintLayout limitSection;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final ConstraintLayout limitTitle;

  @NonNull
  public final TextView limitType;

  @NonNull
  public final TextView limitTypeDaily;

  @NonNull
  public final TextView limitTypeMonthly;

  @NonNull
  public final TextView limitTypeWeekly;

  @NonNull
  public final AppCompatCheckBox monthlyCheckbox;

  @NonNull
  public final LimitView monthlyyLimitView;

  @NonNull
  public final RegisterTextInputLayout passwordInputLayout;

  @NonNull
  public final ConstraintLayout pswSection;

  @NonNull
  public final TextView pswText;

  @NonNull
  public final AppCompatCheckBox weeklyCheckbox;

  @NonNull
  public final LimitView weeklyLimitView;

  /**
   * Private, so instances come only from bind, after every argument has been found in the tree.
   * The parameter order must match the argument order in bind's return statement: many parameters
   * share a type (TextView, ConstraintLayout, LimitView), so a swap would still compile and
   * quietly put the wrong view in a field.
   */
  private AccountLimitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox dailyCheckbox, @NonNull LimitView dailyLimitView,
      @NonNull CircularProgressButton depositBtn, @NonNull View divider3,
      @NonNull ImageView expandCollapseIcon, @NonNull ConstraintLayout limitSection,
      @NonNull TextView limitText, @NonNull ConstraintLayout limitTitle,
      @NonNull TextView limitType, @NonNull TextView limitTypeDaily,
      @NonNull TextView limitTypeMonthly, @NonNull TextView limitTypeWeekly,
      @NonNull AppCompatCheckBox monthlyCheckbox, @NonNull LimitView monthlyyLimitView,
      @NonNull RegisterTextInputLayout passwordInputLayout, @NonNull ConstraintLayout pswSection,
      @NonNull TextView pswText, @NonNull AppCompatCheckBox weeklyCheckbox,
      @NonNull LimitView weeklyLimitView) {
    this.rootView = rootView;
    this.dailyCheckbox = dailyCheckbox;
    this.dailyLimitView = dailyLimitView;
    this.depositBtn = depositBtn;
    this.divider3 = divider3;
    this.expandCollapseIcon = expandCollapseIcon;
    this.limitSection = limitSection;
    this.limitText = limitText;
    this.limitTitle = limitTitle;
    this.limitType = limitType;
    this.limitTypeDaily = limitTypeDaily;
    this.limitTypeMonthly = limitTypeMonthly;
    this.limitTypeWeekly = limitTypeWeekly;
    this.monthlyCheckbox = monthlyCheckbox;
    this.monthlyyLimitView = monthlyyLimitView;
    this.passwordInputLayout = passwordInputLayout;
    this.pswSection = pswSection;
    this.pswText = pswText;
    this.weeklyCheckbox = weeklyCheckbox;
    this.weeklyLimitView = weeklyLimitView;
  }

  /**
   * Returns the same root that was inflated or bound, typed as ConstraintLayout. When the binding
   * was made without attaching, the caller must add this root to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_ attributes are not turned into LayoutParams
   * until a container adds it. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static AccountLimitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLimitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attachment is
    // always false here and done by hand below, so root is the layout's own root, not the parent
    // that inflate would return when attaching.
    View root = inflater.inflate(R.layout.account_limit_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLimitItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the view that was not found; reaching the return skips the throw. Lookups run in this
    // order, so if both dailyCheckbox and weeklyLimitView were absent, only dailyCheckbox would be
    // reported.
    missingId: {
      id = R.id.dailyCheckbox;
      // findChildViewById searches below the root rather than the root itself, and yields null
      // when no view carries the id.
      AppCompatCheckBox dailyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dailyCheckbox == null) {
        break missingId;
      }

      id = R.id.dailyLimitView;
      LimitView dailyLimitView = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitView == null) {
        break missingId;
      }

      id = R.id.depositBtn;
      CircularProgressButton depositBtn = ViewBindings.findChildViewById(rootView, id);
      if (depositBtn == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.expandCollapseIcon;
      ImageView expandCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseIcon == null) {
        break missingId;
      }

      id = R.id.limitSection;
      ConstraintLayout limitSection = ViewBindings.findChildViewById(rootView, id);
      if (limitSection == null) {
        break missingId;
      }

      id = R.id.limitText;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.limitTitle;
      ConstraintLayout limitTitle = ViewBindings.findChildViewById(rootView, id);
      if (limitTitle == null) {
        break missingId;
      }

      id = R.id.limitType;
      TextView limitType = ViewBindings.findChildViewById(rootView, id);
      if (limitType == null) {
        break missingId;
      }

      id = R.id.limitTypeDaily;
      TextView limitTypeDaily = ViewBindings.findChildViewById(rootView, id);
      if (limitTypeDaily == null) {
        break missingId;
      }

      id = R.id.limitTypeMonthly;
      TextView limitTypeMonthly = ViewBindings.findChildViewById(rootView, id);
      if (limitTypeMonthly == null) {
        break missingId;
      }

      id = R.id.limitTypeWeekly;
      TextView limitTypeWeekly = ViewBindings.findChildViewById(rootView, id);
      if (limitTypeWeekly == null) {
        break missingId;
      }

      id = R.id.monthlyCheckbox;
      AppCompatCheckBox monthlyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCheckbox == null) {
        break missingId;
      }

      id = R.id.monthlyyLimitView;
      LimitView monthlyyLimitView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyyLimitView == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      RegisterTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.pswSection;
      ConstraintLayout pswSection = ViewBindings.findChildViewById(rootView, id);
      if (pswSection == null) {
        break missingId;
      }

      id = R.id.pswText;
      TextView pswText = ViewBindings.findChildViewById(rootView, id);
      if (pswText == null) {
        break missingId;
      }

      id = R.id.weeklyCheckbox;
      AppCompatCheckBox weeklyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (weeklyCheckbox == null) {
        break missingId;
      }

      id = R.id.weeklyLimitView;
      LimitView weeklyLimitView = ViewBindings.findChildViewById(rootView, id);
      if (weeklyLimitView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after all nineteen children were found.
      return new AccountLimitItemBinding((ConstraintLayout) rootView, dailyCheckbox, dailyLimitView,
          depositBtn, divider3, expandCollapseIcon, limitSection, limitText, limitTitle, limitType,
          limitTypeDaily, limitTypeMonthly, limitTypeWeekly, monthlyCheckbox, monthlyyLimitView,
          passwordInputLayout, pswSection, pswText, weeklyCheckbox, weeklyLimitView);
    }
    // getResourceName turns the numeric id into a readable package:id/name string. For example, a
    // missing limitText gives a message ending in id/limitText.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never get a binding with an empty
    // field. The layout XML and this class must change together when views are renamed or removed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
