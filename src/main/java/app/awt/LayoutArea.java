package app.awt;

/**
 * One row or column of a SplitLayout: its share of the extra space, its least size and the gap
 * after it.
 */
public class LayoutArea
{
	public final float weight;

	public final int minimum;

	public final int gap;

	public LayoutArea(float weight, int minimum, int gap)
	{
		this.weight = weight;
		this.minimum = minimum;
		this.gap = gap;
	}
}
