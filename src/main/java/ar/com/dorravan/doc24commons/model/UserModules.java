/*
 * Holds integer module flags parsed from the modulos object, with one Spanish key per field.
 * Callers read the flags through getModules, and setters let six of them be overwritten after
 * parsing.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class UserModules {

    @SerializedName("modulos")
    public Modules modules;

    public class Modules {
        /**
         * Any flag whose key is missing keeps the int default of 0.
         */
        @SerializedName("guardia")
        public int guard;

        @SerializedName("programada")
        public int scheduled;

        @SerializedName("texto")
        public int chatConsultation;

        @SerializedName("micrositio")
        public int phr;

        @SerializedName("historial")
        public int previousConsultations;

        @SerializedName("agregar_personas")
        public int addAssociatedPeople;

        /**
         * This flag and offlinePrescription have no setters; since the fields are public, they
         * change only through parsing or direct assignment.
         */
        @SerializedName("healthcheck")
        public int healthcheck;

        @SerializedName("receta_offline_activa")
        public int offlinePrescription;

        public void setGuard(int guard) {
            this.guard = guard;
        }

        public void setScheduled(int scheduled) {
            this.scheduled = scheduled;
        }

        public void setChatConsultation(int chatConsultation) {
            this.chatConsultation = chatConsultation;
        }

        public void setPhr(int phr) {
            this.phr = phr;
        }

        public void setPreviousConsultations(int previousConsultations) {
            this.previousConsultations = previousConsultations;
        }

        public void setAddAssociatedPeople(int addAssociatedPeople) {
            this.addAssociatedPeople = addAssociatedPeople;
        }
    }

    /**
     * Returns null when the payload had no modulos object, so check before reading flags.
     */
    public Modules getModules() {
        return modules;
    }

    public void setModules(Modules modules) {
        this.modules = modules;
    }
}
