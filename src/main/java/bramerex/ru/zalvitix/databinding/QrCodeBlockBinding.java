/*
 * Holds typed references for qr_code_block: an image and the FrameLayout that is the layout's
 * root. inflate inflates the layout and passes the root to bind, and bind can also wrap an
 * existing view. Only the image needs a lookup, because the block view is the root itself.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;

/**
 * View binding for qr_code_block: the card that opens the club QR code.
 */
public final class QrCodeBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Refers to the same FrameLayout object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final FrameLayout qrCodeBlock;

  private QrCodeBlockBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView2, @NonNull FrameLayout qrCodeBlock) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.qrCodeBlock = qrCodeBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand below, so a true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.qr_code_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view and throws naming the first one missing. */
  @NonNull
  public static QrCodeBlockBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup skip the return, with id still holding the missing ID for the
    // exception that follows.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout twice, once as rootView and once as qrCodeBlock; a root of
      // another type throws ClassCastException.
      return new QrCodeBlockBinding((FrameLayout) rootView, imageView2, (FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
