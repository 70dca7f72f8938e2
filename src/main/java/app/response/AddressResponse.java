package app.response;

import app.model2.User2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the address save (ws49), the terms acceptance (ws51) and the identity check upload (ws65):
 * {"erro": "", "addressResponse": {error, user}}. Its readers name the body baseResponse, body or data,
 * and the user user or accountInfo.
 */
public class AddressResponse {
    @Expose
    @SerializedName("erro")
    private String erro;

    @Expose
    @SerializedName("addressResponse")
    private Body body;

    public String getErro() {
        return erro;
    }

    public String getStatus() {
        return erro;
    }

    public Body getBody() {
        return body;
    }

    public Body getBaseResponse() {
        return body;
    }

    public Body getData() {
        return body;
    }

    public static class Body extends BaseResponse {
        @Expose
        @SerializedName("user")
        private User2 user;

        public User2 getUser() {
            return user;
        }

        public User2 getAccountInfo() {
            return user;
        }
    }

    /** The body, as the identity check screen reads it (ws65). */
    public Body getResult() {
        return body;
    }
}
