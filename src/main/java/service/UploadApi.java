package service;

import model.UploadResult;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import quality.QualityResult;

/**
 * The document detector's upload links: where to PUT a capture and the link it is read at
 * afterwards, for the mobile token and the link's lifetime.
 */
public interface UploadApi {
    @GET("uploads")
    Call<UploadResult> getUploadLinks(@Header("Authorization") String authorization, @Query("getExpireIn") String expireIn);

    /** The server's quality score and document label for a capture uploaded to imageUrl. */
    @GET("quality")
    Call<QualityResult> getQuality(@Header("Authorization") String authorization, @Query("url") String imageUrl);

    /** Records that the SDK (sdk) started a capture for the mobile token. */
    @GET("trace")
    Call<Void> trace(@Header("Authorization") String authorization, @Query("sdk") String sdk);
}
