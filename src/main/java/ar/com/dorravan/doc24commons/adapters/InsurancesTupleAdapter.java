package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSPacient;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.HealthInsuranceTuple;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

/*
Clase que se utiliza para crear una lista de obras sociales, mostrando dos por fila
 */
public class InsurancesTupleAdapter extends RecyclerView.Adapter<InsurancesTupleAdapter.ViewHolder>{

    /**
     * Atributos de clase
     */
    private ArrayList<HealthInsuranceTuple> tuples = new ArrayList<>();
    private Context context;
    private int res;
    private ObjectSelected listener;

    /**
     * Constructor de la clase
     * @param context
     */
    public InsurancesTupleAdapter(Context context, int res, ArrayList<HealthInsuranceTuple> ls, ObjectSelected listener){
        this.context=context;
        this.tuples=ls;
        this.res = res;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( viewGroup.getContext() ).inflate(res, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        HealthInsuranceTuple tuple = tuples.get(i);

        //En esta fila van dos elementos, si solo hay uno dentro de esta fila, el segundo espacio queda libre
        if(tuple.insurance1!=null){
            viewHolder.insurance2.setVisibility(View.VISIBLE);

            //Lleno el primer elemento
            final HealthInsurance insurance1 = tuple.insurance1;
            viewHolder.insurance1.setPacient(insurance1.name);
            String pic = insurance1.picUrl;
            //Verifico si tiene imagen, si la tiene la pongo, sino dejo una inicial
            if(Utils.isValid(pic)) {
                viewHolder.insurance1.setPicture(pic);
            }
            else{
                viewHolder.insurance1.setInitial(insurance1.name.substring(0,1));
            }

            //Coloco un listener para manejar eventos en el item
            viewHolder.insurance1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.select(insurance1);
                }
            });

            //Verifico si hay elemento en el segundo espacio o no
            if(tuple.insurance2!=null){
                final HealthInsurance insurance2=tuple.insurance2;
                viewHolder.insurance2.setPacient(insurance2.name);
                pic = insurance2.picUrl;
                //Verifico si tiene imagen, si la tiene la pongo, sino dejo una inicial
                if(Utils.isValid(pic)) {
                    viewHolder.insurance2.setPicture(pic);
                }
                else{
                    viewHolder.insurance2.setInitial(insurance2.name.substring(0,1));
                }

                //Coloco un listener para manejar eventos en el item
                viewHolder.insurance2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.select(insurance2);
                    }
                });

            }
            //No hay elemento, por lo que coloco el + y un listener para agregar otro
            else{
                viewHolder.insurance2.setInitial("+");
                viewHolder.insurance2.setPacient( R.string.add );
                viewHolder.insurance2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.select(null);
                    }
                });
            }

        }
        //Primera vez, el +
        else{
            viewHolder.insurance1.setInitial("+");
            viewHolder.insurance1.setPacient( R.string.add );
            viewHolder.insurance1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.select(null);
                }
            });
            viewHolder.insurance2.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return tuples.size();
    }

    /**
     * Metodo que permite agregar una lista de filas al listado ya existente
     * @param ls
     */
    public void addTuples(ArrayList<HealthInsuranceTuple> ls){
        for (int i = 0; i < ls.size(); i++) {
            tuples.add(ls.get(i));
        }
    }

    /**
     * Metodo que borra la lista
     */
    public void clear(){
        tuples=new ArrayList<>();
        notifyDataSetChanged();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.pacient1) PSPacient insurance1;
        @BindView(R.id.pacient2) PSPacient insurance2;

        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
