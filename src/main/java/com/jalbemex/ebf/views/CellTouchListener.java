/*
 * Callback RectPanel invokes on touch release, passing raw view pixel coordinates rather than cell
 * indices.
 */
package com.jalbemex.ebf.views;

public interface CellTouchListener
{
	public void onCellTouched(int x, int y);
}
