/*
 * Keeps one process-wide list of ActionHandler objects in registration order, duplicates included.
 * getHandlers returns a read-only view of that live list, so later register calls show up in it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 保存已登记的 {@link ActionHandler}(单例)。
 */
public final class ActionRegistry {

    private static final ActionRegistry INSTANCE = new ActionRegistry();

    private final List<ActionHandler> handlers = new ArrayList<>();

    private ActionRegistry() {
    }

    public static ActionRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ActionHandler handler) {
        handlers.add(handler);
    }

    public List<ActionHandler> getHandlers() {
        return Collections.unmodifiableList(handlers);
    }
}
