/*
 * Builds a User from a JSON response, copying each known key only when it is present. When
 * parametros and its modulos object exist, it also nests a UserModules holding the Modules flags.
 * The state defaults to zero. Any exception, such as malformed JSON or a key holding the wrong
 * type, is caught and ignored. The User returned therefore keeps every field set before the
 * failure and none set after it.
 */
package ar.com.dorravan.doc24commons.parser;

import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserModules;

import org.json.JSONObject;

public abstract class UserParser {

    public static User Parse(String json) {
        User currentUser = new User();
        // Zero stands for the state when estado is absent or parsing fails before reaching it.
        currentUser.setState(0);
        try {
            // Keys are read in this fixed order, and one failing getter aborts the rest, so a bad
            // value early on leaves every later field unset.
            JSONObject mJSONObj = new JSONObject(json);
            if (mJSONObj.has("estado"))
                currentUser.setState(mJSONObj.getInt("estado"));
            if (mJSONObj.has("usuario"))
                currentUser.setEmail(mJSONObj.getString("usuario"));
            if (mJSONObj.has("id_usuario"))
                currentUser.setId_usuario(mJSONObj.getInt("id_usuario"));
            if (mJSONObj.has("id_persona")){
                currentUser.setId_persona(mJSONObj.getInt("id_persona"));
            }
            if (mJSONObj.has("apellido"))
                currentUser.setApellido(mJSONObj.getString("apellido"));
            if (mJSONObj.has("nombre"))
                currentUser.setNombre(mJSONObj.getString("nombre"));
            if (mJSONObj.has("sexo"))
                currentUser.setSexo(mJSONObj.getString("sexo"));
            if (mJSONObj.has("link_foto"))
                currentUser.setPicUrl(mJSONObj.getString("link_foto"));
            if (mJSONObj.has("id_tipo_identificacion"))
                currentUser.setId_tipo_identificacion(mJSONObj.getInt("id_tipo_identificacion"));
            // The alpha-2 country code is stored twice, as codigo_alfa2 and as the ISO country id.
            if (mJSONObj.has("codigo_alfa2")) {
                currentUser.setCodigo_alfa2(mJSONObj.getString("codigo_alfa2"));
                currentUser.setId_pais_iso(mJSONObj.getString("codigo_alfa2"));
            }
            if (mJSONObj.has("id_idioma"))
                currentUser.setId_idioma(mJSONObj.getInt("id_idioma"));
            if (mJSONObj.has("tipo_identificacion"))
                currentUser.setTipo_identificacion(mJSONObj.getString("tipo_identificacion"));
            if (mJSONObj.has("valor_identificacion"))
                currentUser.setValor_identificacion(mJSONObj.getString("valor_identificacion"));
            if (mJSONObj.has("idioma")) {
                currentUser.setIdioma(mJSONObj.getString("idioma"));
            }
            if (mJSONObj.has("fecha_nacimiento"))
                currentUser.setFecha_nacimiento(mJSONObj.getString("fecha_nacimiento"));
            if (mJSONObj.has("pais_nombre_iso"))
                currentUser.setPais_nombre_iso(mJSONObj.getString("pais_nombre_iso"));
            if (mJSONObj.has("ps_token")) {
                currentUser.setPs_token(mJSONObj.getString("ps_token"));
            }
            if (mJSONObj.has("mensaje"))
                currentUser.setMessage(mJSONObj.getString("mensaje"));
            // parametros must be an object, because getJSONObject throws otherwise and that ends
            // parsing with only the earlier fields filled.
            if (mJSONObj.has("parametros")) {
                JSONObject mJSONParameters = mJSONObj.getJSONObject("parametros");
                // A fresh UserModules is attached whenever parametros exists; if modulos is
                // missing, setModules is never called on it.
                currentUser.setParameters(new UserModules());
                if (mJSONParameters.has("modulos")) {
                    // Modules is an inner class, so it is created through the UserModules instance
                    // it belongs to, and it is set first so that each flag setter below targets
                    // it.
                    currentUser.getParameters().setModules(currentUser.getParameters().new Modules());
                    JSONObject moduleobject = mJSONParameters.getJSONObject("modulos");
                    if (moduleobject.has("guardia"))
                        currentUser.getParameters().getModules().setGuard(moduleobject.getInt("guardia"));
                    if (moduleobject.has("programada"))
                        currentUser.getParameters().getModules().setScheduled(moduleobject.getInt("programada"));
                    // Key names differ from setter names here: texto feeds the chat consultation
                    // flag and micrositio feeds the phr flag.
                    if (moduleobject.has("texto"))
                        currentUser.getParameters().getModules().setChatConsultation(moduleobject.getInt("texto"));
                    if (moduleobject.has("micrositio"))
                        currentUser.getParameters().getModules().setPhr(moduleobject.getInt("micrositio"));
                    if (moduleobject.has("historial"))
                        currentUser.getParameters().getModules().setPreviousConsultations(moduleobject.getInt("historial"));
                    if (moduleobject.has("agregar_personas"))
                        currentUser.getParameters().getModules().setAddAssociatedPeople(moduleobject.getInt("agregar_personas"));
                }
            }
        } catch (Exception ex) {
        }
        return currentUser;
    }
}
