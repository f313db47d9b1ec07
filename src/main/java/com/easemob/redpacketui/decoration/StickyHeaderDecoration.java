package com.easemob.redpacketui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.v7.widget.RecyclerView;

/**
 * Computes the bounds of sticky headers in a RecyclerView.
 */
public class StickyHeaderDecoration {
	private final HeaderAdapter adapter;
	private final HeaderViewProvider viewProvider;
	private final OrientationProvider orientationProvider;
	private final DecorationInsetsHelper insetsHelper;

	/**
	 * Scratch rects overwritten by every insetsHelper call, so their values only hold within one
	 * method.
	 */
	private final Rect headerInsets = new Rect();
	private final Rect stickyHeaderInsets = new Rect();  // used only for calculations

	public StickyHeaderDecoration(HeaderAdapter adapter, HeaderViewProvider viewProvider, OrientationProvider orientationProvider,
	                       DecorationInsetsHelper insetsHelper) {
		this.adapter = adapter;
		this.viewProvider = viewProvider;
		this.orientationProvider = orientationProvider;
		this.insetsHelper = insetsHelper;
	}

	/**
	 * If clipToPadding is true, there will be no space for the sticky header
	 * if the header is put in the padding, so we have to pad the header above or to the left of the padding
	 * get the height offset used to pad the header
	 *
	 * @param parent recyclerview
	 * @return padding offset
	 */
	private int getTopPadding(RecyclerView parent) {
		// With clipToPadding the header must stay below the top padding, or it would be clipped.
		return (parent.getLayoutManager().getClipToPadding()) ? parent.getPaddingTop() : 0;
	}

	private void computeHeaderBounds(Rect bounds, RecyclerView parent, View header, View firstView, int orientation) {
		insetsHelper.getInsets(headerInsets, header);

		int leftMargin = 0;
		int topMargin = 0;

		ViewGroup.LayoutParams layoutParams = firstView.getLayoutParams();
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
			leftMargin = mlp.leftMargin;
			topMargin = mlp.topMargin;
		}

		int left, top;

		if (orientation == LinearLayout.VERTICAL) {
			left = firstView.getLeft() - leftMargin + headerInsets.left;
			// Sits just above the first view but never above the padding plus inset; e.g. first
			// top 30, header height 50, padding 10, no margin or insets gives max(-20, 10) = 10.
			top = Math.max(firstView.getTop() - topMargin - header.getHeight() - headerInsets.bottom, getTopPadding(parent) + headerInsets.top);
		} else {
			left = Math.max(firstView.getLeft() - leftMargin - header.getWidth() - headerInsets.right,
					getLeftPadding(parent) + headerInsets.left);
			top = firstView.getTop() - topMargin + headerInsets.top;
		}

		bounds.set(left, top, left + header.getWidth(), top + header.getHeight());
	}

	/**
	 * Moves the sticky header so that it is pushed out as the new header comes in.
	 *
	 * @param parent    recyclerview
	 * @param bounds    bounds of the sticky header
	 * @param header    sticky header view
	 * @param topChild  view of the header below the sticky header
	 * @param topHeader header view below the sticky header
	 */
	private void adjustForPushing(RecyclerView parent, int orientation, Rect bounds, View header, View topChild, View topHeader) {
		insetsHelper.getInsets(headerInsets, topHeader);
		insetsHelper.getInsets(stickyHeaderInsets, header);
		if (orientation == LinearLayout.VERTICAL) {
			int paddingTop = getTopPadding(parent) + stickyHeaderInsets.top + stickyHeaderInsets.bottom;
			// Turns negative as the next header closes in; e.g. child top 80, next header 40,
			// sticky header 50, no padding or insets: 80 - 40 - 50 = -10, so the sticky header
			// moves up by 10.
			int offset = topChild.getTop() - topHeader.getHeight() - headerInsets.bottom - headerInsets.top - header.getHeight() - paddingTop;
			if (offset < paddingTop) {
				bounds.top += offset;
			}
		} else {
			int paddingLeft = getLeftPadding(parent) + stickyHeaderInsets.left + stickyHeaderInsets.right;
			int offset = topChild.getLeft() - topHeader.getWidth() - headerInsets.right - headerInsets.left - header.getWidth() - paddingLeft;
			if (offset < paddingLeft) {
				bounds.left += offset;
			}
		}
	}

	/**
	 * Determines if the current header is being pushed by a new header.
	 *
	 * @param parent recyclerview
	 * @param header sticky header view
	 * @return whether the header should be pushed
	 */
	private boolean hasPushingHeader(RecyclerView parent, View header) {
		final View child = findChildBelowHeader(parent, header);
		final int childAdapterPosition = parent.getChildAdapterPosition(child);
		if (childAdapterPosition == RecyclerView.NO_POSITION) {
			return false;
		}

		final boolean isReverse = orientationProvider.isReversed(parent);
		// Position 0 never counts as a pushing header.
		if (childAdapterPosition > 0 && isHeaderPosition(childAdapterPosition, isReverse)) {
			final View nextHeader = viewProvider.getHeaderView(parent, childAdapterPosition);
			insetsHelper.getInsets(headerInsets, nextHeader);
			insetsHelper.getInsets(stickyHeaderInsets, header);
			if (orientationProvider.getOrientation(parent) == LinearLayout.VERTICAL) {
				int headerTop = child.getTop() - headerInsets.bottom - nextHeader.getHeight() - headerInsets.top;
				int stickyHeaderBottom = parent.getPaddingTop() + header.getBottom() + stickyHeaderInsets.top + stickyHeaderInsets.bottom;
				if (headerTop < stickyHeaderBottom) {
					return true;
				}
			} else {
				int headerRight = child.getLeft() - headerInsets.right - nextHeader.getWidth() - headerInsets.left;
				int stickyHeaderLeft = parent.getPaddingLeft() + header.getRight() + stickyHeaderInsets.left + stickyHeaderInsets.right;
				if (headerRight < stickyHeaderLeft) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Whether the child belongs to the given header and is still covered by it.
	 */
	private boolean isPastHeader(RecyclerView parent, View child, View header, int orientation) {
		final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
		insetsHelper.getInsets(headerInsets, header);

		final int childPos = parent.getChildAdapterPosition(child);
		if (childPos == RecyclerView.NO_POSITION) {
			return false;
		}
		final View parentView = viewProvider.getHeaderView(parent, childPos);
		// Compared by identity, so this relies on viewProvider returning the same view instance
		// for every item under one header.
		if (parentView != header) {
			return false;
		}

		if (orientation == LinearLayout.VERTICAL) {
			// The child is still under the header while its top edge, less its margin, lies within
			// the header's bottom plus insets.
			if (child.getTop() - params.topMargin > header.getBottom() + headerInsets.bottom + headerInsets.top) {
				return false;
			}
		} else {
			if (child.getLeft() - params.leftMargin > header.getRight() + headerInsets.right + headerInsets.left) {
				return false;
			}
		}

		return true;
	}

	/**
	 * If clipToPadding is true, there will be no space for the sticky header
	 * if the header is put in the padding, so we have to pad the header to the left of the padding
	 * get the width offset used to pad the header
	 *
	 * @param parent recyclerview
	 * @return padding offset
	 */
	private int getLeftPadding(RecyclerView parent) {
		return (parent.getLayoutManager().getClipToPadding()) ? parent.getPaddingLeft() : 0;
	}

	private View findChildBelowHeader(RecyclerView parent, View header) {
		boolean isReverse = orientationProvider.isReversed(parent);
		int start, increment;
		// Scans from the child nearest the list start in adapter order, which is the last child
		// when reversed; returns null if every child is still under the header.
		if (isReverse) {
			start = parent.getChildCount() - 1;
			increment = -1;
		} else {
			start = 0;
			increment = 1;
		}

		for (int i = start; i >= 0 && i <= parent.getChildCount() - 1; i += increment) {
			final View child = parent.getChildAt(i);
			if (!isPastHeader(parent, child, header, orientationProvider.getOrientation(parent))) {
				return child;
			}
		}

		return null;
	}

	public void getItemOffsets(Rect outRect, RecyclerView parent, View headerView, View firstView, boolean isCurrentHeader) {
		final int orientation = orientationProvider.getOrientation(parent);
		computeHeaderBounds(outRect, parent, headerView, firstView, orientation);

		// Only the current sticky header is pushed; other headers keep the bounds computed above.
		if (isCurrentHeader && hasPushingHeader(parent, headerView)) {
			final View topChild = findChildBelowHeader(parent, headerView);
			final int childPosBelowHeader = parent.getChildAdapterPosition(topChild);

			final View topHeader = viewProvider.getHeaderView(parent, childPosBelowHeader);

			adjustForPushing(parent, orientationProvider.getOrientation(parent), outRect, headerView, topChild, topHeader);
		}
	}

	public boolean isHeaderPosition(int position, boolean isReverse) {
		if (isOutOfRange(position)) {
			return false;
		}
		long headerId = adapter.getItemId(position);
		// A negative item id means the item has no header.
		if (headerId < 0) {
			return false;
		}

		// Neighbour toward the list start; e.g. ids 1,1,2 unreversed make positions 0 and 2
		// headers and position 1 not.
		int nextItemPosition = isReverse ? position + 1 : position - 1;
		long nextItemId = isOutOfRange(nextItemPosition) ? -1 : adapter.getItemId(nextItemPosition);
		return position == (isReverse ? adapter.getItemCount() - 1 : 0) || headerId != nextItemId;
	}

	public boolean isHeaderAtEdge(View view, int orientation, int position) {
		insetsHelper.getInsets(headerInsets, view);
		int edge, offset;
		if (orientation == LinearLayout.VERTICAL) {
			edge = view.getTop();
			offset = headerInsets.top;
		} else {
			edge = view.getLeft();
			offset = headerInsets.left;
		}
		// True when the view's leading edge has reached its inset and the item has a header.
		return edge <= offset && adapter.getItemId(position) >= 0;
	}

	private boolean isOutOfRange(int position) {
		return position < 0 || position >= adapter.getItemCount();
	}
}
