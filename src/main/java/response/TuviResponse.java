package response;

import com.branetia.tuvi.model.ErrorResponse;
import com.branetia.tuvi.model.PageParams;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a reading: its PageParams in "data", or the server's "error".
 */
public class TuviResponse {

    @SerializedName("data")
    private PageParams data;
    @SerializedName("error")
    private ErrorResponse error;

    public PageParams getData() {
        return data;
    }

    public ErrorResponse getError() {
        return error;
    }
}
