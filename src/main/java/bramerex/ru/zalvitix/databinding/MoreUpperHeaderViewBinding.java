/*
 * Holds typed references to the six views of more_upper_header_view, so callers reach the login
 * row, settings icon and notification badge without repeated lookups. inflate builds the layout
 * and passes its root to bind, and bind can also wrap a view inflated elsewhere. bind finds each
 * view by ID, and the private constructor only stores the results. getRoot returns the outer
 * LinearLayout.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.ui.BadgeIconView;

/**
 * View binding for more_upper_header_view: profile greeting, settings and notification buttons.
 */
public final class MoreUpperHeaderViewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerLoginArrow;

  @NonNull
  public final ImageView headerLoginImage;

  @NonNull
  public final TextView headerLoginTitle;

  /**
   * Typed as the app's BadgeIconView, so the view found under navbarNotifications must be that
   * class.
   */
  @NonNull
  public final BadgeIconView navbarNotifications;

  @NonNull
  public final ImageView navbarSettings;

  /**
   * findChildViewById searches the root's descendants, so profileBlock is a separate LinearLayout
   * inside the root, not the root itself.
   */
  @NonNull
  public final LinearLayout profileBlock;

  private MoreUpperHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerLoginArrow, @NonNull ImageView headerLoginImage, @NonNull TextView headerLoginTitle, @NonNull BadgeIconView navbarNotifications, @NonNull ImageView navbarSettings, @NonNull LinearLayout profileBlock) {
    this.rootView = rootView;
    this.headerLoginArrow = headerLoginArrow;
    this.headerLoginImage = headerLoginImage;
    this.headerLoginTitle = headerLoginTitle;
    this.navbarNotifications = navbarNotifications;
    this.navbarSettings = navbarSettings;
    this.profileBlock = profileBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreUpperHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreUpperHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets the parent build layout params without adding the
    // view; the view is added below, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.more_upper_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view and throws naming the first one missing. */
  @NonNull
  public static MoreUpperHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order shown, so if, for example, both headerLoginTitle and
    // profileBlock are absent, only headerLoginTitle is reported, because id still holds it when
    // the block is left.
    missingId: {
      id = R.id.headerLoginArrow;
      ImageView headerLoginArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerLoginArrow == null) {
        break missingId;
      }

      id = R.id.headerLoginImage;
      ImageView headerLoginImage = ViewBindings.findChildViewById(rootView, id);
      if (headerLoginImage == null) {
        break missingId;
      }

      id = R.id.headerLoginTitle;
      TextView headerLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerLoginTitle == null) {
        break missingId;
      }

      id = R.id.navbarNotifications;
      // The lookup returns the view as the declared type, so a view of another class under this ID
      // throws ClassCastException rather than breaking out.
      BadgeIconView navbarNotifications = ViewBindings.findChildViewById(rootView, id);
      if (navbarNotifications == null) {
        break missingId;
      }

      id = R.id.navbarSettings;
      ImageView navbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (navbarSettings == null) {
        break missingId;
      }

      id = R.id.profileBlock;
      LinearLayout profileBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileBlock == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new MoreUpperHeaderViewBinding((LinearLayout) rootView, headerLoginArrow, headerLoginImage, headerLoginTitle, navbarNotifications, navbarSettings, profileBlock);
    }
    // getResourceName turns the ID held in id into its full name, such as
    // package:id/navbarSettings, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
