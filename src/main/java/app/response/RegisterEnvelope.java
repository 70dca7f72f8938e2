package app.response;

import app.model2.ErrorMessage;
import app.model2.User2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the credit purchase by card (ws11): {"erro": "", "registerResponse": {"error": ...,
 * "user": ...}}. The screen reads it as UserResponseEnvelope (body, accountInfo), the service
 * declares it as RequestResponse.
 */
public class RegisterEnvelope {

    @Expose
    @SerializedName("erro")
    private String erro;

    @Expose
    @SerializedName("registerResponse")
    private Body registerResponse;

    public String getErro() {
        return erro;
    }

    public Body getRegisterResponse() {
        return registerResponse;
    }

    public Body getBody() {
        return registerResponse;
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

        public User2 getAccountInfo() {
            return user;
        }
    }
}
