package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model2.ErrorMessage;
import app.model2.User2;

/**
 * Reply of the address update (ws49), the terms acceptance (ws51) and the identity upload (ws65):
 * the outcome and the user as the server now has it.
 * A non-empty top-level {@code erro} is a failure of the request itself.
 */
public class AddressResponse {

    @Expose
    @SerializedName("erro")
    private String status;

    @Expose
    @SerializedName("addressResponse")
    private Body baseResponse;

    public String getStatus() {
        return status;
    }

    /** The body; callers also read it as data or body. */
    public Body getBaseResponse() {
        return baseResponse;
    }

    public Body getData() {
        return baseResponse;
    }

    public Body getBody() {
        return baseResponse;
    }

    public static class Body {

        @Expose
        @SerializedName("error")
        private ErrorMessage error;

        @Expose
        @SerializedName("user")
        private User2 user;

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
    }
}
