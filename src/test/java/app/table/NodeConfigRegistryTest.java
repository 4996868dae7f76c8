/*
 * Tests the node configuration registry shared through NodeRealizer.getRegistry(). It covers
 * registering named models, finding a component by its class key, applying a configuration to a
 * realizer, removing names, and rejecting bad input. A model is a map keyed by class. boxModel
 * fills one with a label component, a handler and a layout that logs and sets the node's frame to
 * (1, 2, 30, 40). Because the registry is shared, tests that register a name remove it again, in a
 * finally block where asserts can throw first.
 */
package app.table;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class NodeConfigRegistryTest {
    /**
     * Filled in call order by the handler and layout lambdas of boxModel.
     */
    private final List<String> calls = new ArrayList<>();
    private final Node node = new Node();
    private final NodeRealizer realizer = new NodeRealizer(node);

    /**
     * Each lambda is cast to the type that serves as its key, so the value stored under a class is
     * an instance of that class.
     */
    private Map boxModel(he label) {
        Map model = NodeRealizer.getRegistry().createMap();
        model.put(he.class, label);
        model.put(im.class, (im) r -> calls.add("handler"));
        model.put(a.j.b.r.class, (a.j.b.r) n -> {
            calls.add("layout");
            n.setFrame(1, 2, 30, 40);
        });
        return model;
    }

    @Test
    public void registersAndAppliesThroughTheRealizersRegistry() {
        NodeConfigRegistry registry = NodeRealizer.getRegistry();
        assertSame(registry, NodeRealizer.getRegistry());
        he label = new he() { };
        registry.register("Box", boxModel(label));
        try {
            assertSame(label, registry.getByType("Box", he.class));
            // Lookups give null, not an exception, for a class absent from the model or a name
            // never registered.
            assertNull(registry.getByType("Box", d8.class));
            assertNull(registry.getByType("Box", String.class));
            assertNull(registry.getByType("Nope", he.class));
            assertTrue(registry.getConfigNames().contains("Box"));

            // Applying runs the handler before the layout, stores the registered configuration on
            // the realizer, and takes its bounds after the layout moved the node.
            registry.applyConfig(realizer, "Box");
            assertSame(registry.getConfig("Box"), realizer.configuration);
            assertEquals(List.of("handler", "layout"), calls);
            // the bounds are taken after the layout moved the node
            assertEquals(new java.awt.geom.Rectangle2D.Double(1, 2, 30, 40), realizer.bounds);

            calls.clear();
            // A second apply with the same name calls neither lambda.
            registry.applyConfig(realizer, "Box");
            assertTrue(calls.isEmpty());
        } finally {
            registry.remove("Box");
        }
        assertFalse(registry.getConfigNames().contains("Box"));
    }

    @Test
    public void unknownNameThrowsAndLeavesTheRealizer() {
        // A failed apply must leave both the configuration and the empty bounds as they were.
        NodeConfiguration before = realizer.configuration;
        try {
            NodeRealizer.getRegistry().applyConfig(realizer, "Nope");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("\"Nope\""));
        }
        assertSame(before, realizer.configuration);
        assertEquals(new java.awt.geom.Rectangle2D.Double(), realizer.bounds);
    }

    @Test
    public void namesAreALiveReadOnlyView() {
        NodeConfigRegistry registry = NodeRealizer.getRegistry();
        // The set is fetched before the register call yet sees later additions and removals, and
        // it refuses changes.
        Set names = registry.getConfigNames();
        registry.register("Live", registry.createMap());
        assertTrue(names.contains("Live"));
        registry.remove("Live");
        assertFalse(names.contains("Live"));
        try {
            names.add("x");
            fail();
        } catch (UnsupportedOperationException e) {
            // read-only
        }
    }

    @Test
    public void wrongModelTypeStoresNothing() {
        NodeConfigRegistry registry = NodeRealizer.getRegistry();
        Map model = registry.createMap();
        // A String stored under the d8 key makes register throw ClassCastException, and nothing is
        // kept under "Bad".
        model.put(d8.class, "not a model");
        try {
            registry.register("Bad", model);
            fail();
        } catch (ClassCastException e) {
            // expected
        }
        assertFalse(registry.getConfigNames().contains("Bad"));
    }

    @Test
    public void setConfigUpdatesEveryTime() {
        Map model = boxModel(null);
        // The static setConfig builds a new configuration on each call, even for the same name and
        // model. It runs handler and layout each time and never registers the name.
        NodeConfigRegistry.setConfig(realizer, "Fresh", model);
        NodeConfiguration first = realizer.configuration;
        NodeConfigRegistry.setConfig(realizer, "Fresh", model);
        assertNotSame(first, realizer.configuration);
        assertEquals(List.of("handler", "layout", "handler", "layout"), calls);
        assertFalse(NodeRealizer.getRegistry().getConfigNames().contains("Fresh"));
    }
}
