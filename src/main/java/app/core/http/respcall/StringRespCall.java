/*
 * Gives subclasses the full response body as text. string() reads and closes the body, so it
 * cannot be read again.
 */
package app.core.http.respcall;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringRespCall extends RespCall<String> {

    @Override
    protected String convert(Response response) throws IOException {
        return response.body().string();
    }
}
