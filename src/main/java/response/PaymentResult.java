package response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a premium request: the vip_id under which the server keeps the user's requests.
 */
public class PaymentResult {

    @SerializedName("success")
    private boolean success;
    @SerializedName("vip_id")
    private String vipId;

    public boolean isSuccess() {
        return success;
    }

    public String getVipId() {
        return vipId;
    }
}
