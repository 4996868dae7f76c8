package app.table;

/**
 * A grid whose cells may hold nested grids.
 */
class Grid {
}
