/*
 * Tests the image viewer reached from a chat. setUp stubs the launch interface with a proxy, signs
 * in, and writes two small PNG files. It then adds three image messages to a fresh group
 * conversation, the third pointing at a file that is not written. tapPicture opens the chat,
 * clicks a message row and builds the viewer from the intent that click started, and page finds
 * the pager's item view for a position. The tests check paging between the real files, the error
 * state for the missing one, opening a staged list at a named path, and favouriting then
 * cancelling a picture.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.StringRes10;

@RunWith(RobolectricTestRunner.class)
public class ShowImageControllerTest {
    /** Each test its own conversation (the engine store outlives a test). */
    private static long nextConversation = 8301L;
    private long conversation;
    private File red;
    private File blue;

    @Before
    public void setUp() throws Exception {
        // The proxy returns a fixed topic name from the system-time event topic getter, false from
        // any other method returning boolean, and null from everything else.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        // The two files differ in size and colour, so each page's file can be told apart.
        red = picture("red.png", 40, 30, 0xFFFF0000);
        blue = picture("blue.png", 20, 50, 0xFF0000FF);

        // Each setUp takes the next id: 8301 for the first test run, 8302 for the second, and so
        // on.
        conversation = nextConversation++;
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = conversation;
        info.remoteId = conversation;
        info.name = "Photos";
        Conversation.save(info);
        // Send times 1000, 2000 and 3000 set the order the tests tap by: row 0 is red, row 1 is
        // blue, and row 2 is the missing file.
        addImageMessage(red.getPath(), 1000);
        addImageMessage(blue.getPath(), 2000);
        // gone.png sits beside the real files but is not written, so its message points at a
        // missing file.
        addImageMessage(new File(red.getParentFile(), "gone.png").getPath(), 3000);
    }

    /**
     * Writes a solid-colour bitmap of the given size as PNG and returns the file; PNG is lossless,
     * so the quality of 100 has no effect.
     */
    private static File picture(String name, int width, int height, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Adds a local message of content type 7 to this test's conversation, with the path set as the
     * message url and also, with its file name, inside a FileMessage encoded into the content;
     * sendTime is narrowed to int, which the values used here fit.
     */
    private void addImageMessage(String path, long sendTime) {
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.url = path.getBytes();
        file.fileName = new File(path).getName().getBytes();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 7;
        info.url = path;
        info.sendTime = (int) sendTime;
        info.content = MessageNano.toByteArray(file);
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(conversation), message);
    }

    /** Opens the chat, taps the picture row at index row and opens the viewer the tap started. */
    private ShowImageFragment tapPicture(int row) {
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(conversation)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.message_list_view);
        list.performItemClick(null, row, row);
        // The tap must start the viewer before any idle, since the started intent is read at once.
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowImageController.class.getName(), started.getComponent().getClassName());
        ShowImageController viewer = Robolectric.buildActivity(ShowImageController.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (ShowImageFragment) viewer.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Returns the built pager item view whose position field equals position, or null when no
     * built view has it.
     */
    private static ShowImageViewPagerItemView page(ShowImageFragment fragment, int position) {
        for (Object view : fragment.adapter.getItemViews()) {
            if (((ShowImageViewPagerItemView) view).position == position) {
                return (ShowImageViewPagerItemView) view;
            }
        }
        return null;
    }

    @Test
    public void tappedPictureShowsInThePagerAndSwipingShowsTheNext() {
        ShowImageFragment fragment = tapPicture(0);

        // The missing file still gets a page, so three messages give three pages.
        assertEquals(3, fragment.adapter.getCount());
        assertEquals(0, fragment.viewPager.getCurrentItem());
        assertNotNull(page(fragment, 0).bigImageView.getBitmap());
        assertEquals(red.getPath(), page(fragment, 0).bigImageView.getUri().getPath());

        // Moves the pager in code, then idles so the new page's bitmap is loaded and set.
        fragment.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.viewPager.getCurrentItem());
        assertNotNull(page(fragment, 1).bigImageView.getBitmap());
        assertEquals(blue.getPath(), page(fragment, 1).bigImageView.getUri().getPath());
    }

    @Test
    public void missingPictureFileShowsTheLoadErrorState() throws Exception {
        ShowImageFragment fragment = tapPicture(2);
        // The error state does not arrive within one idle, so the test sleeps and idles in 20 ms
        // steps until the page's error code leaves 0; it gives up after 60 seconds, and the check
        // for code 1 then fails.
        long end = System.currentTimeMillis() + 60000;
        while (fragment.adapter.getItemData(2).errorCode == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, fragment.viewPager.getCurrentItem());
        assertNull(page(fragment, 2).bigImageView.getBitmap());
        // The loader fails the missing file with no cause it names: code 1, the load-error toast.
        assertEquals(1, fragment.adapter.getItemData(2).errorCode);
        assertFalse(fragment.adapter.getItemData(2).isLoaded);
        assertEquals(fragment.getString(StringRes10.image_load_error), ShadowToast.getTextOfLatestToast());
    }

    /** Pictures another module stages for launch type 2 open at the one whose path the intent names. */
    @Test
    public void stagedPicturesOpenAtTheNamedPath() {
        // Two staged entries, red then blue; the 2 passed with the list matches launch_action_type
        // 2 in the intent.
        java.util.List<unnamed.ImageDataItem> staged = new java.util.ArrayList<>();
        staged.add(new unnamed.UrlImageShowData(red.getPath(), 0L, 0L, 0L, 0L, 11));
        staged.add(new unnamed.UrlImageShowData(blue.getPath(), 0L, 0L, 0L, 0L, 11));
        unnamed.ImageDataListBuilder.getInstance().setDataList(staged, 2);
        // The local url names blue, the second staged entry, so the pager opens at index 1 rather
        // than 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageController.class)
                .putExtra("launch_action_type", 2)
                .putExtra("image_message_from_type", 7)
                .putExtra("image_message_local_url", blue.getPath());

        ShowImageController viewer = Robolectric.buildActivity(ShowImageController.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShowImageFragment fragment = (ShowImageFragment) viewer.getSupportFragmentManager().getFragments().get(0);

        assertEquals(2, fragment.adapter.getCount());
        assertEquals(1, fragment.viewPager.getCurrentItem());
        assertEquals(blue.getPath(), page(fragment, 1).bigImageView.getUri().getPath());
    }

    /**
     * Builds a new favourites screen on each call, its activity class taken from the
     * collection-file service, and returns its list, so a second call reflects changes made since
     * the first.
     */
    private static ListView favourites() {
        Class<? extends android.app.Activity> screen = MK.service(com.tencent.pb.collectionfile.api.ICollectionFile.class).getMyFavoriteActivityClass();
        android.app.Activity list = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id.favorite_list_view);
    }

    /** The viewer's favourite shows in the favourites list; cancelling it by its local id takes it out. */
    @Test
    public void favouritedPictureIsListedUntilCancelled() {
        // Favourites the picture at row 1, the blue one.
        tapPicture(1).addToFavorites();

        ListView list = favourites();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(7, ((unnamed.CollectionEntity) list.getAdapter().getItem(0)).getMsgItem().getContentType());

        // The adapter's item id, narrowed to int, is passed as the local id, and a freshly built
        // screen then lists nothing.
        unnamed.ChatBriefHelper.getInstance().cancelFavoriteByLocalId((int) list.getAdapter().getItemId(0));
        assertEquals(0, favourites().getAdapter().getCount());
    }
}
