/*
 * Opens the app's SQLite database through a single shared helper that creates the user and
 * notification tables. Any version change wipes both tables and rebuilds them from the same create
 * statements. Callers reach the helper only through instance(), which builds it on first use.
 */
package ar.com.dorravan.doc24commons.persistent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "doc24.db1";
    /**
     * Raising this number makes onUpgrade run on existing installs, and that drops both tables
     * along with their data.
     */
    private static final int DATABASE_VERSION = 17;

    /**
     * Shared helper held for the life of the process once instance() first creates it.
     */
    private static SQLiteHelper _instance = null;

    /**
     * Private so that instance() is the only way to obtain a helper.
     */
    private SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // In the user table, apellido, nombre, email, tipo_identificacion, valor_identificacion
        // and ps_token are not null; the flags guardia through agregar_personas match the modulos
        // keys that UserParser reads.
        db.execSQL("create table user(_id integer primary key autoincrement, apellido text not null, nombre text not null, email text not null, id_tipo_identificacion integer, tipo_identificacion text not null, valor_identificacion text not null, fecha_nacimiento text, sexo text, codigo_alfa2 text, pais_nombre_iso text, id_idioma integer, idioma text, idioma_tag text, ps_token text not null, link_foto text, thumbnail text, id_usuario integer, forzar_reset_password integer, forzar_validar_cel_confirmacion_turno integer, push_user_id text, push_user_rid text, push_firebase_token text, id_persona integer, numero_afiliado integer, accepted_tyc integer,guardia integer, programada integer, texto integer, micrositio integer, historial integer, agregar_personas integer, health_check integer, usuario_invitacion integer, usuario_wellness integer,telefono integer);");
        db.execSQL(NotificationSQLiteHelper.DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new version numbers are ignored: both tables are dropped and recreated
        // empty, so any stored user and notification rows are lost.
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS " + NotificationSQLiteHelper.TABLE_NAME);
        onCreate(db);
    }

    /**
     * Instancia única del helper
     */
    public static SQLiteHelper instance( Context context ) {
        // Creates the helper on the first call; later calls return that same instance and ignore
        // the context passed in.
        if( _instance == null )
            _instance = new SQLiteHelper( context );
        return _instance;
    }
}
