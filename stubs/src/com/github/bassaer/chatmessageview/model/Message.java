// Stand-in for com.github.bassaer.chatmessageview.model.Message: one chat message (text, author,
// side, send time and the formatters of its time and date cell), built with Message.Builder.
package com.github.bassaer.chatmessageview.model;

import com.github.bassaer.chatmessageview.util.ITimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Message {

    private String text = "";
    private IChatUser user;
    private boolean right;
    private Calendar sendTime = Calendar.getInstance();
    private boolean dateCell;
    private boolean iconHidden;
    private ITimeFormatter dateFormatter =
            c -> new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(c.getTime());
    private ITimeFormatter sendTimeFormatter =
            c -> new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c.getTime());

    public String getText() { return text; }
    public IChatUser getUser() { return user; }
    public boolean isRight() { return right; }
    public Calendar getSendTime() { return sendTime; }
    /** Whether a date cell goes above this message when its day differs from the previous one. */
    public boolean hasDateCell() { return dateCell; }
    public boolean isIconHidden() { return iconHidden; }
    public String getDateText() { return dateFormatter.getFormattedTimeText(sendTime); }
    public String getTimeText() { return sendTimeFormatter.getFormattedTimeText(sendTime); }

    public static class Builder {
        private final Message message = new Message();

        public Builder setText(String text) { message.text = text; return this; }
        public Builder setUser(IChatUser user) { message.user = user; return this; }
        public Builder setRight(boolean right) { message.right = right; return this; }
        public Builder setSendTime(Calendar sendTime) { message.sendTime = sendTime; return this; }
        public Builder setDateCell(boolean dateCell) { message.dateCell = dateCell; return this; }
        public Builder hideIcon(boolean hide) { message.iconHidden = hide; return this; }
        public Builder setDateFormatter(ITimeFormatter formatter) { message.dateFormatter = formatter; return this; }
        public Builder setSendTimeFormatter(ITimeFormatter formatter) { message.sendTimeFormatter = formatter; return this; }
        public Message build() { return message; }
    }
}
