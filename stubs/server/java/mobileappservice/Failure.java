/*
 * Stand-in for the app's MobileAppService: a request the stand-in refuses. The server answers it
 * with "success": false.
 */
package mobileappservice;

/**
 * Thrown by an endpoint for a bad or missing parameter or a refused request. The message goes
 * into the reply's "message" where the app's model takes a String there.
 */
final class Failure extends RuntimeException {

    Failure(String message) {
        super(message);
    }
}
