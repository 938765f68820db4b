package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of notebook_progress_description_fragment, a layout with no variables or bound views. */
public class NotebookProgressDescriptionFragmentBindingImpl extends ViewDataBinding {
  public NotebookProgressDescriptionFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Tags the root with this binding so it can be fetched back from the view later.
    setRootTag(root);
  }
}
