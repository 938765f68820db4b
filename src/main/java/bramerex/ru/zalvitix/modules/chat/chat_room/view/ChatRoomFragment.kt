/*
 * Shows the chat-room list and keeps it in step with a presenter that ChatRoomAssembler builds in
 * initPresenter. The list adapter reads straight from that presenter, and updateView redraws the
 * list and switches the empty-state label. Taps on rows and on the read-all button go to the
 * presenter. A NotificationReceiver built around this fragment listens for
 * ZalviTixApp.CHAT_NOTIFICATION local broadcasts only between onStart and onStop.
 */
package bramerex.ru.zalvitix.modules.chat.chat_room.view

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.chat.chat.view.NotificationReceiver
import bramerex.ru.zalvitix.modules.chat.chat_room.ChatRoomAssembler
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.ChatRoomPresenterImpl

class ChatRoomFragment : BaseFragment<ChatRoomPresenterImpl>(), ChatRoomView {

    lateinit var adapter: ChatRoomAdapter
    private val receiver = NotificationReceiver(this)

    /**
     * Called once the presenter's data changes. A count of zero swaps in the no-messages label.
     * The adapter must already exist from initViewsKotlin, or the lateinit access throws.
     */
    override fun updateView() {
        if (presenter.count != 0) {
            removeErrorLabel()
        } else {
            addErrorLabel(getString(R.string.text_no_messages))
        }
        adapter.notifyDataSetChanged()
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.title_text_messages))
        showToolbarBackButton(true)
        // The adapter takes the presenter itself as its data source, so a later
        // notifyDataSetChanged shows whatever the presenter holds at that moment.
        adapter = ChatRoomAdapter(requireContext(), presenter)

        requireView().findViewById<ListView>(R.id.listViewChats).adapter = adapter
        // The row position is passed on unchanged. The presenter maps it to its own item.
        requireView().findViewById<ListView>(R.id.listViewChats).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                presenter.itemClicked(position)
            }
        requireView().findViewById<AppCompatButton>(R.id.readAllButton).setOnClickListener {
            presenter.onReadAllClicked()
        }
    }


    override fun onStart() {
        super.onStart()
        // If the fragment is not attached, context is null and registration is skipped.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(receiver, IntentFilter(ZalviTixApp.CHAT_NOTIFICATION))
        }
    }

    override fun showProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here matches the registration in onStart, so broadcasts reach this
        // fragment only while it is started.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }
    }

    override fun showAddChatButton() {
        // A new ImageView is built and added to the toolbar on each call. Its tap opens client
        // search through fragmentNavigator.
        val button = ImageView(context).apply {
            setImageResource(R.drawable.plus)
        }
        addViewToToolbar(button)
        button.setOnClickListener {
            fragmentNavigator.openClientSearch()
        }
    }

    override fun showReadAllButton() {
        requireView().findViewById<AppCompatButton>(R.id.readAllButton).visibility = View.VISIBLE
    }

    /**
     * The base reload runs first, then the presenter fetches its data again.
     */
    override fun reload() {
        super.reload()
        presenter.reloadData()
    }

    override fun initPresenter() {
        ChatRoomAssembler().assemble(this)
    }

    override fun requestData() {
        presenter.requestData()
    }

    override fun getLayoutResource(): Int {
        return R.layout.chat_room_fragment
    }
}
