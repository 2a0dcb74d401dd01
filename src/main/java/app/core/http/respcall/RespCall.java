package app.core.http.respcall;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Converts a successful response into T; the result and every error reach the caller on the main
 * thread, since callers touch views.
 */
public abstract class RespCall<T> implements Callback {

    /**
     * Static and bound to the main looper, so every callback runs on the UI thread whatever thread
     * OkHttp uses.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(Call call, IOException e) {
        // getMessage can be null, and then onError gets null.
        error(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                error("HTTP " + response.code() + " " + response.message());
                return;
            }
            // Runs on OkHttp's worker thread, so parsing stays off the main thread.
            final T t = convert(response);
            // A null result counts as an error, so onSuccess never receives null.
            if (t == null) {
                error("The response body cannot be converted");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(t);
                }
            });
        } catch (Exception e) {
            error(e.getMessage());
        } finally {
            // Closes the body on every path, including after convert has read it, so the
            // connection goes back to the pool.
            response.close();
        }
    }

    private void error(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onError(msg);
            }
        });
    }

    /**
     * Returning null or throwing both end in onError.
     */
    protected abstract T convert(Response response) throws IOException;

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);
}
