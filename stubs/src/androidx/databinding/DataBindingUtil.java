// Stand-in for androidx.databinding.DataBindingUtil (androidx.databinding, not served): inflates and binds layouts through the app's DataBinderMapperImpl.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  private static final DataBinderMapper sMapper = new bramerex.ru.zalvitix.DataBinderMapperImpl();
  private static DataBindingComponent sDefaultComponent = null;

  private DataBindingUtil() {}

  public static DataBindingComponent getDefaultComponent() {
    return sDefaultComponent;
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
  }

  /** Inflates layoutId and binds it; with attachToParent the binding is for the child just added. */
  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
    View view = inflater.inflate(layoutId, parent, attachToParent);
    // Only the last child of parent is bound here, so a layout that adds several children when
    // attached (a merge root) yields a binding for one view; the library instead binds every view
    // the inflation added.
    if (attachToParent) view = parent.getChildAt(parent.getChildCount() - 1);
    return bind(component, view, layoutId);
  }

  public static <T extends ViewDataBinding> T bind(View root) {
    return bind(root, sDefaultComponent);
  }

  /** Binds a view inflated from a bound layout, found by its root tag; an existing binding is reused. */
  public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent component) {
    T binding = getBinding(root);
    if (binding != null) return binding;
    Object tag = root.getTag();
    if (!(tag instanceof String)) throw new IllegalArgumentException("View is not a binding layout");
    int layoutId = sMapper.getLayoutId((String) tag);
    if (layoutId == 0) throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    return bind(component, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T getBinding(View view) {
    return (T) ViewDataBinding.getBinding(view);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
    ViewDataBinding binding = sMapper.getDataBinder(component, root, layoutId);
    if (binding == null) {
      for (DataBinderMapper mapper : sMapper.collectDependencies()) {
        binding = mapper.getDataBinder(component, root, layoutId);
        if (binding != null) break;
      }
    }
    return (T) binding;
  }
}
