package tuvi.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a Retrofit call and hands its outcome to the screen on the main thread: a body to
 * success, an HTTP error or a failed call to failure as an ErrorResult.
 */
public class ApiCall<T> {

    public interface Success<T> {
        void onSuccess(T response);
    }

    public interface Failure {
        void onFailure(ErrorResult error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Call<T> call, Success<T> success, Failure failure) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                if (response.isSuccessful() && body != null) {
                    mainHandler.post(() -> success.onSuccess(body));
                } else {
                    ErrorResult error = new ErrorResult("HTTP " + response.code() + " " + response.message(), response.code(), "");
                    mainHandler.post(() -> failure.onFailure(error));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                ErrorResult error = new ErrorResult(t);
                mainHandler.post(() -> failure.onFailure(error));
            }
        });
    }
}
