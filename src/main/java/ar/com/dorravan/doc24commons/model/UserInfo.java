/*
 * Gson-mapped result of a user lookup: the user's profile, the account holder's data and an
 * is-user flag, on top of the fields inherited from State. Holder data nests as OwnerData, then a
 * list of Relationship, then a list of AllowedRelationship, one level for each JSON array. Some
 * keys list an alternate name, so one class reads two payload spellings, but serialization writes
 * only the value name.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserInfo extends State {

    @SerializedName("user_data")
    public User user;

    @SerializedName(alternate = "titular_info", value = "titular_data")
    public OwnerData ownerData;

    /**
     * Filled from es_usuario or existe_usuario; if neither key is present, the int stays 0.
     */
    @SerializedName(alternate = "existe_usuario", value = "es_usuario")
    public int isUser;

    public class User {

        @SerializedName("id_usuario")
        public int id_usuario;

        @SerializedName("id_persona")
        public int id_persona;

        @SerializedName("nombre")
        public String nombre;

        @SerializedName("apellido")
        public String apellido;

        @SerializedName("nombre_paciente")
        public String nombrePaciente;

        @SerializedName("apellido_paciente")
        public String apellidoPaciente;

        @SerializedName("link_foto")
        public String picUrl;

        @SerializedName("titularidad")
        public String titularidad;

        @SerializedName("tipo_documento")
        public String tipo_identificacion;

        @SerializedName("fecha_nacimiento")
        public String fecha_nacimiento;

        @SerializedName("edad")
        public int edad;

        @SerializedName("id_idioma")
        public int id_idioma;

        @SerializedName("id_pais_iso")
        public String id_pais_iso;

        @SerializedName("sexo")
        public String sexo;

        @SerializedName("email")
        public String email;

        @SerializedName("telefono")
        public String numero_telefono;

        /**
         * Gson fills this from whichever key appears; if a payload carries both, the key read last
         * sets the field. The same holds for the next two fields.
         */
        @SerializedName(alternate = "cobertura", value = "razon_social_cobertura")
        public String razonSocialCobertura;

        @SerializedName(alternate = "documento", value = "numero_documento")
        public String valor_identificacion;

        @SerializedName(alternate = "afiliado", value = "numero")
        public String numeroAfiliado;

        @SerializedName("familiar")
        public String familiar;

        /**
         * An absent titular key leaves false, so a missing value reads the same as an explicit
         * false.
         */
        @SerializedName("titular")
        public boolean titular;

        @SerializedName("id_pais")
        public int id_pais;

        @SerializedName("country_paciente")
        public String idCountryPaciente;

        @SerializedName("country_titular")
        public String idCountryTitular;

        @SerializedName("uid_paciente")
        public String uidPaciente;

        @SerializedName("uid_titular")
        public String uidTitular;

    }

    public class OwnerData {

        @SerializedName("id_beneficiario")
        public int idBeneficiary;

        /**
         * Stays null, not an empty list, when relaciones_habilitadas is missing, so iterate only
         * after a null check.
         */
        @SerializedName("relaciones_habilitadas")
        public ArrayList<Relationship> relationships;

    }

    public class Relationship {

        @SerializedName("CountryCode")
        public String countryCode;

        @SerializedName("PlanID")
        public String planID;

        @SerializedName("PlanName")
        public String planName;

        @SerializedName("BusinessID")
        public String businessId;

        @SerializedName("BusinessName")
        public String businessName;

        @SerializedName("ValidFrom")
        public String validFrom;

        @SerializedName("ValidTo")
        public String validTo;

        @SerializedName("VoucherCode")
        public String voucherCode;

        /**
         * Same as above: null when AllowedRelationships is absent from the entry.
         */
        @SerializedName("AllowedRelationships")
        public ArrayList<AllowedRelationship> allowedRelationships;
    }

    public class AllowedRelationship {

        /**
         * Kept exactly as sent beside its Value; nothing here sorts the entries by it or checks
         * it.
         */
        @SerializedName("Index")
        public int index;

        @SerializedName("Value")
        public String relationship;
    }

}
