package pl.milerio.utils;

/**
 * Empty abstract class: it has no members and cannot be instantiated.
 */
public abstract class Hour3Policy {}
