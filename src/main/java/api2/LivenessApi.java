package api2;

import kk.f_2;
import kk.i;
import kk.o_2;
import kk.s_2;
import kk.t_2;

import liveness.LivenessRequest;
import response.LivenessResponse;
import response.TokenResponse;
import response.UploadLinks;

public interface LivenessApi
extends BaseApi {
    /**
     * shouldSignResponse=true is fixed in the template. path fills {path}, and the caller always
     * supplies the authorization value because no default exists.
     */
    @o_2(value="{path}/liveness?shouldSignResponse=true")
    hk.b_2<LivenessResponse> checkLiveness(@s_2(value="path") String path, @i(value="Authorization") String authorization, @t_2(value="getExpireIn") String expireIn, @kk.a_2 LivenessRequest request);

    @f_2(value="tokens/{path}")
    hk.b_2<TokenResponse> getTokens(@s_2(value="path") String path, @i(value="Authorization") String authorization, @i(value="product") String product);

    @f_2(value="uploads")
    hk.b_2<UploadLinks> getUploadUrl(@i(value="Authorization") String authorization, @t_2(value="getExpireIn") String expireIn);
}
