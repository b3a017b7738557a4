/* Stand-in for the chat kit (io.rong.*), which no registry serves: counts the messages that arrived and
 * tells each observer the count for its conversation types, on the main thread. */
package io.rong.imkit.manager;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnReadMessageManager {
    private static final UnReadMessageManager instance = new UnReadMessageManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> observers = new LinkedHashMap<>();
    private final List<Conversation.ConversationType> unread = new ArrayList<>();

    public static UnReadMessageManager getInstance() {
        return instance;
    }

    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observers.put(observer, Arrays.asList(types));
        tell(observer);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    /**
     * The count only grows, since nothing here takes entries out of unread; in the kit, the count
     * drops once a conversation's messages are marked read.
     */
    public void onMessageReceived(Message message) {
        unread.add(message.getConversationType());
        for (IUnReadMessageObserver observer : observers.keySet()) {
            tell(observer);
        }
    }

    private void tell(IUnReadMessageObserver observer) {
        int count = 0;
        for (Conversation.ConversationType type : unread) {
            count += observers.get(observer).contains(type) ? 1 : 0;
        }
        int finalCount = count;
        main.post(() -> observer.onCountChanged(finalCount));
    }

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }
}
