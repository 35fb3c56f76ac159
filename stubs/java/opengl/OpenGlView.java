// Stand-in for the WeChat call SDK's GL surface view: keeps its renderer and render mode. Draws nothing.
package opengl;

import android.content.Context;
import android.view.View;

import com.tencent.mm.plugin.voip.video.OpenGlRender;

public class OpenGlView extends View {
    private OpenGlRender renderer;
    private int renderMode;

    public OpenGlView(Context context) {
        super(context);
    }

    public void setRenderer(OpenGlRender renderer) {
        this.renderer = renderer;
    }

    public OpenGlRender getRenderer() {
        return renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
