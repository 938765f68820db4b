/*
 * Finds and holds the three TextViews of the client bottom-sheet layout with view binding, not
 * data binding, so nothing is bound automatically. inflate builds the layout and passes it to
 * bind, which looks up each view by id. The private constructor only stores what bind found, and
 * getRoot returns the root as a LinearLayout.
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

/**
 * View binding for component_screen_client_bottom_sheet: the client card shown in the trainings pull-up.
 */
public final class ComponentScreenClientBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clientScreenActionTitle;

  @NonNull
  public final TextView clientScreenName;

  @NonNull
  public final TextView clientScreenStatus;

  private ComponentScreenClientBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView clientScreenActionTitle, @NonNull TextView clientScreenName, @NonNull TextView clientScreenStatus) {
    this.rootView = rootView;
    this.clientScreenActionTitle = clientScreenActionTitle;
    this.clientScreenName = clientScreenName;
    this.clientScreenStatus = clientScreenStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentScreenClientBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentScreenClientBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when attachToParent is true,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.component_screen_client_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view and throws naming the first one missing. */
  @NonNull
  public static ComponentScreenClientBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.clientScreenActionTitle;
      TextView clientScreenActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenActionTitle == null) {
        break missingId;
      }

      id = R.id.clientScreenName;
      TextView clientScreenName = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenName == null) {
        break missingId;
      }

      id = R.id.clientScreenStatus;
      TextView clientScreenStatus = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException.
      return new ComponentScreenClientBottomSheetBinding((LinearLayout) rootView, clientScreenActionTitle, clientScreenName, clientScreenStatus);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
