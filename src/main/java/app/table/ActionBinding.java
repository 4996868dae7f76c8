/*
 * Turns a Swing action event into a call on its host: the host resolves the event, then performs
 * the result with code zero.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActionBinding extends AbstractAction
{
    private final ActionHost host;
    
    ActionBinding(ActionHost owner, String key)
    {
        super(key);
        this.host = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        host.perform((byte)0, host.resolve(event));
    }
    
}
