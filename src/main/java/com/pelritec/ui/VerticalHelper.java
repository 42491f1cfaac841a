package com.pelritec.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical orientation: start and end map to top and bottom, and the other axis is width.
 */
public final class VerticalHelper extends OrientationHelper
{
  public VerticalHelper(RecyclerView.LayoutManager layoutManager)
  {
    super(layoutManager, null);
  }

  @Override
  public int getDecoratedEnd(View view)
  {
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
    return layoutParams.bottomMargin + this.layoutManager.getDecoratedBottom(view);
  }

  @Override
  public int getDecoratedMeasurement(View view)
  {
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
    return layoutParams.bottomMargin + (layoutParams.topMargin + this.layoutManager
      .getDecoratedMeasuredHeight(view));
  }

  @Override
  public int getDecoratedMeasurementInOther(View view)
  {
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
    return layoutParams.rightMargin + (layoutParams.leftMargin + this.layoutManager
      .getDecoratedMeasuredWidth(view));
  }

  @Override
  public int getDecoratedStart(View view)
  {
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view
      .getLayoutParams();
    // Start subtracts the top margin while end adds the bottom margin, so end minus start equals
    // getDecoratedMeasurement; top 100 with topMargin 8 gives 92.
    return -layoutParams.topMargin + this.layoutManager.getDecoratedTop(view);
  }

  @Override
  public int getEndAfterPadding()
  {
    // Height 800 with bottom padding 20 gives 780.
    return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
  }

  @Override
  public int getEndPadding()
  {
    return this.layoutManager.getPaddingBottom();
  }

  @Override
  public int getMode()
  {
    return this.layoutManager.getHeightMode();
  }

  @Override
  public int getModeInOther()
  {
    return this.layoutManager.getWidthMode();
  }

  @Override
  public int getStartAfterPadding()
  {
    return this.layoutManager.getPaddingTop();
  }

  @Override
  public int getTotalSpace()
  {
    return this.layoutManager.getHeight();
  }

  @Override
  public int getTotalSpaceWithoutPadding()
  {
    // Height 800 with top padding 16 and bottom padding 20 gives 764.
    return this.layoutManager.getHeight() - this.layoutManager.getPaddingTop() - this.layoutManager.getPaddingBottom();
  }

  @Override
  public int getTransformedEndView(View view)
  {
    // mTmpRect is shared, so each call overwrites the previous bounding box.
    this.layoutManager.getTransformedBoundingBox(view, true, this.mTmpRect);
    return this.mTmpRect.bottom;
  }

  @Override
  public int getTransformedStartView(View view)
  {
    this.layoutManager.getTransformedBoundingBox(view, true, this.mTmpRect);
    return this.mTmpRect.top;
  }

  @Override
  public void offsetChildren(int offset)
  {
    this.layoutManager.offsetChildrenVertical(offset);
  }
}
