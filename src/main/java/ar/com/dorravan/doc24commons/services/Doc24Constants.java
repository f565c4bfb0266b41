package ar.com.dorravan.doc24commons.services;

import ar.com.dorravan.doc24commons.model.Clinic;

import java.util.Objects;

/**
 * Constantes compartidas por los controladores y las pantallas.
 */
public final class Doc24Constants {

    private Doc24Constants() {
    }

    /**
     * Servicio por el que llegó una notificación push (se informa al server con su label).
     */
    public enum NotificationServiceType {
        ONESIGNAL("onesignal"),
        FIREBASE("firebase");

        public final String label;

        NotificationServiceType(String label) {
            this.label = label;
        }
    }

    /**
     * Paginado de los listados del server: las páginas empiezan en 1.
     */
    public static final class Pager {
        public static final int LIMIT = 10;

        public static int OFFSET(int page) {
            return (page - 1) * LIMIT;
        }
    }

    public static final class Payment {
        /** id del tipo de pago electrónico */
        public static final int MERCADO_PAGO = 1;
    }

    public static final class Agenda {
        /** request code de la alarma de recordatorio de un turno */
        public static int ALARMID(String appointmentTime, int appointmentId) {
            return Objects.hash(appointmentTime, appointmentId);
        }
    }

    public static final class Mock {
        /** simula que el médico da acceso en la sala de espera (solo para pruebas del equipo) */
        public static final boolean ConsultationAccess = false;
        public static final int DEFAULT_CLINIC = Clinic.DEFAULT_CLINIC;
    }
}
