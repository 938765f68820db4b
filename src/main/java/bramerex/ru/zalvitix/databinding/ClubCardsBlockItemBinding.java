/*
 * Abstract data-binding holder for club_cards_block_item that exposes its five views and keeps the
 * bound MembershipDetails in mItem. The generated subclass implements setItem, which stores the
 * item and schedules the views to be refreshed from it. getItem returns the stored value.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalvitix.kmm.data.membership.MembershipDetails;

/**
 * Data-binding base for club_cards_block_item: a club card of the "more" screen.
 */
public abstract class ClubCardsBlockItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final TextView cardUntilDate;

  @NonNull
  public final TextView cardRemainsCount;

  @NonNull
  public final ImageView cardQrCode;

  @Bindable
  protected MembershipDetails mItem;

  protected ClubCardsBlockItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cardName, TextView clubName, TextView cardUntilDate, TextView cardRemainsCount, ImageView cardQrCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardName = cardName;
    this.clubName = clubName;
    this.cardUntilDate = cardUntilDate;
    this.cardRemainsCount = cardRemainsCount;
    this.cardQrCode = cardQrCode;
  }

  public abstract void setItem(@Nullable MembershipDetails item);

  @Nullable
  public MembershipDetails getItem() {
    return mItem;
  }
}
