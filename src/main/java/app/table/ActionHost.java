package app.table;

import java.awt.event.ActionEvent;

/**
 * Runs the commands of its actions.
 */
interface ActionHost {
    /**
     * The target the event stands for.
     */
    Object resolve(ActionEvent event);

    void perform(byte code, Object target);
}
