/*
 * Wraps a JSONObject as a flat map from each top-level key to the String.valueOf form of its
 * value, so nested objects are held as their JSON text. The typed getters parse those strings each
 * time they are called, and put adds or replaces map entries only, while toString keeps returning
 * the text of the JSONObject passed in.
 */
package ar.com.dorravan.doc24commons.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PSObject {

    private HashMap<String, String> data;
    private JSONObject json;

    public PSObject(JSONObject json) {
        data = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        this.json = json;
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                data.put(key,String.valueOf(json.get(key)));
            } catch (Exception e) {
            }
        }
    }

    public String getString(String key) {
        return data.get(key);
    }

    /**
     * A missing key passes null to Integer.parseInt, which throws NumberFormatException, and a
     * non-numeric text such as "12.5" throws the same.
     */
    public int getInt(String key) {
        return Integer.parseInt(data.get(key));
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing key or "1"
     * reads as false.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(data.get(key));
    }

    public double getDouble(String key) {
        return Double.parseDouble(data.get(key));
    }

    public String toString() {
        return json.toString();
    }

    public boolean has(String key) {
        return data.containsKey(key);
    }

    public PSObject put(String key,Object value) {
        data.put(key,String.valueOf(value));
        return this;
    }

}
