package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model2.ErrorMessage;
import app.model2.User2;

/**
 * Reply of the user refresh (ws27), the payment with a saved option (ws43) and the profile picture
 * change (ws19): the outcome, the user as the server now has it, and the page a payment goes on to.
 * A non-empty top-level {@code erro} is a failure of the request itself.
 */
public class CardResponse {

    @Expose
    @SerializedName("erro")
    private String status;

    @Expose
    @SerializedName("cardResponse")
    private Body baseResponse;

    public String getStatus() {
        return status;
    }

    /** The body; callers also read it as data, body or cardResponseBody. */
    public Body getBaseResponse() {
        return baseResponse;
    }

    public Body getData() {
        return baseResponse;
    }

    public Body getBody() {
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

        /** The same user, under the name some screens use. */
        public User2 getAccountInfo() {
            return user;
        }

        public String getUrl() {
            return url;
        }
    }
}
