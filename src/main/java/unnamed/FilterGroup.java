/*
 * Chains several BaseFilters so each draws from the one before it. Nested groups are flattened
 * into flattenedFilters, and that list alone is what init, sizing, drawing and destroy walk.
 * Filters are added first; onOutputSizeChanged then makes the two framebuffers that renderFilters
 * needs. renderFilters alternates between those framebuffers, feeding each filter's output texture
 * to the next, and the last filter draws into the target.
 */
package unnamed;

import android.opengl.GLES20;

import com.tencent.wework.trtc.customcapture.opengl.Rotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Resembles a filter that consists of multiple filters applied after each
 * other.
 */
public class FilterGroup extends BaseFilter {

    /**
     * Direct members as added, groups included.
     */
    public final List<BaseFilter> children;

    /**
     * Leaf filters in draw order, rebuilt on each addFilter.
     */
    public final List<BaseFilter> flattenedFilters;
    /**
     * Filter i writes to slot i % 2, so a filter never reads the texture it is writing.
     */
    public final FrameBuffer[]    framebuffers;
    public final FloatBuffer      vertexBuffer;
    public final FloatBuffer      textureBuffer;
    public final FloatBuffer      flippedTextureBuffer;

    /**
     * Instantiates a new filter group with no filters.
     */
    public FilterGroup() {
        framebuffers = new FrameBuffer[2];
        // Direct, native-order storage, 4 bytes per float, as GL reads it; position is reset to 0
        // so GL reads from the first value.
        vertexBuffer = ByteBuffer
                .allocateDirect(VertexCoords.QUAD.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) vertexBuffer.put(VertexCoords.QUAD)).position(0);

        textureBuffer = ByteBuffer
                .allocateDirect(TextureCoords.instance.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) textureBuffer.put(TextureCoords.instance)).position(0);

        final float[] flipTexture = TextureCoords.createCoords(Rotation.NORMAL, false, true);
        flippedTextureBuffer = ByteBuffer.allocateDirect(flipTexture.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) flippedTextureBuffer.put(flipTexture)).position(0);

        children = new ArrayList<>();
        flattenedFilters = new ArrayList<>();
    }

    /**
     * Adds a filter to the group.
     *
     * @param filter The filter to be added.
     */
    public void addFilter(final BaseFilter filter) {
        // Null is ignored rather than stored.
        if (filter == null) {
            return;
        }
        children.add(filter);
        // Adding a filter to a nested group after that group joined this one leaves this list
        // unchanged until it is rebuilt.
        updateFlattenedFilters();
    }

    /**
     * Returns the live list, not a copy; changes by the caller alter what the group draws.
     */
    public List<BaseFilter> getFilters() {
        return flattenedFilters;
    }

    public List<BaseFilter> getFilterList() {
        return flattenedFilters;
    }

    /**
     * Updates the flattened filters list.
     */
    public void updateFlattenedFilters() {
        if (children == null) {
            return;
        }

        flattenedFilters.clear();
        for (BaseFilter filter : this.children) {
            // Nested groups are rebuilt first and their leaves spliced in place: children [A, G(B,
            // C), D] give [A, B, C, D].
            if (filter instanceof FilterGroup) {
                FilterGroup group = (FilterGroup) filter;
                group.updateFlattenedFilters();
                List<BaseFilter> gruoupFilters = group.getFilters();
                if (gruoupFilters != null && !gruoupFilters.isEmpty()) {
                    flattenedFilters.addAll(gruoupFilters);
                }
            } else {
                flattenedFilters.add(filter);
            }
        }
    }

    /**
     * Initializes the sub filters.
     */
    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < flattenedFilters.size(); ++i) {
            flattenedFilters.get(i).initIfNeeded();
        }
    }

    /**
     * Passes the output size on to the sub filters and recreates the framebuffers.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        // Old framebuffers are destroyed before any are made at the new size.
        destroyFramebuffers();
        List<BaseFilter> filters = getFilterList();
        int size = filters.size();
        for (int i = 0; i < size; ++i) {
            filters.get(i).onOutputSizeChanged(width, height);
        }
        // Framebuffers are made only when there is at least one filter; both are made even for a
        // single filter.
        if (!(size <= 0)) {
            for (int i = 0; i < framebuffers.length; i++) {
                framebuffers[i] = new FrameBuffer(width, height);
                framebuffers[i].create();
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyFramebuffers();
        for (BaseFilter filter : flattenedFilters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    public final void destroyFramebuffers() {
        for (int i = 0; i < framebuffers.length; i++) {
            if (framebuffers[i] != null) {
                framebuffers[i].destroy();
                framebuffers[i] = null;
            }

        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer,
                       FloatBuffer textureCoordinateBuffer) {
        // Drawing goes through renderFilters, which needs the extra target argument.
        throw new RuntimeException("this method should not been call!");
    }

    public void renderFilters(int textureId, int target, FloatBuffer vertexBuffer,
                              FloatBuffer textureCoordinateBuffer) {
        onLockTimeExpiration();
        if (!isInitialized() || getFilterList() == null) {
            return;
        }
        // -1 means there is no input texture, so nothing is drawn.
        if (textureId == -1) {
            return;
        }
        List<BaseFilter> filters = getFilterList();
        int filterCount = filters.size();
        for (int i = 0; i < filterCount; ++i) {
            BaseFilter filter = filters.get(i);
            // With three filters: filter 0 draws the input into framebuffer 0, filter 1 draws that
            // texture into framebuffer 1, and filter 2 draws into target.
            boolean isNotLast = i < filterCount - 1;
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i % 2].getFrameBufferId());
                GLES20.glClearColor(0, 0, 0, 0);
            } else if (-1 != target) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target);
                GLES20.glClearColor(0, 0, 0, 0);
            }

            // Only the first filter uses the caller's vertex and texture coordinates; later
            // filters read framebuffer textures with the group's own quad.
            if (i == 0) {
                filter.onDraw(textureId, vertexBuffer, textureCoordinateBuffer);
            } else if (i == filterCount - 1) {
                // Coordinates depend on whether the count is even: with 2 filters the last uses
                // flippedTextureBuffer, with 3 it uses textureBuffer.
                filter.onDraw(textureId, this.vertexBuffer,
                        (filterCount % 2 == 0) ? flippedTextureBuffer : textureBuffer);
            } else {
                filter.onDraw(textureId, this.vertexBuffer, textureBuffer);
            }

            if (isNotLast) {
                // GL_FALSE is 0, which binds the default framebuffer.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_FALSE);
                // The texture just drawn becomes the next filter's input.
                textureId = framebuffers[i % 2].getTextureId();
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_FALSE);
            }
        }
    }
}
