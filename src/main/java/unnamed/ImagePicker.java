/*
 * Lets a caller pick pictures through the system content picker and get back local file paths.
 * PickRequest.start registers the request in the static PENDING map under a fresh id and launches
 * PickActivity with that id. The activity looks the request up, opens ACTION_GET_CONTENT, and on
 * the result removes the id. It then copies up to maxCount picked items into its cache dir, hands
 * them to the request's callback and finishes. A request with no live activity or a maxCount of
 * zero or less is answered at once with an empty array.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures with the system's picker (ACTION_GET_CONTENT, images): a small screen of its own asks
 * for them and copies each picked picture into the app's cache, answering the local paths.
 */
public final class ImagePicker {
    private ImagePicker() {
    }

    /** A picked picture, copied to a local file. */
    public static class PickedFile {
        public final String path;

        public PickedFile(String path) {
            this.path = path;
        }

        /**
         * A null array yields an empty array rather than null.
         */
        public static String[] toPaths(PickedFile[] files) {
            if (files == null) {
                return new String[0];
            }
            String[] paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paths[i] = files[i].path;
            }
            return paths;
        }
    }

    /** One pick: who asks, how many may be picked, who hears the result. */
    public static class PickRequest {
        public WeakRef<Activity> activityRef;
        public boolean allowMultiple;
        /**
         * Caps how many picked items are copied; allowMultiple only tells the system picker
         * whether several may be chosen.
         */
        public int maxCount = 1;
        /** What may be picked (pictures unless set). */
        public String mimeType = "image/*";
        private CompleteCallback<PickedFile[]> callback;

        public void setCallback(CompleteCallback<PickedFile[]> callback) {
            this.callback = callback;
        }

        public void start() {
            Activity activity = activityRef == null ? null : activityRef.get();
            // Answered synchronously on the caller's thread, and nothing is put in PENDING.
            if (activity == null || maxCount <= 0) {
                answer(new PickedFile[0]);
                return;
            }
            int id;
            // nextId is read and bumped under the PENDING lock so concurrent starts get distinct
            // ids; ids start at 1 because 0 is what the activity reads when the extra is missing.
            synchronized (PENDING) {
                id = nextId++;
                PENDING.put(id, this);
            }
            // Only the id travels in the Intent; the request object stays in PENDING, so it can
            // only be found within this process.
            activity.startActivity(new Intent(activity, PickActivity.class).putExtra(PickActivity.EXTRA_ID, id));
        }

        void answer(PickedFile[] files) {
            if (callback != null) {
                callback.onComplete(files);
            }
        }
    }

    private static final Map<Integer, PickRequest> PENDING = new HashMap<>();
    private static int nextId = 1;

    /** Asks the system picker and hands the copied pictures to the request. */
    public static class PickActivity extends Activity {
        static final String EXTRA_ID = "extra_pick_id";
        private PickRequest request;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            synchronized (PENDING) {
                // The entry is left in PENDING here, so an activity recreated after a
                // configuration change can look it up again.
                request = PENDING.get(getIntent().getIntExtra(EXTRA_ID, 0));
            }
            if (request == null) {
                finish();
                return;
            }
            // On recreation the picker launched earlier is still running and will deliver its
            // result to this activity, so launching again would open a second picker.
            if (savedInstanceState != null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(request.mimeType);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.allowMultiple);
            startActivityForResult(intent, 1);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Removed first so the request leaves PENDING whatever the result code.
            synchronized (PENDING) {
                PENDING.remove(getIntent().getIntExtra(EXTRA_ID, 0));
            }
            if (request == null) {
                finish();
                return;
            }
            List<PickedFile> files = new ArrayList<>();
            // A cancelled pick, or a result with no data, gives the callback an empty array.
            if (resultCode == RESULT_OK && data != null) {
                List<Uri> uris = new ArrayList<>();
                // Several chosen items arrive as ClipData; a single pick may arrive only through
                // getData().
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    // Example: with maxCount 3 and five items picked, the first three are copied;
                    // an item that fails to copy does not count, so a later one takes its place.
                    if (files.size() >= request.maxCount) {
                        break;
                    }
                    String path = copyToCache(uri);
                    if (path != null) {
                        files.add(new PickedFile(path));
                    }
                }
            }
            request.answer(files.toArray(new PickedFile[0]));
            finish();
        }

        private String copyToCache(Uri uri) {
            // A file uri is already local, so its path is returned without copying or checking
            // that the file exists.
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            // The name combines the millisecond clock with the uri hash's absolute value, so items
            // copied in the same millisecond get different names unless their hashes match.
            File out = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                // openInputStream may return null; try-with-resources skips closing a null
                // resource.
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                return out.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
