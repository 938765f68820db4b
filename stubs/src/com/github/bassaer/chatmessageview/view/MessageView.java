// Stand-in for com.github.bassaer.chatmessageview.view.MessageView: the list of messages, mine on
// the right and the other side's on the left, each with its send time, and a date cell where the
// day changes.
package com.github.bassaer.chatmessageview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.bassaer.chatmessageview.model.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each row holds only the date line, the bubble and the send time. No user icon is drawn, and
 * isIconHidden is never read, while the library draws a user icon unless it is hidden.
 */
public class MessageView extends ListView {

    private final List<Message> messages = new ArrayList<>();
    int rightBubbleColor = Color.parseColor("#C5CAE9");
    int leftBubbleColor = Color.WHITE;
    int rightMessageTextColor = Color.BLACK;
    int leftMessageTextColor = Color.BLACK;
    int outgoingTimeTextColor = Color.GRAY;
    int incomingTimeTextColor = Color.GRAY;
    int dateSeparatorColor = Color.GRAY;
    int messageMarginTop;
    int messageMarginBottom;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override public int getCount() { return messages.size(); }
        @Override public Object getItem(int position) { return messages.get(position); }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(position);
        }
    };

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    public void setMessage(Message message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    public void removeAll() {
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    public List<Message> getMessageList() {
        return messages;
    }

    void refresh() {
        adapter.notifyDataSetChanged();
    }

    private View row(int position) {
        Context context = getContext();
        Message message = messages.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, messageMarginTop, 24, messageMarginBottom);
        if (message.hasDateCell() && (position == 0 || !sameDay(messages.get(position - 1), message))) {
            TextView date = new TextView(context);
            date.setText(message.getDateText());
            date.setTextColor(dateSeparatorColor);
            date.setGravity(Gravity.CENTER);
            row.addView(date, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        boolean right = message.isRight();
        int gravity = right ? Gravity.END : Gravity.START;
        TextView text = new TextView(context);
        text.setText(message.getText());
        text.setTextColor(right ? rightMessageTextColor : leftMessageTextColor);
        text.setPadding(24, 16, 24, 16);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(right ? rightBubbleColor : leftBubbleColor);
        bubble.setCornerRadius(32f);
        text.setBackground(bubble);
        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = gravity;
        row.addView(text, textParams);
        TextView time = new TextView(context);
        time.setText(message.getTimeText());
        time.setTextColor(right ? outgoingTimeTextColor : incomingTimeTextColor);
        LinearLayout.LayoutParams timeParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.gravity = gravity;
        row.addView(time, timeParams);
        return row;
    }

    private static boolean sameDay(Message a, Message b) {
        Calendar x = a.getSendTime();
        Calendar y = b.getSendTime();
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR)
                && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }
}
