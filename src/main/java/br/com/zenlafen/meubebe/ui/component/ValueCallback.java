/*
 * Generic single-method callback that receives one value of type T.
 */
package br.com.zenlafen.meubebe.ui.component;

public interface ValueCallback<T> {

	void accept(T t);
}
