package support;

public enum CallbackMode {

    /**
     * Callback mode that is neither success nor error.
     */
    NORMAL,

    /**
     * Callback mode for error.
     */
    ERROR,

    /**
     * Callback mode for success.
     */
    SUCCESS,
}
