package app.layout.routing;

/**
 * Decides which of the entries stored under one key a removal takes.
 */
interface KeyMatcher {
  boolean matches(Object query, Object stored);
}
