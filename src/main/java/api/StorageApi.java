package api;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/** The document detector's upload of a capture to the whole URL its link answer gave; no body comes back. */
public interface StorageApi {
    @PUT
    Call<Void> upload(@Url String url, @Body RequestBody body);
}
