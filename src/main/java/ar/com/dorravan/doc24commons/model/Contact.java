/*
 * Represents one contact of a user, either filled from JSON or built in code from a name, a number
 * and a picture. Equality and hashing use only the name and number. Two contacts with the same
 * name and number therefore count as duplicates in sets and maps, whatever their ids or dates.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Contact {
    @SerializedName("id_usuario_contacto")
    public int idUserContact;
    @SerializedName("fecha_baja")
    public String leavingDate;
    @SerializedName("nombre_contacto")
    public String contactName;
    @SerializedName("telefono_contacto")
    public String contactNumber;
    @SerializedName("domicilio_contacto")
    public String contactAddress;
    @SerializedName("id_usuario")
    public int idUser;
    @SerializedName("fecha_alta")
    public String entryDate;
    /**
     * Unannotated int that only the constructor sets; the annotated fields come from JSON.
     */
    public int contactPic;

    public Contact(String contactName,String contactNumber,int contactPic){
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.contactPic = contactPic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        // Ids, dates, address and picture are ignored, e.g. two entries with the same name and
        // number but different idUser are equal.
        if (!contactName.equals(contact.contactName)) return false;
        return contactNumber.equals(contact.contactNumber);

    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal contacts share a hash code.
        int result = contactName.hashCode();
        result = 31 * result + contactNumber.hashCode();
        return result;
    }
}
