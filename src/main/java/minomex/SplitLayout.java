/*
 * Builds a collage layout by splitting a rectangle into cells. setBounds creates four border lines
 * and a single root cell. Each split method replaces one cell with the pieces SplitHelper
 * produces, adds the new cut lines and records a LayoutOperation. Cells are re-sorted with
 * LayoutArea.AreaComparator after each split and inside getCell, so cell indexes always refer to
 * sorted order. update passes the root size to every cut line and then refreshes every cell, and
 * applyInset moves the border corners before calling update.
 */
package minomex;

import android.graphics.RectF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * base layout
 */
public abstract class SplitLayout implements CollageLayout {
    public String id;
    public List<PointHandle> cutLines = new ArrayList<>();
    // the four border lines
    public List<PointHandle> borderLines = new ArrayList<>(4);
    /**
     * Spans the whole bounds and is null until setBounds runs, so getRootWidth and getRootHeight
     * return 0 before then.
     */
    public LayoutArea rootCell;
    public List<LayoutArea> cells = new ArrayList<>(); // cells of the layout
    public RectF bounds;
    public Comparator<LayoutArea> cellComparator = new LayoutArea.AreaComparator();
    // recorded split operations
    public ArrayList<LayoutOperation> operations = new ArrayList<>();

    @Override
    public void onSelectionChanged(int selectionIndex) {}

    @Override
    public List<PointHandle> getBorderLines() {
        return borderLines;
    }

    @Override
    public List<PointHandle> getCutLines() {
        return cutLines;
    }

    @Override
    public LayoutArea getCell(int selectionIndex) {
        // Sorts first so that selectionIndex refers to sorted order. An out-of-range index throws
        // IndexOutOfBoundsException.
        sortCells();
        return cells.get(selectionIndex);
    }

    @Override
    public int getCellCount() {
        return cells.size();
    }

    public float getRootWidth() {
        return rootCell==null ? 0 : rootCell.getWidth();
    }

    public float getRootHeight() { return rootCell==null ? 0 : rootCell.getHeight(); }

    @Override
    public void setBounds(RectF bounds) {
        // Clears the old cut lines, cells and operations before the new geometry is built. The
        // cell list is cleared again below, so the stale rootCell that reset re-added is dropped.
        reset();
        this.bounds = bounds;
        // Each corner point is shared by the two border lines that meet there; applyInset relies
        // on this when it moves only the left and right lines.
        LinkedPointF topLeft = new LinkedPointF(bounds.left, bounds.top);
        LinkedPointF topRight = new LinkedPointF(bounds.right, bounds.top);
        LinkedPointF bottomLeft = new LinkedPointF(bounds.left, bounds.bottom);
        LinkedPointF bottomRight = new LinkedPointF(bounds.right, bounds.bottom);
        StraightLine leftLine = new StraightLine(topLeft, bottomLeft, PointHandle.Orientation.VERTICAL);
        StraightLine topLine = new StraightLine(topLeft, topRight, PointHandle.Orientation.HORIZONTAL);
        StraightLine rightLine = new StraightLine(topRight, bottomRight, PointHandle.Orientation.VERTICAL);
        StraightLine bottomLine = new StraightLine(bottomLeft, bottomRight, PointHandle.Orientation.HORIZONTAL);
        borderLines.clear();
        borderLines.add(leftLine);
        borderLines.add(topLine);
        borderLines.add(rightLine);
        borderLines.add(bottomLine);

        rootCell = new LayoutArea();
        rootCell.leftLine = leftLine;
        rootCell.topLine = topLine;
        rootCell.rightLine = rightLine;
        rootCell.bottomLine = bottomLine;
        rootCell.refresh();
        cells.clear();
        cells.add(rootCell);
    }

    @Override
    public void update() {
        // Cut lines are updated with the current root size first, so that the cells refreshed next
        // see the lines in their new places.
        for (int i = 0; i < cutLines.size(); i++) {
            PointHandle cutLine = cutLines.get(i);
            cutLine.update(getRootWidth(), getRootHeight());
        }

        for (int i = 0; i < cells.size(); i++) {
            LayoutArea cell = cells.get(i);
            cell.refresh();
        }
    }

    @Override
    public void reset() {
        // Keeps rootCell and the border lines, returning the layout to one unsplit cell. setBounds
        // must have run first so that rootCell is set.
        cutLines.clear();
        cells.clear();
        cells.add(rootCell);
        operations.clear();
    }

    /**
     * cellIndex refers to the sorted order at the time of the call. The old cell is removed, the
     * grid pieces and their cut lines are appended, overlapping lines are linked, and the cells
     * are sorted again.
     */
    public void splitCellAt(int cellIndex, int x, int y) {
        LayoutArea cell = cells.get(cellIndex);
        cells.remove(cell);
        Pair result = SplitHelper.splitGrid(cell, x, y);
        cutLines.addAll((Collection) result.first);
        cells.addAll((Collection) result.second);
        linkAllOverlaps();
        sortCells();

        LayoutOperation operation = new LayoutOperation();
        operation.type = 2;
        operation.position = cellIndex;
        operation.x = x;
        operation.y = y;
        operations.add(operation);
    }

    public List<LayoutArea> splitCell(int cellIndex, PointHandle.Orientation orientation, float position) {
        // Uses the same position at both ends, which gives a line straight across the cell.
        return splitCellRange(cellIndex, orientation, position, position);
    }

    public List<LayoutArea> splitCellRange(int cellIndex, PointHandle.Orientation orientation, float position1, float position2
                                                   ) {
        LayoutArea cell = cells.get(cellIndex);
        cells.remove(cell);
        // position1 and position2 are passed to createLine as the two ends of the cut line. The
        // line is added to cutLines before the overlap pass, so it takes part in linkAllOverlaps.
        StraightLine cutLine = SplitHelper.createLine(cell, orientation, position1, position2);
        cutLines.add(cutLine);
        List<LayoutArea> newCells = SplitHelper.splitByLine(cell, cutLine);
        cells.addAll(newCells);
        linkAllOverlaps();
        sortCells();

        LayoutOperation operation = new LayoutOperation();
        operation.type = 0;
        operation.orientation = (orientation == PointHandle.Orientation.HORIZONTAL ? 0 : 1);
        operation.position = cellIndex;
        operations.add(operation);

        return newCells;
    }

    public void splitCellCross(int selectionIndex, float pHor1, float pHor2, float pVer1, float pVer2) {
        LayoutArea cell = cells.get(selectionIndex);
        cells.remove(cell);
        // Both cut lines are built against the original cell, and splitByCross divides it using
        // the two lines together.
        StraightLine cutLine1 = SplitHelper.createLine(cell, PointHandle.Orientation.HORIZONTAL, pHor1, pHor2);
        StraightLine cutLine2 = SplitHelper.createLine(cell, PointHandle.Orientation.VERTICAL, pVer1, pVer2);
        cutLines.add(cutLine1);
        cutLines.add(cutLine2);
        List<LayoutArea> newCells = SplitHelper.splitByCross(cell, cutLine1, cutLine2);
        cells.addAll(newCells);
        sortCells();

        LayoutOperation operation = new LayoutOperation();
        operation.type = 1;
        operation.position = selectionIndex;
        operations.add(operation);
    }

    /**
     * Each cut line is checked against every entry of cutLines, including itself, in both
     * directions. The pass therefore covers lines added by earlier splits too.
     */
    public final void linkAllOverlaps() {
        for (int i = 0; i < cutLines.size(); i++) {
            PointHandle cutLine = cutLines.get(i);

            // link overlapping lines after this one
            linkOverlapsAfter(cutLine);

            // link overlapping lines before this one
            linkOverlapsBefore(cutLine);
        }
    }

    // link overlapping lines before the given line
    public final void linkOverlapsBefore(PointHandle cutLine) {
        for (int j = 0; j < cutLines.size(); j++) {
            PointHandle pointHandle1 = cutLines.get(j);
            // A candidate must have the same orientation as cutLine, and the same getCoordinate
            // and getSibling results compared with ==. Only then is the overlap tested.
            if (pointHandle1.getOrientation() == cutLine.getOrientation()
                    && pointHandle1.getCoordinate() == cutLine.getCoordinate()
                    && pointHandle1.getSibling() == cutLine.getSibling()) {
                // check if overlapping
                if(pointHandle1.getOrientation() == PointHandle.Orientation.HORIZONTAL) {
                    // Horizontal lines are compared on getScale and getWidth, and vertical lines
                    // on getExtent and getHeight, against cutLine's previous neighbour. Both
                    // comparisons are strict, so values that are exactly equal do not link.
                    if (pointHandle1.getScale() > cutLine.getPrevious().getWidth()
                            && pointHandle1.getWidth() < cutLine.getScale()) {
                        cutLine.attach(pointHandle1);
                    }
                } else {
                    if (pointHandle1.getExtent() > cutLine.getPrevious().getHeight()
                            && pointHandle1.getHeight() < cutLine.getExtent()) {
                        cutLine.attach(pointHandle1);
                    }
                }

            }
        }
    }

    // link overlapping lines after the given line
    public final void linkOverlapsAfter(PointHandle cutLine) {
        for (int j = 0; j < cutLines.size(); j++) {
            PointHandle pointHandle2 = cutLines.get(j);
            if (pointHandle2.getOrientation() == cutLine.getOrientation()
                    && pointHandle2.getCoordinate() == cutLine.getCoordinate()
                    && pointHandle2.getSibling() == cutLine.getSibling()) {
                // check if overlapping
                if (pointHandle2.getOrientation() == PointHandle.Orientation.HORIZONTAL) {
                    // The mirror of linkOverlapsBefore, this time checked against cutLine's next
                    // neighbour, again using strict comparisons.
                    if (pointHandle2.getWidth() < cutLine.getNext().getScale()
                            && pointHandle2.getScale() > cutLine.getWidth()) {
                        cutLine.attach(pointHandle2);
                    }
                } else {
                    if (pointHandle2.getHeight() < cutLine.getNext().getExtent()
                            && pointHandle2.getExtent() > cutLine.getHeight()) {
                        cutLine.attach(pointHandle2);
                    }
                }
            }
        }
    }

    @Override
    public void applySpacing(float spacing) {
        // Spacing is applied to each cell separately; the border lines are not touched.
        for (Area pair : cells) {
            pair.applySpacing(spacing);
        }
    }

    @Override
    public void applyInset(float inset) {
        for (Area pair : cells) {
            pair.applyInset(inset);
        }
        // Moving the ends of the left and right lines repositions all four corners, which
        // setBounds also gave to the top and bottom lines. For bounds (0,0,100,100) with inset 5,
        // the corners end up at (5,5), (5,95), (95,5) and (95,95).
        rootCell.leftLine.getStartPoint().set(bounds.left + inset, bounds.top + inset);
        rootCell.leftLine.getEndPoint().set(bounds.left + inset, bounds.bottom - inset);
        rootCell.rightLine.getStartPoint().set(bounds.right - inset, bounds.top + inset);
        rootCell.rightLine.getEndPoint().set(bounds.right - inset, bounds.bottom - inset);
        rootCell.refresh();
        // update runs after the root cell is refreshed, so the cut lines are resized to the inset
        // root size.
        update();
    }

    @Override
    public void sortCells() {
        // Collections.sort is stable, so cells that the comparator ranks as equal keep their
        // current relative order.
        Collections.sort(cells, cellComparator);
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
