/*
 * Exception carrying a status code and a display message. The message constructor falls back to
 * the exception message when errorMessage is null or empty. The Throwable constructor sets the
 * status to 200 and prefixes the cause's message with "Error API: ".
 */
package tuvi.network;

import android.text.TextUtils;

public class ErrorResult extends Exception {

    private int statusCode;
    private String requestId = "";
    private String errorMessage = "";

    public ErrorResult(String message, int statusCode, String errorMessage) {
        super(message);
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;

        if (TextUtils.isEmpty(errorMessage)) {
            this.errorMessage = message;
        }
    }

    public ErrorResult(Throwable e) {
        super(e);
        this.statusCode = 200;
        this.errorMessage = "Error API: " + e.getMessage();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
