package com.zalvitix.kmm.screens.new_more.presentation

import com.zalvitix.kmm.base.BaseFKPresenter
import com.zalvitix.kmm.base.BaseFKView

/**
 * Adds nothing to BaseFKView, since the screen needs only onError.
 */
interface NewMoreScreenView : BaseFKView

/** The More screen's blocks load their own data; the screen presenter only holds the view. */
class NewMorePresenter : BaseFKPresenter<NewMoreScreenView>()
