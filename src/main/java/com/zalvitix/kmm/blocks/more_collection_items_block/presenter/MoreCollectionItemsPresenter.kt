package com.zalvitix.kmm.blocks.more_collection_items_block.presenter

import com.zalvitix.kmm.base.BaseFKPresenter
import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.base.defaultCatch
import com.zalvitix.kmm.blocks.more_collection_items_block.interactor.MoreCollectionItemsInteractor
import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.KmmDebt
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.account_data.account_response.KmmService
import com.zalvitix.kmm.data.membership.MembershipDetails
import com.zalvitix.kmm.data.trainings.TrainingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

interface MoreCollectionItemsView : BaseFKView {
    fun receivedAccount(data: KmmFullAccountData)
    fun showMemberships(memberships: List<MembershipDetails>)
    fun setMembershipsIds(ids: List<String>)
    fun showDeposits(deposits: List<KmmDeposit>)
    fun showTrainings(trainings: List<TrainingData>)
    /** Results of the personal rows: the screens for debts, booked lessons and bought services. */
    fun openDebts(debts: List<KmmDebt>)
    fun openMyTrainings(trainings: List<TrainingData>)
    fun openMyServices(services: List<KmmService>)
}

class MoreCollectionItemsPresenter(
    private val interactor: MoreCollectionItemsInteractor
) : BaseFKPresenter<MoreCollectionItemsView>() {

    /**
     * Each call launches its own request. A failure goes to view.onError and leaves the other
     * requests running.
     */
    private fun <T> load(request: suspend () -> Flow<T>, result: (T) -> Unit) {
        scope.launch { request().defaultCatch(view).collect { result(it) } }
    }

    fun getAccountData() = load({ interactor.requestFullProfileData() }) { view?.receivedAccount(it) }

    fun getClientDeposits() = load({ interactor.getClientDeposits() }) { view?.showDeposits(it) }

    fun getClientTrainings() = load({ interactor.getClientTrainings() }) { view?.showTrainings(it) }

    /** The ids of the client's memberships go to the view, which then asks for their details. */
    fun getClientMemberships() = load({ interactor.getClientMemberships() }) { list -> view?.setMembershipsIds(list.map { it.id }) }

    /** Details of every id, in the order of ids, shown together once all have arrived. */
    fun getMembershipsDetails(ids: List<String>) {
        // Ids are fetched one after another, so the details keep the order of the ids. An empty
        // list shows an empty result.
        scope.launch {
            val details = mutableListOf<MembershipDetails>()
            try {
                // Any failure drops the details fetched so far: the view gets onError and never a
                // partial list.
                ids.forEach { id -> interactor.getMembershipDetails(id).collect { details.add(it) } }
            } catch (e: Exception) {
                view?.onError(e)
                return@launch
            }
            view?.showMemberships(details)
        }
    }

    /** Debts, trainings and services of the signed-in client (the session names the client; clubId is the club it is asked from). */
    fun getDebts(clubId: Int) = load({ interactor.requestFullProfileData() }) { view?.openDebts(it.debts) }

    /**
     * Same request as getClientTrainings, but the result opens a screen instead of filling the
     * block.
     */
    fun getMyTrainings(clubId: Int) = load({ interactor.getClientTrainings() }) { view?.openMyTrainings(it) }

    fun getMyServices(clubId: Int) = load({ interactor.requestFullProfileData() }) { view?.openMyServices(it.services) }
}
