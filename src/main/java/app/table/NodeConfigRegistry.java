/*
 * Keeps named node configurations, each built from a map that pairs model classes with model
 * objects, and attaches them to NodeRealizer instances. A caller fills a map from createMap,
 * passes it to register, and then calls applyConfig to point a realizer at the named
 * configuration. getByType reads back one model of a configuration by its class. Attaching a
 * configuration runs its update handler, if one is set, and then refreshes the realizer's layout
 * and bounds. Model classes are resolved by name once and cached in static NodeRealizer fields,
 * which both lookup and construction share.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Its only constructors are private or package-private, so only code in this package can create an
 * instance.
 */
public final class NodeConfigRegistry {

	private static final long seedMask = HashChain.combine(-2249561673315503664l, 8657788619924373663l, null).mix(107129150960913l);

	/**
	 * Named "DEFAULT" but never put into configs, so a lookup by that name finds nothing unless a
	 * configuration with that name is registered separately.
	 */
	private final NodeConfiguration defaultConfig = new NodeConfiguration("DEFAULT");
    /**
     * Maps a configuration name to its NodeConfiguration; the map uses raw types, so values are
     * cast when read.
     */
    Map configs = new HashMap();
    /**
     * A read-only live view of the keys of configs: it shows later register and remove calls, and
     * callers cannot change it.
     */
    Set configNames = Collections.unmodifiableSet(configs.keySet());

    private NodeConfigRegistry() {
        long mask = seedMask ^ 0x3f0d2af2bd31L;
    }
    
    /**
     * Returns a new empty map for the caller to fill with model-class keys and model values before
     * passing it to register.
     */
    public Map createMap() {
        return new HashMap();
    }
    
    /**
     * The configuration is built at once, so later changes to model do not reach it; a second call
     * with the same name replaces the entry, while realizers holding the old object keep it until
     * applyConfig runs again.
     */
    public void register(String configName, Map model) {
    	NodeConfiguration config = createConfig(configName, model);
    	configs.put(configName, config);
    }

    /**
     * Returns null both for an unknown name and for a type that matches none of the model classes;
     * matching uses == on Class objects, so a subclass or an implemented interface of a model
     * class does not match.
     */
    public Object getByType (String configName, Class type) {
		long mask = seedMask ^ 0x5f4fd917a454L;
		NodeConfiguration config = (NodeConfiguration) configs.get(configName);
		if (config == null)
			return null;

		// Each branch resolves its class by name on first use and stores it in a static
		// NodeRealizer field, so later calls compare against the cached Class; createConfig fills
		// and reads the same fields.
		if (type == (NodeRealizer.labelModelClass == null ? (NodeRealizer.labelModelClass = NodeRealizer.classForName("app.table.he")) : NodeRealizer.labelModelClass)) {
			return config.label;
		} else if (type == (NodeRealizer.edgeLabelModelClass == null ? (NodeRealizer.edgeLabelModelClass = NodeRealizer.classForName("app.table.d8")) : NodeRealizer.edgeLabelModelClass)) {
			return config.edgeLabel;
		} else if (type == (NodeRealizer.portModelClass == null ? (NodeRealizer.portModelClass = NodeRealizer.classForName("app.table.jJ")) : NodeRealizer.portModelClass)) {
			return config.port;
		} else if (type == (NodeRealizer.borderStyleClass == null ? (NodeRealizer.borderStyleClass = NodeRealizer.classForName("app.table.lJ")) : NodeRealizer.borderStyleClass)) {
			return config.borderStyle;
		} else if (type == (NodeRealizer.decoratorClass == null ? (NodeRealizer.decoratorClass = NodeRealizer.classForName("app.table.ib")) : NodeRealizer.decoratorClass)) {
			return config.decorator;
		} else if (type == (NodeRealizer.sizeModelClass == null ? (NodeRealizer.sizeModelClass = NodeRealizer.classForName("app.table.bi")) : NodeRealizer.sizeModelClass)) {
			return config.sizeModel;
		} else if (type == (NodeRealizer.layoutModelClass == null ? (NodeRealizer.layoutModelClass = NodeRealizer.classForName("app.table.g_")) : NodeRealizer.layoutModelClass)) {
			return config.layoutModel;
		} else if (type == (NodeRealizer.contentModelClass == null ? (NodeRealizer.contentModelClass = NodeRealizer.classForName("app.table.bZ")) : NodeRealizer.contentModelClass)) {
			return config.contentModel;
		} else if (type == (NodeRealizer.styleModelClass == null ? (NodeRealizer.styleModelClass = NodeRealizer.classForName("app.table.jq")) : NodeRealizer.styleModelClass)) {
			return config.styleModel;
		} else if (type == (NodeRealizer.listenerClass == null ? (NodeRealizer.listenerClass = NodeRealizer.classForName("app.table.b2")) : NodeRealizer.listenerClass)) {
			return config.listener;
		} else if (type == (NodeRealizer.stateModelClass == null ? (NodeRealizer.stateModelClass = NodeRealizer.classForName("app.table.ef")) : NodeRealizer.stateModelClass)) {
			return config.stateModel;
		} else if (type == (NodeRealizer.layoutProviderClass == null ? (NodeRealizer.layoutProviderClass = NodeRealizer.classForName("a.j.b.r")) : NodeRealizer.layoutProviderClass)) {
			return config.layoutProvider;
		} else if (type == (NodeRealizer.fillModelClass == null ? (NodeRealizer.fillModelClass = NodeRealizer.classForName("app.table.jD")) : NodeRealizer.fillModelClass)) {
			return config.fillModel;
		} else if (type == (NodeRealizer.updateHandlerClass == null ? (NodeRealizer.updateHandlerClass = NodeRealizer.classForName("app.table.im")) : NodeRealizer.updateHandlerClass)) {
			return config.updateHandler;
		} else if (type == (NodeRealizer.frameModelClass == null ? (NodeRealizer.frameModelClass = NodeRealizer.classForName("app.table.k")) : NodeRealizer.frameModelClass)) {
			return config.frameModel;
		} else if (type == (NodeRealizer.borderModelClass == null ? (NodeRealizer.borderModelClass = NodeRealizer.classForName("app.table.a6")) : NodeRealizer.borderModelClass)) {
			return config.borderModel;
		} else if (type == (NodeRealizer.tagModelClass == null ? (NodeRealizer.tagModelClass = NodeRealizer.classForName("app.table.i6")) : NodeRealizer.tagModelClass)) {
			return config.tagModel;
		}
		return null;
	}

	/**
	 * Gives package code the fallback configuration without registering it in configs.
	 */
	NodeConfiguration getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * Unlike getByType, this treats an unknown name as an error, and the IllegalArgumentException
     * message quotes the missing name.
     */
    NodeConfiguration getConfig(String configName) {
		long mask = seedMask ^ 0x8877c074f56L;
		NodeConfiguration config = (NodeConfiguration) configs.get(configName);
		if (config == null) {
			throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + configName + "\"");
		}
		return config;
	}

    /**
     * Applies the appropriate NodeModels to the given NodeRealizer.
     * @param configName
     *            the configuration name
     * @param realizer
     *            the realizer to modify
     */
    public void applyConfig(NodeRealizer realizer, String configName) {
		// Throws before the realizer is touched if configName is not registered.
		NodeConfiguration config = getConfig(configName);
		// Identity check: applying the same object again skips the handler and relayout, but a
		// configuration registered again under the same name is a new object and is applied.
		if (realizer.configuration != config) {
			realizer.configuration = config;
			updateNode(realizer);
		}
	}

    /**
     * Returns the same set object on every call, kept current by the map.
     */
    public Set getConfigNames() {
        return configNames;
    }

    /**
     * Realizers that already hold this configuration keep it; only later lookups by this name fail
     * or return null.
     */
    public void remove(String configName) {
        configs.remove(configName);
    }

    /**
     * Notifies the configured update handler, then refreshes the realizer.
     */
    static void updateNode(NodeRealizer realizer) {
        // Reads the handler from the configuration already stored on the realizer, so callers must
        // assign configuration first, as applyConfig and setConfig do.
        im handler = realizer.configuration.updateHandler;
        if (handler != null) {
            handler.handle(realizer);
        }
        // Layout and then bounds are refreshed after the handler has run, so both see any changes
        // the handler made.
        realizer.updateLayout();
        realizer.updateBounds();
    }

    /**
     * Attaches a configuration built from model without adding it to configs, and always runs
     * updateNode, with no identity check.
     */
    static void setConfig(NodeRealizer realizer, String configName, Map model) {
    	realizer.configuration = createConfig(configName, model);
        updateNode(realizer);
    }
    
    /**
     * Each field takes the map value stored under its model class; a missing key leaves the field
     * null, and a value of another type throws ClassCastException at its assignment.
     */
    private static NodeConfiguration createConfig(String configName, Map model) {
		long mask = seedMask ^ 0x6a3164c37fb6L;
		NodeConfiguration config = new NodeConfiguration(configName);
		config.label = (he) model.get(NodeRealizer.labelModelClass == null ? (NodeRealizer.labelModelClass = NodeRealizer.classForName("app.table.he")) : NodeRealizer.labelModelClass);
		config.edgeLabel = (d8) model.get(NodeRealizer.edgeLabelModelClass == null ? (NodeRealizer.edgeLabelModelClass = NodeRealizer.classForName("app.table.d8")) : NodeRealizer.edgeLabelModelClass);
		config.port = (jJ) model.get(NodeRealizer.portModelClass == null ? (NodeRealizer.portModelClass = NodeRealizer.classForName("app.table.jJ")) : NodeRealizer.portModelClass);
		config.borderStyle = (lJ) model.get(NodeRealizer.borderStyleClass == null ? (NodeRealizer.borderStyleClass = NodeRealizer.classForName("app.table.lJ")) : NodeRealizer.borderStyleClass);
		config.decorator = (ib) model.get(NodeRealizer.decoratorClass == null ? (NodeRealizer.decoratorClass = NodeRealizer.classForName("app.table.ib")) : NodeRealizer.decoratorClass);
		config.sizeModel = (bi) model.get(NodeRealizer.sizeModelClass == null ? (NodeRealizer.sizeModelClass = NodeRealizer.classForName("app.table.bi")) : NodeRealizer.sizeModelClass);
		config.layoutModel = (g_) model.get(NodeRealizer.layoutModelClass == null ? (NodeRealizer.layoutModelClass = NodeRealizer.classForName("app.table.g_")) : NodeRealizer.layoutModelClass);
		config.contentModel = (bZ) model.get(NodeRealizer.contentModelClass == null ? (NodeRealizer.contentModelClass = NodeRealizer.classForName("app.table.bZ")) : NodeRealizer.contentModelClass);
		config.styleModel = (jq) model.get(NodeRealizer.styleModelClass == null ? (NodeRealizer.styleModelClass = NodeRealizer.classForName("app.table.jq")) : NodeRealizer.styleModelClass);
		config.listener = (b2) model.get(NodeRealizer.listenerClass == null ? (NodeRealizer.listenerClass = NodeRealizer.classForName("app.table.b2")) : NodeRealizer.listenerClass);
		config.stateModel = (ef) model.get(NodeRealizer.stateModelClass == null ? (NodeRealizer.stateModelClass = NodeRealizer.classForName("app.table.ef")) : NodeRealizer.stateModelClass);
		config.layoutProvider = (a.j.b.r) model.get(NodeRealizer.layoutProviderClass == null ? (NodeRealizer.layoutProviderClass = NodeRealizer.classForName("a.j.b.r")) : NodeRealizer.layoutProviderClass);
		config.fillModel = (jD) model.get(NodeRealizer.fillModelClass == null ? (NodeRealizer.fillModelClass = NodeRealizer.classForName("app.table.jD")) : NodeRealizer.fillModelClass);
		config.updateHandler = (im) model.get(NodeRealizer.updateHandlerClass == null ? (NodeRealizer.updateHandlerClass = NodeRealizer.classForName("app.table.im")) : NodeRealizer.updateHandlerClass);
		config.frameModel = (k) model.get(NodeRealizer.frameModelClass == null ? (NodeRealizer.frameModelClass = NodeRealizer.classForName("app.table.k")) : NodeRealizer.frameModelClass);
		config.borderModel = (a6) model.get(NodeRealizer.borderModelClass == null ? (NodeRealizer.borderModelClass = NodeRealizer.classForName("app.table.a6")) : NodeRealizer.borderModelClass);
		config.tagModel = (i6) model.get(NodeRealizer.tagModelClass == null ? (NodeRealizer.tagModelClass = NodeRealizer.classForName("app.table.i6")) : NodeRealizer.tagModelClass);
		return config;
	}

    /**
     * Delegates to the private constructor so that package code can create an instance.
     */
    NodeConfigRegistry(ConstructorMarker marker) {
        this();
    }

}
