/*
 * Binds the coach screen's layout to typed fields. inflate builds the view tree from
 * team_coach_fragment_v2 and hands its root to bind. bind looks up thirteen child views by id and
 * only then builds the binding. A missing id stops the lookups and becomes a NullPointerException,
 * so a constructed binding never holds a null view. getRoot returns the ScrollView at the top of
 * the layout.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.ui.DefaultIconButton;

/**
 * View binding for team_coach_fragment_v2: the coach page with photo, rating row and actions.
 */
public final class TeamCoachFragmentV2Binding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutTrainer;

  @NonNull
  public final ImageView chatButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final DefaultIconButton enrollIconButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayoutCompat llcRating;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView position;

  @NonNull
  public final DefaultIconButton servicesIconButton;

  @NonNull
  public final TextView tvRateTrainer;

  @NonNull
  public final TextView tvStarCount;

  @NonNull
  public final TextView workHours;

  @NonNull
  public final LinearLayout workHoursGroup;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private TeamCoachFragmentV2Binding(@NonNull ScrollView rootView, @NonNull TextView aboutTrainer, @NonNull ImageView chatButton, @NonNull TextView description, @NonNull DefaultIconButton enrollIconButton, @NonNull ImageView image, @NonNull LinearLayoutCompat llcRating, @NonNull TextView name, @NonNull TextView position, @NonNull DefaultIconButton servicesIconButton, @NonNull TextView tvRateTrainer, @NonNull TextView tvStarCount, @NonNull TextView workHours, @NonNull LinearLayout workHoursGroup) {
    this.rootView = rootView;
    this.aboutTrainer = aboutTrainer;
    this.chatButton = chatButton;
    this.description = description;
    this.enrollIconButton = enrollIconButton;
    this.image = image;
    this.llcRating = llcRating;
    this.name = name;
    this.position = position;
    this.servicesIconButton = servicesIconButton;
    this.tvRateTrainer = tvRateTrainer;
    this.tvStarCount = tvStarCount;
    this.workHours = workHours;
    this.workHoursGroup = workHoursGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamCoachFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamCoachFragmentV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.team_coach_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view and throws naming the first one missing. */
  @NonNull
  public static TeamCoachFragmentV2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor. The lookups
    // run in field order, so the first missing id in that order is the one reported.
    missingId: {
      id = R.id.aboutTrainer;
      // findChildViewById searches below rootView, not rootView itself. A view found under the id
      // but of another type fails with ClassCastException at this assignment.
      TextView aboutTrainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutTrainer == null) {
        break missingId;
      }

      id = R.id.chatButton;
      ImageView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.enrollIconButton;
      DefaultIconButton enrollIconButton = ViewBindings.findChildViewById(rootView, id);
      if (enrollIconButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.llcRating;
      LinearLayoutCompat llcRating = ViewBindings.findChildViewById(rootView, id);
      if (llcRating == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.servicesIconButton;
      DefaultIconButton servicesIconButton = ViewBindings.findChildViewById(rootView, id);
      if (servicesIconButton == null) {
        break missingId;
      }

      id = R.id.tvRateTrainer;
      TextView tvRateTrainer = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTrainer == null) {
        break missingId;
      }

      id = R.id.tvStarCount;
      TextView tvStarCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStarCount == null) {
        break missingId;
      }

      id = R.id.workHours;
      TextView workHours = ViewBindings.findChildViewById(rootView, id);
      if (workHours == null) {
        break missingId;
      }

      id = R.id.workHoursGroup;
      LinearLayout workHoursGroup = ViewBindings.findChildViewById(rootView, id);
      if (workHoursGroup == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new TeamCoachFragmentV2Binding((ScrollView) rootView, aboutTrainer, chatButton, description, enrollIconButton, image, llcRating, name, position, servicesIconButton, tvRateTrainer, tvStarCount, workHours, workHoursGroup);
    }
    // getResourceName gives the full name, for example bramerex.ru.zalvitix:id/chatButton when
    // chatButton is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
