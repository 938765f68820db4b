/*
 * Presents the family accounts. requestUsers shows a progress bar, moves the selected user to the
 * front, turns each user into a UserItem and delivers the items to the view on the main thread. On
 * an error it reports the error, hides the progress bar and shows a generic message. switchClicked
 * passes the chosen token straight to the interactor.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import bramerex.ru.zalvitix.base.BasePresenter2
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.profile.my_family.model.interactor.MyFamilyInteractor
import bramerex.ru.zalvitix.modules.profile.my_family.presenter.item.UserItem
import bramerex.ru.zalvitix.modules.profile.my_family.view.MyFamilyView

class MyFamilyPresenterImpl(
    private val interactor: MyFamilyInteractor,
    view: MyFamilyView
) : BasePresenter2<MyFamilyView>(view),
    MyFamilyPresenter {

    override fun requestUsers() {
        getView()?.showProgressBar()
        interactor.getUsers()
            // selected user goes first
            .map {
                // Booleans sort with false first and the sort is stable. For [A unselected, B
                // selected, C unselected] the result is [B, A, C].
                it.sortedBy { user -> !user.isSelected }
            }
            .map {
                it.map { user ->
                    UserItem(
                        user.name,
                        true,
                        user.isSelected,
                        user.imageUrl,
                        token = user.token
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    getView()?.hideProgressBar()
                    getView()?.showUsers(it)
                },
                onError = {
                    ErrorHandler().handle(it)
                    getView()?.hideProgressBar()
                    getView()?.showCommonErrorMessage()
                }
            )
    }

    /**
     * Runs synchronously on the caller's thread, which is the main thread when the fragment's
     * click listener calls it.
     */
    override fun switchClicked(token: String) {
        interactor.changeUser(token)
    }

}
