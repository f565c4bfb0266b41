/*
 * Shows appointments in a RecyclerView, where a null entry at the end of the list marks a paging
 * footer with a "more" button. addAll removes that footer, appends a page, and adds the footer
 * back when the page had items and a paging listener exists. getItemViewType maps null to the
 * footer layout and every other entry to the caller's row layout. Row taps go to the
 * ObjectSelected listener and footer taps go to PagingListener.more().
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSPager;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.interfaces.PagingListener;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppointmentAdapter  extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so addAll changes that same list. It may end
     * with one null that marks the footer.
     */
    private ArrayList<Appointment> appointments;
    /**
     * Layout resource inflated for Normal rows. The footer layout is fixed.
     */
    private int res;
    private ObjectSelected listener;
    /**
     * When null, addAll never appends a footer, so no "more" row is shown.
     */
    private final PagingListener pagingListener;

    public AppointmentAdapter(Context context, int res, ArrayList<Appointment> appointments, ObjectSelected listener, PagingListener pagingListener) {
        // This empty list is replaced below by the caller's list, so the adapter works on that
        // list directly.
        this.appointments = new ArrayList<>();
        this.context = context;
        this.appointments = appointments;
        this.res = res;
        this.listener = listener;
        this.pagingListener = pagingListener;
    }

    /**
     * Example: the list [a, b, null] plus the page [c, d] becomes [a, b, c, d, null]. An empty
     * page turns [a, b, null] into [a, b], so the footer disappears once a page brings nothing.
     */
    public void addAll(ArrayList<Appointment> appointments){

        ArrayList<Appointment> a = this.appointments;
        // Drop the paging footer (null entry) before appending the new page
        if (a.size() > 0 && a.get(a.size()-1) == null){
            a.remove(a.size()-1);
        }
        a.addAll(appointments);
        // The footer comes back only when this page added at least one item.
        if (appointments.size() > 0 && pagingListener!=null){
            a.add(null);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Swapping in a fresh list detaches the adapter from the list given to the constructor, and it
     * drops the footer too.
     */
    public void clear(){
        this.appointments = new ArrayList<>();
        this.notifyDataSetChanged();
    }


    /**
     * View-type codes. The values only need to differ from each other.
     */
    private class VIEW_TYPES {
        final static int Normal = 2;
        final static int Footer = 3;
    }

    @Override
    public int getItemViewType(int position) {
        final Appointment object = appointments.get(position);

        if (object == null) return VIEW_TYPES.Footer;
        return VIEW_TYPES.Normal;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        // Any type other than Normal, which in practice is Footer, gets the shared paging footer
        // layout.
        if (viewType != VIEW_TYPES.Normal) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_paging_footer, parent, false);
        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        final Appointment appointment = appointments.get(i);

        // A footer row relies on the footer layout containing moreBtt.
        if (appointment == null) {
            viewHolder.moreBtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pagingListener!=null) pagingListener.more();
                }
            });
        }else {
            // A clinic name takes precedence. Otherwise the professional's first and last name
            // fill the name_lastname format.
            if (Utils.isValid(appointment.clinicName)) {
                viewHolder.docName.setText(appointment.clinicName);
            }else{
                viewHolder.docName.setText(String.format(context.getResources().getString(R.string.name_lastname), appointment.professionalName, appointment.professionalLastName));
            }
            viewHolder.specialtyName.setText(appointment.specialtyName);

            // Without a valid picture the bundled user drawable is loaded, so a recycled row never
            // keeps an earlier row's photo.
            if (Utils.isValid(appointment.picture)){
                Picasso.with(context).load(appointment.picture).into(viewHolder.docPicture);
            }else{
                Picasso.with(context).load(R.drawable.user).into(viewHolder.docPicture);
            }

            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null) listener.select(appointment);
                }
            });

            String date = Utils.DateFormatter(appointment.appointmentDate, "dd/mm/yyyy");
            // An 8-character time such as "14:30:00" is cut to "14:30". Any other length is shown
            // unchanged.
            String time = appointment.appointmentTime.length() == 8 ? appointment.appointmentTime.substring(0,5) : appointment.appointmentTime;
            viewHolder.appointmentDate.setText(String.format(context.getResources().getString(R.string.appointment_date), date, time));

            String pacientName = Utils.getPacientName(appointment);
            String pacientLastName = Utils.getPacientLastName(appointment);
            // The patient line is hidden only when both name and last name are invalid.
            if (Utils.isValid(pacientName) || Utils.isValid(pacientLastName)){
                viewHolder.pacientName.setVisibility(View.VISIBLE);
                viewHolder.pacientName.setText(String.format(context.getResources().getString(R.string.name_lastname), pacientName, pacientLastName));
            }else{
                viewHolder.pacientName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.appointments.size();
    }

    /**
     * Returns the live list, including a trailing null footer if one is present.
     */
    public ArrayList<Appointment> getAppointments() {
        return appointments;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        //Appointment normal
        @Nullable @BindView(R2.id.docView) View view;
        @Nullable @BindView(R2.id.docPicture) ImageView docPicture;
        @Nullable @BindView(R2.id.docName) PSTextView docName;
        @Nullable @BindView(R2.id.specialtyName) PSTextView specialtyName;
        @Nullable @BindView(R2.id.appointmentDate) PSTextView appointmentDate;
        @Nullable @BindView(R2.id.moreBtt) PSPager moreBtt;
        @Nullable @BindView(R2.id.pacientName) PSTextView pacientName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
