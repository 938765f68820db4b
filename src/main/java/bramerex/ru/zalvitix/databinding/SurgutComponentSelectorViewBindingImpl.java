/*
 * Binds a SelectorItem to a SelectorView. setItem stores the item, marks it dirty and requests a
 * rebind. executeBindings then passes the item's titles and selected index to the view and
 * installs a click handler. The handler finds the item's listener in SelectorListenersKt's map
 * only when a tap happens, so a listener registered after binding still receives taps.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.SelectorItem;
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view.SelectorListenersKt;
import bramerex.ru.zalvitix.ui.components.views.surgut.SelectorView;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class SurgutComponentSelectorViewBindingImpl extends SurgutComponentSelectorViewBinding {
  public SurgutComponentSelectorViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings makes 1 slot holding the root, which is the SelectorView itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private SurgutComponentSelectorViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (SelectorView) bindings[0]);
    // Only the root carries a binding tag, so it is the only view cleared.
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
    // Only BR.item is accepted; other IDs return false, and a value of the wrong type throws
    // ClassCastException.
    if (BR.item == variableId) {
      setItem((SelectorItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable SelectorItem item) {
    this.mItem = item;
    // Set on every call, even for the same item, so each call schedules another pass.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    SelectorItem item = mItem;
    // With a null item the view keeps the options and click handler from its last binding.
    if (item != null) {
      selectorView.setOptions(item.getTitles(), item.getSelectedIndex());
      // A new handler is installed on each pass and captures the item read at the start of that
      // pass, so taps use the most recently bound item.
      selectorView.setClickListener(new SelectorView.ClickListener() {
        @Override
        public void clicked(int index) {
          // The map lookup uses the item as its key; if no listener is stored for it, the tap is
          // ignored.
          SelectorView.ClickListener listener = SelectorListenersKt.getListenersMap().get(item);
          if (listener != null) listener.clicked(index);
        }
      });
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
