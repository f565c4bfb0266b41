package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Base class for state responses returned by the server
 */
public class State {
    @SerializedName("estado")
     public int state;

    @SerializedName("mensaje")
    String message;
    @SerializedName("mensaje_default")
    String messageDefault;
    @SerializedName("key_loco")
    public String localizedKey;
    @SerializedName("modal")
    public boolean showModal;
    @SerializedName("html")
    public boolean isHtml;

    public String getMessageCode()
    {
        return message;
    }

    /**
     * Returns the default message if present, otherwise the message, or an empty string
     */
    public String getMessage()
    {
        return messageDefault != null ? messageDefault : Objects.requireNonNullElse(message,"");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }
}
