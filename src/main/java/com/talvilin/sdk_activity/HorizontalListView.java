/*
 * A minimal AdapterView that builds every item view once, when the adapter is set, and places them
 * in a single row. Measuring gives each child unlimited width, sums the widths, takes the tallest
 * height and adds padding. Layout then walks the children left to right at those measured sizes.
 * There is no scrolling and no selection.
 */
package com.talvilin.sdk_activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's item views side by side, left to right.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
	private ListAdapter mAdapter;

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter()
	{
		return mAdapter;
	}

	// 设置adapter时把每一项的View加进来
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		mAdapter = adapter;
		removeAllViewsInLayout();
		// Item views are built only here, with one getView call per position and no old view
		// offered for reuse.
		for (int i = 0; i < adapter.getCount(); i++)
		{
			addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	@Override
	public void setSelection(int position)
	{
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			// An UNSPECIFIED width lets each child report its natural width, e.g. children 100 and
			// 80 wide with 10 padding on each side ask for 200, which resolveSize then fits to the
			// parent's spec.
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	// 从左到右依次排列
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}
}
