/*
 * Holds the views of the block_now_in_club layout: a LinearLayout root with a count text and a
 * TripleImageView. Both inflate overloads end in bind, which looks up the children by ID and
 * builds the holder only when every child is found. getRoot hands back the inflated root.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.ui.TripleImageView;

/**
 * View binding for block_now_in_club: how many clients are in the club, with avatars.
 */
public final class BlockNowInClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inClubCount;

  @NonNull
  public final TripleImageView tripleImageView;

  private BlockNowInClubBinding(@NonNull LinearLayout rootView, @NonNull TextView inClubCount, @NonNull TripleImageView tripleImageView) {
    this.rootView = rootView;
    this.inClubCount = inClubCount;
    this.tripleImageView = tripleImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockNowInClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockNowInClubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The root is added by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.block_now_in_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view and throws naming the first one missing. */
  @NonNull
  public static BlockNowInClubBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks straight to the throw, with id still holding the ID just tried.
    // For example, a found inClubCount and a missing tripleImageView leave id =
    // R.id.tripleImageView, and the message names that view.
    missingId: {
      id = R.id.inClubCount;
      TextView inClubCount = ViewBindings.findChildViewById(rootView, id);
      if (inClubCount == null) {
        break missingId;
      }

      id = R.id.tripleImageView;
      TripleImageView tripleImageView = ViewBindings.findChildViewById(rootView, id);
      if (tripleImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new BlockNowInClubBinding((LinearLayout) rootView, inClubCount, tripleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
