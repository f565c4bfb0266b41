/*
 * Maps a venue search response: the "response" object becomes Venues, whose "venues" array becomes
 * a list of FoursquareAnswer. Each FoursquareAnswer has an id, a name, a contact and a location.
 * Location holds address parts, boxed Float coordinates, the distance, the formatted address lines
 * and optional labeled coordinate pairs. The inner classes only mirror the JSON; nothing here
 * filters or sorts venues.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FoursquareResponse {

    @SerializedName("response")
    public Venues venues;


    /**
     * Venue contact nested in this response; inside this class the simple name Contact resolves to
     * it, not to the model Contact class.
     */
    public class Contact {

        @SerializedName("phone")
        public String phone;
        @SerializedName("formattedPhone")
        public String formattedPhone;
        @SerializedName("twitter")
        public String twitter;
        @SerializedName("facebook")
        public String facebook;
        @SerializedName("facebookUsername")
        public String facebookUsername;
        @SerializedName("facebookName")
        public String facebookName;

    }

    public class FoursquareAnswer {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("contact")
        public Contact contact;
        @SerializedName("location")
        public Location location;

    }

    public class LabeledLatLng {

        @SerializedName("label")
        public String label;
        /**
         * Boxed, so missing coordinates stay null instead of 0.
         */
        @SerializedName("lat")
        public Float lat;
        @SerializedName("lng")
        public Float lng;

    }

    public class Location {

        @SerializedName("address")
        public String address;
        @SerializedName("lat")
        public Float lat;
        @SerializedName("lng")
        public Float lng;
        /**
         * Set to null on purpose, so an absent key leaves the list null rather than empty; the
         * same holds for formattedAddress.
         */
        @SerializedName("labeledLatLngs")
        public ArrayList<LabeledLatLng> labeledLatLngs = null;
        /**
         * Boxed Integer, so a missing "distance" stays null.
         */
        @SerializedName("distance")
        public Integer distance;
        @SerializedName("postalCode")
        public String postalCode;
        @SerializedName("cc")
        public String cc;
        @SerializedName("city")
        public String city;
        @SerializedName("state")
        public String state;
        @SerializedName("country")
        public String country;
        @SerializedName("formattedAddress")
        public ArrayList<String> formattedAddress = null;
        @SerializedName("crossStreet")
        public String crossStreet;

    }

    public class Venues {

        @SerializedName("venues")
        public ArrayList<FoursquareAnswer> list;

    }
}
