/*
 * Holds one list entry as Gson maps it: a gender, an in-call flag and a name, each read from the
 * JSON key named in its @SerializedName.
 */
package co.rallavia.android.chatandroll.feature.main.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Activelist { 

     @SerializedName("gender")
     @Expose
     private String gender;
     /**
      * This is a boxed Boolean, so a missing "inCall" key leaves null rather than false, and any
      * caller that unboxes it must check for null first.
      */
     @SerializedName("inCall")
     @Expose
     private Boolean inCall;
     @SerializedName("name")
     @Expose
     private String name;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Boolean getInCall() {
        return inCall;
    }

    public void setInCall(Boolean inCall) {
        this.inCall = inCall;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
