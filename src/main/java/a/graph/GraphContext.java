package a.graph;

/**
 * The same thing as {@link app.graph.GraphContext}.
 */
public interface GraphContext extends app.graph.GraphContext {
}
