package bramerex.ru.zalvitix.base;

/**
 * Presenter that gets its view in the constructor.
 */
public abstract class BasePresenter2<V> {

    private V view;

    public BasePresenter2(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Replaces the view given to the constructor; passing null makes getView return null.
     */
    public void setView(V view) {
        this.view = view;
    }
}
