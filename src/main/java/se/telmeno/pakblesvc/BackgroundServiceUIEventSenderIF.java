/*
 * Callback through which BackgroundServiceImpl.sendJsonRsp hands JSON response strings to the UI.
 */
package se.telmeno.pakblesvc;

public interface BackgroundServiceUIEventSenderIF {
    void sendString(String message);
}
