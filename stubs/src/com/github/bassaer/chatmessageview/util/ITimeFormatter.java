// Stand-in for com.github.bassaer.chatmessageview.util.ITimeFormatter: turns a message time into
// the text shown (send time under a bubble, or a date cell).
package com.github.bassaer.chatmessageview.util;

import java.util.Calendar;

public interface ITimeFormatter {
    String getFormattedTimeText(Calendar createdAt);
}
