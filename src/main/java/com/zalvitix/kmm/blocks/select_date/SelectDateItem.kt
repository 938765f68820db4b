/*
 * A form item that hands the shared form storage to the date picking block.
 */
package com.zalvitix.kmm.blocks.select_date

import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage

class SelectDateItem(val storage: ApplyForPersonalLessonScreenStorage) : BaseItem()
