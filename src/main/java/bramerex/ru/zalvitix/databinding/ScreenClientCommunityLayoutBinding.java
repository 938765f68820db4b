/*
 * Holds typed references to the views of the screen_client_community_layout layout, whose root is
 * a CoordinatorLayout. The inflate overloads build the tree and pass its root to bind. bind finds
 * eight required children by id in a fixed order and only then calls the private constructor. The
 * first child not found ends the call with a NullPointerException naming its resource. Resource
 * ids in snake_case map to camelCase fields, for example client_screen_trainings_list to
 * clientScreenTrainingsList.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;

public final class ScreenClientCommunityLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; unlike the children, it is not searched for but cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView avatarContainer;

  @NonNull
  public final ImageView clientScreenImage;

  @NonNull
  public final TextView clientScreenName;

  @NonNull
  public final FrameLayout clientScreenSheet;

  @NonNull
  public final TextView clientScreenStatus;

  @NonNull
  public final RecyclerView clientScreenTrainingsList;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so only bind constructs an instance, after all eight lookups succeed; that is why no
   * field is null.
   */
  private ScreenClientCommunityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView avatarContainer, @NonNull ImageView clientScreenImage,
      @NonNull TextView clientScreenName, @NonNull FrameLayout clientScreenSheet,
      @NonNull TextView clientScreenStatus, @NonNull RecyclerView clientScreenTrainingsList,
      @NonNull ConstraintLayout listContainer, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.clientScreenImage = clientScreenImage;
    this.clientScreenName = clientScreenName;
    this.clientScreenSheet = clientScreenSheet;
    this.clientScreenStatus = clientScreenStatus;
    this.clientScreenTrainingsList = clientScreenTrainingsList;
    this.listContainer = listContainer;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenClientCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no container layout params, and the caller must add
    // getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenClientCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root rather than the parent, which
    // bind needs; a parent, when present, only supplies layout params here.
    View root = inflater.inflate(R.layout.screen_client_community_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenClientCommunityLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id holds the one that failed.
      id = R.id.avatar_container;
      CardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.client_screen_image;
      ImageView clientScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenImage == null) {
        break missingId;
      }

      id = R.id.client_screen_name;
      TextView clientScreenName = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenName == null) {
        break missingId;
      }

      id = R.id.client_screen_sheet;
      FrameLayout clientScreenSheet = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenSheet == null) {
        break missingId;
      }

      id = R.id.client_screen_status;
      TextView clientScreenStatus = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenStatus == null) {
        break missingId;
      }

      id = R.id.client_screen_trainings_list;
      RecyclerView clientScreenTrainingsList = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenTrainingsList == null) {
        break missingId;
      }

      id = R.id.list_container;
      ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ScreenClientCommunityLayoutBinding((CoordinatorLayout) rootView, avatarContainer,
          clientScreenImage, clientScreenName, clientScreenSheet, clientScreenStatus,
          clientScreenTrainingsList, listContainer, textView9);
    }
    // getResourceName turns the id into its full name, for example one ending in id/list_container
    // if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
