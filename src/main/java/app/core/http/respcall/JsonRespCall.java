/*
 * Reads the whole response body as a string and parses it into a fastjson JSONObject. string()
 * consumes the body, so it can be read only once.
 */
package app.core.http.respcall;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Response;

public abstract class JsonRespCall extends RespCall<JSONObject> {

    @Override
    protected JSONObject convert(Response response) throws IOException {
        return JSON.parseObject(response.body().string());
    }

}
