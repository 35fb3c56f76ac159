/*
 * Frames each RecyclerView child with a border made of one drawable repeated in tiles.
 * getItemOffsets reserves a margin on every side equal to the drawable's intrinsic width (left and
 * right) or height (top and bottom), and stores that margin in insets. onDraw reads insets to
 * place the tiles inside that margin, so offsets must be computed before drawing. Until then
 * insets is empty and every strip has zero thickness. The single drawable serves for every tile by
 * having its bounds reset before each draw.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

public class DrawableBorderDecoration(divider: Drawable) : ChildViewDecoration {
   private val divider: Drawable
   /**
    * Copy of the most recent offsets. It stays empty until getItemOffsets runs, and onDraw takes
    * every strip edge from it.
    */
   public val insets: Rect

   init {
      this.divider = divider
      this.insets = Rect()
   }

   public override fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView) {
      outRect.set(
         divider.intrinsicWidth,
         divider.intrinsicHeight,
         divider.intrinsicWidth,
         divider.intrinsicHeight
      )
      // Stored so that onDraw fills exactly the space reserved here.
      this.insets.set(outRect)
   }

   // Tiles the drawable along the left, right, top and bottom edges of the child.
   public override fun onDraw(canvas: Canvas, childView: View, state: RecyclerView.State, recyclerView: RecyclerView) {
      val tileWidth: Int = divider.intrinsicWidth
      val tileHeight: Int = divider.intrinsicHeight

      // The left strip runs from the top outer corner down to the bottom outer corner, so the side
      // strips also cover the four corner squares.
      val leftStart: Int = childView.left - insets.left
      val leftEnd: Int = childView.left
      var leftTileTop: Int = childView.top - insets.top
      val leftLimit: Int = childView.bottom + insets.bottom
      // A tile is drawn only if it ends on or before the limit, so a tile that would run past it
      // is dropped: for a 12px span with 4px tiles three tiles are drawn.
      while (true) {
         val tileBottom = leftTileTop + tileHeight
         if (tileBottom > leftLimit) {
            break
         }
         divider.setBounds(leftStart, leftTileTop, leftEnd, tileBottom)
         divider.draw(canvas)
         leftTileTop = tileBottom
      }

      val rightStart: Int = childView.right
      val rightEnd: Int = childView.right + insets.right
      var rightTileTop: Int = childView.top - insets.top
      val rightLimit: Int = childView.bottom + insets.bottom
      while (true) {
         val tileBottom = rightTileTop + tileHeight
         if (tileBottom > rightLimit) {
            break
         }
         divider.setBounds(rightStart, rightTileTop, rightEnd, tileBottom)
         divider.draw(canvas)
         rightTileTop = tileBottom
      }

      // The top strip spans corner to corner and overlaps the squares already tiled by the side
      // strips. For example, a child with left=10 and right=50, 4px tiles and 4px insets gives a
      // span of 6..54, which is 48px or 12 tiles.
      var topTileLeft: Int = childView.left - insets.left
      val topLimit: Int = childView.right + insets.right
      val topStart: Int = childView.top - insets.top
      val topEnd: Int = childView.top
      while (true) {
         val tileRight = topTileLeft + tileWidth
         if (tileRight > topLimit) {
            break
         }
         divider.setBounds(topTileLeft, topStart, tileRight, topEnd)
         divider.draw(canvas)
         topTileLeft = tileRight
      }

      var bottomTileLeft: Int = childView.left - insets.left
      val bottomLimit: Int = childView.right + insets.right
      val bottomStart: Int = childView.bottom
      // The bottom strip's height comes from the tile height rather than insets.bottom; after
      // getItemOffsets both equal intrinsicHeight.
      val bottomEnd: Int = childView.bottom + tileHeight
      while (true) {
         val tileRight = bottomTileLeft + tileWidth
         if (tileRight > bottomLimit) {
            // This is the last strip, so return ends onDraw here.
            return
         }
         divider.setBounds(bottomTileLeft, bottomStart, tileRight, bottomEnd)
         divider.draw(canvas)
         bottomTileLeft = tileRight
      }
   }

   /**
    * Adds no drawing of its own beyond the supertype's onDrawOver.
    */
   public override fun onDrawOver(canvas: Canvas, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
      super.onDrawOver(canvas, view, recyclerView, state)
   }

   /**
    * Equality is identity only, so two decorations built from the same drawable are unequal.
    */
   public override fun equals(other: Any?): Boolean {
      return other === this
   }
}
