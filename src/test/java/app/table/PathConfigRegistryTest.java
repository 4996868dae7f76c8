/*
 * Tests the edge configuration registry from ConfigurableEdge.getRegistry(). buildHandlers
 * supplies a default bend handler and path calculator, register stores a named handler map, attach
 * applies it to an edge, and registration refuses a map without either required handler. calls
 * records configurer and edge-listener callbacks in order.
 */
package app.table;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PathConfigRegistryTest {
    /**
     * The registry is shared, so the name registered here is unregistered in a finally block.
     */
    private final PathConfigRegistry registry = ConfigurableEdge.getRegistry();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void attachesARegisteredConfiguration() {
        Map handlers = registry.buildHandlers();
        assertTrue(handlers.get(BendHandler.class) instanceof DefaultBendHandler);
        assertTrue(handlers.get(PathCalculator.class) instanceof DefaultPathCalculator);
        handlers.put(EdgeConfigurer.class, (EdgeConfigurer) e -> calls.add("configure"));
        registry.register("Ortho", handlers);
        ConfigurableEdge edge = new ConfigurableEdge();
        edge.addListener(source -> calls.add("changed"));
        try {
            assertSame(handlers.get(PathCalculator.class), registry.getComponent("Ortho", PathCalculator.class));
            assertNull(registry.getComponent("Ortho", M.class));
            assertNull(registry.getComponent("Nope", PathCalculator.class));

            // The first attach runs the configurer and then notifies the edge's listener.
            registry.attach(edge, "Ortho");
            assertEquals(List.of("configure", "changed"), calls);
            assertSame(handlers.get(BendHandler.class), ConfigurableEdge.getConfiguration(edge).bendHandler);

            calls.clear();
            // Attaching the name the edge already uses fires neither callback.
            registry.attach(edge, "Ortho");
            assertTrue(calls.isEmpty());

            EdgeConfiguration held = ConfigurableEdge.getConfiguration(edge);
            try {
                // An unknown name throws IllegalArgumentException and leaves the edge's
                // configuration in place.
                registry.attach(edge, "Nope");
                fail();
            } catch (IllegalArgumentException e) {
                assertSame(held, ConfigurableEdge.getConfiguration(edge));
            }
        } finally {
            registry.unregister("Ortho");
        }
        assertFalse(registry.getConfigNames().contains("Ortho"));
    }

    @Test
    public void refusesAConfigurationWithoutRequiredHandlers() {
        Map handlers = registry.buildHandlers();
        // Each case leaves out one required handler, so the message names exactly that one; the
        // bend handler is put back before the path calculator case.
        handlers.remove(BendHandler.class);
        assertRefused(handlers, "Need BendHandler instance!");
        handlers.remove(PathCalculator.class);
        handlers.put(BendHandler.class, new DefaultBendHandler());
        assertRefused(handlers, "Need PathCalculator instance!");
    }

    private void assertRefused(Map handlers, String message) {
        try {
            registry.register("Broken", handlers);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
        assertFalse(registry.getConfigNames().contains("Broken"));
    }
}
