/*
 * Declares a three-argument function on Objects that may throw any checked exception.
 */
package ui.tools;

public interface TriFunction {
	Object apply(Object first, Object second, Object third) throws Exception;
}
