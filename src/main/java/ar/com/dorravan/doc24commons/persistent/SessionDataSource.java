/*
 * Keeps the signed-in user as a row in the SQLite table "user" and turns it back into a User
 * object. As in the notification store, open() must set the database before any other call.
 * createSession clears the table and then inserts one row, so after it succeeds the table holds
 * only that user. getCurrentSession reads the first row through cursorToUser. updateUser rewrites
 * most profile fields of the row whose id_usuario matches the given user.
 */
package ar.com.dorravan.doc24commons.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ar.com.dorravan.doc24commons.model.User;

public class SessionDataSource {

    /**
     * Null until open() assigns it; each session method other than open() reads or writes through
     * it.
     */
    private SQLiteDatabase db;
    private SQLiteHelper helper;

    public SessionDataSource(Context context) {
        helper = SQLiteHelper.instance(context);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        db.close();
    }

    /**
     * Maps the cursor's current row column by column to a User, so the caller must position the
     * cursor first. Integer flags such as guardia or health_check are passed through as ints.
     */
    private User cursorToUser(Cursor cursor) {
        User user = new User();
        user.setPs_token( cursor.getString(cursor.getColumnIndex("ps_token")) );
        user.setId_usuario( cursor.getInt( cursor.getColumnIndex( "id_usuario" ) ) );
        user.setId_persona( cursor.getInt( cursor.getColumnIndex( "id_persona" ) ) );
        user.setApellido(cursor.getString(cursor.getColumnIndex("apellido")));
        user.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
        user.setPicUrl( cursor.getString( cursor.getColumnIndex( "link_foto" ) ) );
        user.setThumbnailUrl( ( cursor.getString( cursor.getColumnIndex( "thumbnail" ) ) ) );
        user.setEmail( ( cursor.getString( cursor.getColumnIndex( "email" ) ) ) );
        user.setId_tipo_identificacion( ( cursor.getInt( cursor.getColumnIndex( "id_tipo_identificacion" ) ) ) );
        user.setTipo_identificacion( ( cursor.getString( cursor.getColumnIndex( "tipo_identificacion" ) ) ) );
        user.setValor_identificacion( ( cursor.getString( cursor.getColumnIndex( "valor_identificacion" ) ) ) );
        user.setFecha_nacimiento( ( cursor.getString( cursor.getColumnIndex( "fecha_nacimiento" ) ) ) );
        user.setForzar_reset_password( ( cursor.getInt( cursor.getColumnIndex( "forzar_reset_password" ) ) ) );
        user.setForzar_validar_cel_confirmacion_turno( ( cursor.getInt( cursor.getColumnIndex( "forzar_validar_cel_confirmacion_turno" ) ) ) );
        user.setSexo( ( cursor.getString( cursor.getColumnIndex( "sexo" ) ) ) );
        user.setCodigo_alfa2( ( cursor.getString( cursor.getColumnIndex( "codigo_alfa2" ) ) ) );
        user.setPais_nombre_iso( ( cursor.getString( cursor.getColumnIndex( "pais_nombre_iso" ) ) ) );
        user.setId_idioma( ( cursor.getInt( cursor.getColumnIndex( "id_idioma" ) ) ) );
        user.setIdioma( ( cursor.getString( cursor.getColumnIndex( "idioma" ) ) ) );
        user.setIdioma_tag( ( cursor.getString( cursor.getColumnIndex( "idioma_tag" ) ) ) );
        user.setPushUserId( cursor.getString( cursor.getColumnIndex( "push_user_id" ) ) );
        user.setPushRegistrationId( cursor.getString( cursor.getColumnIndex( "push_user_rid" ) ) );
        user.setPushFirebaseToken( cursor.getString( cursor.getColumnIndex( "push_firebase_token" ) ) );
        user.setTycAccepted( cursor.getInt( cursor.getColumnIndex( "accepted_tyc" ) ) );
        user.setPicUrl(cursor.getString(cursor.getColumnIndex("link_foto")));
        user.setNumeroAfiliado(cursor.getString(cursor.getColumnIndex("numero_afiliado")));
        user.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnail")));
        user.setGuardia(cursor.getInt(cursor.getColumnIndex("guardia")));
        user.setProgramada(cursor.getInt(cursor.getColumnIndex("programada")));
        user.setTexto(cursor.getInt(cursor.getColumnIndex("texto")));
        user.setMicrositio(cursor.getInt(cursor.getColumnIndex("micrositio")));
        user.setHistorial(cursor.getInt(cursor.getColumnIndex("historial")));
        user.setIsFromInvitation(cursor.getInt(cursor.getColumnIndex("usuario_invitacion")));
        user.setIsFromWellnessTest(cursor.getInt(cursor.getColumnIndex("usuario_wellness")));
        user.setAgregarPersonas(cursor.getInt(cursor.getColumnIndex("agregar_personas")));
        user.setHealthcheck(cursor.getInt(cursor.getColumnIndex("health_check")));
        user.setNumero_telefono(cursor.getString(cursor.getColumnIndex("telefono")));
        // The cursor is closed here, not by the caller, so getCurrentSession does not close it
        // after a successful read.
        cursor.close();
        return user;
    }

    public void deleteSession() {
        // Removes every row, which signs the user out locally; getCurrentSession then returns
        // null.
        db.delete("user", null, null);
    }

    /**
     * Crea la sesión a partir de una entidad User correctamente cargada.
     */
    public boolean createSession(User pUser) {
        // The old row is removed before the insert, so the table holds at most one user; if the
        // insert then fails, the table is left empty and getCurrentSession returns null.
        deleteSession();

        ContentValues values = new ContentValues();
        values.put( "id_usuario", pUser.getId_usuario() );
        values.put( "id_persona", pUser.getId_persona() );
        values.put( "apellido", pUser.getApellido() );
        values.put( "email", pUser.getEmail() );
        values.put( "nombre", pUser.getNombre() );
        values.put( "id_tipo_identificacion", pUser.getId_tipo_identificacion() );
        values.put( "tipo_identificacion", pUser.getTipo_identificacion() );
        values.put( "valor_identificacion", pUser.getValor_identificacion() );
        values.put( "fecha_nacimiento", pUser.getFecha_nacimiento() );
        values.put( "forzar_reset_password", pUser.getForzar_reset_password() );
        values.put( "forzar_validar_cel_confirmacion_turno", pUser.getForzar_validar_cel_confirmacion_turno() );
        values.put( "sexo", pUser.getSexo() );
        values.put( "codigo_alfa2", pUser.getCodigo_alfa2() );
        values.put( "pais_nombre_iso", pUser.getPais_nombre_iso() );
        values.put( "id_idioma", pUser.getId_idioma() );
        values.put( "idioma", pUser.getIdioma() );
        values.put( "idioma_tag", pUser.getIdioma_tag() );
        // Missing picture and thumbnail URLs are stored as empty strings rather than NULL here,
        // unlike updateUser, which writes them as they are.
        values.put( "link_foto", (pUser.getPicUrl() != null ) ? pUser.getPicUrl() : "" );
        values.put( "thumbnail",  (pUser.getThumbnailUrl() != null) ? pUser.getThumbnailUrl() : "" );
        values.put( "ps_token", pUser.getPs_token() );
        values.put( "push_user_id", pUser.getPushUserId() );
        values.put( "push_user_rid", pUser.getPushRegistrationId() );
        values.put( "push_firebase_token", pUser.getPushFirebaseToken() );
        values.put( "numero_afiliado", pUser.getNumeroAfiliado() );
        values.put( "accepted_tyc", pUser.getTycAccepted() );
        values.put("guardia", pUser.getGuardia() );
        values.put("programada", pUser.getProgramada() );
        values.put("texto", pUser.getTexto() );
        values.put( "micrositio", pUser.getMicrositio() );
        values.put("historial", pUser.getHistorial() );
        values.put("agregar_personas", pUser.getAgregarPersonas() );
        values.put("health_check", pUser.getHealthcheck() );
        values.put("usuario_invitacion", pUser.getIsFromInvitation() );
        values.put("usuario_wellness", pUser.getIsFromWellnessTest() );
        values.put("telefono", pUser.getNumero_telefono());

        try {
            // Returns false both when insert reports -1 and when it throws; the exception is only
            // printed.
            return db.insert("user", null, values) != -1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public User getCurrentSession() {
        // LIMIT 1 makes this read the single session row that createSession leaves behind; an
        // empty table yields null.
        Cursor cursor = db
                .rawQuery("SELECT * FROM user LIMIT 1", new String[] {});

        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        // cursorToUser closes the cursor, which is why this path has no close call of its own.
        return cursorToUser(cursor);
    }

    public void updateUser(User pUser) {
        // Only the columns put below are changed: id_usuario is used to find the row, and
        // id_persona, ps_token, usuario_invitacion and usuario_wellness keep their stored values.
        ContentValues values = new ContentValues();
        values.put( "apellido", pUser.getApellido() );
        values.put( "email", pUser.getEmail() );
        values.put( "nombre", pUser.getNombre() );
        values.put( "id_tipo_identificacion", pUser.getId_tipo_identificacion() );
        values.put( "tipo_identificacion", pUser.getTipo_identificacion() );
        values.put( "valor_identificacion", pUser.getValor_identificacion() );
        values.put( "fecha_nacimiento", pUser.getFecha_nacimiento() );
        values.put( "forzar_reset_password", pUser.getForzar_reset_password() );
        values.put( "forzar_validar_cel_confirmacion_turno", pUser.getForzar_validar_cel_confirmacion_turno() );
        values.put( "sexo", pUser.getSexo() );
        // A non-null getId_pais() takes priority; otherwise the user's existing codigo_alfa2 is
        // written back.
        values.put( "codigo_alfa2", pUser.getId_pais() != null ? pUser.getId_pais() : pUser.getCodigo_alfa2() );
        values.put( "pais_nombre_iso", pUser.getPais_nombre_iso() );
        values.put( "id_idioma", pUser.getId_idioma() );
        values.put( "idioma", pUser.getIdioma() );
        values.put( "idioma_tag", pUser.getIdioma_tag() );
        values.put( "link_foto", pUser.getPicUrl()  );
        values.put( "thumbnail", pUser.getThumbnailUrl() );
        values.put( "numero_afiliado", pUser.getNumeroAfiliado() );
        values.put( "accepted_tyc", pUser.getTycAccepted() );
        values.put( "telefono", pUser.getNumero_telefono() );
        values.put("guardia", pUser.getGuardia() );
        values.put("programada", pUser.getProgramada() );
        values.put("texto", pUser.getTexto() );
        values.put( "micrositio", pUser.getMicrositio() );
        values.put("historial", pUser.getHistorial() );
        values.put("agregar_personas", pUser.getAgregarPersonas() );
        values.put("push_user_id", pUser.getPushUserId());
        values.put("push_user_rid", pUser.getPushRegistrationId());
        values.put("push_firebase_token", pUser.getPushFirebaseToken());
        values.put("health_check", pUser.getHealthcheck() );

        // The id is passed as a bound argument; if no stored row has this id_usuario, update
        // changes nothing and no error is raised.
        String where = "id_usuario = ?";

        db.update("user", values, where,
                new String[] { String.valueOf(pUser.getId_usuario()) } );
    }

}
