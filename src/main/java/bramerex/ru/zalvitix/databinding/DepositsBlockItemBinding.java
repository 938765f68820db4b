/*
 * Declares the two row views and the bindable deposit shared by the generated deposit-row binding;
 * the subclass implements setItem and copies the item into the views during its binding pass.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit;

/**
 * Data-binding base for deposits_block_item: a deposit with its balance.
 */
public abstract class DepositsBlockItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView depositName;

  @NonNull
  public final TextView depositBalance;

  @Bindable
  protected KmmDeposit mItem;

  protected DepositsBlockItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView depositName, TextView depositBalance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.depositName = depositName;
    this.depositBalance = depositBalance;
  }

  public abstract void setItem(@Nullable KmmDeposit item);

  @Nullable
  public KmmDeposit getItem() {
    return mItem;
  }
}
