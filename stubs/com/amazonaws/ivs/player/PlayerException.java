// Stand-in for the IVS player SDK's PlayerException: a playback error with its source, type and code.
package com.amazonaws.ivs.player;

public class PlayerException extends Exception {
    public enum ErrorType {
        ERROR_INVALID_DATA(1), ERROR_NETWORK(5), ERROR_NOT_SUPPORTED(8), ERROR_NO_SOURCE(9);

        private final int errorCode;

        ErrorType(int errorCode) { this.errorCode = errorCode; }

        public int getErrorCode() { return errorCode; }
    }

    private final String source;
    private final ErrorType errorType;
    private final int code;
    private final String errorMessage;

    public PlayerException(String source, ErrorType errorType, int code, String errorMessage) {
        super(errorType.name() + ": " + errorMessage);
        this.source = source;
        this.errorType = errorType;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public String getSource() { return source; }

    public ErrorType getErrorType() { return errorType; }

    public int getCode() { return code; }

    public String getErrorMessage() { return errorMessage; }
}
