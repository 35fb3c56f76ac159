/*
 * Checks two animation states applied to a view tree whose children are found by id.
 * ViewTransformState's evaluator interpolates alpha, scale and translation between two states and
 * applies them to the item and its children. ShadowAlphaState turns a single alpha into the
 * visibility of two children and the alpha of a RecordBottomShadowLayout, and can read that alpha
 * back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.tencent.wework.msg.views.voicerecord.cover.RecordBottomShadowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceItemTransformStateTest {

    /**
     * Gives v the id the state classes look up and attaches it to root, so lookups by id under
     * root find it.
     */
    private static View child(FrameLayout root, View v, int id) {
        v.setId(id);
        root.addView(v);
        return v;
    }

    @Test
    public void halfwayTransformScalesPlayingLayoutAndMovesTheRest() {
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout item = new FrameLayout(ctx);
        View playing = child(item, new View(ctx), R.id.audio_mub_list_msg_content_audio_playing_layout);
        View text = child(item, new View(ctx), R.id.cst_list_msg_content_audio_text_layout);
        playing.layout(0, 0, 200, 50);
        playing.setPadding(0, 8, 0, 0);
        ViewTransformState start = new ViewTransformState();
        ViewTransformState end = new ViewTransformState();
        end.setAlpha(0f);
        end.setScaleX(2f);
        end.setTranslationY(-40f);
        // At fraction 0.5 each value is halfway: alpha 1 to 0 gives 0.5, scaleX 1 to 2 gives 1.5,
        // and translationY 0 to -40 gives -20. The scale goes to the playing layout, pivoted at
        // its horizontal centre (200 / 2 = 100) and at its top padding (8), while the text layout
        // only moves.
        new ViewTransformState.ViewTransformEvaluator().evaluate(0.5f, start, end).applyTo(item);
        assertEquals(0.5f, item.getAlpha(), 0f);
        assertEquals(1.5f, playing.getScaleX(), 0f);
        assertEquals(100f, playing.getPivotX(), 0f);
        assertEquals(8f, playing.getPivotY(), 0f);
        assertEquals(-20f, text.getTranslationY(), 0f);
        assertEquals(1f, text.getScaleX(), 0f);
    }

    @Test
    public void shadowFadesOutAndHidesAtZero() {
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout cover = new FrameLayout(ctx);
        View shadow = child(cover, new View(ctx), IdRes4.fn);
        View overlay = child(cover, new View(ctx), IdRes4.gn);
        RecordBottomShadowLayout layout = (RecordBottomShadowLayout) child(cover, new RecordBottomShadowLayout(ctx), IdRes4.en);
        ShadowAlphaState opaque = new ShadowAlphaState();
        opaque.setAlpha(1f);
        opaque.applyTo(cover);
        assertEquals(View.VISIBLE, shadow.getVisibility());
        assertEquals(View.GONE, overlay.getVisibility());
        new ShadowAlphaState.ShadowAlphaEvaluator().evaluate(1f, opaque, new ShadowAlphaState()).applyTo(cover);
        assertEquals(View.GONE, shadow.getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(0f, layout.getShadowAlpha(), 0f);
        ShadowAlphaState read = new ShadowAlphaState();
        cover.removeView(shadow);
        read.readAlphaFrom(cover);
        assertEquals(0f, read.getAlpha(), 0f);
    }
}
