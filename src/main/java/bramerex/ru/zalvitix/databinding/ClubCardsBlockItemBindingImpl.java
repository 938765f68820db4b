/*
 * Binds a MembershipDetails into the club card row. setItem or setVariable stores it, sets bit 0x1
 * and schedules a rebind, and executeBindings writes the item's name into cardName. All five
 * children are found by ID through sViewsWithIds, and the constructor clears only the root's tag.
 */
package bramerex.ru.zalvitix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zalvitix.kmm.data.membership.MembershipDetails;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.R;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ClubCardsBlockItemBindingImpl extends ClubCardsBlockItemBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardName, 1);
    sViewsWithIds.put(R.id.clubName, 2);
    sViewsWithIds.put(R.id.cardUntilDate, 3);
    sViewsWithIds.put(R.id.cardRemainsCount, 4);
    sViewsWithIds.put(R.id.cardQrCode, 5);
  }

  public ClubCardsBlockItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: 0 for the root, and 1 to 5 for the IDs put above, in the order of the constructor
    // arguments.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ClubCardsBlockItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5]);
    root.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 and requests the first rebind, so a fresh binding reports pending
    // bindings even before an item is set.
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
    // Only BR.item is accepted. Other IDs return false, and a value that is not MembershipDetails
    // throws ClassCastException.
    if (BR.item == variableId) {
      setItem((MembershipDetails) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable MembershipDetails item) {
    this.mItem = item;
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
    MembershipDetails item = mItem;
    // A null item writes null text, which leaves cardName empty.
    TextViewBindingAdapter.setText(cardName, item == null ? null : item.getName());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
