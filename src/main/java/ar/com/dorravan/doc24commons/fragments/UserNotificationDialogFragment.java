/*
 * Joins the notification strings from the arguments into one HTML text and shows it in the
 * info-dialog layout with the subtitle hidden. Each non-blank entry is trimmed and its line breaks
 * become `<br/>`. Entries are separated by a blank line. Links in the text can be tapped, and the
 * accept button only dismisses the dialog. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.DialogInfoBinding;

import java.util.ArrayList;

/**
 * Notices the service has for the user at a given point of a flow (getUserNotifications), e.g.
 * before choosing an appointment. Shows them one after the other and closes with "Aceptar".
 */
public class UserNotificationDialogFragment extends DialogFragment {

    private static final String ARG_NOTIFICATIONS = "notifications";

    private DialogInfoBinding binding;

    public static UserNotificationDialogFragment newInstance(ArrayList<String> notifications) {
        UserNotificationDialogFragment fragment = new UserNotificationDialogFragment();
        Bundle args = new Bundle();
        // A null list is replaced by an empty one, so the arguments always carry a list. An empty
        // list produces an empty message.
        args.putStringArrayList(ARG_NOTIFICATIONS, notifications != null ? notifications : new ArrayList<>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.RoundedCornersDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogInfoBinding.inflate(inflater, container, false);

        ArrayList<String> notifications = getArguments() != null
                ? getArguments().getStringArrayList(ARG_NOTIFICATIONS) : null;

        StringBuilder message = new StringBuilder();
        if (notifications != null) {
            for (String notification : notifications) {
                // Null and whitespace-only entries add neither text nor a separator.
                if (notification == null || notification.trim().isEmpty()) {
                    continue;
                }
                // The separator goes only between kept entries. For example, ["a", " ", "b\nc"]
                // becomes "a<br/><br/>b<br/>c".
                if (message.length() > 0) {
                    message.append("<br/><br/>");
                }
                message.append(notification.trim().replace("\n", "<br/>"));
            }
        }

        binding.dialogTitle.setText(R.string.user_notifications_title);
        binding.dialogSubtitle.setVisibility(View.GONE);
        // The text is parsed as HTML, so any markup inside a notification is rendered rather than
        // shown literally.
        binding.dialogMessage.setText(HtmlCompat.fromHtml(message.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Without this movement method, links in the message would not respond to taps.
        binding.dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
        binding.acceptBtt.setText(R.string.accept);
        binding.acceptBtt.setOnClickListener(v -> dismiss());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released so that the destroyed view is not held.
        binding = null;
    }
}
