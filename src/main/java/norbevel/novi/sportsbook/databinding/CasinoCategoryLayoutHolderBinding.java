/*
 * Binds the casino_category_layout_holder tree: a ConstraintLayout root whose views are exposed as
 * fields. Two included sub-layouts are exposed as their own binding objects, largeWinsLayout and
 * providerOfTheWeekLayout. inflate builds the tree and hands it to bind, which looks up nineteen
 * ids in order. For each included part, bind finds its root view and calls the nested binding's
 * bind on it, so the nested objects wrap views of this same tree instead of inflating new ones. A
 * missing id among the nineteen ends binding with an exception, so callers never get an object
 * lacking one of them.
 */
package norbevel.novi.sportsbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norbevel.novi.sportsbook.R;

import com.google.android.material.card.MaterialCardView;

public final class CasinoCategoryLayoutHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a layout helper that is not drawn, yet bind still requires it
   * and fails if its id is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayoutCompat bgImgTextGames;

  @NonNull
  public final TextView categoryTextNext;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final MaterialCardView containerGame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageBackgroundSecond;

  @NonNull
  public final ImageView imgLayout;

  @NonNull
  public final ImageView imgNext;

  /**
   * Exposed as a binding rather than a View, so callers reach the sub-layout's views as
   * largeWinsLayout.gameTitle and so on. Its getRoot is the included view found in bind.
   */
  @NonNull
  public final CasinoCategoryLargeWinsLayoutBinding largeWinsLayout;

  @NonNull
  public final ConstraintLayout layoutCategory;

  @NonNull
  public final LinearLayoutCompat nextLayout;

  /**
   * Built the same way as largeWinsLayout: a nested binding created over the included view found
   * in bind.
   */
  @NonNull
  public final CasinoGameLargeMaxWidthHolderBinding providerOfTheWeekLayout;

  @NonNull
  public final RecyclerView recyclerGames;

  @NonNull
  public final TextView textNumberOfGames;

  @NonNull
  public final TextView themeGameName;

  @NonNull
  public final ConstraintLayout themeLayout;

  /**
   * Private. bind is the only caller and passes the nested bindings already built, so a
   * constructed object never holds an unwrapped sub-layout.
   */
  private CasinoCategoryLayoutHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull LinearLayoutCompat bgImgTextGames,
      @NonNull TextView categoryTextNext, @NonNull TextView categoryTextView,
      @NonNull MaterialCardView containerGame, @NonNull ImageView icon, @NonNull ImageView iconPlay,
      @NonNull ImageView imageBackground, @NonNull ImageView imageBackgroundSecond,
      @NonNull ImageView imgLayout, @NonNull ImageView imgNext,
      @NonNull CasinoCategoryLargeWinsLayoutBinding largeWinsLayout,
      @NonNull ConstraintLayout layoutCategory, @NonNull LinearLayoutCompat nextLayout,
      @NonNull CasinoGameLargeMaxWidthHolderBinding providerOfTheWeekLayout,
      @NonNull RecyclerView recyclerGames, @NonNull TextView textNumberOfGames,
      @NonNull TextView themeGameName, @NonNull ConstraintLayout themeLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bgImgTextGames = bgImgTextGames;
    this.categoryTextNext = categoryTextNext;
    this.categoryTextView = categoryTextView;
    this.containerGame = containerGame;
    this.icon = icon;
    this.iconPlay = iconPlay;
    this.imageBackground = imageBackground;
    this.imageBackgroundSecond = imageBackgroundSecond;
    this.imgLayout = imgLayout;
    this.imgNext = imgNext;
    this.largeWinsLayout = largeWinsLayout;
    this.layoutCategory = layoutCategory;
    this.nextLayout = nextLayout;
    this.providerOfTheWeekLayout = providerOfTheWeekLayout;
    this.recyclerGames = recyclerGames;
    this.textNumberOfGames = textNumberOfGames;
    this.themeGameName = themeGameName;
    this.themeLayout = themeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoCategoryLayoutHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoCategoryLayoutHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The included sub-layouts are part of this inflated tree, so this single inflate call creates
    // them and bind later wraps them.
    View root = inflater.inflate(R.layout.casino_category_layout_holder, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoCategoryLayoutHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so at a break it names the view that failed. With nineteen
    // checks in sequence, only the first missing one is reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bgImgTextGames;
      LinearLayoutCompat bgImgTextGames = ViewBindings.findChildViewById(rootView, id);
      if (bgImgTextGames == null) {
        break missingId;
      }

      id = R.id.categoryTextNext;
      TextView categoryTextNext = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextNext == null) {
        break missingId;
      }

      id = R.id.categoryTextView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.containerGame;
      MaterialCardView containerGame = ViewBindings.findChildViewById(rootView, id);
      if (containerGame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageBackgroundSecond;
      ImageView imageBackgroundSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundSecond == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      ImageView imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.largeWinsLayout;
      // The included part is looked up as a plain View; its typed children come from the nested
      // bind call below.
      View largeWinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (largeWinsLayout == null) {
        break missingId;
      }
      // If the sub-layout lacks one of its own views, CasinoCategoryLargeWinsLayoutBinding.bind
      // throws from inside this call. The message then names the nested view's id, and the
      // remaining lookups here, from layoutCategory onward, never run.
      CasinoCategoryLargeWinsLayoutBinding binding_largeWinsLayout = CasinoCategoryLargeWinsLayoutBinding.bind(largeWinsLayout);

      id = R.id.layoutCategory;
      ConstraintLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      LinearLayoutCompat nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.providerOfTheWeekLayout;
      // Found and wrapped the same way as largeWinsLayout. The nested binding is created before
      // recyclerGames and the later ids are checked, so any exception from that bind call stops
      // binding at this point.
      View providerOfTheWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (providerOfTheWeekLayout == null) {
        break missingId;
      }
      CasinoGameLargeMaxWidthHolderBinding binding_providerOfTheWeekLayout = CasinoGameLargeMaxWidthHolderBinding.bind(providerOfTheWeekLayout);

      id = R.id.recyclerGames;
      RecyclerView recyclerGames = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGames == null) {
        break missingId;
      }

      id = R.id.textNumberOfGames;
      TextView textNumberOfGames = ViewBindings.findChildViewById(rootView, id);
      if (textNumberOfGames == null) {
        break missingId;
      }

      id = R.id.themeGameName;
      TextView themeGameName = ViewBindings.findChildViewById(rootView, id);
      if (themeGameName == null) {
        break missingId;
      }

      id = R.id.themeLayout;
      ConstraintLayout themeLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }

      // The arguments in the two nested positions are the binding objects built above, not the raw
      // included Views.
      return new CasinoCategoryLayoutHolderBinding((ConstraintLayout) rootView, barrier,
          bgImgTextGames, categoryTextNext, categoryTextView, containerGame, icon, iconPlay,
          imageBackground, imageBackgroundSecond, imgLayout, imgNext, binding_largeWinsLayout,
          layoutCategory, nextLayout, binding_providerOfTheWeekLayout, recyclerGames,
          textNumberOfGames, themeGameName, themeLayout);
    }
    // Reached only through a break, so id holds an id looked up in this method. For example, a
    // missing themeLayout yields a message ending in id/themeLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
