/*
 * Exposes the layout's family RecyclerView and a static inflate that builds the binding through
 * DataBindingUtil from component_subscribe_family_lesson_pullup. The layout declares no variables,
 * so callers fill the list through familyList directly rather than through the binding.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bramerex.ru.zalvitix.R;

/**
 * Data-binding base for component_subscribe_family_lesson_pullup: the list of family members to sign up.
 */
public abstract class ComponentSubscribeFamilyLessonPullupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView familyList;

  protected ComponentSubscribeFamilyLessonPullupBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView familyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyList = familyList;
  }

  /**
   * With attachToRoot false, the new root is not added to root, which then only supplies layout
   * parameters.
   */
  @NonNull
  public static ComponentSubscribeFamilyLessonPullupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.component_subscribe_family_lesson_pullup, root, attachToRoot);
  }
}
