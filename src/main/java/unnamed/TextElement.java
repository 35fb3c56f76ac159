/*
 * Places, draws and edits a rotatable text box on a drawing pad. Its text is laid out with a
 * DynamicLayout whose width is widened step by step until its line breaks match the on-screen
 * editor's. onEditTouch sorts gestures into a move (dragBy), a resize from the bottom-right handle
 * (scaleBy) or a repeat tap that opens the editor (showEditor), and onDrawTouch places a new box
 * on release. applyTextSize rebuilds textLayout and writes fontScale, rect and size level back
 * into the data, and refresh and finishEdit both go through it. All instances share the static
 * EditorState values (zoom, canvasScale, canvasMatrix, textEditor) and the two static animators.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.tencent.pb.paintpad.PaintPadEditText;
import com.tencent.pb.paintpad.config.Config;

/**
 * Text box element. The text is drawn from textLayout in two passes. Editing goes through the
 * single shared EditorState.textEditor, whose tag names the element that currently owns it.
 */
public class TextElement extends Element2{

    /**
     * Seeded from the editor's paint in the constructor. applyTextSize, scaleBy and draw each set
     * its size, style and colour, so it keeps whatever the last of them set; measureLayoutWidth
     * relies on its size matching the layout's.
     */
    public TextPaint textPaint;
    /**
     * Stays null until applyTextSize runs while the editor has a layout. draw, scaleBy and
     * showEditor treat null as "no text laid out yet".
     */
    public DynamicLayout textLayout;

    /**
     * Cleared by showEditor and set again by finishEdit. While false, draw, containsPoint and
     * hitTestWithHandles all bail out, so the box hides while the editor shows its text.
     */
    public boolean interactive=true;
    /**
     * Scratch matrix and point pair reused by showEditor, containsPoint, hitTestWithHandles and
     * onWindowLayout. Each call overwrites them, so their contents mean something only right after
     * the call that filled them.
     */
    public Matrix matrix=new Matrix();
    public float[] points=new float[]{0,0,0,0};

    /**
     * Rotation in degrees about the rect centre. refresh sets it back to
     * -EditorState.canvasAngle whenever it differs, so the text stays upright on a turned canvas.
     */
    public float rotation = -EditorState.canvasAngle;
    /**
     * Static, so every text element shares one animator. showEditor cancels it before reusing it.
     */
    public static ObjectAnimator heightAnimator;
    /**
     * Used only by onWindowLayout to slide the editor vertically.
     */
    public static ObjectAnimator translationAnimator;

    /**
     * Set when a gesture has a second pointer. It is cleared only on a single-pointer ACTION_DOWN.
     */
    public boolean multiTouch=false;
    /**
     * pressTime and lastTouchTime hold SystemClock.uptimeMillis values, with -1 meaning unset.
     * Together they detect a second tap within 1000 ms that opens the editor.
     */
    public long pressTime=-1;
    public long lastTouchTime=-1;
    /**
     * Last topLimit seen by onWindowLayout, so a repeated value is ignored.
     */
    public int windowLayoutState=0;
    /**
     * Set by scaleBy once the pointer has moved more than 10 px from downX/downY. Until then the
     * resize does nothing.
     */
    public boolean dragged=false;
    public float downX;
    public float downY;

    /**
     * Copied from the editor's layout by applyTextSize while this element owns the editor, so the
     * drawn layout wraps like the editor does.
     */
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public float spacingMultiplier=1.0f;
    public float spacingAdd=0.0f;

    public TextElement(){
        super();
        // Copying the editor's paint carries its typeface and flags into the drawn text. Without
        // an editor a plain Paint is used.
        textPaint=new TextPaint(EditorState.textEditor!=null?EditorState.textEditor.getPaint():new Paint());

        // Must come before getBaseTextSize, which reads fontScale from the data.
        setData(new TextElementData());

        textPaint.setTextSize(getBaseTextSize());
        textPaint.setStyle(Paint.Style.FILL);
        // If the editor has no layout yet, applyTextSize returns at once and textLayout stays
        // null.
        refresh();
    }

    @Override
    public boolean onAttributeChanged(int mask){
        // Snapshot of the size level taken before super may change attributes, so a level change
        // can be detected below.
        float sizeLevel=getData().size;
        boolean changed=super.onAttributeChanged(mask);
        if(changed){
            // size level flag
            if(mask==16){
                RectF newRect=new RectF(getData().rect);
                // When the level changed and text is already laid out, the right edge is first set
                // to the widest line at the new paint size plus padding. applyTextSize then
                // re-wraps from that width.
                if(sizeLevel!=getData().size) {
                    if(textLayout!=null) {
                        textPaint.setTextSize(getData().fontScale * EditorState.zoom);
                        newRect.right = newRect.left + measureLayoutWidth(textLayout) + getHorizontalPadding() * EditorState.zoom;
                    }
                }
                applyTextSize(getData().fontScale, newRect);
            }
        }
        return changed;

    }

    /**
     * Measures every line with textPaint over the data text rather than with the layout's own
     * paint, so textPaint must already hold the size the layout was built with. getLineVisibleEnd
     * leaves trailing whitespace out of each width. A null layout gives 0.
     */
    public final float measureLayoutWidth(Layout layout){
        if(layout==null) return 0;
        float maxWidth=0;
        for(int i=0;i<layout.getLineCount();i++){
            float lineWidth = Layout.getDesiredWidth(getData().text, layout.getLineStart(i), layout.getLineVisibleEnd(i), textPaint);
            if(maxWidth<lineWidth) maxWidth=lineWidth;
        }
        return maxWidth;
    }

    /**
     * Compares break positions rather than widths. The result is true only when both layouts are
     * non-null, have the same line count and every line ends at the same offset.
     */
    public final boolean sameLines(Layout l1, Layout l2){
        if(l1==null || l2==null)
            return false;
        if(l1.getLineCount()!=l2.getLineCount())
            return false;
        for(int i=0;i<l1.getLineCount();i++){
            if(l1.getLineEnd(i)!=l2.getLineEnd(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void refresh() {
        // Passes the data rect itself, which applyTextSize resizes in place.
        applyTextSize(getData().fontScale, getData().rect);

        // Keeps the text upright after the canvas has been turned.
        if(rotation!=-EditorState.canvasAngle) {
            rotation = -EditorState.canvasAngle;
        }
    }


    public void onTouchFinished(MotionEvent event) {
        // 1: moving, 3: scaling
        if(touchMode==1 || touchMode==3) {
            refresh();
        }
        dragged=false;
    }

    /**
     * Lays the shared editor over this element in screen coordinates, copies text, colour, size
     * and padding into it, sizes it to wrap at the same points, then focuses it and replays the
     * touch.
     */
    public final void showEditor(final MotionEvent event){
        points[0]=getData().posX;
        points[1]=getData().posY;
        matrix.reset();
        matrix.postConcat(EditorState.canvasMatrix);
        matrix.postRotate(rotation, getData().rect.centerX(), getData().rect.centerY());
        // The element's top-left corner goes through the base matrix and the rotation. top
        // and left are then added to get the editor margins.
        matrix.mapPoints(points);

        ((RelativeLayout.LayoutParams)EditorState.textEditor.getLayoutParams()).topMargin=Math.round(top +points[1]);
        ((RelativeLayout.LayoutParams)EditorState.textEditor.getLayoutParams()).leftMargin=Math.round(left +points[0]);

        EditorState.textEditor.setVisibility(View.VISIBLE);
        EditorState.textEditor.setTextColor(getData().textColor);
        // Pixel size is fontScale × canvasScale × zoom, the same scale at which the box appears on
        // screen.
        EditorState.textEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * EditorState.canvasScale * EditorState.zoom);
        EditorState.textEditor.setText(getData().text);
        // Half of each padding goes on each side, so the total matches the padding counted in the
        // rect width.
        EditorState.textEditor.setPadding(Math.round(getHorizontalPadding()*EditorState.canvasScale*EditorState.zoom/2),Math.round(getVerticalPadding()*EditorState.canvasScale*EditorState.zoom/2),Math.round(getHorizontalPadding()*EditorState.canvasScale*EditorState.zoom/2),Math.round(getVerticalPadding()*EditorState.canvasScale*EditorState.zoom/2));
        EditorState.textEditor.requestLayout();
        EditorState.textEditor.invalidate();
        // Marks this element as the editor's owner. applyTextSize, onWindowLayout and finishEdit
        // all check this tag.
        EditorState.textEditor.setTag(this);
        ((PaintPadEditText)EditorState.textEditor).setStrokeColor(getData().strokeColor);

        // Stops an earlier grow animation so it does not keep resizing the reused editor.
        if(heightAnimator!=null){
            heightAnimator.cancel();
        }

        if(textLayout!=null){
            EditorState.textEditor.setMinWidth(0);
            // For multi-line text the search starts at the rect's content width and grows 1 px per
            // try until a layout with the editor's size breaks lines like textLayout. It makes at
            // most round(text size in px) tries. For example, at 40 px a failed search leaves w 40
            // px wider than where it started.
            if(textLayout.getLineCount()>1){
                TextPaint tp=new TextPaint();
                tp.setTextSize(getTextSize() * EditorState.canvasScale * EditorState.zoom);
                float w=getData().rect.width()*EditorState.canvasScale-getHorizontalPadding()*EditorState.canvasScale*EditorState.zoom;
                int loop=Math.round(getTextSize() * EditorState.canvasScale * EditorState.zoom);
                while(loop-->0) {
                    Logger5.info("TextElement", "onFocus " + w);
                    final DynamicLayout l =new DynamicLayout(getData().text,tp,Math.round(w),alignment,spacingMultiplier,spacingAdd,true);
                    if(sameLines(l, textLayout)){
                        Logger5.info("TextElement", "onFocus ok" + w);
                        break;
                    }
                    w += 1.0f;
                }

                // The padding is added back, since the editor's max width includes it.
                EditorState.textEditor.setMaxWidth(Math.round(w+getHorizontalPadding()*EditorState.canvasScale*EditorState.zoom));
            }else{
                // For one line, the max width is the larger of the room up to the right edge and
                // the rect width plus 1. This keeps the single line from wrapping.
                EditorState.textEditor.setMaxWidth(Math.max(Math.round(right-points[0]),Math.round(getData().rect.width()*EditorState.canvasScale+1)));
            }
            // Hidden until the delayed replayed tap below places the cursor.
            EditorState.textEditor.setCursorVisible(false);
        }else{
            // An empty box gets a floor of 80 dp, and its max width runs up to the right edge.
            EditorState.textEditor.setMinWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,80, Resources.getSystem().getDisplayMetrics())));
            EditorState.textEditor.setMaxWidth(Math.round(right-points[0]));
            // The grow animation runs only when twice the minimum height still fits above
            // the pad's bottom.
            if((((RelativeLayout.LayoutParams)EditorState.textEditor.getLayoutParams()).topMargin+getMinHeight()*2)<bottom){
                if(heightAnimator==null){
                    // Grows the editor from two thirds of its current height to its full height.
                    heightAnimator = ObjectAnimator.ofInt(EditorState.textEditor,"height",EditorState.textEditor.getHeight()*2/3,EditorState.textEditor.getHeight());
                }else {
                    heightAnimator.setIntValues(EditorState.textEditor.getHeight()*2/3,EditorState.textEditor.getHeight());
                }
                heightAnimator.setDuration(100);
                heightAnimator.start();
                // Runs after the 100 ms animation. Setting line limits replaces the fixed height
                // that the animator's setHeight calls left behind, so the editor can grow with its
                // content.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditorState.textEditor.setMinLines(1);
                        EditorState.textEditor.setMaxLines(Integer.MAX_VALUE);
                    }
                },200);
            }
        }
        // The framework recycles the dispatched event, so a copy is kept for the delayed runnable,
        // which recycles it in finally.
        final MotionEvent eventCopy=MotionEvent.obtain(event);
        // After 100 ms the editor is focused and the keyboard requested. For existing text, the
        // original touch is mapped into the editor's coordinates and fed in as down then up, so
        // the cursor lands where the user tapped.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    EditorState.textEditor.requestFocus();
                    InputMethodManager imm = (InputMethodManager)EditorState.textEditor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(EditorState.textEditor,android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                    if(textLayout!=null) {
                        matrix.reset();
                        matrix.postConcat(EditorState.canvasMatrix);
                        // Shifts by the offset between the pad's origin and the editor's position
                        // within it.
                        matrix.postTranslate(left -EditorState.textEditor.getLeft(), top -EditorState.textEditor.getTop());
                        MotionEvent e=eventCopy;
                        e.transform(matrix);
                        e.setAction(MotionEvent.ACTION_DOWN);
                        EditorState.textEditor.onTouchEvent(e);
                        e.setAction(MotionEvent.ACTION_UP);
                        EditorState.textEditor.onTouchEvent(e);
                        EditorState.textEditor.setCursorVisible(true);
                    }
                }catch(Exception ex){
                    Logger5.info("TextElement", ex.toString());
                }finally{
                    eventCopy.recycle();
                }
            }
        },100);
        interactive=false;
        dragged=false;
    }

    /**
     * Moves the rect and position by the pointer delta since lastX/lastY. onEditTouch updates
     * lastX/lastY after each call, so every delta is applied once.
     */
    public void dragBy(MotionEvent event){
        points[0]=getData().posX;
        points[1]=getData().posY;

        getData().rect.offset(event.getX()- lastX,event.getY()- lastY);
        getData().posX+=event.getX()- lastX;
        getData().posY+=event.getY()- lastY;

        dragged=false;
    }

    public void scaleBy(MotionEvent event){
        if(textLayout==null){
            return;
        }
        // A 10 px slop must be passed before the handle drag starts to resize.
        if(Math.abs(event.getX()- downX)>10 ||
                Math.abs(event.getY()- downY)>10){
            dragged=true;
        }
        if(!dragged){
            return;
        }
        // Clears the tap timers so this gesture's release cannot open the editor.
        lastTouchTime=-1;
        pressTime=-1;

        RectF r=new RectF(getData().rect);
        r.right=event.getX();
        r.bottom=event.getY();
        // Rejects a corner that would leave no room inside the padding.
        if(r.right<=r.left + getHorizontalPadding() *EditorState.zoom ||
                r.bottom<=r.top + getVerticalPadding() *EditorState.zoom){
            Logger5.info("TextElement", "onScale out of bound");
            return;
        }
        // Width must allow zoom × TINY threshold ÷ 3 per average character per line, and height
        // the same amount per line.
        if(r.width()<EditorState.zoom*Config.TINY.threshold/3*getData().text.length()/textLayout.getLineCount() ||
                r.height()<EditorState.zoom*Config.TINY.threshold/3*textLayout.getLineCount()){
            Logger5.info("TextElement", "onScale too small");
            return;
        }

        Logger5.warn("TextElement", "onScale  scale" + Math.min(r.width() /getData().rect.width(),r.height() / getData().rect.height()));
        // Picks the size from the content area per character: sqrt(5 × w × h ÷ length ÷ 8) ÷ zoom.
        // For example, w 400, h 100, 10 characters and zoom 1 give sqrt(2500) = 50.
        float sz=(float)Math.sqrt(5*(r.width()-getHorizontalPadding()*EditorState.zoom)*(r.height()-getVerticalPadding()*EditorState.zoom)/getData().text.length()/8)/EditorState.zoom;

        // Dragging outward in both directions may never lower the font size.
        if(r.right >= getData().rect.right
                && r.bottom >= getData().rect.bottom
                && sz<=getData().fontScale){
            Logger5.warn("TextElement", "cannnot smaller");
            return;
        }

        try {
            textPaint.setTextSize(sz * EditorState.zoom);
            applyTextSize(sz, r);
        }catch(Throwable t){
            Logger5.warn("TextElement", "onScale  " + t.toString());
        }
    }

    /**
     * Rebuilds textLayout for a font scale and sets the passed rect's right and bottom to fit it.
     * Then it stores fontScale, layout, rect and size level in the data, and it returns true on
     * every path.
     */
    public final boolean applyTextSize(float fontScale,final RectF rect){

        // Without an editor layout nothing is changed, including textLayout.
        if(EditorState.textEditor==null || EditorState.textEditor.getLayout()==null){
            return true;
        }
        textPaint.setTextSize(fontScale * EditorState.zoom);
        textPaint.setColor(getData().textColor);


        // Content width is the rect width minus padding, plus 1 px.
        int w = Math.round(rect.width() -getHorizontalPadding()*EditorState.zoom+1);
        if (EditorState.textEditor.getTag() == this) {
            alignment = EditorState.textEditor.getLayout().getAlignment();
            spacingMultiplier = EditorState.textEditor.getLayout().getSpacingMultiplier();
            spacingAdd = EditorState.textEditor.getLayout().getSpacingAdd();
            // While editing, the width is capped at the first line's character count × fontScale ×
            // zoom. For example, 5 characters at 30 × 1 caps it at 150.
            w=Math.min(w,Math.round(EditorState.textEditor.getLayout().getLineVisibleEnd(0)*fontScale*EditorState.zoom));
        }

        DynamicLayout dl = textLayout;
        // Allows at most round(fontScale × zoom) tries, widening by 1 px each time. If no try
        // matches, the last layout built is kept.
        int loop=Math.round(fontScale*EditorState.zoom);
        while(loop-->0) {
            try{
                dl = new DynamicLayout(getData().text, textPaint, w, alignment, spacingMultiplier, spacingAdd, true);

                rect.right = rect.left + measureLayoutWidth(dl) + getHorizontalPadding() * EditorState.zoom;
                rect.bottom = rect.top + dl.getHeight() + getVerticalPadding() * EditorState.zoom;

                // Accepts the first layout when there was none before, when its breaks match the
                // editor's, or when another element owns the editor.
                if (textLayout == null
                        || sameLines(dl, EditorState.textEditor.getLayout())
                        || EditorState.textEditor.getTag()!=this) {
                    break;
                } else {
                    Logger5.warn("TextElement", "update  line changed " + dl.getLineCount() + " to " + dl.getLineCount() );
                }
            }catch(Throwable t){
                // If a layout build throws, dl keeps the previous layout and the next width is
                // tried.
                Logger5.warn("TextElement", "update  " + t.toString());
            }
            w++;
        }
        this.getData().fontScale=fontScale;
        textLayout=dl;
        this.getData().rect=rect;
        // The size level stored here is what onAttributeChanged compares before and after, to tell
        // whether the level changed.
        if(fontScale<=Config.TINY.threshold){
            this.getData().size= Config.TINY.value;
        }else if(fontScale<=Config.SMALL.threshold){
            this.getData().size=Config.SMALL.value;
        }else if(fontScale>=Config.JUMBO.threshold){
            this.getData().size=Config.JUMBO.value;
        }else if(fontScale>=Config.BIG.threshold){
            this.getData().size=Config.BIG.value;
        }else{
            this.getData().size=Config.NORMAL.value;
        }
        return true;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Empty text, or text open in the editor, is never hit.
        if(!getData().isValid() || !interactive){
            return false;
        }

        points[0]=x;
        points[1]=y;
        matrix.reset();
        // The point is rotated back by -rotation about the rect centre, so an axis-aligned test on
        // the unrotated rect fits the drawn box.
        matrix.postRotate(-rotation, getData().rect.centerX(), getData().rect.centerY());
        matrix.mapPoints(points);
        return new RectF(getData().rect).contains(points[0],points[1]);
    }

    @Override
    public boolean hitTestWithHandles(float x, float y) {
        if(!getData().isValid() || !interactive){
            return false;
        }

        points[0]=x;
        points[1]=y;
        matrix.reset();
        matrix.postRotate(-rotation, getData().rect.centerX(), getData().rect.centerY());
        // The same unrotation lets the base class test handles in the box's own frame.
        matrix.mapPoints(points);

        return super.hitTestWithHandles(points[0],points[1]);
    }

    @Override
    public void draw(Canvas canvas) {
        if(!getData().isValid()){
            return;
        }
        if(!interactive){
            return;
        }
        if(textLayout==null){
            return;
        }
        // Draws the same layout twice: first a stroked outline in strokeColor, then the fill in
        // textColor on top.
        canvas.save();
        canvas.rotate(rotation,getData().rect.centerX(),getData().rect.centerY());
        // The layout origin is the content's top-left, which sits half the padding inside
        // posX/posY.
        canvas.translate(getData().posX + getHorizontalPadding()/2*EditorState.zoom, getData().posY + getVerticalPadding()/2*EditorState.zoom);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        // The outline width is a fifth of the pixel text size; fontScale 40 at zoom 1 gives 8 px.
        textPaint.setStrokeWidth(getBaseTextSize()/5);
        textPaint.setTextSize(getBaseTextSize());
        textPaint.setColor(getData().strokeColor);
        textLayout.draw(canvas);
        // textPaint is left in FILL for the code that measures with it later.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getData().textColor);
        textLayout.draw(canvas);
        canvas.restore();
        // A border and the resize handle are drawn only when the element is selected. The touch code tests
        // the same handle.
        if (selected) {
            final RectF r=new RectF(getData().rect);
            canvas.save();
            canvas.rotate(rotation,getData().rect.centerX(),getData().rect.centerY());
            canvas.drawRect(r, EditorState.getSelectionPaint());
            DrawUtil.drawHandle(canvas, r.right, r.bottom, getHandleRadius());
            canvas.restore();
        }
    }

    @Override
    public void onWindowLayout(int topLimit) {
        Logger5.info("Element", "handleWindowLayout " + windowLayoutState + " to " + topLimit);
        if(windowLayoutState==topLimit){
            return;
        }
        windowLayoutState=topLimit;
        if(EditorState.textEditor==null || EditorState.textEditor.getTag() != this){
            return;
        }

        // With no layout, twice the minimum height stands in for the content height.
        float contentHeight= textLayout==null?getMinHeight()*2: textLayout.getHeight()*EditorState.canvasScale*EditorState.zoom;


        // A positive topLimit lifts the editor so its bottom sits topLimit above the pad's bottom,
        // sliding in over 100 ms.
        if(topLimit>0 && ((RelativeLayout.LayoutParams)EditorState.textEditor.getLayoutParams()).topMargin+contentHeight>=bottom){
            if(translationAnimator==null){
                // The editor's translationY animates from contentHeight + topLimit to 0, so it
                // slides up into its new place.
                translationAnimator = ObjectAnimator.ofFloat(EditorState.textEditor,"translationY",contentHeight+topLimit,0);
            }else {
                translationAnimator.cancel();
                translationAnimator.setFloatValues(contentHeight+topLimit,0);
            }
            ((RelativeLayout.LayoutParams)EditorState.textEditor.getLayoutParams()).topMargin=bottom-topLimit-Math.round(contentHeight);
            EditorState.textEditor.requestLayout();

            if(translationAnimator!=null) {
                translationAnimator.setDuration(100);
                translationAnimator.start();
            }
        }
        // A topLimit of 0 puts the editor back at the margin showEditor computes, clearing the
        // translation 50 ms later.
        if(topLimit==0){
            if(translationAnimator!=null){
                translationAnimator.cancel();
            }

            points[0]=getData().posX;
            points[1]=getData().posY;
            matrix.reset();
            matrix.postConcat(EditorState.canvasMatrix);
            matrix.postRotate(rotation, getData().rect.centerX(), getData().rect.centerY());
            matrix.mapPoints(points);
            final int targetMarignTop=Math.round(top +points[1]);
            if(((RelativeLayout.LayoutParams)EditorState.textEditor.getLayoutParams()).topMargin!=targetMarignTop) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditorState.textEditor.setTranslationY(0);
                        ((RelativeLayout.LayoutParams) EditorState.textEditor.getLayoutParams()).topMargin= targetMarignTop;
                        EditorState.textEditor.requestLayout();
                        EditorState.textEditor.invalidate();
                    }
                }, 50);
            }
        }
    }

    @Override
    public boolean onEditTouch(MotionEvent event) {

        // A second pointer turns the gesture into multiTouch, which cancels the tap timers and
        // blocks move and resize.
        if(event.getPointerCount()>1){
            lastTouchTime=-1;
            pressTime=-1;
            multiTouch=true;
        }
        // touch states: -1 none, 0 focus, 1 move, 3 scale
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A tap on an unselected element only clears the timers, so it cannot open the
                // editor.
                if (!selected) {
                    pressTime=lastTouchTime=-1;
                }
                // pressTime of -1 counts as expired. On a selected box, the second tap's release
                // opens the editor when it comes within 1000 ms of the first tap's down, because
                // the first release copies that down time into pressTime.
                if (lastTouchTime < 0 ||
                        SystemClock.uptimeMillis() - pressTime > 1000) {
                    pressTime = -1;
                    lastTouchTime = SystemClock.uptimeMillis();
                }
                if (event.getPointerCount() <= 1) {
                    multiTouch = false;
                    Logger5.info("Element", "onControlTouchEvent " + pressTime + "," + lastTouchTime);
                    lastX = downX = event.getX();
                    lastY =downY= event.getY();

                    float x = event.getX();
                    float y = event.getY();
                    PointF p = new PointF(x, y);
                    GeometryUtil.rotatePoint(p, (float) -(rotation * Math.PI / 180.0f), getData().rect.centerX(), getData().rect.centerY());
                    // The grab zone reaches getHandleRadius() + 25 around the unrotated
                    // bottom-right corner.
                    if (GeometryUtil.withinDistance(p.x, p.y, getData().rect.right, getData().rect.bottom, getHandleRadius() + 25)) {
                        touchMode = 3;
                        // At the down point the slop is not yet passed, so this call changes
                        // nothing.
                        scaleBy(event);
                        break;
                    } else {
                        touchMode = -1;
                    }
                    break;
                } else {
                    lastTouchTime = pressTime = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!multiTouch) {
                    switch (touchMode) {
                        case -1:
                        case 1:
                            // Passing the 10 px slop makes a pending touch a move and cancels the
                            // tap.
                            if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                                touchMode = 1;
                                lastTouchTime = pressTime = -1;
                            }
                            if (touchMode == 1) {
                                dragBy(event);
                                lastX = event.getX();
                                lastY = event.getY();
                            }
                            break;
                        case 3:
                            scaleBy(event);
                            break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(multiTouch){
                    lastTouchTime = pressTime = -1;
                }else {
                    if (touchMode == -1) {
                        touchMode = 0;
                    }

                    if(pressTime>0){
                        lastTouchTime=-1;
                    }

                    if (selected && SystemClock.uptimeMillis() - pressTime <= 1000) {
                        showEditor(event);
                    }
                    // Keeps this tap's down time so the next tap can be timed against it.
                    pressTime = lastTouchTime;
                    onTouchFinished(event);
                    touchMode = -1;
                    Logger5.info("Element", "onControlTouchEvent out " + pressTime + "," + lastTouchTime);
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never counts toward a tap.
                pressTime=lastTouchTime=-1;
                if(!multiTouch){
                    onTouchFinished(event);
                    touchMode = -1;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onDrawTouch(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP) {
            if (EditorState.textEditor != null ) {
                if(EditorState.textEditor.getVisibility()!= View.VISIBLE) {
                    if (!selected) {
                        getData().posX = event.getX();
                        getData().posY = event.getY();
                    }
                    showEditor(event);
                }else{
                    finishEdit();
                }
            }
        }
        return true;
    }


    @Override
    public void finishEdit() {
        if(EditorState.textEditor==null){
            Logger5.warn("Element", "TextElement.finishEdit??? EditText is null ???");
            return;
        }
        // hasContent is only ever set here, never cleared.
        if(EditorState.textEditor.getText().length()>0){
            getData().hasContent=true;
        }
        // Only the owning element with changed text is rebuilt. The new rect is the editor's size
        // divided by canvasScale, so a 300 px wide editor at scale 2 gives width 150, and refresh
        // then re-wraps it.
        if(EditorState.textEditor.getTag()==this
                && !EditorState.textEditor.getText().toString().equals(getData().text) ) {
            getData().rect = new RectF(getData().posX, getData().posY, getData().posX + EditorState.textEditor.getWidth() / EditorState.canvasScale, getData().posY + EditorState.textEditor.getHeight() / EditorState.canvasScale);
            getData().text = EditorState.textEditor.getText().toString();
            refresh();
        }
        EditorState.textEditor.setText("");
        EditorState.textEditor.setVisibility(View.INVISIBLE);
        // The keyboard is hidden 50 ms later, skipped if the editor, its context or the service is
        // gone.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(EditorState.textEditor==null || EditorState.textEditor.getContext()==null){
                    return;
                }
                InputMethodManager imm = (InputMethodManager)EditorState.textEditor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm==null){
                    return;
                }
                imm.hideSoftInputFromWindow(EditorState.textEditor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },50);
        // Releases ownership so later applyTextSize calls no longer copy the editor's settings.
        EditorState.textEditor.setTag(null);
        this.dragged=false;
        interactive=true;
    }

    /**
     * A non-static inner class, so each instance belongs to a TextElement.
     */
    public class TextElementData extends ElementData{
        public String text="";
        public float posX;
        public float posY;
        public RectF rect=new RectF();
        /** Font size in canvas units before zoom. */
        public float fontScale=Config.NORMAL.threshold;
        /**
         * Takes EditorState.strokeColor as it is when the data is created.
         */
        public int textColor=EditorState.strokeColor;
        public int strokeColor=0xFFFFFFFF;
        public boolean hasContent;

        @Override
        public boolean isValid() {
            // Text must be non-empty as well as valid for the base class.
            return super.isValid() && !TextUtils.isEmpty(text);
        }

        @Override
        public TextElementData clone() throws CloneNotSupportedException {
            // The rect is copied so a clone and the original do not share one RectF.
            TextElementData d = (TextElementData) super.clone();
            copyFieldsTo(d);
            d.rect = new RectF(rect);
            return d;
        }

        public void copyFieldsTo(TextElementData obj) {
            super.copyTo(obj);
            obj.posX = posX;
            obj.posY = posY;

            obj.text = new StringBuilder(text).toString();
        }
    }

    @Override
    public TextElementData getData() {
        return (TextElementData) data;
    }

    @Override
    public boolean hasContent() {
        return super.hasContent() && getData().hasContent;
    }

    public final float getTextSize(){
        return getData().fontScale;
    }

    /**
     * The text size in pixels: fontScale × zoom.
     */
    public final float getBaseTextSize(){
        return getTextSize()*EditorState.zoom;
    }

    public final float getMinHeight(){
        return getData().fontScale * EditorState.canvasScale*EditorState.zoom;
    }
    /**
     * 20 dp converted with the system display metrics, not the view's own context.
     */
    public final float getHorizontalPadding(){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20, Resources.getSystem().getDisplayMetrics());
    }
    /**
     * 8 dp, converted the same way.
     */
    public final float getVerticalPadding(){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8, Resources.getSystem().getDisplayMetrics());
    }
    @Override
    public int getType() {
        return 6;
    }

    @Override
    public RectF getBounds() {
        return bounds=getData().rect;
    }
}
