/* Stand-in for the signalling (RTM) SDK and its server, which can't be had here: a client that logs in as a
 * user and reports its connection state. receive() stands in for the server delivering a message: only a run
 * or a test calls it, and the message reaches the listener while the client is logged in. */
package rtm;

public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;

    public interface Listener {
        void onConnectionStateChanged(int state);

        void onMessageReceived(int messageType, Message message, String peerId);
    }

    public static class Message {
        private final String text;

        Message(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final Listener listener;
    /** The logged-in user, null while logged out. */
    public String userId;

    public RtmClient(Listener listener) {
        this.listener = listener;
    }

    public void login(String userId) {
        this.userId = userId;
        listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED);
    }

    /** No channel is joined within this build (the room screen joins it), so there is nothing to leave. */
    public void leaveChannel() {
    }

    public void receive(int messageType, String peerId, String text) {
        if (userId != null) {
            listener.onMessageReceived(messageType, new Message(text), peerId);
        }
    }
}
