package bramerex.ru.zalvitix.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.app.FragmentNavigator;
import bramerex.ru.zalvitix.app.MainActivity;

/**
 * Screen lifecycle of {@link BaseFragment}: the screen's layout goes into the content frame under
 * the screen toolbar; once the view exists the presenter is built, the views are set up and the
 * data is requested, in that order.
 */
public abstract class PresenterFragment<P> extends Fragment {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /** The navigator of the hosting {@link MainActivity}. */
    public FragmentNavigator getFragmentNavigator() {
        // Throws while detached because of requireActivity, and throws when the host isn't a
        // MainActivity because of the cast.
        return ((MainActivity) requireActivity()).getNavigator();
    }

    public abstract int getLayoutResource();

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /** Builds the screen's own view; by default inflates {@link #getLayoutResource()}. */
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot must stay false. With true, inflate returns the content frame itself, and
        // onCreateView would then add it to itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    public void initPresenter() {
    }

    public void initViews(View view) {
    }

    public void initViewsKotlin(View view, Bundle savedInstanceState) {
    }

    public void requestData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_fragment, container, false);
        ViewGroup content = root.findViewById(R.id.baseContent);
        // base_fragment must contain R.id.baseContent; otherwise content is null and this throws.
        content.addView(createView(inflater, content));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A presenter given through setPresenter is kept. initPresenter only fills an empty one,
        // including after the view is rebuilt.
        if (presenter == null) {
            initPresenter();
        }
        initViews(view);
        initViewsKotlin(view, savedInstanceState);
        // Runs last, so the presenter and the views already exist when the data comes back.
        requestData();
    }
}
