package unnamed;

import android.view.View;

/**
 * Makes the download gate of a file screen (its view, the message, and what to run to preview, download, refresh): the
 * file check's view where the corp checks the message's file, else an open gate.
 */
public class DownloadGateFactory {
    public static DownloadGate create(View root, long conversationId, long messageId, Runnable preview, Runnable download, Runnable refresh) {
        try {
            FileCheckView checkView = new FileCheckView(root, conversationId, messageId);
            checkView.setActions(preview, download);
            return checkView;
        } catch (com.tencent.wework.msg.model.messagelimit.view.FileCheckNotSupportException e) {
            return new OpenGate(preview);
        }
    }

    /**
     * The gate of a file that needs no step before it (no check pending): the screen downloads and
     * previews by itself, and a file reported ready is previewed.
     */
    static final class OpenGate implements DownloadGate {
        private final Runnable preview;

        OpenGate(Runnable preview) {
            this.preview = preview;
        }

        @Override
        public boolean isPreviewReady() {
            return true;
        }

        @Override
        public boolean handleDownload() {
            return false;
        }

        @Override
        public boolean handleRefreshView() {
            return false;
        }

        @Override
        public boolean handleTopBarState() {
            return false;
        }

        @Override
        public void onFileReady() {
        }

        @Override
        public void onDownloadCancelled() {
        }

        @Override
        public void onDestroyView() {
        }
    }
}
