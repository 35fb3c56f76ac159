/*
 * Checks how a FilterGroup flattens nested groups into one chain of passes and renders them. Each
 * Pass writes its name with the texture id it drew from into the static drawn list, and the
 * coordinate buffer it was given into coords. From these the test reads back the drawing order,
 * how textures pass between the two framebuffers, and which coordinate buffer each step used.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupTest {
    /**
     * Static so every Pass instance writes into the same lists. Entries stay across tests in this
     * class unless cleared.
     */
    private static final List<String> drawn = new ArrayList<>();
    private static final List<FloatBuffer> coords = new ArrayList<>();

    private static final class Pass extends BaseFilter {
        final String name;

        Pass(String name) {
            this.name = name;
        }

        @Override
        public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureCoordinateBuffer) {
            drawn.add(name + "@" + textureId);
            coords.add(textureCoordinateBuffer);
        }
    }

    @Test
    public void nestedGroupsDrawAsOneChainWithTheLastPassFlippedForAnEvenCount() {
        FilterGroup inner = new FilterGroup();
        inner.addFilter(new Pass("b"));
        inner.addFilter(new Pass("c"));
        FilterGroup group = new FilterGroup();
        group.addFilter(new Pass("a"));
        // The null is skipped, and d is added to inner after inner has joined group. The flattened
        // count of 4 shows that flattening reads inner's filters as they stand when
        // updateFlattenedFilters runs.
        group.addFilter(null);
        group.addFilter(inner);
        inner.addFilter(new Pass("d"));
        group.updateFlattenedFilters();
        assertEquals(4, group.getFilters().size());

        group.initIfNeeded();
        for (BaseFilter filter : group.getFilters()) {
            assertTrue(filter.isInitialized());
        }
        group.onOutputSizeChanged(320, 240);
        FloatBuffer callers = ByteBuffer.allocateDirect(32).asFloatBuffer();
        // Input texture 7 with framebuffer -1. The same callers buffer is given for vertices and
        // texture coordinates, and the first pass receives it directly.
        group.renderFilters(7, -1, callers, callers);
        // The first pass reads the caller's texture; each later one reads the framebuffer the pass before wrote,
        // the two framebuffers (textures 1 and 2) in turn.
        assertEquals("[a@7, b@1, c@2, d@1]", drawn.toString());
        assertSame(callers, coords.get(0));
        assertSame(group.textureBuffer, coords.get(1));
        // With four passes, an even count, the last pass gets flippedTextureBuffer, while the
        // middle passes get textureBuffer.
        assertSame(group.flippedTextureBuffer, coords.get(3));

        drawn.clear();
        // A texture id of -1 makes the group draw nothing at all.
        group.renderFilters(-1, -1, callers, callers);
        assertTrue(drawn.isEmpty());
    }
}
