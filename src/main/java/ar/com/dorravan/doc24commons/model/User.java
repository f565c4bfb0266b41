/*
 * Holds one user's account and profile data. Gson fills it from JSON through the @SerializedName
 * keys, where an alternate key is also accepted on input. Android passes it between components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back in the sequence it was written. Only the fields listed in those two methods
 * survive a Parcel round trip. The picture, password, invitation and wellness flags, phone, photo
 * path, alpha-2 code, family and holder data, wellness config, status and several others come back
 * at their defaults. The parameters object travels inside the Parcel as a Gson JSON string.
 */
package ar.com.dorravan.doc24commons.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ar.com.dorravan.doc24commons.model.anura.WellnessConfigResources;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class User extends State implements Parcelable {

    /**
     * Only held in memory: writeToParcel never writes it, so a User rebuilt from a Parcel has a
     * null picture.
     */
    private Bitmap picture;
    //Conditions
    private boolean termsAccepted;
    /**
     * Not written to the Parcel, so getPass returns null on any copy rebuilt from one.
     */
    private String pass;
    /**
     * Not parceled: a rebuilt User reads 0 here no matter what the sender held.
     */
    private int isFromInvitation;
    /**
     * Not parceled, so it resets to 0 after a Parcel round trip, like isFromInvitation.
     */
    private int isFromWellnessTest;
    //Session
    @SerializedName(alternate = "nombre_iso", value = "pais_nombre_iso")
    public String pais_nombre_iso;
    @SerializedName("user_root")
    public int isUserRoot;
    /**
     * Parceled as a JSON string produced by Gson. A null value is written as the JSON literal null
     * and read back as null.
     */
    @SerializedName("parametros")
    public UserModules parameters;
    /**
     * Separate from the boolean termsAccepted: both are parceled one after the other and are never
     * synchronized by this class.
     */
    @SerializedName("acceptedtyc")
    public int tycAccepted;
    @SerializedName("id_pais")
    public String id_pais;
    @SerializedName("fecha_alta")
    public String fecha_alta;
    @SerializedName("recibe_notificaciones_1")
    public int recibe_notificaciones;
    /**
     * Not part of the Parcel, so only JSON-deserialized instances carry the phone object.
     */
    @SerializedName("telefono_user")
    public Phone user_phone;
    @SerializedName("path_foto")
    public String path_foto;
    /**
     * Not parceled, even though it has a getter and setter below; a rebuilt User has it null.
     */
    @SerializedName("codigo_alfa2")
    public String codigo_alfa2;

    @SerializedName("familiar")
    public String familiar;
    @SerializedName("titular")
    public boolean titular;

    /**
     * Filled only from JSON; writeToParcel skips it, so it does not cross component boundaries.
     */
    @SerializedName("wellness_config")
    public WellnessConfigResources wellnessConfigResources;

    //modules
    private int guardia;
    /**
     * The module ints below are private and not mapped by annotation. They are parceled right
     * after parameters, in declaration order from guardia to offlinePrescription.
     */
    private int programada;
    private int texto;
    private int micrositio;
    private int historial;
    private int agregarPersonas;
    private int healthcheck;
    private int offlinePrescription;

    @SerializedName("status")
    public String status;
    @SerializedName("complete")
    public int complete;
    /**
     * Gson creates User through the public no-arg constructor, so the -1 initializer stays in
     * place when the JSON lacks this key. The Parcel constructor always overwrites it with the
     * parceled value.
     */
    @SerializedName("fumador")
    public int fumador = -1;
    @SerializedName("diabetico")
    public int diabetico = -1;
    @SerializedName("hipertenso")
    public int hipertenso = -1;
    /**
     * The JSON key is fixed by the annotation, so renaming the Java field does not change parsing,
     * but the Parcel order must stay as is.
     */
    @SerializedName("hipertenso_medicacion")
    public int hiperenso_medicacion = -1;
    /**
     * First value in the Parcel; the constructor reads it first and writeToParcel writes it first.
     */
    @SerializedName("ps_token")
    public String ps_token;
    @SerializedName("id_usuario")
    public int id_usuario;
    @SerializedName("id_persona")
    public int id_persona;
    @SerializedName("nombre")
    public String nombre;
    @SerializedName("apellido")
    public String apellido;
    @SerializedName("link_foto")
    public String picUrl;
    @SerializedName("titularidad")
    public String titularidad;
    @SerializedName("thumbnail")
    public String thumbnailUrl;
    @SerializedName("id_tipo_identificacion")
    public int id_tipo_identificacion;
    @SerializedName("tipo_identificacion")
    public String tipo_identificacion;
    /**
     * On input either valor_identificacion or numero_documento fills this field. On output Gson
     * writes valor_identificacion. If both keys appear, the one parsed last wins.
     */
    @SerializedName(alternate = "numero_documento", value = "valor_identificacion")
    public String valor_identificacion;
    @SerializedName("fecha_nacimiento")
    public String fecha_nacimiento;
    @SerializedName("edad")
    public int edad;
    @SerializedName("id_idioma")
    public int id_idioma;
    @SerializedName("id_pais_iso")
    public String id_pais_iso;
    @SerializedName("idioma")
    public String idioma;
    @SerializedName(alternate = "tag", value = "idioma_tag")
    public String idioma_tag;
    @SerializedName("sexo")
    public String sexo;
    @SerializedName("email")
    public String email;
    /**
     * Accepts numero or afiliado on input and writes numero on output.
     */
    @SerializedName(alternate = "afiliado", value = "numero")
    public String  numeroAfiliado;
    @SerializedName("telefono")
    public String numero_telefono;
    @SerializedName("forzar_reset_password")
    public int forzar_reset_password;
    /**
     * No annotation and not parceled, so only code that sets it directly gives it a value.
     */
    public String razonSocialCobertura;
    @SerializedName("altura")
    public String altura;
    @SerializedName("peso")
    public String peso;
    /**
     * The three push fields have no annotation and are the last three values in the Parcel, in
     * this order.
     */
    public String pushRegistrationId;
    public String pushUserId;
    public String pushFirebaseToken;
    @SerializedName("forzar_validar_cel_confirmacion_turno")
    public int forzar_validar_cel_confirmacion_turno;

    /**
     * Used by Gson and by callers building a User by hand; keeps every field initializer,
     * including the -1 health flags.
     */
    public User() {
        super();
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Inserting, removing or
     * reordering a read without the matching write shifts every later field onto the wrong bytes.
     */
    protected User(Parcel in) {
        super();
        ps_token = in.readString();
        id_usuario = in.readInt();
        id_persona = in.readInt();
        nombre = in.readString();
        apellido = in.readString();
        picUrl = in.readString();
        thumbnailUrl = in.readString();
        id_tipo_identificacion = in.readInt();
        tipo_identificacion = in.readString();
        valor_identificacion = in.readString();
        fecha_nacimiento = in.readString();
        edad = in.readInt();
        id_idioma = in.readInt();
        id_pais_iso = in.readString();
        idioma = in.readString();
        idioma_tag = in.readString();
        sexo = in.readString();
        email = in.readString();
        numeroAfiliado = in.readString();
        numero_telefono = in.readString();
        forzar_reset_password = in.readInt();
        altura = in.readString();
        peso = in.readString();
        fumador = in.readInt();
        diabetico = in.readInt();
        hipertenso = in.readInt();
        hiperenso_medicacion = in.readInt();
        forzar_validar_cel_confirmacion_turno = in.readInt();
        id_pais = in.readString();
        pais_nombre_iso = in.readString();
        // The writer stores 1 or 0, and any non-zero int here becomes true.
        termsAccepted = in.readInt() != 0;
        tycAccepted = in.readInt();
        // Rebuilds parameters from the JSON string written in writeToParcel; the JSON literal null
        // yields a null parameters.
        parameters = new Gson().fromJson(in.readString(), UserModules.class);
        guardia = in.readInt();
        programada = in.readInt();
        texto = in.readInt();
        micrositio = in.readInt();
        historial = in.readInt();
        agregarPersonas = in.readInt();
        healthcheck = in.readInt();
        offlinePrescription = in.readInt();
        pushRegistrationId = in.readString();
        pushUserId = in.readString();
        pushFirebaseToken = in.readString();

    }

    /**
     * Android looks up this static field to recreate User objects and arrays from a Parcel.
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returns null on any instance rebuilt from a Parcel, since the bitmap is never written.
     */
    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    /**
     * Set only in memory; never serialized into the Parcel.
     */
    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public int getIsFromInvitation() {
        return isFromInvitation;
    }

    public void setIsFromInvitation(int isFromInvitation) {
        this.isFromInvitation = isFromInvitation;
    }

    public int getIsFromWellnessTest() {
        return isFromWellnessTest;
    }

    public void setIsFromWellnessTest(int isFromWellnessTest) {
        this.isFromWellnessTest = isFromWellnessTest;
    }

    /**
     * The flags argument is ignored. The writes mirror the constructor's reads one for one, 44
     * values in total, starting with ps_token and ending with pushFirebaseToken.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ps_token);
        parcel.writeInt(id_usuario);
        parcel.writeInt(id_persona);
        parcel.writeString(nombre);
        parcel.writeString(apellido);
        parcel.writeString(picUrl);
        parcel.writeString(thumbnailUrl);
        parcel.writeInt(id_tipo_identificacion);
        parcel.writeString(tipo_identificacion);
        parcel.writeString(valor_identificacion);
        parcel.writeString(fecha_nacimiento);
        parcel.writeInt(edad);
        parcel.writeInt(id_idioma);
        parcel.writeString(id_pais_iso);
        parcel.writeString(idioma);
        parcel.writeString(idioma_tag);
        parcel.writeString(sexo);
        parcel.writeString(email);
        parcel.writeString(numeroAfiliado);
        parcel.writeString(numero_telefono);
        parcel.writeInt(forzar_reset_password);
        parcel.writeString(altura);
        parcel.writeString(peso);
        parcel.writeInt(fumador);
        parcel.writeInt(diabetico);
        parcel.writeInt(hipertenso);
        parcel.writeInt(hiperenso_medicacion);
        parcel.writeInt(forzar_validar_cel_confirmacion_turno);
        parcel.writeString(id_pais);
        parcel.writeString(pais_nombre_iso);
        // Booleans go as ints so the constructor can read them with readInt; true becomes 1.
        parcel.writeInt(termsAccepted ? 1 : 0);
        parcel.writeInt(tycAccepted);
        // Creates a new Gson instance on each call and writes parameters as a string, so
        // UserModules does not need to be Parcelable itself.
        parcel.writeString(new Gson().toJson(parameters));
        // From here on the module ints follow in the same order the constructor reads them.
        parcel.writeInt(guardia);
        parcel.writeInt(programada);
        parcel.writeInt(texto);
        parcel.writeInt(micrositio);
        parcel.writeInt(historial);
        parcel.writeInt(agregarPersonas);
        parcel.writeInt(healthcheck);
        parcel.writeInt(offlinePrescription);
        parcel.writeString(pushRegistrationId);
        parcel.writeString(pushUserId);
        parcel.writeString(pushFirebaseToken);

    }

    /**
     * 0 means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getGuardia() {
        return guardia;
    }

    public void setGuardia(int guardia) {
        this.guardia = guardia;
    }

    public int getProgramada() {
        return programada;
    }

    public void setProgramada(int programada) {
        this.programada = programada;
    }

    public int getTexto() {
        return texto;
    }

    public void setTexto(int texto) {
        this.texto = texto;
    }

    public int getMicrositio() {
        return micrositio;
    }

    public void setMicrositio(int micrositio) {
        this.micrositio = micrositio;
    }

    public int getHistorial() {
        return historial;
    }

    public void setHistorial(int historial) {
        this.historial = historial;
    }

    public int getAgregarPersonas() {
        return agregarPersonas;
    }

    public void setAgregarPersonas(int agregarPersonas) {
        this.agregarPersonas = agregarPersonas;
    }

    public int getHealthcheck() {
        return healthcheck;
    }

    public void setHealthcheck(int healthcheck) {
        this.healthcheck = healthcheck;
    }

    public int getOfflinePrescription() {
        return offlinePrescription;
    }

    public void setOfflinePrescription(int offlinePrescription) {
        this.offlinePrescription = offlinePrescription;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    /**
     * The value returned here is not carried through a Parcel, so it is null on rebuilt copies.
     */
    public String getCodigo_alfa2() {
        return codigo_alfa2;
    }

    public void setCodigo_alfa2(String codigo_alfa2) {
        this.codigo_alfa2 = codigo_alfa2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFecha_nacimiento() {
        return fecha_nacimiento;
    }

    public void setFecha_nacimiento(String fecha_nacimiento) {
        this.fecha_nacimiento = fecha_nacimiento;
    }

    public int getForzar_reset_password() {
        return forzar_reset_password;
    }

    public void setForzar_reset_password(int forzar_reset_password) {
        this.forzar_reset_password = forzar_reset_password;
    }

    public int getForzar_validar_cel_confirmacion_turno() {
        return forzar_validar_cel_confirmacion_turno;
    }

    public void setForzar_validar_cel_confirmacion_turno(int forzar_validar_cel_confirmacion_turno) {
        this.forzar_validar_cel_confirmacion_turno = forzar_validar_cel_confirmacion_turno;
    }

    public int getId_idioma() {
        return id_idioma;
    }

    public void setId_idioma(int id_idioma) {
        this.id_idioma = id_idioma;
    }

    public int getId_persona() {
        return id_persona;
    }

    public void setId_persona(int id_persona) {
        this.id_persona = id_persona;
    }

    public int getId_tipo_identificacion() {
        return id_tipo_identificacion;
    }

    public void setId_tipo_identificacion(int id_tipo_identificacion) {
        this.id_tipo_identificacion = id_tipo_identificacion;
    }

    public int getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(int id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getIdioma_tag() {
        return idioma_tag;
    }

    public void setIdioma_tag(String idioma_tag) {
        this.idioma_tag = idioma_tag;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNumeroAfiliado() {
        return numeroAfiliado;
    }

    public void setNumeroAfiliado(String numeroAfiliado) {
        this.numeroAfiliado = numeroAfiliado;
    }

    public String getNumero_telefono() {
        return numero_telefono;
    }

    public void setNumero_telefono(String numero_telefono) {
        this.numero_telefono = numero_telefono;
    }

    public String getPais_nombre_iso() {
        return pais_nombre_iso;
    }

    public void setPais_nombre_iso(String pais_nombre_iso) {
        this.pais_nombre_iso = pais_nombre_iso;
    }

    /**
     * Null when the JSON had no parametros key, or when a null was parceled.
     */
    public UserModules getParameters() {
        return parameters;
    }

    public void setParameters(UserModules parameters) {
        this.parameters = parameters;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPs_token() {
        return ps_token;
    }

    public void setPs_token(String ps_token) {
        this.ps_token = ps_token;
    }

    public String getPushFirebaseToken() {
        return pushFirebaseToken;
    }

    public void setPushFirebaseToken(String pushFirebaseToken) {
        this.pushFirebaseToken = pushFirebaseToken;
    }

    public String getPushRegistrationId() {
        return pushRegistrationId;
    }

    public void setPushRegistrationId(String pushRegistrationId) {
        this.pushRegistrationId = pushRegistrationId;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTipo_identificacion() {
        return tipo_identificacion;
    }

    public void setTipo_identificacion(String tipo_identificacion) {
        this.tipo_identificacion = tipo_identificacion;
    }

    /**
     * An int flag kept apart from isTermsAccepted; the two are set and read separately.
     */
    public int getTycAccepted() {
        return tycAccepted;
    }

    public void setTycAccepted(int tycAccepted) {
        this.tycAccepted = tycAccepted;
    }

    public String getValor_identificacion() {
        return valor_identificacion;
    }

    public void setValor_identificacion(String valor_identificacion) {
        this.valor_identificacion = valor_identificacion;
    }

    /**
     * Returns id_pais, the field parceled right after forzar_validar_cel_confirmacion_turno.
     */
    public String getId_pais() {
        return id_pais;
    }

    /**
     * Writes id_pais_iso, a different field from the id_pais returned by the getter above.
     */
    public void setId_pais_iso(String id_pais_iso) {
        this.id_pais_iso = id_pais_iso;
    }
}
