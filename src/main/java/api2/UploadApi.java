package api2;

import di.d0_2;

import kk.p_2;
import kk.y_2;

public interface UploadApi
extends BaseApi {
    /**
     * The target is supplied whole on each call as url, and the response carries no body.
     */
    @p_2
    hk.b_2<Void> uploadFile(@y_2 String url, @kk.a_2 d0_2 body);
}
