/*
 * Login request holding credentials and push-registration identifiers, added to StateMedicus and
 * serialized under the field names.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class UserLoginMedicus extends StateMedicus {
    @SerializedName("userName")
    public String userName;

    @SerializedName("userPassword")
    public String userPassword;

    @SerializedName("pushUserId")
    public String pushUserId;

    @SerializedName("pushRegistrationId")
    public String pushRegistrationId;
}
