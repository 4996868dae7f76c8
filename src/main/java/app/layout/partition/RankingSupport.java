package app.layout.partition;

/**
 * The owner of a ranking that orders elements with {@link DescendingValueComparator}.
 */
class RankingSupport {
}
