package app.layout.partition;

import java.util.List;

/**
 * Offers the path search more border pieces for a step than the whole shared border.
 */
interface EndpointCandidateProvider {
    /**
     * Adds the pieces for the step from the path node into the cell.
     *
     * @param natural the whole border the cells share
     * @param result the pieces so far; the provider appends to it
     */
    void collectEndpoints(PathNode from, LayoutNode to, EndpointSpec natural, List result, GroupContext context);
}
