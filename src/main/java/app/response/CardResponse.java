package app.response;

import app.model2.User2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the calls that hand back the current user (ws27 user refresh, ws43 payment with an option,
 * ws19 profile picture): {"erro": "", "cardResponse": {error, user, url}}. Its readers name the body
 * baseResponse, body, data or cardResponseBody, and the user user, accountInfo or account().
 */
public class CardResponse {
    @Expose
    @SerializedName("erro")
    private String erro;

    @Expose
    @SerializedName("cardResponse")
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

    public Body getCardResponseBody() {
        return body;
    }

    public static class Body extends BaseResponse {
        @Expose
        @SerializedName("user")
        private User2 user;

        @Expose
        @SerializedName("url")
        private String url;

        public User2 getUser() {
            return user;
        }

        public User2 getAccountInfo() {
            return user;
        }

        public User2 account() {
            return user;
        }

        public String getUrl() {
            return url;
        }
    }
}
