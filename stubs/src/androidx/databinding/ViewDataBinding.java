// Stand-in for androidx.databinding.ViewDataBinding (androidx.databinding, not served): base of the generated data-binding classes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private final View mRoot;
  protected final DataBindingComponent mBindingComponent;
  private boolean mPendingRebind;
  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      executePendingBindings();
    }
  };

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mBindingComponent = (DataBindingComponent) bindingComponent;
    mRoot = root;
  }

  /** Include slots of a layout; the layouts here have no includes, so it only carries the type. */
  protected static class IncludedLayouts {
  }

  @Override
  public View getRoot() {
    return mRoot;
  }

  /** Sets a layout variable; a binding without variables accepts none. */
  public boolean setVariable(int variableId, Object value) {
    // This stub returns false. In the library, setVariable is abstract and each generated binding
    // implements it.
    return false;
  }

  public boolean hasPendingBindings() {
    // This stub always returns false, so executePendingBindings never reaches executeBindings. The
    // library makes this abstract.
    return false;
  }

  public void invalidateAll() {
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  protected void executeBindings() {
  }

  /** Nothing registers property-change callbacks on bindings here, so there is no one to notify. */
  public void notifyPropertyChanged(int fieldId) {
  }

  /** Schedules executePendingBindings on the main thread (once, however often it is asked). */
  protected void requestRebind() {
    synchronized (this) {
      if (mPendingRebind) return;
      mPendingRebind = true;
    }
    MAIN.post(mRebindRunnable);
  }

  /** Writes the changed variables into the views now. */
  public void executePendingBindings() {
    synchronized (this) {
      mPendingRebind = false;
    }
    MAIN.removeCallbacks(mRebindRunnable);
    if (hasPendingBindings()) executeBindings();
  }

  protected void setRootTag(View view) {
    view.setTag(bramerex.ru.zalvitix.R.id.dataBinding, this);
  }

  static ViewDataBinding getBinding(View view) {
    Object binding = view == null ? null : view.getTag(bramerex.ru.zalvitix.R.id.dataBinding);
    return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
  }

  protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        (DataBindingComponent) bindingComponent);
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
  }

  /**
   * Collects the views of a bound layout into an array of numBindings slots: the root tagged
   * "layout/NAME_N" goes to slot N, views tagged "binding_N" to slot N, and untagged views whose id
   * is in viewsWithIds to the slot given there.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    // This stub ignores includes. The library also binds the included layouts.
    mapBindings(root, bindings, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
      boolean isRoot) {
    if (!isRoot && getBinding(view) != null) return;
    Object objTag = view.getTag();
    String tag = objTag instanceof String ? (String) objTag : null;
    int index = -1;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      index = parseIndex(tag, tag.lastIndexOf('_') + 1);
    } else if (tag != null && tag.startsWith("binding_")) {
      index = parseIndex(tag, "binding_".length());
    } else if (view.getId() > 0 && viewsWithIds != null) {
      index = viewsWithIds.get(view.getId(), -1);
    }
    if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
      }
    }
  }

  private static int parseIndex(String tag, int start) {
    try {
      return start > 0 ? Integer.parseInt(tag.substring(start)) : -1;
    } catch (NumberFormatException e) {
      return -1;
    }
  }
}
