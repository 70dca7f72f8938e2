package api2;

import kk.n_2;
import kk.o_2;
import kk.s_2;

import request.CancelTrackingRequest;
import request.TrackingRequest;
import response.TrackingResponse;

public interface TrackingApi
extends BaseApi {
    /**
     * trackingId fills the {trackingId} segment. The cancel call returns no body, typed as Void.
     */
    @o_2(value="tracking")
    hk.b_2<TrackingResponse> createTracking(@kk.a_2 TrackingRequest request);

    @n_2(value="tracking/{trackingId}")
    hk.b_2<Void> cancelTracking(@s_2(value="trackingId") String trackingId, @kk.a_2 CancelTrackingRequest request);
}
