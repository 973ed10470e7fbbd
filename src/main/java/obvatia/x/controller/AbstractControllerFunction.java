/*
 * Single-method interface that maps one value to a result through accept.
 */
package obvatia.x.controller;

@FunctionalInterface
public interface AbstractControllerFunction<T, R> {

	R accept(T t);
}
