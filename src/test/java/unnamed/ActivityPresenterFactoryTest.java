/*
 * Drives the factory's presenter entry from start to answer. Its configuration lambda gives each
 * state a weakly held screen and a callback. Each obtain().start() opens a content picker for a
 * result, and the test feeds the picker's results back through the screen's shadow. Every answer
 * goes into one list, so the final assertion also checks their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The presenter entry opens the video picker over its screen and answers the picked video, a cancel, or an error. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPresenterFactoryTest {
    /**
     * Turns each callback outcome into one string so that a single list records picks, cancels and
     * errors in order; a result is cast to MediaPayload, so any other result type would throw
     * ClassCastException.
     */
    private static ResultCallback<Object> into(List<String> out) {
        return new ResultCallback<Object>() {
            @Override
            public void call(Object result) {
                ActivityPresenterFactory.MediaPayload media = (ActivityPresenterFactory.MediaPayload) result;
                out.add(media.fileKey + " " + media.fileUrl);
            }

            @Override
            public void onCancel() {
                out.add("cancel");
            }

            @Override
            public void onError(int code, Throwable throwable) {
                out.add("error " + code);
            }
        };
    }

    @Test
    public void theEntryPicksVideosForItsScreenAndAnswersACancelAndAMissingScreen() {
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // The lambda configures the state the entry creates; the raw ResultCallback cast lets a
        // callback typed on Object fit the state's setter.
        Pool<ActivityPresenterFactory.PresenterState> entry = new ActivityPresenterFactory().create(state -> {
            state.setActivityRef(new WeakRef<Activity>(activity));
            state.setCallback((ResultCallback) into(answers));
        });
        assertEquals("Video", entry.getTitle());

        // Each start launches a GET_CONTENT intent for a result with request code 1001.
        // receiveResult answers that exact intent, and the expected answer shows the URI's last
        // segment, 42, coming back as the file key next to the full URI.
        entry.obtain().start();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(1001, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/42")));

        // A second start on the same entry shows it can pick again after an answer; the expected
        // key 43 matches the new URI.
        entry.obtain().start();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/43")));

        entry.obtain().start();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        // This entry never sets a screen reference, so start has nothing to open the picker over;
        // the test expects onError with code 3 to be called, not an exception.
        Pool<ActivityPresenterFactory.PresenterState> noScreen = new ActivityPresenterFactory().create(
                state -> state.setCallback((ResultCallback) into(answers)));
        noScreen.obtain().start();

        assertEquals(List.of("42 content://media/external/video/media/42", "43 content://media/external/video/media/43",
                "cancel", "error 3"), answers);
    }
}
