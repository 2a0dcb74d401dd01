/*
 * Turns a response body into a Bitmap by decoding its byte stream. decodeStream returns null when
 * the data is not a decodable image.
 */
package app.core.http.respcall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapRespCall extends RespCall<Bitmap> {

    @Override
    protected Bitmap convert(Response response) {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
