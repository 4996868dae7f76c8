package app.layout.partition;

import app.graph.Edge;

/**
 * The descriptor of an edge that is routed in a bundle: the edge's own descriptor, with its start
 * and end swapped while the edge is reversed, so each weight stays at its node.
 */
class GroupedEdgeDescriptor extends EdgeDescriptor {
    GroupedEdgeDescriptor(PolylinePortRouter router, EdgeDescriptor descriptor, Edge edge, boolean reversed) {
        super(descriptor.getCostSettings(), descriptor.getMinimalNodeCornerDistance(),
            reversed ? descriptor.getEndWeight() : descriptor.getStartWeight(),
            reversed ? descriptor.getStartWeight() : descriptor.getEndWeight());
    }
}
