package com.mivorio.dev658979.app739276;

/**
 * An item held in an ElementStore.
 */
public class Element {
}
