/*
 * A Retrofit form-encoded POST to startSession.aspx that sends appId, imei and token and emits the
 * response as a string map.
 */
package app.network.api;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SessionApi {
    @POST("startSession.aspx")
    @FormUrlEncoded
    Observable<HashMap<String, String>> startSession(@Field("appId") String appId, @Field("imei") String imei, @Field("token") String token);
}
