/*
 * Fills a list with chat messages, picking one of two row layouts for each message and reusing
 * rows through a holder. getItemViewType picks the local or the remote layout. Because
 * getViewTypeCount reports two kinds, the list hands getView a recycled row only of the same kind,
 * and getView inflates a new row or reuses that one before setting its text.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ar.com.dorravan.doc24commons.databinding.ChatMessageLocalBinding;
import ar.com.dorravan.doc24commons.databinding.ChatMessageRemoteBinding;
import ar.com.dorravan.doc24commons.model.ChatMessage;

/**
 * Text messages of the video-call chat: the patient's own messages (chat_message_local) and the
 * professional's (chat_message_remote), in the order they were sent.
 */
public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {

    private static final int VIEW_TYPE_LOCAL = 0;
    private static final int VIEW_TYPE_REMOTE = 1;

    private final LayoutInflater inflater;

    public ChatMessageAdapter(Activity context) {
        // Passes resource id 0 because getView inflates its own layouts and never relies on the
        // base inflation.
        super(context, 0);
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public int getViewTypeCount() {
        // This must match the distinct values of getItemViewType, here 0 and 1; otherwise a local
        // row could be recycled for a remote message.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        // Only an explicit TRUE counts as remote; a null message or a null flag falls back to the
        // local layout.
        return message != null && Boolean.TRUE.equals(message.getRemote()) ? VIEW_TYPE_REMOTE : VIEW_TYPE_LOCAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row always matches this position's type, so its tagged holder points to the
        // right layout's text view.
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == VIEW_TYPE_REMOTE) {
                // attachToParent is false because the list attaches the returned row itself.
                ChatMessageRemoteBinding binding = ChatMessageRemoteBinding.inflate(inflater, parent, false);
                holder.messageText = binding.messageText;
                convertView = binding.getRoot();
            } else {
                ChatMessageLocalBinding binding = ChatMessageLocalBinding.inflate(inflater, parent, false);
                holder.messageText = binding.messageText;
                convertView = binding.getRoot();
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatMessage message = getItem(position);
        // A null item clears the text, so a recycled row never shows an old message.
        holder.messageText.setText(message != null ? message.getMessageText() : "");
        return convertView;
    }

    private static class ViewHolder {
        TextView messageText;
    }
}
