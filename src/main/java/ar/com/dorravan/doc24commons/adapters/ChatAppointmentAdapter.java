/*
 * Feeds a RecyclerView with Chat appointments, drawing each one through the caller's row layout. A
 * null entry at the end of the list marks a paging footer. addAll keeps at most one such entry,
 * always last, and adds it only when a page arrived and a paging listener exists. Tapping the
 * footer's moreBtt asks the paging listener for more. Tapping a normal row passes its Chat to the
 * selection listener.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSPager;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.interfaces.PagingListener;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 *
 * Adaptador para los turnos/chat del user
 *
 */
public class ChatAppointmentAdapter extends RecyclerView.Adapter<ChatAppointmentAdapter.ViewHolder> {

    private int res;
    private Context context;
    private ObjectSelected listener;
    /**
     * The constructor keeps the caller's list itself, so addAll also changes that list until
     * clear() swaps in a new one.
     */
    private ArrayList<Chat> appointments = new ArrayList<>();
    private final PagingListener pagingListener;

    public ChatAppointmentAdapter(Context context, int res, ArrayList<Chat> appointments, ObjectSelected listener, PagingListener pagingListener) {
        this.context = context;
        this.appointments = appointments;
        this.res = res;
        this.listener = listener;
        this.pagingListener = pagingListener;
    }

    /**
     * Trace: with [a, b, null], addAll([c]) drops the null, giving [a, b, c], then appends a new
     * one, giving [a, b, c, null]. An empty page leaves [a, b] with no footer, so paging stops.
     */
    public void addAll(ArrayList<Chat> appointments) {
        // Remove the paging footer (null entry) before appending
        if(this.appointments.size() > 0 && this.appointments.get(this.appointments.size() - 1) == null) {
            this.appointments.remove(this.appointments.size() - 1);
        }
        this.appointments.addAll(appointments);
        if(appointments.size() > 0 && pagingListener != null) {
            this.appointments.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * A fresh list is used instead of clearing in place, so the list given to the constructor is
     * left untouched.
     */
    public void clear() {
        this.appointments = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry is the paging footer and every non-null entry is a normal row.
        Chat appointment = appointments.get(position);
        if(appointment == null) {
            return VIEW_TYPES.Footer;
        }
        return VIEW_TYPES.Normal;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        switch (viewType) {

            case VIEW_TYPES.Normal: {
                // Normal rows use the layout id passed to the constructor; every other view type
                // falls to the shared paging footer layout.
                v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
                break;
            }
            default: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_paging_footer, parent, false);
                break;
            }
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Footer holders only wire moreBtt and return early, so none of the row fields are touched
        // for them.
        final Chat appointment = appointments.get(position);
        if(appointment == null) {
            holder.moreBtt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(pagingListener != null) {
                        pagingListener.more();
                    }
                }
            });
            return;
        }
        // The docName view shows the clinic name of the chat, not a professional's name.
        holder.docName.setText(appointment.clinicName);
        holder.specialtyName.setText(appointment.specialtyName);

        // When no usable picture URL is present, the default user drawable is loaded. This also
        // replaces any image left from a recycled row.
        if(Utils.isValid(appointment.professionalPicture)) {
            Picasso.with(context).load(appointment.professionalPicture).into(holder.docPicture);
        } else {
            Picasso.with(context).load(R.drawable.user).into(holder.docPicture);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.select(appointment);
                }
            }
        });

        // The wait_min resource is a format string that receives the chat's waitingTime as its
        // single argument.
        holder.waitingTime.setText(String.format(context.getResources().getString(R.string.wait_min), appointment.waitingTime));
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    /**
     * Returns the live list, which may end with the null footer entry.
     */
    public ArrayList<Chat> getAppointments() {
        return appointments;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.docView) View view;
        @BindView(R2.id.docPicture) ImageView docPicture;
        @BindView(R2.id.docName) PSTextView docName;
        @BindView(R2.id.specialtyName) PSTextView specialtyName;
        @BindView(R2.id.moreBtt) PSPager moreBtt;
        @BindView(R2.id.waitingTime) PSTextView waitingTime;

        public ViewHolder(View v) {

            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * These ids are only compared with each other; their numeric values carry no other meaning.
     */
    private class VIEW_TYPES {
        static final int Normal = 2;
        static final int Footer = 3;
    }
}
