package app.tree.view;

import a.j.b.r;

/**
 * The same thing as the layout provider slot {@link r} of a node configuration.
 */
public interface NodeLayoutProvider extends r
{
}
