/*
 * Draws and edits an arrow annotation whose only data are the start and end points held in
 * ArrowState. Every change to those points goes through updatePath. It rebuilds the filled
 * outline: a shaft of half-width getScale starting at the start point, two barbs meeting at the
 * end point, and a circle capping the start. It also rebuilds the turned bounds that hitArrow
 * tests against. onDrawTouch creates the arrow by dragging from start to end, and onEditTouch
 * moves it, turns it with two fingers or drags either end, calling saveState when a gesture ends.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tencent.pb.paintpad.config.Config;

public class ArrowShape extends Element2 {
   /**
    * Half-angle between the shaft and each barb: atan2(1, 2) is about 0.4636 rad (26.57 degrees),
    * the angle of a right triangle 2 along and 1 across.
    */
   public static final float ARROW_HALF_ANGLE = (float)Math.atan2(1.0, 2.0);
   /**
    * Per size level, the multiplier that getScale scales by density to give the shaft half-width
    * and the start circle's radius.
    */
   public static final float[] SIZE_SCALES = new float[]{2.0F, 3.0F, 4.0F, 4.5F, 5.0F};
   public Path path;
   /**
    * Finger-pair angle from the previous two-finger event; angleDelta reads and replaces it.
    */
   public float lastAngle;
   /**
    * Where the current edit gesture began; compared on release to tell a drag from a tap.
    */
   public float downX;
   public float downY;
   /**
    * headSize is hypot(radius, radius / 2) times density, the hypotenuse of the same 2:1 triangle
    * that gives ARROW_HALF_ANGLE, and sets the barb length.
    */
   public float radius;
   public float headSize;
   public PointF pPos;
   public PointF qPos;
   public PointF direction;
   public PointF headLeft;
   public PointF headRight;
   public float length;
   public PolarPoint angle;
   public PolarPoint angleMinus;
   public PolarPoint anglePlus;
   public PolarPoint angleMinusHalf;
   public PolarPoint anglePlusHalf;
   public PointF polarTip1;
   public PointF polarTip2;
   public PointF polarMid1;
   public PointF polarMid2;
   public PointF tip1;
   public PointF mid1;
   public PointF tip2;
   public PointF mid2;
   /**
    * bounds is the arrow's box in a frame turned about the end point so the shaft lies horizontal;
    * hitBounds is that box widened by the touch padding on each hit test.
    */
   public RectF bounds;
   public RectF hitBounds;
   /**
    * Negated shaft angle from the last updatePath; hitArrow uses it to turn touches into the same
    * frame as bounds.
    */
   public float rotation;
   public PointF rotP;
   public PointF rotQ;
   public PointF rotTip1;
   public PointF rotTip2;

   public ArrowShape() {
      this.radius = 50.0F;
      this.headSize = GeometryUtil.hypot(this.radius, this.radius / 2.0F) * EditorState.density;
      this.path = new Path();
      this.tip1 = new PointF();
      this.mid1 = new PointF();
      this.tip2 = new PointF();
      this.mid2 = new PointF();
      this.bounds = new RectF();
      this.hitBounds = new RectF();
      this.rotation = 0.0F;
      this.pPos = new PointF();
      this.qPos = new PointF();
      this.direction = new PointF();
      this.headLeft = new PointF();
      this.headRight = new PointF();
      this.angle = new PolarPoint();
      this.angleMinus = new PolarPoint();
      this.anglePlus = new PolarPoint();
      this.angleMinusHalf = new PolarPoint();
      this.anglePlusHalf = new PolarPoint();
      this.polarTip1 = new PointF();
      this.polarTip2 = new PointF();
      this.polarMid1 = new PointF();
      this.polarMid2 = new PointF();
      this.rotP = new PointF();
      this.rotQ = new PointF();
      this.rotTip1 = new PointF();
      this.rotTip2 = new PointF();
      this.mode = 1;
      this.setData(new ArrowShape.ArrowState());
      this.saveState();
      // Recomputes the barb size from getSize now that ArrowState is set, e.g. size 4 gives radius
      // (4 + 12) * 2 = 32 and headSize hypot(32, 16) ≈ 35.8 times density; onAttributeChanged
      // repeats this formula.
      this.radius = (this.getSize() + 12.0F) * 2.0F;
      this.headSize = GeometryUtil.hypot(this.radius, this.radius / 2.0F) * EditorState.density;
   }

   @Override
   public void updatePath() {
      // Must run after any change to the two points, since draw, hitArrow and computeBounds read
      // only the cached path, tips and bounds.
      float scale = this.getScale();
      this.length = GeometryUtil.distance(this.getArrowState().startPoint, this.getArrowState().endPoint);
      GeometryUtil.mapPoint(this.pPos, this.getArrowState().startPoint);
      GeometryUtil.mapPoint(this.qPos, this.getArrowState().endPoint);
      // direction points from the end back to the start, so angles measured from it lay the barbs
      // back along the shaft.
      this.direction.x = this.pPos.x - this.qPos.x;
      this.direction.y = this.pPos.y - this.qPos.y;
      PolarPoint.fromVector(this.angle, this.direction.x, this.direction.y);
      // (sin a, -cos a) is perpendicular to (cos a, sin a), so these offsets put the two corners
      // scale units to either side of the shaft; after qPos is added they sit beside the start
      // point, because direction + qPos equals pPos.
      this.headLeft.x = this.direction.x + (float)Math.sin((double)this.angle.angle) * scale;
      this.headLeft.y = this.direction.y - (float)Math.cos((double)this.angle.angle) * scale;
      this.headRight.x = this.direction.x - (float)Math.sin((double)this.angle.angle) * scale;
      this.headRight.y = this.direction.y + (float)Math.cos((double)this.angle.angle) * scale;
      this.headLeft.x += this.qPos.x;
      this.headLeft.y += this.qPos.y;
      this.headRight.x += this.qPos.x;
      this.headRight.y += this.qPos.y;
      GeometryUtil.mapPoint(this.headLeft, this.headLeft);
      GeometryUtil.mapPoint(this.headRight, this.headRight);
      // Tips lie at the shaft angle plus or minus ARROW_HALF_ANGLE, and the inner points where
      // shaft meets head lie at half that angle and 0.8 of the radius. The radius is capped by the
      // arrow's length, so length 30 with headSize 150 puts the tips 30 and the inner points 24
      // from the end.
      this.angleMinus.angle = this.angle.angle - ARROW_HALF_ANGLE;
      this.angleMinus.radius = Math.min(this.headSize, this.length);
      this.anglePlus.angle = this.angle.angle + ARROW_HALF_ANGLE;
      this.anglePlus.radius = Math.min(this.headSize, this.length);
      this.angleMinusHalf.angle = this.angle.angle - ARROW_HALF_ANGLE / 2.0F;
      this.angleMinusHalf.radius = Math.min(this.headSize, this.length) * 0.8F;
      this.anglePlusHalf.angle = this.angle.angle + ARROW_HALF_ANGLE / 2.0F;
      this.anglePlusHalf.radius = Math.min(this.headSize, this.length) * 0.8F;
      // The polar points are relative to the end point, so each is shifted by qPos before mapping.
      this.angleMinus.toPoint(this.polarTip1);
      this.anglePlus.toPoint(this.polarTip2);
      this.angleMinusHalf.toPoint(this.polarMid1);
      this.anglePlusHalf.toPoint(this.polarMid2);
      this.polarTip1.x += this.qPos.x;
      this.polarTip1.y += this.qPos.y;
      this.polarTip2.x += this.qPos.x;
      this.polarTip2.y += this.qPos.y;
      this.polarMid1.x += this.qPos.x;
      this.polarMid1.y += this.qPos.y;
      this.polarMid2.x += this.qPos.x;
      this.polarMid2.y += this.qPos.y;
      GeometryUtil.mapPoint(this.tip1, this.polarTip1);
      GeometryUtil.mapPoint(this.tip2, this.polarTip2);
      GeometryUtil.mapPoint(this.mid1, this.polarMid1);
      GeometryUtil.mapPoint(this.mid2, this.polarMid2);
      // Outline order: both start corners, one inner point, one tip, the end point, the other tip,
      // the other inner point; close joins back to the first corner.
      this.path.reset();
      this.path.moveTo(this.headRight.x, this.headRight.y);
      this.path.lineTo(this.headLeft.x, this.headLeft.y);
      this.path.lineTo(this.mid1.x, this.mid1.y);
      this.path.lineTo(this.tip1.x, this.tip1.y);
      this.path.lineTo(this.getArrowState().endPoint.x, this.getArrowState().endPoint.y);
      this.path.lineTo(this.tip2.x, this.tip2.y);
      this.path.lineTo(this.mid2.x, this.mid2.y);
      this.path.close();
      // A circle of the shaft's half-width rounds off the start, where the corners lie scale units
      // off the axis.
      this.path.addCircle(this.getArrowState().startPoint.x, this.getArrowState().startPoint.y, scale, Path.Direction.CW);
      // Start, end and both tips are turned about the end point by the shaft angle, which lays the
      // shaft horizontal; the box then takes its x span from the two ends and its y span from the
      // tips.
      this.rotation = -this.angle.angle;
      GeometryUtil.copyPoint(this.rotP, this.getArrowState().startPoint);
      GeometryUtil.copyPoint(this.rotQ, this.getArrowState().endPoint);
      GeometryUtil.copyPoint(this.rotTip1, this.tip1);
      GeometryUtil.copyPoint(this.rotTip2, this.tip2);
      GeometryUtil.rotateInPlace(this.rotP, -this.rotation, this.getArrowState().endPoint.x, this.getArrowState().endPoint.y);
      GeometryUtil.rotateInPlace(this.rotQ, -this.rotation, this.getArrowState().endPoint.x, this.getArrowState().endPoint.y);
      GeometryUtil.rotateInPlace(this.rotTip1, -this.rotation, this.getArrowState().endPoint.x, this.getArrowState().endPoint.y);
      GeometryUtil.rotateInPlace(this.rotTip2, -this.rotation, this.getArrowState().endPoint.x, this.getArrowState().endPoint.y);
      this.bounds.left = Math.min(this.rotP.x, this.rotQ.x);
      this.bounds.top = Math.min(this.rotTip1.y, this.rotTip2.y);
      this.bounds.right = Math.max(this.rotP.x, this.rotQ.x);
      this.bounds.bottom = Math.max(this.rotTip1.y, this.rotTip2.y);
   }

   @Override
   public boolean onAttributeChanged(int type) {
      boolean changed = super.onAttributeChanged(type);
      // Head size and path are rebuilt only when the superclass reports a change and the attribute
      // type is 16; other changes keep the old geometry.
      if (changed && type == 16) {
         this.radius = (this.getSize() + 12.0F) * 2.0F;
         this.headSize = GeometryUtil.hypot(this.radius, this.radius / 2.0F) * EditorState.density;
         this.updatePath();
      }

      return changed;
   }

   /**
    * Returns the previous angle minus the new one and stores the new one, e.g. 0.5 then 0.7
    * returns -0.2; the first value is seeded by the pointer-down branch of onEditTouch.
    */
   public final float angleDelta(float p1X, float p1Y, float p2X, float p2Y) {
      float angle = GeometryUtil.angleOf(p2X - p1X, p2Y - p1Y);
      float delta = this.lastAngle - angle;
      this.lastAngle = angle;
      return delta;
   }

   /**
    * Example: BIG gives index 3 and 4.5 * density; a size matching no level gives 2.0 * density.
    */
   public final float getScale() {
      float level = this.getArrowState().size;
      float tiny = Config.TINY.value;
      // index into SIZE_SCALES by the current size level, TINY and unknown sizes map to 0
      int index = this.getArrowState().size == Config.SMALL.value ? 1 : 0;
      index = this.getArrowState().size == Config.NORMAL.value ? 2 : index;
      index = this.getArrowState().size == Config.BIG.value ? 3 : index;
      index = this.getArrowState().size == Config.JUMBO.value ? 4 : index;
      return SIZE_SCALES[index] * EditorState.density;
   }

   /**
    * Turning the touch by the same angle as bounds lets an arrow at any angle be tested against an
    * axis-aligned box padded by getTouchPadding on every side; the result relies on bounds from
    * the last updatePath.
    */
   public final boolean hitArrow(float x, float y) {
      PointF rotated = GeometryUtil.rotatePoint(x, y, -this.rotation, this.getArrowState().endPoint.x, this.getArrowState().endPoint.y);
      this.hitBounds.left = this.bounds.left - this.getTouchPadding();
      this.hitBounds.top = this.bounds.top - this.getTouchPadding();
      this.hitBounds.right = this.bounds.right + this.getTouchPadding();
      this.hitBounds.bottom = this.bounds.bottom + this.getTouchPadding();
      return this.hitBounds.contains(rotated.x, rotated.y);
   }

   public final boolean hitStart(float x, float y) {
      return GeometryUtil.isNear(x, y, this.getArrowState().startPoint.x, this.getArrowState().startPoint.y, this.getHandleRadius());
   }

   public final boolean hitEnd(float x, float y) {
      return GeometryUtil.isNear(x, y, this.getArrowState().endPoint.x, this.getArrowState().endPoint.y, this.getHandleRadius());
   }

   /**
    * Hidden arrows are never hit; unlike hitTest, the two end handles do not count here.
    */
   @Override
   public boolean hitTestBody(float x, float y) {
      return !this.getArrowState().isVisible() ? false : this.hitArrow(x, y);
   }

   @Override
   public boolean hitTest(float x, float y) {
      return !this.getArrowState().isVisible() ? false : this.hitArrow(x, y) || this.hitStart(x, y) || this.hitEnd(x, y);
   }

   /**
    * Paint order sets stacking: shadow outline first, selection stroke when selected, then the
    * fill over both, and the handles on top; nothing is drawn while hidden.
    */
   @Override
   public void draw(Canvas canvas) {
      if (this.getArrowState().isVisible()) {
         Path outline = GeometryUtil.outlinePath(this.path);
         Paint paint = EditorState.getShadowPaint(this);
         canvas.drawPath(outline, paint);
         if (this.selected) {
            paint = EditorState.getSelectedPaint(this);
            canvas.drawPath(this.path, paint);
         }

         paint = EditorState.getFillPaint(this);
         canvas.drawPath(this.path, paint);
         if (this.selected) {
            DrawUtil.drawHandle(canvas, this.getArrowState().endPoint.x, this.getArrowState().endPoint.y, this.getHandleRadius());
            DrawUtil.drawHandle(canvas, this.getArrowState().startPoint.x, this.getArrowState().startPoint.y, this.getHandleRadius());
         }

      }
   }

   @Override
   public int getType() {
      return 5;
   }

   /**
    * Box over start, end and both tips in unturned coordinates, written into the shared boundsRect
    * and returned.
    */
   @Override
   public RectF computeBounds() {
      this.boundsRect.left = Math.min(Math.min(this.getArrowState().startPoint.x, this.getArrowState().endPoint.x), Math.min(this.tip1.x, this.tip2.x));
      this.boundsRect.right = Math.max(Math.max(this.getArrowState().startPoint.x, this.getArrowState().endPoint.x), Math.max(this.tip1.x, this.tip2.x));
      this.boundsRect.top = Math.min(Math.min(this.getArrowState().startPoint.y, this.getArrowState().endPoint.y), Math.min(this.tip1.y, this.tip2.y));
      this.boundsRect.bottom = Math.max(Math.max(this.getArrowState().startPoint.y, this.getArrowState().endPoint.y), Math.max(this.tip1.y, this.tip2.y));
      return this.boundsRect;
   }

   @Override
   public ArrowShape.ArrowState getArrowState() {
      return (ArrowShape.ArrowState)this.data;
   }

   // touch modes: 1 move, 2 rotate with two fingers, 4 drag end point, 5 drag start point
   @Override
   public boolean onEditTouch(MotionEvent event) {
      // Masking with 255 drops the pointer index, so a second finger's down (5) is seen; 0 is
      // down, 1 up, 2 move. Always returns true.
      switch(event.getAction() & 255) {
         case 0:
            this.lastX = event.getX();
            this.lastY = event.getY();
            this.downX = event.getX();
            this.downY = event.getY();
            // The end handle is checked first, so where both handles overlap the touch drags the
            // end.
            if (this.hitEnd(event.getX(), event.getY())) {
               this.touchMode = 4;
            } else if (this.hitStart(event.getX(), event.getY())) {
               this.touchMode = 5;
            } else {
               this.touchMode = 1;
            }
            break;
         case 1:
            // A release at the exact down position counts as a tap and saves nothing.
            if (event.getX() != this.downX || event.getY() != this.downY) {
               this.saveState();
            }
            break;
         case 2:
            switch(this.touchMode) {
               case 1:
                  // Both points shift by the change since the previous event; lastX and lastY are
                  // updated after every move, so no movement is applied twice.
                  this.getArrowState().startPoint.offset(event.getX() - this.lastX, event.getY() - this.lastY);
                  this.getArrowState().endPoint.offset(event.getX() - this.lastX, event.getY() - this.lastY);
                  this.updatePath();
                  break;
               case 2:
                  // Both points turn by the same delta about their midpoint, so the length is
                  // kept; with fewer than two pointers nothing happens, and control then reaches
                  // the break of case 3.
                  if (event.getPointerCount() >= 2) {
                     float delta = this.angleDelta(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                     float cx = (this.getArrowState().endPoint.x + this.getArrowState().startPoint.x) / 2.0F;
                     float cy = (this.getArrowState().endPoint.y + this.getArrowState().startPoint.y) / 2.0F;
                     GeometryUtil.rotateInPlace(this.getArrowState().endPoint, delta, cx, cy);
                     GeometryUtil.rotateInPlace(this.getArrowState().startPoint, delta, cx, cy);
                     this.updatePath();
                  }
               case 3:
               default:
                  break;
               case 4:
                  // The dragged point follows the finger exactly, so the arrow's length and angle
                  // both change.
                  this.getArrowState().endPoint.x = event.getX();
                  this.getArrowState().endPoint.y = event.getY();
                  this.updatePath();
                  break;
               case 5:
                  this.getArrowState().startPoint.x = event.getX();
                  this.getArrowState().startPoint.y = event.getY();
                  this.updatePath();
            }

            this.lastX = event.getX();
            this.lastY = event.getY();
            break;
         case 3:
         case 4:
         default:
            break;
         case 5:
            // The second finger switches to rotate mode and seeds lastAngle with the current
            // finger-pair angle, so the first move turns only by the change since then.
            this.touchMode = 2;
            this.lastAngle = GeometryUtil.angleOf(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
      }

      return true;
   }

   @Override
   public boolean onDrawTouch(MotionEvent event) {
      // The action is not masked here, so only single-pointer events match these cases; down puts
      // both points at the touch, giving a zero-length arrow.
      switch(event.getAction()) {
         case 0:
            this.getArrowState().startPoint.x = this.getArrowState().endPoint.x = event.getX();
            this.getArrowState().startPoint.y = this.getArrowState().endPoint.y = event.getY();
            break;
         case 1:
            this.saveState();
            break;
         case 2:
            this.getArrowState().endPoint.x = event.getX();
            this.getArrowState().endPoint.y = event.getY();
            this.updatePath();
            // Stays hidden while the end is within 20 of the start by isNear, so a tap or tiny
            // drag leaves an arrow that is neither drawn nor hit.
            this.getArrowState().visible = !GeometryUtil.isNear(this.getArrowState().endPoint.x, this.getArrowState().endPoint.y, this.getArrowState().startPoint.x, this.getArrowState().startPoint.y, 20.0F);
      }

      return super.onDrawTouch(event);
   }

   public class ArrowState extends ElementData {
      public PointF startPoint = new PointF();
      public PointF endPoint = new PointF();

      public ArrowState() {
      }

      @Override
      public ArrowShape.ArrowState clone() throws CloneNotSupportedException {
         // copyArrowTo gives the copy its own PointF objects, so editing one state's points never
         // moves the other's.
         ArrowShape.ArrowState copy = (ArrowShape.ArrowState)super.clone();
         this.copyArrowTo(copy);
         return copy;
      }

      public void copyArrowTo(ArrowShape.ArrowState target) {
         super.copyTo(target);
         target.startPoint = new PointF(this.startPoint.x, this.startPoint.y);
         target.endPoint = new PointF(this.endPoint.x, this.endPoint.y);
      }
   }
}
