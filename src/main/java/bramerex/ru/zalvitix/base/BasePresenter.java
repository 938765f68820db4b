package bramerex.ru.zalvitix.base;

/**
 * Presenter holding its view and, when given one, its interactor.
 */
public abstract class BasePresenter<V, I> {

    private V view;
    private I interactor;

    /**
     * Without an interactor, getInteractor returns null.
     */
    public BasePresenter() {
    }

    public BasePresenter(I interactor) {
        this.interactor = interactor;
    }

    /**
     * Null until setView is called.
     */
    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public I getInteractor() {
        return interactor;
    }
}
