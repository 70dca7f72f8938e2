package app.response;

import app.model2.ErrorMessage;
import app.model2.User2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the user refresh (ws27), the payment with a chosen option (ws43) and the login with a
 * card (ws19): {"erro": "", "cardResponse": {"error": ..., "user": ..., "url": ...}}. Callers read
 * the body as baseResponse, body, data or cardResponseBody, and the user as user, accountInfo or
 * account.
 */
public class CardResponse {

    /** The top-level "erro": a non-empty text is a failure of the request itself. */
    @Expose
    @SerializedName("erro")
    private String status;

    @Expose
    @SerializedName("cardResponse")
    private Body baseResponse;

    public String getErro() {
        return status;
    }

    public String getStatus() {
        return status;
    }

    public Body getBaseResponse() {
        return baseResponse;
    }

    public Body getBody() {
        return baseResponse;
    }

    public Body getData() {
        return baseResponse;
    }

    public Body getCardResponseBody() {
        return baseResponse;
    }

    public static class Body {

        @Expose
        @SerializedName("error")
        private ErrorMessage error;

        @Expose
        @SerializedName("user")
        private User2 user;

        @Expose
        @SerializedName("url")
        private String url;

        public ErrorMessage getError() {
            return error;
        }

        public User2 getUser() {
            return user;
        }

        public User2 getAccountInfo() {
            return user;
        }

        public User2 getAccount() {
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
