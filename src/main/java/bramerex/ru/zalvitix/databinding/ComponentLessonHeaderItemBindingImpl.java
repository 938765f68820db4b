package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_lesson_header_item, a layout with no variables or bound views. */
public class ComponentLessonHeaderItemBindingImpl extends ViewDataBinding {
  public ComponentLessonHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Tags the root with this binding so a lookup by view finds it.
    setRootTag(root);
  }
}
