/*
 * A form item that hands the shared form storage to the busy-times block.
 */
package com.zalvitix.kmm.blocks.busy_times_picker

import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage

class BusyTimesPickerItem(val storage: ApplyForPersonalLessonScreenStorage) : BaseItem()
