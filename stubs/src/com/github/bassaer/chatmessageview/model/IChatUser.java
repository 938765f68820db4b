// Stand-in for com.github.bassaer.chatmessageview.model.IChatUser: the author of a message. The
// app's users tell the sides apart by Message.isRight, so nothing is read from the user here.
package com.github.bassaer.chatmessageview.model;

public interface IChatUser {
}
