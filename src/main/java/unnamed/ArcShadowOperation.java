/*
 * Draws a radial-gradient shadow for an arc segment onto a canvas, using colors, paints and a
 * scratch path held in ShadowRenderState. When the sweep is zero or positive, it builds a closed
 * wedge path, grows the oval outward by the shadow width and clips the wedge out, so only the band
 * outside the arc is shaded. When the sweep is negative, the colors run in reverse and the oval
 * keeps its size. The static color and stop arrays are shared, and each draw rewrites them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowOperation extends PathSegment {
    public final ArcShape state;

    public ArcShadowOperation(ArcShape shape) {
        this.state = shape;
    }

    @Override
    public void draw(
            Matrix matrix,
            ShadowRenderState shadowRenderState,
            int output,
            Canvas canvas) {

        final ArcShape _state = state;
        float startAngle = _state.startAngle;
        float sweepAngle = _state.sweepAngle;
        RectF oval = new RectF(_state.left, _state.top, _state.right, _state.bottom);
        Paint paint = shadowRenderState.shadowPaint;
        boolean inverse = sweepAngle < 0;
        final Path tempPath = shadowRenderState.scratchPath;
        final int[] colors = ShadowRenderState.edgeColors;

        if (inverse) {
            colors[0] = 0;
            colors[1] = shadowRenderState.shadowEndColor;
            colors[2] = shadowRenderState.shadowMiddleColor;
            colors[3] = shadowRenderState.shadowStartColor;
        } else {
            tempPath.rewind();
            tempPath.moveTo(oval.centerX(), oval.centerY());
            tempPath.arcTo(oval, startAngle, sweepAngle);
            tempPath.close();

            // A negative inset grows the oval by output on every side, so an oval 100 wide with
            // output 10 becomes 120 wide with radius 60.
            float inset = -output;
            oval.inset(inset, inset);

            colors[0] = 0;
            colors[1] = shadowRenderState.shadowStartColor;
            colors[2] = shadowRenderState.shadowMiddleColor;
            colors[3] = shadowRenderState.shadowEndColor;
        }

        float radius = oval.width() / 2;
        // A zero or negative radius would make the division below meaningless, so nothing is
        // drawn.
        if(radius <= 0){
            return;
        }

        // Where the shadow band starts, as a fraction of the radius: with radius 60 and output 10,
        // the band starts at 0.833 and the middle stop lands halfway to the edge, at 0.917.
        float scale = 1f - ((float) output / radius);
        float[] stops = ShadowRenderState.edgePositions;

        stops[1] = scale;
        stops[2] = scale + ((1f - scale) / 2f);

        RadialGradient radialGradient = new RadialGradient(
                oval.centerX(),
                oval.centerY(),
                radius,
                colors,
                stops,
                Shader.TileMode.CLAMP
        );

        paint.setShader(radialGradient);

        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1f, oval.height() / oval.width());

        if (!inverse) {
            //不处理反转的情况下，阴影将被裁剪掉arc孔部分
            canvas.clipPath(tempPath, Region.Op.DIFFERENCE);
            canvas.drawPath(tempPath, shadowRenderState.arcPathPaint);
        }

        // Setting useCenter to true draws a filled wedge from the oval's center.
        canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }
}
