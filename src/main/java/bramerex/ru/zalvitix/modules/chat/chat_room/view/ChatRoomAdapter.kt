package bramerex.ru.zalvitix.modules.chat.chat_room.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseListViewAdapter2
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.ChatRoomData
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.ChatRoomPresenterImpl
import bramerex.ru.zalvitix.modules.promotions.view.CornerImageView
import bramerex.ru.zalvitix.ui.ChangeFontTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChatRoomAdapter(context: Context, presenter: ChatRoomPresenterImpl) :
    BaseListViewAdapter2<ChatRoomPresenterImpl, ChatRoomData>(
        context, presenter
    ) {

    /**
     * Rows are recycled, so every branch below must set each field, colour and visibility again,
     * or a reused row keeps the previous room's state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.chat_room_list_item, parent, false)
        }

        val item = getItem(position)
        var managerName = item.userProfile.nickName
        // A blank nickname falls back to a fixed label, and the same value is used both as the row
        // title and as the sender prefix.
        if (managerName.trim().isEmpty()) managerName = "Клиент"
        // The sender is the other party only when the last message's userId equals the profile's
        // userId. Any other author, including a null last message, reads as the local user.
        val userName = if (item.lastMessage?.userId == item.userProfile.userId) {
            managerName
        } else {
            "Вы"
        }

        val lastMessage = item.lastMessage
        val titleView = convertView?.findViewById<ChangeFontTextView>(R.id.roomTitle)
        convertView?.findViewById<ChangeFontTextView>(R.id.userNameText)?.text =
            if (lastMessage != null) "$userName:" else ""
        convertView?.findViewById<ChangeFontTextView>(R.id.lastMessageText)?.text =
            lastMessage?.text?.trim() ?: ""
        convertView?.findViewById<ChangeFontTextView>(R.id.dateText)?.text =
            if (item.lastMessage != null) {
                timeFormatter(item.lastMessage!!.date)
            } else {
                ""
            }

        titleView?.text = managerName
// if the other user's message is not read we change text's color to black and show mark of unread message
        if (item.lastMessage != null && !item.lastMessage!!.isRead() && item.lastMessage?.userId == item.userProfile.userId) {
            convertView?.findViewById<ImageView>(R.id.chatImage)?.visibility = View.VISIBLE
            convertView?.findViewById<ChangeFontTextView>(R.id.dateText)?.setTextColor(
                ContextCompat.getColor(
                    convertView.context, R.color.textDayBlack400NightWhite500
                )
            )
            convertView?.findViewById<ChangeFontTextView>(R.id.roomTitle)?.setTextColor(
                ContextCompat.getColor(
                    convertView.context, R.color.textDayBlack400NightWhite500
                )
            )
            convertView?.findViewById<ChangeFontTextView>(R.id.lastMessageText)?.setTextColor(
                ContextCompat.getColor(
                    convertView.context, R.color.textDayBlack400NightWhite500
                )
            )
        }
// in other case we change this parameters to grey
        else {
            convertView?.findViewById<ImageView>(R.id.chatImage)?.visibility = View.GONE
            convertView?.findViewById<ChangeFontTextView>(R.id.dateText)?.setTextColor(
                ContextCompat.getColor(
                    convertView.context, R.color.textDayGrey500NightGrey400
                )
            )
            convertView?.findViewById<ChangeFontTextView>(R.id.roomTitle)?.setTextColor(
                ContextCompat.getColor(
                    convertView.context, R.color.textDayGrey500NightGrey400
                )
            )
            convertView?.findViewById<ChangeFontTextView>(R.id.lastMessageText)?.setTextColor(
                ContextCompat.getColor(
                    convertView.context, R.color.dayBlack70NightWhite60
                )
            )
        }

        // Admins with no image get a dedicated avatar, other users with no image get the generic
        // one, and a null or empty URL counts as no image.
        if (item.userProfile.isAdmin() && item.userProfile.userImage.isNullOrEmpty()) {
            convertView?.findViewById<CornerImageView>(R.id.userProfileImage)?.let { iv ->
                Glide.with(context).load(R.drawable.admin_chat_avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .override(IMAGE_SIZE)
                    .dontAnimate().into(iv)
            }
            // The background is cleared only in the two local-drawable branches. The remote-image
            // branch leaves whatever background the recycled view already had.
            convertView?.findViewById<CornerImageView>(R.id.userProfileImage)?.setBackgroundColor(
                Color.TRANSPARENT
            )
        } else if (item.userProfile.userImage.isNullOrEmpty()) {
            convertView?.findViewById<CornerImageView>(R.id.userProfileImage)?.let { iv ->
                Glide.with(context).load(R.drawable.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .override(IMAGE_SIZE)
                    .dontAnimate().into(iv)
            }
            convertView?.findViewById<CornerImageView>(R.id.userProfileImage)?.setBackgroundColor(
                Color.TRANSPARENT
            )
        } else {
            convertView?.findViewById<CornerImageView>(R.id.userProfileImage)?.let { iv ->
                Glide
                    .with(context)
                    .load(item.userProfile.userImage)
                    .placeholder(R.drawable.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .override(IMAGE_SIZE)
                    .dontAnimate()
                    .into(iv)
            }
        }

        return convertView
    }

    /**
     * Both timestamps are formatted in GMT and compared as fixed-position substrings, so "today"
     * means the same GMT calendar day, not the device's local day.
     */
    private fun timeFormatter(serverDate: Date): String {
        val currentCalendar = Calendar.getInstance()

        // With no Locale given, the default locale applies here, as it does in the format below.
        // The substring offsets assume ASCII digits at fixed positions.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        val serverDateString = sdf.format(serverDate)

        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("GMT")
        val currentDateString = format.format(currentCalendar.time)

// if it is last message during today
        if (currentDateString.substring(5, 7) == serverDateString.substring(5, 7) &&
            currentDateString.substring(8, 10) == serverDateString.substring(8, 10) &&
            currentDateString.substring(0, 4) == serverDateString.substring(0, 4)
        ) {
            // Characters 11..16 are "HH:mm". For example, "2021-03-05 14:07:33" gives "14:07".
            return serverDateString.substring(11, 16)
        }

// otherwise show the date as dd.MM.yy
            else {
                // Older messages show as dd.MM.yy. For example, "2021-03-05 14:07:33" gives
                // "05.03.21".
                return "${serverDateString.substring(8, 10)}." +
                        "${serverDateString.substring(5, 7)}." +
                        serverDateString.substring(2, 4)
            }
        }
    }

private const val IMAGE_SIZE = 500
