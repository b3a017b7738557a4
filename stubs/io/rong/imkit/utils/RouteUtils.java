/* Stand-in for the chat kit (io.rong.*), which no registry serves: the app's screens that the kit opens. */
package io.rong.imkit.utils;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

public class RouteUtils {
    private static final Map<RongActivityType, Class<? extends Activity>> activities = new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        activities.put(type, activity);
    }

    public static Class<? extends Activity> getActivity(RongActivityType type) {
        return activities.get(type);
    }

    public enum RongActivityType {
        ConversationActivity
    }
}
