/*
 * Binds the pullup layout, whose only wired view is the family list, found by its view id. The
 * layout has no variables, so setVariable turns every id down and executeBindings does nothing but
 * reset the dirty flags.
 */
package bramerex.ru.zalvitix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.R;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentSubscribeFamilyLessonPullupBindingImpl extends ComponentSubscribeFamilyLessonPullupBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView is mapped to slot 1 by its id rather than by a binding tag, so the
    // constructor clears only the root's tag.
    sViewsWithIds.put(R.id.familyList, 1);
  }

  public ComponentSubscribeFamilyLessonPullupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at 0 and the list at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ComponentSubscribeFamilyLessonPullupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // False for every id, because the layout declares no variable for a caller to set.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }

  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
