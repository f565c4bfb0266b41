/*
 * Shows a user's contacts in a RecyclerView and lets each row delete its contact. The options icon
 * opens a popup menu, and its delete action opens a confirmation modal. On confirmation a
 * preloader appears, the contact is stored in emergencyContact, and the controller is asked to
 * delete it. The reply goes to OnDeleteContactUser, which dismisses the preloader. A state of 1
 * removes the stored contact from the list; anything else shows a generic error. emergencyContact
 * and preloader are the state shared between the confirmation and that reply.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.BaseActivity;
import ar.com.dorravan.doc24commons.activities.SettingsEmergencyActivity;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Contact;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private int res;
    private BaseActivity baseActivity;
    private ArrayList<Contact> contacts = new ArrayList<>();
    /**
     * Set when a deletion is confirmed and read by deleteContactUserSuccess to know which contact
     * to remove.
     */
    private Contact emergencyContact;
    private User user;
    /**
     * Replaced with a new preloader on each confirmed deletion; the callbacks dismiss it only if
     * it is still showing.
     */
    private Dialog preloader;

    public ContactsAdapter(BaseActivity baseActivity, int res, ArrayList<Contact> contacts, User user, Dialog preloader) {

        this.baseActivity = baseActivity;
        this.contacts = contacts;
        this.res = res;
        this.user = user;
        this.preloader = preloader;
    }


    /**
     * A null contact is ignored and does not trigger a refresh.
     */
    public void addContact(Contact contact) {

        if (contact == null){

            return;
        }

        this.contacts.add(contact);
        notifyDataSetChanged();
    }

    /**
     * Copies the given contacts into a new list, so later changes to the argument do not reach the
     * adapter. A null argument keeps the current list.
     */
    public void addContacts(ArrayList<Contact> contacts) {

        if (contacts == null){

            return;
        }

        this.contacts = new ArrayList<>();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * remove() drops only the first entry that equals the contact; nothing else changes if it is
     * absent. The settings emergency screen is then told to refresh its own list.
     */
    public void deleteContact(Contact contact) {

        if (contact == null){

            return;
        }

        this.contacts.remove(contact);
        notifyDataSetChanged();

        if (baseActivity instanceof SettingsEmergencyActivity) {

            ((SettingsEmergencyActivity) baseActivity).refreshContactList();
        }
    }


    public void clear() {

        this.contacts = new ArrayList<>();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        return this.contacts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)  {

        final Contact contact = this.contacts.get(position);

        // The listener captures this row's contact, so a rebind for another position installs a
        // new listener with the new contact.
        holder.contactOptions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ContextThemeWrapper wrapper = new ContextThemeWrapper(baseActivity, R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(wrapper, holder.contactOptions);
                popup.inflate(R.menu.menu_contacts);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {

                        // Only the delete action is handled; other menu items do nothing here.
                        if (item.getItemId() == R.id.action_delete) {

                            showDeleteEmergencyContact(contact);
                        }
                        return false;
                    }
                });

                popup.show();
            }
        });

        // Every row shows the same placeholder image; the contact data is not used for the
        // picture.
        Picasso.with(baseActivity).load(R.mipmap.placeholder).into(holder.contactPic);

        holder.contactName.setText(contact.contactName);
        holder.contactNumber.setText(contact.contactNumber);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.contactPic) ImageView contactPic;
        @BindView(R2.id.contactName) TextView contactName;
        @BindView(R2.id.contactNumber) TextView contactNumber;
        @BindView(R2.id.contactOptions) ImageView contactOptions;

        public ViewHolder(View v) {

            super(v);
            ButterKnife.bind(this, v);
        }
    }

    private void showDeleteEmergencyContact(final Contact contact) {
        final String message = baseActivity.getString(R.string.r_u_sure_delete_emergency_contact);
        final String proccedModal = baseActivity.getString(R.string.procced_modal);
        final String dismissModal = baseActivity.getString(R.string.dismiss_modal);

        // Runs only when the user confirms. It starts the preloader, records the contact and sends
        // the delete request with the contact's idUserContact.
        final Callable onYes = new Callable() {

            @Override
            public Object call() {
                preloader = Utils.Preloader(baseActivity, R.string.deleting_emergency_contacts);
                emergencyContact = contact;
                CommonApp.controller().deleteUserContact(user, contact.idUserContact, new OnDeleteContactUser());
                return null;
            }
        };

        baseActivity.showErrorModalWithCallable(message, onYes, null, null, proccedModal, dismissModal, null, null, null, false, "exit_emergency_dialog", "onBackPressed");
    }

    private class OnDeleteContactUser implements ObjectCallback {
        @Override
        public void done(Exception e, Object data) {
            // A non-null exception means failure; otherwise data is expected to be a State.
            if (e != null) {
                deleteContactUserError(e);
            } else {
                State state = (State)data;
                deleteContactUserSuccess(state);
            }
        }
    }

    private void deleteContactUserError(Exception e) {
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        Utils.ShowSnackBarWithError(baseActivity, baseActivity.getString(R.string.error_generic));
    }

    private void deleteContactUserSuccess(State state) {
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // Only a state of 1 removes the contact locally; any other value keeps the list and shows
        // the generic error text.
        if (state.state == 1) {
            deleteContact(emergencyContact);
        } else {
            Utils.ShowSnackBarWithInfo(baseActivity, baseActivity.getString(R.string.error_generic));
        }
    }
}
