/*
 * Retrofit interface for a liveness flow with three calls: a liveness check posted under a
 * caller-chosen path segment, a token lookup and an upload-link lookup. The caller passes the
 * Authorization value verbatim, so any scheme prefix must already be in the string.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import liveness.LivenessRequest;
import response.LivenessResponse;
import response.TokenResponse;
import response.UploadLinks;

public interface LivenessApi
extends BaseApi {
    /**
     * The fixed shouldSignResponse=true stays in the URL, and Retrofit appends getExpireIn after
     * it; a null expireIn leaves that parameter out.
     */
    @POST(value="{path}/liveness?shouldSignResponse=true")
    Call<LivenessResponse> checkLiveness(@Path(value="path") String path, @Header(value="Authorization") String authorization, @Query(value="getExpireIn") String expireIn, @Body LivenessRequest request);

    @GET(value="tokens/{path}")
    Call<TokenResponse> getTokens(@Path(value="path") String path, @Header(value="Authorization") String authorization, @Header(value="product") String product);

    @GET(value="uploads")
    Call<UploadLinks> getUploadUrl(@Header(value="Authorization") String authorization, @Query(value="getExpireIn") String expireIn);
}
