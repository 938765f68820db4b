/*
 * Holds typed references to the debt list and pay button of debts_fragment, so callers look each
 * view up only once. An instance comes either from inflate, which inflates the layout and passes
 * the new root to bind, or from bind on a view inflated elsewhere. The private constructor only
 * stores what bind found, and getRoot returns the outer LinearLayout that callers place on screen.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;

/**
 * View binding for debts_fragment: the debt list and the pay-all button.
 */
public final class DebtsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to LinearLayout before storing it
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView debtsRecyclerView;

  @NonNull
  public final Button payButton;

  private DebtsFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView debtsRecyclerView, @NonNull Button payButton) {
    this.rootView = rootView;
    this.debtsRecyclerView = debtsRecyclerView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebtsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebtsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built, and the view is added by
    // hand below; a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.debts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view and throws naming the first one missing. */
  @NonNull
  public static DebtsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the code after the block can name it; only a run with both views found reaches
    // the return.
    missingId: {
      id = R.id.debtsRecyclerView;
      RecyclerView debtsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (debtsRecyclerView == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DebtsFragmentBinding((LinearLayout) rootView, debtsRecyclerView, payButton);
    }
    // getResourceName turns the numeric ID into its full resource name, such as
    // package:id/payButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
