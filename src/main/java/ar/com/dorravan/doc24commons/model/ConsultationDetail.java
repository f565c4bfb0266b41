/*
 * Maps the consultation history payload: the "historial" object is read into History. History
 * holds the clinical record of one attention, with lists of diagnoses, practices, medications,
 * uploads and attached files. The nested types are inner (non-static) classes, each matching one
 * element of those JSON arrays. The list fields carry empty initializers, and the yes/no style
 * values such as "derivada" are kept as the strings received, with no parsing to boolean in this
 * class.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConsultationDetail {

    @SerializedName("historial")
    public History history;


    public class History{

        @SerializedName("id_atencion")
        public int atentionId;
        @SerializedName("id_consulta_virtual")
        public int virtualConsultationId;
        @SerializedName("enfermedad_actual")
        public String disease;
        @SerializedName("motivo")
        public String reason;
        @SerializedName("signos_alerta")
        public String alertSigns;
        @SerializedName("derivada")
        public String derivated;
        @SerializedName("derivada_presencial_obligatoria")
        public String mandatoryPresencialDerivated;
        @SerializedName("presencial_requerida")
        public String presenceRequired;
        @SerializedName("conducta_terapeutica")
        public String conductaTerapeutica;
        @SerializedName("derivada_comentarios")
        public String derivatedComentaries;
        @SerializedName("motivo_extendido_consulta")
        public String extendedConsultationReason;
        @SerializedName("id_case_ac")
        public String acCaseId;
        @SerializedName("fecha_acceso")
        public String date;
        /**
         * Boxed Double, so a missing "duracion" leaves null instead of 0.0.
         */
        @SerializedName("duracion")
        public Double duration;
        @SerializedName("profesional")
        public String profesional;


        /**
         * The key "diagnostico" appears twice: here it names the list, and inside each Diagnosis
         * it names that entry's text.
         */
        @SerializedName("diagnostico")
        public ArrayList<Diagnosis> diagnosis = new ArrayList<Diagnosis>();
        @SerializedName("practicas")
        public ArrayList<Practices> practics = new ArrayList<Practices>();
        @SerializedName("medicacion")
        public ArrayList<Medication> medication = new ArrayList<Medication>();

        @SerializedName("uploads")
        public ArrayList<Upload> uploads = new ArrayList<Upload>();
        /**
         * Each element is the nested File type declared below; inside this class the simple name
         * File refers to it, not to java.io.File.
         */
        @SerializedName("files_atencion")
        public ArrayList<File> files = new ArrayList<File>();
    }

    public class Diagnosis{
        @SerializedName("diagnostico")
        public String diagnosis;
    }

    public class Practices{
        @SerializedName("tipo_practica")
        public String type;
        @SerializedName("practica")
        public String practice;
    }

    public class Medication{

        @SerializedName("principio_activo")
        public String activePrinciple;
        @SerializedName("dosificacion")
        public String dosification;
        @SerializedName("concentracion")
        public String concentration;
        @SerializedName("contenido")
        public String size;
        @SerializedName("forma_farmaceutica")
        public String type;
        /**
         * Numeric flag kept as an int; no meaning is given to its values here.
         */
        @SerializedName("cubierto")
        public int covered;
        @SerializedName("id_prescripcion_farmalink")
        public int id_farmalink;

    }

    public class File{
        @SerializedName("path_file")
        public String pathFile;
        /**
         * Unannotated, so it is read from the key "idAtencion" as written, unlike the snake_case
         * keys around it.
         */
        public int idAtencion;
        @SerializedName("nombre_file")
        public String nombreFile;
        @SerializedName("id_atencion_file")
        public int idAtencionFile;
        @SerializedName("id_usuario")
        public int idUsuario;
        @SerializedName("fecha_baja")
        public String fechaBaja;
        @SerializedName("fecha_ultima_actualizacion")
        public String fechaUltimaActualizacion;
        @SerializedName("id_plantilla_file")
        public int idPlantillaFile;
        @SerializedName("fecha_alta")
        public String fechaAlta;
        @SerializedName("file")
        public String file;
        @SerializedName("tag_idioma")
        public String tagIdioma;

        @SerializedName("brand")
        public int brand;

    }

}
