/*
 * Predicate deciding whether a widget, with a name object, is accepted.
 */
package app.awt;

public interface WidgetFilter {
	public boolean accept(Widget file, Object name);
}
