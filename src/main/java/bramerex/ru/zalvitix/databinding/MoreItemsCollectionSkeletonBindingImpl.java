package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of more_items_collection_skeleton, a layout with no variables or bound views. */
public class MoreItemsCollectionSkeletonBindingImpl extends ViewDataBinding {
  public MoreItemsCollectionSkeletonBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Tags the root with this binding so it can be fetched back from the view later.
    setRootTag(root);
  }
}
