/*
 * Retrofit interface that creates a tracking record from a request body and cancels one by id.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import request.CancelTrackingRequest;
import request.TrackingRequest;
import response.TrackingResponse;

public interface TrackingApi
extends BaseApi {
    @POST(value="tracking")
    Call<TrackingResponse> createTracking(@Body TrackingRequest request);

    /**
     * Cancelling uses PATCH on the record's path and expects no response body.
     */
    @PATCH(value="tracking/{trackingId}")
    Call<Void> cancelTracking(@Path(value="trackingId") String trackingId, @Body CancelTrackingRequest request);
}
