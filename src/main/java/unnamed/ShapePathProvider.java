/*
 * Builds the outline of a rectangle with shaped corners and edges into the caller's Path.
 * buildPath first has each corner (index 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left)
 * fill its reusable ShapePath. It then computes two transforms per index: edgeTransforms places
 * the corner at its point of the bounds, and cornerTransforms places the following edge at that
 * corner's end. A second pass joins corners and edges in order, and edges chosen for clipping go
 * to a separate edgePath that is unioned in at the end. Scratch paths and buffers are instance
 * fields, so one provider must not build two paths at once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class ShapePathProvider {

  public final ShapePath[] cornerPaths = new ShapePath[4];
  public final Matrix[] edgeTransforms = new Matrix[4];
  public final Matrix[] cornerTransforms = new Matrix[4];
  public final PointF tempPoint = new PointF();

  public final Path edgePath = new Path();
  public final Path rectPath = new Path();

  public final ShapePath tempCorner = new ShapePath();
  public final float[] pointBuffer = new float[2];
  public final float[] nextPointBuffer = new float[2];
  public final Path tempEdgePath = new Path();
  public final Path intersectPath = new Path();

  /**
   * The only constructor sets this to true, so the clipping test in buildPath is always live.
   */
  public final boolean shouldClip;

  public ShapePathProvider() {
    shouldClip = true;
    for (int i = 0; i < 4; ++i) {
      cornerPaths[i] = new ShapePath();
      edgeTransforms[i] = new Matrix();
      cornerTransforms[i] = new Matrix();
    }
  }

  public final void buildPath(
      ShapeAppearanceModel shapeAppearanceModel,
      float[] cornerRadius,
      float interpolation,
      RectF bounds,
      ShapeDrawableState state,
      Path path) {

    path.rewind();
    edgePath.rewind();
    rectPath.rewind();
    // rectPath holds the plain bounds rectangle, which the clipping step uses.
    rectPath.addRect(bounds, Path.Direction.CW);

    for (int index = 0; index < 4; ++index) {
      CornerSize cornerSize = null;
      // A cornerRadius array, when given, replaces the model's corner sizes with absolute values,
      // one per index in the same corner order.
      if (cornerRadius == null) {
        switch (index) {
          case 1:
            cornerSize = shapeAppearanceModel.bottomRightCornerSize;
            break;
          case 2:
            cornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            break;
          case 3:
            cornerSize = shapeAppearanceModel.topLeftCornerSize;
            break;
          default:
            cornerSize = shapeAppearanceModel.topRightCornerSize;
            break;
        }
      } else {
        cornerSize = new AbsoluteCornerSize(cornerRadius[index]);
      }

      BaseBehavior corner = null;

      switch (index) {
        case 1:
          corner = shapeAppearanceModel.bottomRightCorner;
          break;
        case 2:
          corner = shapeAppearanceModel.bottomLeftCorner;
          break;
        case 3:
          corner = shapeAppearanceModel.topLeftCorner;
          break;
        default:
          corner = shapeAppearanceModel.topRightCorner;
          break; 
      }

      ShapePath cornerPath = cornerPaths[index];
      // corner.dispatchTouch gets cornerPath, the interpolation and the size resolved against
      // bounds; the later steps read cornerPath's start and end points.
      corner.dispatchTouch(
          cornerPath,
          interpolation,
          cornerSize.getCornerSize(bounds));

      // Index 0 rotates by 90 degrees, 1 by 180, 2 by 270 and 3 by 0, which turns each local frame
      // to face its own corner of the bounds.
      float endAngle = ((index + 1) % 4) * 90;
      edgeTransforms[index].reset();
      PointF tempPoint = this.tempPoint;
      switch (index) {
        case 1:
          tempPoint.set(bounds.right, bounds.bottom);
          break;
        case 2:
          tempPoint.set(bounds.left, bounds.bottom);
          break;
        case 3:
          tempPoint.set(bounds.left, bounds.top);
          break; 
        default:
          tempPoint.set(bounds.right, bounds.top); 
          break;
      }
      edgeTransforms[index].setTranslate(tempPoint.x, tempPoint.y);
      edgeTransforms[index].preRotate(endAngle);
      final float[] pointBuffer = this.pointBuffer;
      pointBuffer[0] = cornerPath.endX;
      pointBuffer[1] = cornerPath.endY;
      edgeTransforms[index].mapPoints(pointBuffer);
      cornerTransforms[index].reset();
      // cornerTransforms starts at this corner's mapped end point with the same rotation, so the
      // following edge is drawn from where the corner stops.
      cornerTransforms[index].setTranslate(pointBuffer[0], pointBuffer[1]);
      cornerTransforms[index].preRotate(endAngle);
    }

    for (int index = 0; index < 4; ++index) {
      ShapePath cornerPath = cornerPaths[index];
      final float[] pointBuffer = this.pointBuffer;
      pointBuffer[0] = cornerPath.startX;
      pointBuffer[1] = cornerPath.startY;
      edgeTransforms[index].mapPoints(pointBuffer);
      // The first corner opens the contour; each later corner draws a straight line from the
      // previous edge's end to its own start.
      if (index == 0) {
        path.moveTo(pointBuffer[0], pointBuffer[1]);
      } else {
        path.lineTo(pointBuffer[0], pointBuffer[1]);
      }
      
      cornerPath.applyToPath(edgeTransforms[index], path);
      // With a state, the corner's operations and a copy of its transform are stored per index,
      // and the corner's slot (0 to 3) in incompleteEdges is cleared; edges use slots 4 to 7.
      if (state != null) {
        state.pathState.incompleteEdges.set(index, false);
        cornerPath.connectToAngle(cornerPath.currentAngle);
        Matrix segmentTransform = new Matrix(edgeTransforms[index]);
        ArrayList operations = new ArrayList<>(cornerPath.operations);
        state.pathState.cornerPathSegments[index] = new TransformedPathSegment(operations, segmentTransform);
      }
      int nextIndex = (index + 1) % 4;
      final float[] pointBuffer2 = this.pointBuffer;
      pointBuffer2[0] = cornerPath.endX;
      pointBuffer2[1] = cornerPath.endY;
      edgeTransforms[index].mapPoints(pointBuffer2);
      ShapePath nextCornerPath = cornerPaths[nextIndex];
      float[] nextStartPoint = nextPointBuffer;
      nextStartPoint[0] = nextCornerPath.startX;
      nextStartPoint[1] = nextCornerPath.startY;
      edgeTransforms[nextIndex].mapPoints(nextStartPoint);

      // Distance between this corner's end and the next corner's start.
      float edgeLength = Math.max(
          (float) Math.hypot(pointBuffer2[0] - nextStartPoint[0], pointBuffer2[1] - nextStartPoint[1]) - 0.001f,
          0f);

      float centerDistance = 0;
      // Indices 1 and 3 measure horizontally from the center and the others vertically; for
      // example, centerX 50 and an end point at x 80 give 30.
      if ((index == 1) || (index == 3)) {
        centerDistance = Math.abs(bounds.centerX() - pointBuffer2[0]);
      } else {
        centerDistance = Math.abs(bounds.centerY() - pointBuffer2[1]);
      }

      ShapePath midCornerPath = tempCorner;
      // tempCorner is reused for every edge, so it is reset to the origin with a 270-degree
      // heading before the edge treatment writes into it.
      midCornerPath.reset(0, 0, 270, 0);
      
      EdgeTreatment edge = null;

      switch (index) {
        case 1:
          edge = shapeAppearanceModel.rightEdge;
          break;
        case 2:
          edge = shapeAppearanceModel.bottomEdge;
          break;
        case 3:
          edge = shapeAppearanceModel.leftEdge;
          break;
        default :
          edge = shapeAppearanceModel.topEdge;
          break;
      }

      edge.getEdgePath(edgeLength, centerDistance, interpolation, midCornerPath);
      final Path tempEdgePath = this.tempEdgePath;
      tempEdgePath.reset();
      midCornerPath.applyToPath(cornerTransforms[index], tempEdgePath);
      // An edge goes to edgePath when its treatment forces it or when its drawn shape overlaps the
      // corner before or after it; otherwise it is appended to the main contour.
      if (shouldClip && (edge.forceIntersection() || intersectsCorner(tempEdgePath, index) || intersectsCorner(tempEdgePath, nextIndex))) {
        tempEdgePath.op(tempEdgePath, rectPath, Path.Op.DIFFERENCE);
        pointBuffer2[0] = midCornerPath.startX;
        pointBuffer2[1] = midCornerPath.startY;
        cornerTransforms[index].mapPoints(pointBuffer2);
        edgePath.moveTo(pointBuffer2[0], pointBuffer2[1]);
        midCornerPath.applyToPath(cornerTransforms[index], edgePath);
      } else {
        midCornerPath.applyToPath(cornerTransforms[index], path);
      }
      if (state != null) {
        state.pathState.incompleteEdges.set(index + 4, false);
        midCornerPath.connectToAngle(midCornerPath.currentAngle);
        Matrix segmentTransform = new Matrix(cornerTransforms[index]);
        ArrayList operations = new ArrayList<>(midCornerPath.operations);
        state.pathState.edgePathSegments[index] = new TransformedPathSegment(operations, segmentTransform);
      }
    }
    path.close();
    edgePath.close();

    // Clipped edges are merged into the closed outline only when any were collected.
    if (!edgePath.isEmpty()) {
      path.op(edgePath, Path.Op.UNION);
    }
  }

  /**
   * Reports whether edgePath overlaps corner cornerInd once both are placed in bounds space;
   * edgePath is replaced by the intersection, so callers pass a scratch path.
   */
  public final boolean intersectsCorner(Path edgePath, int cornerInd) {
    final Path intersectPath = this.intersectPath;
    intersectPath.reset();
    cornerPaths[cornerInd].applyToPath(edgeTransforms[cornerInd], intersectPath);
    final RectF bounds = new RectF();
    edgePath.computeBounds(bounds, true);
    intersectPath.computeBounds(bounds, true);
    edgePath.op(intersectPath, Path.Op.INTERSECT);
    edgePath.computeBounds(bounds, true);
    boolean cond = !bounds.isEmpty() || (bounds.width() > 1.0f && bounds.height() > 1.0f);
    return cond;
  }
}
