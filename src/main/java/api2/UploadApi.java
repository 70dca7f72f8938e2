/*
 * Retrofit interface that PUTs a raw request body to any absolute URL given at call time.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import okhttp3.RequestBody;

import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface UploadApi
extends BaseApi {
    @PUT
    Call<Void> uploadFile(@Url String url, @Body RequestBody body);
}
