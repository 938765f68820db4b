/*
 * Builds the collection items presenter with the interactor that fetches the signed-in client's
 * data from the backend.
 */
package com.zalvitix.kmm.blocks.more_collection_items_block

import com.zalvitix.kmm.blocks.more_collection_items_block.interactor.MoreCollectionItemsInteractorImpl
import com.zalvitix.kmm.blocks.more_collection_items_block.presenter.MoreCollectionItemsPresenter

class MoreCollectionItemsAssembler {
    fun assemble() = MoreCollectionItemsPresenter(MoreCollectionItemsInteractorImpl())
}
