/*
 * Holds typed references for screen_any: the NestedScrollView root and the LinearLayout inside it
 * that holds the screen's content. inflate inflates the layout and passes the root to bind, and
 * bind can also wrap an existing view. Callers add their content views to contentLayout and put
 * getRoot on screen.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;

/**
 * View binding for screen_any: a scrolling column that the screen fills with blocks.
 */
public final class ScreenAnyBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to NestedScrollView, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private ScreenAnyBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAnyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAnyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params; the view is added by hand
    // below, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.screen_any, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view and throws naming the first one missing. */
  @NonNull
  public static ScreenAnyBinding bind(@NonNull View rootView) {
    int id;
    // If contentLayout is absent, the block is left early with id set to its ID, and the code
    // after it throws.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when contentLayout was found among the root's descendants.
      return new ScreenAnyBinding((NestedScrollView) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
