/*
 * Keeps named edge configurations, each built from a map of handler instances keyed by their
 * class. buildHandlers supplies a starting map with the two entries register requires, and
 * register copies each entry into a slot of a new EdgeConfiguration stored under the name.
 * getComponent reads a slot back by name and class, and attach installs a stored configuration on
 * an edge, runs its configurer and notifies the edge.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PathConfigRegistry {
   /**
    * Name to EdgeConfiguration; registering the same name again replaces the earlier entry.
    */
   Map configs;
   /**
    * Live read-only view of the map's keys, so it follows every register and unregister without
    * being rebuilt, and holders cannot change the registry through it.
    */
   Set configNames;
   /**
    * Built with both required handlers but never put into configs, so getComponent and attach
    * cannot reach it by name.
    */
   private final EdgeConfiguration defaultConfig;
   private static final long key = HashChain.combine(-6809017687368844407L, 1825073555380309202L, null).derive(241657534771114L);

   private PathConfigRegistry() {
      this.defaultConfig = new EdgeConfiguration("DEFAULT");
      this.defaultConfig.bendHandler = new DefaultBendHandler();
      this.defaultConfig.pathCalculator = new DefaultPathCalculator();
      this.configs = new HashMap();
      this.configNames = Collections.unmodifiableSet(this.configs.keySet());
   }

   /**
    * Returns a fresh map on each call with new default BendHandler and PathCalculator instances,
    * the minimum register accepts; callers may add or replace entries first.
    */
   public Map buildHandlers() {
      Map handlers = new HashMap();
      handlers.put(BendHandler.class, new DefaultBendHandler());
      handlers.put(PathCalculator.class, new DefaultPathCalculator());
      return handlers;
   }

   public void register(String configName, Map handlers) {
      EdgeConfiguration config = new EdgeConfiguration(configName);
      // Each slot is looked up by its exact class key; a missing key leaves the slot null, and a
      // value of the wrong type throws ClassCastException before anything is stored.
      config.mImpl = (M)handlers.get(M.class);
      config.k4Impl = (k4)handlers.get(k4.class);
      config.jaImpl = (ja)handlers.get(ja.class);
      config.csImpl = (cs)handlers.get(cs.class);
      config.bTImpl = (bT)handlers.get(bT.class);
      config.pathCalculator = (PathCalculator)handlers.get(PathCalculator.class);
      config.fEImpl = (fE)handlers.get(fE.class);
      config.h6Impl = (h6)handlers.get(h6.class);
      config.deImpl = (de)handlers.get(de.class);
      config.jZImpl = (jZ)handlers.get(jZ.class);
      config.bendHandler = (BendHandler)handlers.get(BendHandler.class);
      config.g3Impl = (g3)handlers.get(g3.class);
      config.g4Impl = (g4)handlers.get(g4.class);
      config.configurer = (EdgeConfigurer)handlers.get(EdgeConfigurer.class);
      config.dZImpl = (dZ)handlers.get(dZ.class);
      config.egImpl = (eg)handlers.get(eg.class);
      // These checks run after all slots are filled, and a failure leaves configs untouched, so
      // the name keeps any configuration it already had.
      if (config.pathCalculator == null) {
         throw new IllegalArgumentException("Need PathCalculator instance!");
      } else if (config.bendHandler == null) {
         throw new IllegalArgumentException("Need BendHandler instance!");
      } else {
         this.configs.put(configName, config);
      }
   }

   /**
    * Classes are compared by identity, so a subclass, an unlisted class or an unknown name yields
    * null; asking for PathCalculator.class returns what the map held under exactly that key at
    * register time.
    */
   public Object getComponent(String configName, Class clz) {
      EdgeConfiguration config = (EdgeConfiguration)this.configs.get(configName);
      if (null == config) {
         return null;
      } else if (clz != M.class) {
         if (clz != k4.class) {
            if (clz != ja.class) {
               if (clz != cs.class) {
                  if (clz != bT.class) {
                     if (clz != PathCalculator.class) {
                        if (clz != fE.class) {
                           if (clz != h6.class) {
                              if (clz != de.class) {
                                 if (clz != jZ.class) {
                                    if (clz != BendHandler.class) {
                                       if (clz != g3.class) {
                                          if (clz != g4.class) {
                                             if (clz != EdgeConfigurer.class) {
                                                if (clz != dZ.class) {
                                                   return clz != eg.class ? null : config.egImpl;
                                                } else {
                                                   return config.dZImpl;
                                                }
                                             } else {
                                                return config.configurer;
                                             }
                                          } else {
                                             return config.g4Impl;
                                          }
                                       } else {
                                          return config.g3Impl;
                                       }
                                    } else {
                                       return config.bendHandler;
                                    }
                                 } else {
                                    return config.jZImpl;
                                 }
                              } else {
                                 return config.deImpl;
                              }
                           } else {
                              return config.h6Impl;
                           }
                        } else {
                           return config.fEImpl;
                        }
                     } else {
                        return config.pathCalculator;
                     }
                  } else {
                     return config.bTImpl;
                  }
               } else {
                  return config.csImpl;
               }
            } else {
               return config.jaImpl;
            }
         } else {
            return config.k4Impl;
         }
      } else {
         return config.mImpl;
      }
   }

   EdgeConfiguration getDefaultConfig() {
      return this.defaultConfig;
   }

   public void attach(ConfigurableEdge edge, String configName) {
      EdgeConfiguration config = (EdgeConfiguration)this.configs.get(configName);
      if (config == null) {
         // An unknown name throws without a message, before the edge is touched.
         throw new IllegalArgumentException();
      } else {
         // Attaching the configuration an edge already has does nothing: there is no configure call
         // and no change notification.
         if (ConfigurableEdge.getConfiguration(edge) != config) {
            ConfigurableEdge.setConfiguration(edge, config);
            // The slot's configure runs before configurationChanged, so the notification sees the
            // edge already set up.
            if (ConfigurableEdge.getConfiguration(edge).configurer != null) {
               ConfigurableEdge.getConfiguration(edge).configurer.configure(edge);
            }

            edge.configurationChanged();
         }

      }
   }

   /**
    * The returned view changes as configurations are added or removed; copy it to keep a snapshot.
    */
   public Set getConfigNames() {
      return this.configNames;
   }

   /**
    * Only the map entry is removed; edges given this configuration by attach are not changed here,
    * and an unknown name is ignored.
    */
   public void unregister(String configName) {
      this.configs.remove(configName);
   }

   /**
    * The placeholder is ignored; this just runs the private constructor.
    */
   PathConfigRegistry(ConfigPlaceholder placeholder) {
      this();
   }
}
