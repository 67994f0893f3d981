/*
 * Gson fills both fields from the reply; a reply without a "data" key leaves the list null, and
 * getData() returns it as stored.
 */
package response;

import com.branetia.tuvi.model.UserProfile;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply listing the premium requests of one vip_id.
 */
public class ReviewResult {

    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private ArrayList<UserProfile> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<UserProfile> getData() {
        return data;
    }
}
