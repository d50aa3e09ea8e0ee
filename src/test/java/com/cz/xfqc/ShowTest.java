/*
 * Robolectric tests that drive the show (post) screens of the app against TestServer, signed in as
 * one of two accounts. Most tests log in as the author, create a post through the app's protocol
 * with post or postPicture, then log in as ME and start the screens. Rows are found by post id or
 * content with find, row and headOf, which walk every XListView in the activity's window and tag
 * each row they return with its ShowBean for bean. The helpers next and titleRight idle the main
 * looper so that clicks, started activities and toasts settle before the test reads them. Gallery
 * answers MediaStore queries with a single picture for the album screen.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.inner;
import static com.cz.xfqc.TestScreens.start;
import static com.cz.xfqc.TestScreens.text;
import static com.cz.xfqc.TestScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.mess.MessageActivity;
import com.cz.xfqc.activity.show.EditImageActivity;
import com.cz.xfqc.activity.show.MyShowActivity;
import com.cz.xfqc.activity.show.NewPublishImgActivity;
import com.cz.xfqc.activity.show.PublicVideoActivity;
import com.cz.xfqc.activity.show.PublicVideoPreviewActivity;
import com.cz.xfqc.activity.show.PublishActivity;
import com.cz.xfqc.activity.show.PublishDuanziActivity;
import com.cz.xfqc.activity.show.ShowActivity;
import com.cz.xfqc.activity.show.ShowCommentActivity;
import com.cz.xfqc.activity.show.ShowDetailActivity;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.bean.ShowsListResp;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.image.ImagePagerActivity;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jmessage.android.uikit.chatting.ChatActivity;
import cn.jpush.im.android.api.JMessageClient;

/**
 * The Robolectric runner runs each test against shadowed Android classes, and each test builds its
 * own activities from scratch.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {

    /**
     * ME acts on posts and OTHER authors them; both use the same password throughout.
     */
    private static final String ME = "13800005501", OTHER = "13800005502";

    /**
     * Runs before every test so that each test starts with the messaging client logged out.
     */
    @Before
    public void setUp() {
        TestServer.get();
        // With this logout, the first 私信 tap in a chat test has to sign in to the messaging
        // service again.
        JMessageClient.logout();
    }

    // ---- the feed ----

    @Test
    public void feedListsPostsLikesThemAndOpensTheDetail() {
        UserBean other = TestServer.login(OTHER, "123456");
        // The nanoTime suffix makes the content unique, because post finds the new post's id again
        // by its content.
        String id = post(other, "1", "feed-like " + System.nanoTime());
        TestServer.login(ME, "123456");
        ShowActivity feed = start(ShowActivity.class, null).get();
        View row = row(feed, id);
        // A post that has just been made carries no likes yet.
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_zan_num)).getText().toString());

        row.findViewById(R.id.lay_zan).performClick();
        // The like is checked on the server through reopen rather than on screen, and the test
        // goes on only once top_count reaches 1.
        TestServer.waitFor(() -> reopen(id).getTop_count() == 1);
        // A freshly started feed reloads its rows from the server, so the row now shows 1 like and
        // its like area can't be clicked a second time.
        View again = row(start(ShowActivity.class, null).get(), id);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_zan_num)).getText().toString());
        assertFalse(again.findViewById(R.id.lay_zan).isClickable());

        // again comes from a second feed, but both feeds share one application, so the next
        // started activity is read from feed's application.
        again.performClick();
        Intent detail = shadowOf(feed.getApplication()).getNextStartedActivity();
        assertEquals(ShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        ShowDetailActivity d = Robolectric.buildActivity(ShowDetailActivity.class, detail).setup().get();
        // The detail screen loads asynchronously, so the test first waits for the author name
        // before it compares the content with the bean that find tagged on the row.
        TestServer.waitFor(() -> text(d, R.id.tv_name).equals(OTHER));
        assertEquals(bean(row).getContent(), text(d, R.id.tv_content));
    }

    @Test
    public void feedLoadsTheNextPageFromTheFooter() throws Exception {
        // Eleven posts in total; the first one is the oldest, so with ten rows to a page it can
        // only appear on the second page.
        UserBean other = TestServer.login(OTHER, "123456");
        String oldest = post(other, "1", "paging 0 " + System.nanoTime());
        for (int i = 1; i <= 10; i++) {
            post(other, "1", "paging " + i + " " + System.nanoTime());
        }
        TestServer.login(ME, "123456");
        ShowActivity feed = start(ShowActivity.class, null).get();
        XListView texts = null;
        // The feed holds several XListViews; the test waits for each of them to fill and keeps the
        // one whose first item has type 1 (text).
        for (XListView lv : lists(feed.getWindow().getDecorView(), new ArrayList<XListView>())) {
            TestServer.waitFor(() -> inner(lv).getCount() > 0);
            if (((ShowBean) inner(lv).getItem(0)).getType() == 1) {
                texts = lv;
            }
        }
        XListView list = texts;
        TestServer.waitForAnswers();
        // inner(list) counts only the data rows, so a first page of 10 leaves out oldest.
        assertEquals(10, inner(list).getCount());
        assertNull(find(list, oldest));

        // list.getAdapter() also covers the footer, so its last position is the load-more view and
        // not a post.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(texts(footer).contains("查看更多"));
        footer.performClick();
        // Clicking the footer appends the next page; once oldest shows up, the list holds more
        // than the first 10 rows.
        TestServer.waitFor(() -> find(list, oldest) != null);
        assertTrue(inner(list).getCount() > 10);
    }

    @Test
    public void reportingAPostTwiceIsRefused() {
        UserBean other = TestServer.login(OTHER, "123456");
        String id = post(other, "1", "feed-report " + System.nanoTime());
        TestServer.login(ME, "123456");
        ShowActivity feed = start(ShowActivity.class, null).get();
        for (int i = 0; i < 2; i++) {
            row(feed, id).findViewById(R.id.lay_jubao).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // On someone else's post the menu hides the delete entry and offers only the report
            // entry.
            assertEquals(View.GONE, menu.getContentView().findViewById(R.id.tv_delete).getVisibility());
            menu.getContentView().findViewById(R.id.tv_jubao).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The toast record is cleared on each pass, so the waitFor below sees only the toast
            // that this report produces.
            ShadowToast.reset();
            report.getContentView().findViewById(R.id.tv_ads).performClick();
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // Pass 0 expects the success toast; pass 1 expects the already-reported toast.
            assertEquals(i == 0 ? "举报成功" : "您已举报过", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void ownPostIsDeletedFromTheFeed() {
        UserBean me = TestServer.login(ME, "123456");
        String id = post(me, "1", "feed-delete " + System.nanoTime());
        ShowActivity feed = start(ShowActivity.class, null).get();
        row(feed, id).findViewById(R.id.lay_jubao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // On one's own post the menu is the other way round: report is hidden and delete is shown.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.tv_jubao).getVisibility());
        menu.getContentView().findViewById(R.id.tv_delete).performClick();
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row has to leave the open feed as well as a feed started afterwards.
        TestServer.waitFor(() -> find(feed, id) == null);
        assertNull(find(start(ShowActivity.class, null).get(), id));
    }

    @Test
    public void pictureOpensInTheImagePager() throws Exception {
        UserBean me = TestServer.login(ME, "123456");
        // postPicture stores a 1000x900 picture, and the size checks below depend on those
        // dimensions.
        String id = postPicture(me, "feed-picture " + System.nanoTime());
        ShowActivity feed = start(ShowActivity.class, null).get();
        View row = row(feed, id);
        assertEquals(View.VISIBLE, row.findViewById(R.id.gv_showimg_img).getVisibility());
        // A 1000x900 picture fits within the row's bounds: a quarter of the screen high and the width
        // left beside two avatars (104/664 of the screen width each) and 20px.
        ViewGroup.LayoutParams size = row.findViewById(R.id.gv_showimg_img).getLayoutParams();
        // For a 480px-wide screen the bound works out as 480*104/664 = 75 (integer division), then
        // 75*2+20 = 170, so the width may be at most 310.
        int w = feed.getWindowManager().getDefaultDisplay().getWidth();
        assertTrue(size.height + " high", size.height <= feed.getWindowManager().getDefaultDisplay().getHeight() / 4);
        assertTrue(size.width + " wide", size.width <= w - (w * 104 / 664 * 2 + 20));
        row.findViewById(R.id.gv_showimg_img).performClick();
        Intent pager = shadowOf(feed.getApplication()).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        ImagePagerActivity p = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The indicator shows the current position counting from 0, followed by the total, so a
        // single picture reads 0/1.
        assertEquals("0/1", text(p, R.id.indicator));
        assertNotNull(p.findViewById(R.id.photo_drawee_view));
        // With two pictures, turning to the second shows its place.
        String picture = ((List<?>) pager.getSerializableExtra("list")).get(0).toString();
        ArrayList<String> two = new ArrayList<>(Arrays.asList(picture, picture));
        ImagePagerActivity p2 = Robolectric.buildActivity(ImagePagerActivity.class, new Intent(pager).putExtra("list", two)).setup().get();
        ((ViewPager) p2.findViewById(R.id.pager)).setCurrentItem(1, false);
        // After turning to position 1 of 2, the indicator reads 1/2.
        assertEquals("1/2", text(p2, R.id.indicator));
    }

    // ---- comments ----

    @Test
    public void commentShowsWithItsShow() {
        UserBean other = TestServer.login(OTHER, "123456");
        String id = post(other, "1", "comment-on " + System.nanoTime());
        TestServer.login(ME, "123456");
        ShowActivity feed = start(ShowActivity.class, null).get();
        // The comment button on a feed row opens ShowCommentActivity with the post in its intent.
        row(feed, id).findViewById(R.id.lay_comment).performClick();
        Intent next = shadowOf(feed.getApplication()).getNextStartedActivity();
        ShowCommentActivity c = Robolectric.buildActivity(ShowCommentActivity.class, next).setup().get();
        ((EditText) c.findViewById(R.id.et_comment)).setText("好看");
        titleRight(c);
        // The comment screen finishes itself after a successful submit, so waiting for isFinishing
        // means waiting for the server's answer.
        TestServer.waitFor(c::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // The detail screen is opened straight from the id here, because the comment screen starts
        // nothing once it finishes.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class).putExtra("id", id);
        ShowDetailActivity d = Robolectric.buildActivity(ShowDetailActivity.class, detail).setup().get();
        XListView comments = (XListView) d.findViewById(R.id.lv_comment);
        // The post is new, so the comment just made is the only one in its list.
        TestServer.waitFor(() -> inner(comments).getCount() == 1);
        View item = inner(comments).getView(0, null, comments);
        assertTrue(texts(item).contains("好看"));
    }

    @Test
    public void emptyCommentIsRefusedOnScreen() {
        TestServer.login(ME, "123456");
        // The id is arbitrary; the empty text is refused on screen, and the activity stays open.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowCommentActivity.class).putExtra("id", "1");
        ShowCommentActivity c = Robolectric.buildActivity(ShowCommentActivity.class, i).setup().get();
        titleRight(c);
        assertEquals("请输入评价内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
    }

    // ---- publishing ----

    @Test
    public void publishedTextHeadsTheFeed() {
        TestServer.login(ME, "123456");
        ShowActivity feed = start(ShowActivity.class, null).get();
        ((MyTitleView) feed.findViewById(R.id.top_title)).iv_right.performClick();
        PublishActivity pub = next(feed, PublishActivity.class);
        pub.findViewById(R.id.iv_publish_duanzi).performClick();
        PublishDuanziActivity write = next(pub, PublishDuanziActivity.class);
        String content = "text-post " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_publish_neirong)).setText(content);
        titleRight(write);
        TestServer.waitFor(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // headOf waits until some feed list has this content at position 0, so the new post has to
        // come first.
        assertEquals(content, bean(headOf(start(ShowActivity.class, null).get(), content)).getContent());
    }

    @Test
    public void publishedPictureHeadsThePictureFeed() throws Exception {
        TestServer.login(ME, "123456");
        // Taller than the screen: the edit screen shows it in its scroll view.
        File photo = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM"), "p1.jpg", 60, 800);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // photo has to be set before the provider is registered, because query returns whatever
        // path it holds at the time of the call.
        Gallery.photo = photo.getAbsolutePath();
        // Registers Gallery under the MediaStore authority, so the album's image query is answered
        // by it.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

        PublishActivity pub = start(PublishActivity.class, null).get();
        pub.findViewById(R.id.iv_publish_img).performClick();
        NewPublishImgActivity album = next(pub, NewPublishImgActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.gv_showimg_img);
        // The grid shows two cells for Gallery's single picture, and the picture sits at position
        // 1.
        TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_myimage_img).performClick();
        EditImageActivity edit = next(album, EditImageActivity.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.sv_image).getVisibility());
        // The confirm button on the edit screen moves on to the text screen carrying the chosen
        // picture.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_rotate).getVisibility());
        edit.findViewById(R.id.confirm_btn).performClick();
        PublishDuanziActivity write = next(edit, PublishDuanziActivity.class);
        String content = "picture-post " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_publish_neirong)).setText(content);
        titleRight(write);
        TestServer.waitFor(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        View head = headOf(start(ShowActivity.class, null).get(), content);
        // Type 2 marks a picture post, whose image the server returns as an http URL.
        assertEquals(2, bean(head).getType());
        assertTrue(bean(head).getImage_url().startsWith("http://"));
        assertEquals(View.VISIBLE, head.findViewById(R.id.gv_showimg_img).getVisibility());
    }

    @Test
    public void publishedVideoHeadsTheVideoFeed() throws Exception {
        TestServer.login(ME, "123456");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A few bytes are enough for the file to exist; the metadata below is what the app
            // reads back from it.
            out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' });
        }
        // The phone's media decoder: a 2 s, 320x240 video whose middle frame makes the thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame sits at 1000000 µs, which is 1 s, the middle of the 2000 ms duration, so the
        // thumbnail is taken from it.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        PublishActivity pub = start(PublishActivity.class, null).get();
        pub.findViewById(R.id.iv_publish_voise).performClick();
        PublicVideoActivity camera = next(pub, PublicVideoActivity.class);
        // The video screen asks the system camera for a recording with startActivityForResult, and
        // the test hands back the file as if it had been recorded.
        Intent record = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        shadowOf(camera).receiveResult(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        camera.findViewById(R.id.iv_video_thumb).performClick();
        // Tapping the thumbnail opens a preview that plays the very file that was returned.
        PublicVideoPreviewActivity preview = next(camera, PublicVideoPreviewActivity.class);
        assertEquals(video.getAbsolutePath(),
                shadowOf((android.widget.VideoView) preview.findViewById(R.id.video)).getVideoPath());

        // On the video screen, the title's right button moves on to the text screen.
        titleRight(camera);
        PublishDuanziActivity write = next(camera, PublishDuanziActivity.class);
        String content = "video-post " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_publish_neirong)).setText(content);
        titleRight(write);
        TestServer.waitFor(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        View head = headOf(start(ShowActivity.class, null).get(), content);
        // Type 3 marks a video post; its play URL ends in .mp4, and TestServer.fetch must answer
        // for it with video/mp4 followed by a newline.
        assertEquals(3, bean(head).getType());
        assertTrue(bean(head).getPlay_url().endsWith(".mp4"));
        assertTrue(TestServer.fetch(bean(head).getPlay_url()).startsWith("video/mp4\n"));
        assertEquals(View.VISIBLE, head.findViewById(R.id.iv_post_play).getVisibility());
    }

    @Test
    public void guestIsSentToLoginToPublish() {
        // No login happens here, so the feed is opened as a guest.
        ShowActivity feed = start(ShowActivity.class, null).get();
        // Waiting for post "1" makes sure the feed has loaded before the publish button is tried.
        row(feed, "1");
        ((MyTitleView) feed.findViewById(R.id.top_title)).iv_right.performClick();
        // next asserts that the started activity is the login screen, not the publish chooser.
        next(feed, LoginAndRegisterActivity.class);
    }

    @Test
    public void emptyPostIsRefusedOnScreen() {
        TestServer.login(ME, "123456");
        PublishDuanziActivity write = start(PublishDuanziActivity.class, null).get();
        titleRight(write);
        // An empty post is refused by a toast, and the text screen stays open.
        assertEquals("帖子内容不能为空哦", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
    }

    // ---- my show page ----

    /** The page of the post's author, opened by ME from the post's name in the feed. */
    private static MyShowActivity authorPage(String id) {
        TestServer.login(ME, "123456");
        ShowActivity feed = start(ShowActivity.class, null).get();
        row(feed, id).findViewById(R.id.user_name).performClick();
        return next(feed, MyShowActivity.class);
    }

    @Test
    public void showPageOfAnAuthorIsLiked() {
        String id = post(TestServer.login(OTHER, "123456"), "1", "page " + System.nanoTime());
        MyShowActivity page = authorPage(id);
        // The post list and the header are loaded by separate requests, so each one is waited for
        // on its own.
        XListView posts = (XListView) page.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> find(posts, id) != null);
        TextView count = (TextView) page.findViewById(R.id.tv_zan_count);
        // The header is filled when the author's page answers (the list may answer first).
        TestServer.waitFor(() -> count.getText().length() > 0);
        // The message button appears only on another user's page; ownShowPageListsOnlyOwnPosts
        // checks that it is hidden on one's own.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_message).getVisibility());
        String before = count.getText().toString();
        page.findViewById(R.id.lay_zan).performClick();
        TestServer.waitFor(() -> !count.getText().toString().equals(before)
                && !page.findViewById(R.id.lay_zan).isClickable());
        // The count goes up by exactly one, for example from 3 to 4.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(count.getText().toString()));
    }

    @Test
    public void textSentToAnAuthorIsListedInTheConversations() {
        String id = post(TestServer.login(OTHER, "123456"), "1", "chat " + System.nanoTime());
        MyShowActivity page = authorPage(id);
        // The first 私信 signs in to the messaging service, the second opens the chat.
        page.findViewById(R.id.tv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_message).performClick();
        ChatActivity chat = next(page, ChatActivity.class);
        // The chat's title is the other account's name.
        assertEquals(OTHER, text(chat, android.R.id.title));
        for (String said : new String[] { "你好", "在吗" }) {
            TestScreens.type(chat, android.R.id.edit, said);
            chat.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two sent messages give two rows in the chat list.
        assertEquals(2, TestScreens.count((ListView) chat.findViewById(android.R.id.list)));

        // The conversation list is reached from the user tab through its message screen, on page 2
        // of that screen's pager.
        TabOfMyInformationActivity mine = start(TabOfMyInformationActivity.class, null).get();
        mine.findViewById(R.id.iv_search_btn).performClick();
        MessageActivity messages = next(mine, MessageActivity.class);
        messages.findViewById(R.id.ll_msg).performClick();
        ViewPager pager = (ViewPager) messages.findViewById(R.id.pvr_groupbuy_user_pager);
        ListView conversations = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView()
                .findViewById(android.R.id.list);
        assertEquals(1, TestScreens.count(conversations));
        // The only conversation is with OTHER, and its row shows the last message sent.
        assertEquals(OTHER + "|在吗|", texts(TestScreens.row(conversations, OTHER)));
    }

    @Test
    public void ownShowPageListsOnlyOwnPosts() {
        UserBean other = TestServer.login(OTHER, "123456");
        String theirs = post(other, "1", "theirs " + System.nanoTime());
        UserBean me = TestServer.login(ME, "123456");
        String mine = post(me, "1", "mine " + System.nanoTime());
        ShowActivity feed = start(ShowActivity.class, null).get();
        ((MyTitleView) feed.findViewById(R.id.top_title)).iv_left.performClick();
        MyShowActivity page = next(feed, MyShowActivity.class);
        XListView posts = (XListView) page.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> find(posts, mine) != null);
        assertNull(find(posts, theirs));
        TestServer.waitFor(() -> page.findViewById(R.id.tv_message).getVisibility() == View.GONE);
    }

    // ---- helpers ----

    /** The phone's photo store (MediaStore) holding one picture. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
            c.addRow(new Object[] { 1, photo });
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Saves a post through the SAVE_SHOW request and fails the test unless the answer is SUCCESS;
     * the id is then looked up by content, so the content must be unique.
     */
    private static String post(UserBean user, String type, String content) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("userId", user.getId() + "");
        map.put("content", content);
        assertEquals(HandlerCode.SUCCESS, TestServer.call(map, URLS.SAVE_SHOW).what);
        return reopenByContent(content).getId();
    }

    /**
     * Same as post but with type 2, inline image data and the stated 1000x900 size that the feed
     * sizes the picture from.
     */
    private static String postPicture(UserBean user, String content) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "2");
        map.put("userId", user.getId() + "");
        map.put("content", content);
        map.put("image", "data:jpg;base64,/9j/4AAQSkZJRg==");
        map.put("imagWidth", "1000");
        map.put("imagHeight", "900");
        assertEquals(HandlerCode.SUCCESS, TestServer.call(map, URLS.SAVE_SHOW).what);
        return reopenByContent(content).getId();
    }

    private static ShowBean reopenByContent(String content) {
        // Only page 1 of each of the three types is searched, so a post that has been pushed past
        // the first page can't be found.
        for (String type : new String[] { "1", "2", "3" }) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", type);
            map.put("pageNo", "1");
            ShowsListResp resp = (ShowsListResp) GsonUtil.getObject(
                    ((ResultBaseBean) TestServer.call(map, URLS.GET_SHOW_LIST).obj).getData(), ShowsListResp.class);
            for (ShowBean b : resp.getData()) {
                if (content.equals(b.getContent())) {
                    return b;
                }
            }
        }
        // Reached only when no type lists the content on its first page.
        throw new AssertionError("not listed: " + content);
    }

    /** The post as the server has it now (through the app's protocol). */
    private static ShowBean reopen(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        return (ShowBean) GsonUtil.getObject(((ResultBaseBean) TestServer.call(map, URLS.GET_SHOW_INFO).obj).getData(),
                ShowBean.class);
    }

    private static ShowBean bean(View row) {
        // Only rows returned by find or headOf carry this tag; any other row gives null.
        return (ShowBean) row.getTag(R.id.main);
    }

    private static <T extends Activity> T next(Activity from, Class<T> c) {
        // Idling first lets clicks and posted work start their activity before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) {
            // Starts made through the application context are recorded on the application rather
            // than on the activity, so both places are checked.
            i = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started", i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i).get();
    }

    private static void titleRight(Activity a) {
        ((MyTitleView) a.findViewById(R.id.top_title)).iv_right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File picture(File dir, String name, int width, int height) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour saved as a JPEG at quality 90 gives a real picture file of the requested
        // size.
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Collects XListViews depth first in child order, without descending into a list once it has
     * been found, and returns out so that calls can be chained.
     */
    private static List<XListView> lists(View v, List<XListView> out) {
        if (v instanceof XListView) {
            out.add((XListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The row of the post in the list, tagged with its bean, or null. */
    private static View find(ListView lv, String id) {
        ListAdapter a = inner(lv);
        // A list with no adapter yet counts as empty instead of throwing.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            ShowBean b = (ShowBean) a.getItem(i);
            if (id.equals(b.getId())) {
                View row = a.getView(i, null, lv);
                row.setTag(R.id.main, b);
                return row;
            }
        }
        return null;
    }

    /**
     * Searches the window's lists in order and returns the first row found, or null.
     */
    private static View find(Activity feed, String id) {
        for (XListView lv : lists(feed.getWindow().getDecorView(), new ArrayList<XListView>())) {
            View row = find(lv, id);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static View row(Activity feed, String id) {
        // waitFor's lambda can only answer yes or no, so the row is built once more after the wait
        // ends.
        TestServer.waitFor(() -> find(feed, id) != null);
        return find(feed, id);
    }

    /** The first row of the feed list that holds the post with this content. */
    private static View headOf(Activity feed, String content) {
        TestServer.waitFor(() -> {
            for (XListView lv : lists(feed.getWindow().getDecorView(), new ArrayList<XListView>())) {
                ListAdapter a = inner(lv);
                if (a != null && a.getCount() > 0 && content.equals(((ShowBean) a.getItem(0)).getContent())) {
                    View row = a.getView(0, null, lv);
                    row.setTag(R.id.main, a.getItem(0));
                    // The lambda can't assign a local variable, so the row is handed out through
                    // the decor view's tag, which later calls overwrite.
                    feed.getWindow().getDecorView().setTag(R.id.main, row);
                    return true;
                }
            }
            return false;
        });
        return (View) feed.getWindow().getDecorView().getTag(R.id.main);
    }
}
