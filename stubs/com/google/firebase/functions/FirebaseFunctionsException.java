// Stand-in for Firebase Functions' FirebaseFunctionsException, the failure a callable ends with.
package com.google.firebase.functions;

public class FirebaseFunctionsException extends Exception {
    public enum Code { UNAVAILABLE, INTERNAL }

    private final Code code;

    public FirebaseFunctionsException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
