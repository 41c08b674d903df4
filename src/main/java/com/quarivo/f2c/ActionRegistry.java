/*
 * One static list of Action callbacks shared across the process: register appends non-null actions
 * not already present, runAll executes them in registration order, and clear empties it.
 */
package com.quarivo.f2c;

import java.util.ArrayList;
import java.util.List;

public class ActionRegistry {
    private static List listeners = new ArrayList();

    public static void runAll() {
        for (Object o : listeners) {
            Action a = (Action) o;

            try {
                a.execute();
            } catch (Exception e) {
                // A failing action is only logged, so the remaining actions still run.
                e.printStackTrace();
            }
        }
    }

    public static void register(Action action) {
        if (action != null) {
            if (!listeners.contains(action)) {
                listeners.add(action);
            }

        }
    }

    public static void clear() {
        listeners.clear();
    }
}
