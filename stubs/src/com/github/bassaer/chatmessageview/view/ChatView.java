// Stand-in for com.github.bassaer.chatmessageview.view.ChatView: the message list above an input
// field and a send button (id sendButton); send(message) appends a message, and the send button
// calls the listener the app sets.
package com.github.bassaer.chatmessageview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bramerex.ru.zalvitix.R;

import com.github.bassaer.chatmessageview.model.Message;

/**
 * Builds its input row and message list in code and only passes attrs on to LinearLayout, so XML
 * attributes set on the chat view take no effect here, unlike the library's ChatView, which reads
 * its own styleable attributes.
 */
public class ChatView extends LinearLayout {

    private final MessageView messageView;
    private final EditText input;
    private final ImageView sendButton;
    private int backgroundColor;
    private int sendButtonColor;
    private int sendIcon;
    private int usernameTextColor;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageView = new MessageView(context);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        input = new EditText(context);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new ImageView(context);
        // In the real library this id comes from its own resources, merged into the app's R.
        sendButton.setId(R.id.sendButton);
        inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MessageView getMessageView() { return messageView; }

    /** Appends [message] and scrolls to it. */
    public void send(Message message) {
        messageView.setMessage(message);
        messageView.setSelection(messageView.getCount() - 1);
    }

    public void setOnClickSendButtonListener(OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public String getInputText() { return input.getText().toString(); }
    public void setInputText(String text) { input.setText(text); }
    public String getInputTextHint() { return input.getHint() == null ? "" : input.getHint().toString(); }
    public void setInputTextHint(String hint) { input.setHint(hint); }
    public void setInputTextSize(int unit, float size) { input.setTextSize(unit, size); }

    public int getBackgroundColor() { return backgroundColor; }
    @Override public void setBackgroundColor(int color) { backgroundColor = color; super.setBackgroundColor(color); }
    public int getSendButtonColor() { return sendButtonColor; }
    public void setSendButtonColor(int color) { sendButtonColor = color; sendButton.setBackgroundColor(color); }
    public int getSendIcon() { return sendIcon; }
    public void setSendIcon(int resId) { sendIcon = resId; sendButton.setImageResource(resId); }
    /** Names are not shown (the app hides icons and names), the colour is only kept. */
    public int getUsernameTextColor() { return usernameTextColor; }
    public void setUsernameTextColor(int color) { usernameTextColor = color; }

    public int getRightBubbleColor() { return messageView.rightBubbleColor; }
    public void setRightBubbleColor(int c) { messageView.rightBubbleColor = c; messageView.refresh(); }
    public int getLeftBubbleColor() { return messageView.leftBubbleColor; }
    public void setLeftBubbleColor(int c) { messageView.leftBubbleColor = c; messageView.refresh(); }
    public int getRightMessageTextColor() { return messageView.rightMessageTextColor; }
    public void setRightMessageTextColor(int c) { messageView.rightMessageTextColor = c; messageView.refresh(); }
    public int getLeftMessageTextColor() { return messageView.leftMessageTextColor; }
    public void setLeftMessageTextColor(int c) { messageView.leftMessageTextColor = c; messageView.refresh(); }
    public int getOutgoingTimeTextColor() { return messageView.outgoingTimeTextColor; }
    public void setOutgoingTimeTextColor(int c) { messageView.outgoingTimeTextColor = c; messageView.refresh(); }
    public int getIncomingTimeTextColor() { return messageView.incomingTimeTextColor; }
    public void setIncomingTimeTextColor(int c) { messageView.incomingTimeTextColor = c; messageView.refresh(); }
    public int getDateSeparatorColor() { return messageView.dateSeparatorColor; }
    public void setDateSeparatorColor(int c) { messageView.dateSeparatorColor = c; messageView.refresh(); }
    public int getMessageMarginTop() { return messageView.messageMarginTop; }
    public void setMessageMarginTop(int m) { messageView.messageMarginTop = m; messageView.refresh(); }
    public int getMessageMarginBottom() { return messageView.messageMarginBottom; }
    public void setMessageMarginBottom(int m) { messageView.messageMarginBottom = m; messageView.refresh(); }
}
