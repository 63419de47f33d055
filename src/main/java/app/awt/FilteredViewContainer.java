/*
 * View container whose views are filtered through a WidgetFilter.
 */
package app.awt;

public abstract interface FilteredViewContainer extends ViewContainer{
    public abstract void setFilter(WidgetFilter filter);
}
