/*
 * Holds one chat message's text and a remote flag. New messages start as local, with the flag
 * false, until setRemote changes it. fromData only wraps the constructor, and toString returns the
 * raw text, so anything that prints the object shows the message.
 */
package ar.com.dorravan.doc24commons.model;

public class ChatMessage {
    private String mMessageText;
    private Boolean mRemote;

    public static ChatMessage fromData(String data){
        ChatMessage message = new ChatMessage(data);
        return message;
    }
    public ChatMessage(String messageText) {
        mMessageText = messageText;
        mRemote = false;
    }

    public String getMessageText() {
        return mMessageText;
    }

    public Boolean getRemote() {
        return mRemote;
    }

    public void setRemote(Boolean remote) {
        mRemote = remote;
    }
    @Override
    public String toString() {
        return mMessageText;
    }
}
