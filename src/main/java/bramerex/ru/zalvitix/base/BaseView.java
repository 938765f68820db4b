package bramerex.ru.zalvitix.base;

import bramerex.ru.zalvitix.app.FragmentNavigator;

/**
 * What every screen offers its presenter and router: progress, dialogs, the common error, calls,
 * going back, reloading, closing the pull-up the screen is shown in, and the navigator.
 */
public interface BaseView {
    void showProgressBar();

    void hideProgressBar();

    void showDialog(String title, String message);

    void showCommonErrorMessage();

    void call(String phone);

    void back();

    void reload();

    void dismissPullUp();

    /**
     * BaseFragment takes it from the hosting MainActivity, so this throws when the screen is
     * hosted by another activity or detached.
     */
    FragmentNavigator getFragmentNavigator();
}
