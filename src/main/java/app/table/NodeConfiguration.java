package app.table;

/**
 * The models of one node configuration, one per slot. Slots the model map left out are null.
 */
class NodeConfiguration {
    final String name;
    he label;
    d8 edgeLabel;
    jJ port;
    lJ borderStyle;
    ib decorator;
    bi sizeModel;
    g_ layoutModel;
    bZ contentModel;
    jq styleModel;
    b2 listener;
    ef stateModel;
    a.j.b.r layoutProvider;
    jD fillModel;
    im updateHandler;
    k frameModel;
    a6 borderModel;
    i6 tagModel;

    NodeConfiguration(String name) {
        this.name = name;
    }
}
