package app.table;

/**
 * The handlers of one edge configuration, one per slot. Slots the handler map left out are null.
 */
class EdgeConfiguration {
    final String name;
    BendHandler bendHandler;
    PathCalculator pathCalculator;
    M mImpl;
    k4 k4Impl;
    ja jaImpl;
    cs csImpl;
    bT bTImpl;
    fE fEImpl;
    h6 h6Impl;
    de deImpl;
    jZ jZImpl;
    g3 g3Impl;
    g4 g4Impl;
    EdgeConfigurer configurer;
    dZ dZImpl;
    eg egImpl;

    EdgeConfiguration(String name) {
        this.name = name;
    }
}
