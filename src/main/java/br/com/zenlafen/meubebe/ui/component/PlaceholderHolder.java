/*
 * Package-private class with no fields, methods or constructors of its own.
 */
package br.com.zenlafen.meubebe.ui.component;

class PlaceholderHolder {
}
