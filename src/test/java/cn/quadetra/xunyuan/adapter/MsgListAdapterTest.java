/*
 * Exercises MsgListAdapter through the chat page's list. It covers ordering and dropped repeats,
 * text with faces and click spans, image, voice and video rows, row look by sender, and the avatar
 * and quick-reply taps. Each test launches FrameActivity with a chat uid and adds messages through
 * row(), which builds the newest row afresh. The tests then read back started intents, shown
 * drawables and the loader's urls. Voice tests give ShadowMediaPlayer a 2500 ms clip with a 300 ms
 * preparation delay and move the main looper's clock by hand.
 */
package cn.quadetra.xunyuan.adapter;

import static cn.quadetra.xunyuan.FrameActivityTest.loadingUri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.quadetra.xunyuan.FrameActivity;
import cn.quadetra.xunyuan.R;
import cn.quadetra.xunyuan.app.AppState;
import cn.quadetra.xunyuan.beens.UserBeen;
import cn.quadetra.xunyuan.data.MlMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MsgListAdapterTest {

	private FrameActivity activity;
	private ListView list;
	private MsgListAdapter adapter;

	/** The chat page, with the user of the chat given as UID, and its message list. */
	private void launch(int uid) {
		activity = Robolectric.buildActivity(FrameActivity.class,
				new Intent().putExtra("UID", uid)).setup().get();
		list = (ListView) activity.findViewById(R.id.frame_lv_msg);
		adapter = (MsgListAdapter) list.getAdapter();
	}

	private static MlMsg msg(int type, String content, long timestamp) {
		MlMsg msg = new MlMsg();
		msg.setMsgtype(type);
		msg.setContent(content);
		msg.setTimestamp(timestamp);
		// Every test message comes from uid 9, which rowLookFollowsTheSignedInUser signs in as to
		// get its own rows.
		msg.setFromid(9);
		return msg;
	}

	private View row(MlMsg msg) {
		adapter.addMessage(msg);
		// A null convertView makes a fresh row for the newest message each time.
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	private static View find(View row, int id) {
		return row.findViewById(id);
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int shownRes(View image) {
		// Compares the resource id a drawable was built from, so voice frames can be told apart
		// without comparing bitmaps.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static String contents(MsgListAdapter adapter) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.append(adapter.getMessage(i).getContent());
		}
		return out.toString();
	}

	@Test
	public void listKeepsOrderAndDropsRepeats() {
		launch(1);
		adapter.addMessage(msg(0, "a", 1));
		// The a at timestamp 1 repeats the one already added and is dropped, while the a at 5 is
		// new, giving a, b, a.
		adapter.addMessages(Arrays.asList(msg(0, "b", 2), msg(0, "a", 1), msg(0, "a", 5)));
		// Prepending keeps the batch's order and drops the repeated b at 2, giving x, y, a, b, a.
		adapter.prependMessages(Arrays.asList(msg(0, "x", 0), msg(0, "y", 0), msg(0, "b", 2)));
		assertEquals("xyaba", contents(adapter));
		adapter.removeMessage(0);
		adapter.removeLastMessage();
		// Removing the first and the last leaves y, a, b.
		assertEquals("yab", contents(adapter));
		// A removed message's key stays, so it can't come back.
		adapter.addMessage(msg(0, "a", 5));
		assertEquals(3, adapter.getCount());
		// An index past the end returns null rather than throwing.
		assertNull(adapter.getMessage(3));
	}

	@Test
	public void textRowShowsFacesAndOpensTheClickedUser() {
		launch(1);
		TextView plain = (TextView) find(row(msg(0, "hello [nope]", 1)), R.id.item_msg_tv_content);
		// An unknown face name leaves the text exactly as written.
		assertEquals("hello [nope]", plain.getText().toString());

		MlMsg click = msg(0, "hi [smile] see Tom", 3);
		click.setClickType(1);
		click.setClickMsg("Tom");
		click.setClickEvent("55");
		Spanned text = (Spanned) ((TextView) find(row(click), R.id.item_msg_tv_content)).getText();
		ImageSpan[] faces = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, faces.length);
		// "hi " is 3 chars long, so the face span starts at 3.
		assertEquals(3, text.getSpanStart(faces[0]));
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		// "hi [smile] see " is 15 chars long, so the span over "Tom" starts at 15.
		assertEquals(15, text.getSpanStart(links[0]));
		links[0].onClick(null);
		Intent intent = nextStarted();
		assertEquals(0, intent.getIntExtra("FRAGMENT", -1));
		// The span opens the user page for the uid in clickEvent.
		assertEquals(55, intent.getIntExtra("UID", -1));
	}

	@Test
	public void imageRowLoadsTheThumbnailAndOpensTheImage() {
		launch(1);
		MlMsg remote = msg(31, "", 1);
		remote.setMediaUrl("http://img.invalid/p.jpg");
		View image = find(row(remote), R.id.item_msg_img);
		// An http url is loaded with a 200x200 thumbnail query, while the image page gets the
		// plain url.
		assertTrue(loadingUri(image).startsWith("http://img.invalid/p.jpg?imageMogr2/thumbnail/200x200_"));
		image.performClick();
		Intent intent = nextStarted();
		assertEquals(10, intent.getIntExtra("FRAGMENT", -1));
		assertEquals("http://img.invalid/p.jpg", intent.getStringExtra("URL"));

		MlMsg local = msg(31, "", 2);
		local.setMediaUrl("/sdcard/p.jpg");
		assertTrue(loadingUri(find(row(local), R.id.item_msg_img)).startsWith("file:///sdcard/p.jpg_"));
	}

	private View voiceRow(String url, long timestamp) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
				new ShadowMediaPlayer.MediaInfo(2500, 300));
		MlMsg voice = msg(32, "", timestamp);
		voice.setMediaUrl(url);
		voice.setMediaTime(2500);
		return row(voice);
	}

	private static void idle(int ms) {
		// Runs the main-looper work that falls due within the given time and advances
		// Robolectric's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void voiceRowPlaysAndCyclesItsIconUntilDone() {
		launch(1);
		View row = voiceRow("http://voice.invalid/1.amr", 1);
		TextView seconds = (TextView) find(row, R.id.item_msg_tv_content);
		// 2500 ms shows as 3 seconds; trim drops any padding the row adds.
		assertEquals("3s", seconds.getText().toString().trim());
		View icon = find(row, R.id.item_msg_voice_img);

		// The clip prepares for 300 ms without holding up the UI thread.
		long tapped = SystemClock.uptimeMillis();
		seconds.performClick();
		// The clock has not moved, so the tap returned without waiting out the 300 ms preparation.
		assertEquals(tapped, SystemClock.uptimeMillis());
		idle(200);
		// 200 ms after the tap the icon shows frame 1.
		assertEquals(R.drawable.gif_voice_1, shownRes(icon));
		idle(200);
		// Another 200 ms later it shows frame 2, and the clip is playing.
		assertEquals(R.drawable.gif_voice_2, shownRes(icon));
		assertTrue(adapter.player.isPlaying());

		shadowOf(adapter.player).invokeCompletionListener();
		// Completion resets the icon to frame 0 at once, and a further second of idle time shows
		// that no queued frame brings the animation back.
		assertEquals(R.drawable.gif_voice_0, shownRes(icon));
		idle(1000);
		assertEquals(R.drawable.gif_voice_0, shownRes(icon));
	}

	@Test
	public void voiceRowStopsTheClipPlayingAndResetsOnError() {
		launch(1);
		View first = voiceRow("http://voice.invalid/1.amr", 1);
		View second = voiceRow("http://voice.invalid/2.amr", 2);
		find(first, R.id.item_msg_tv_content).performClick();
		MediaPlayer firstPlayer = adapter.player;
		idle(400);
		find(second, R.id.item_msg_tv_content).performClick();
		// A tap on another clip replaces the player and resets the first row's icon.
		assertNotSame(firstPlayer, adapter.player);
		assertEquals(R.drawable.gif_voice_0, shownRes(find(first, R.id.item_msg_voice_img)));

		// Forcing an error clears playing and leaves the second row's icon at frame 0.
		shadowOf(adapter.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(adapter.playing);
		idle(1000);
		assertEquals(R.drawable.gif_voice_0, shownRes(find(second, R.id.item_msg_voice_img)));
	}

	@Test
	public void voiceTapWhileAClipPreparesReplacesIt() {
		launch(1);
		View first = voiceRow("http://voice.invalid/1.amr", 1);
		View second = voiceRow("http://voice.invalid/2.amr", 2);
		find(first, R.id.item_msg_tv_content).performClick();
		// 250 ms is under the 300 ms preparation delay, so the first clip is still preparing when
		// the second tap comes.
		idle(250);
		find(second, R.id.item_msg_tv_content).performClick();
		assertEquals(R.drawable.gif_voice_0, shownRes(find(first, R.id.item_msg_voice_img)));
		idle(1000);
		// Only the second clip ends up playing; the replaced player never starts.
		assertTrue(adapter.playing);
		assertTrue(adapter.player.isPlaying());
	}

	@Test
	public void videoRowOpensTheVideoWithItsThumbnail() {
		launch(1);
		MlMsg video = msg(33, "", 1);
		video.setMediaUrl("http://video.invalid/v.mp4");
		video.setMediaThumb("http://video.invalid/v.jpg");
		View row = row(video);
		// A video row shows the play icon over its thumbnail.
		assertEquals(View.VISIBLE, find(row, R.id.item_msg_img_play).getVisibility());
		find(row, R.id.item_msg_img).performClick();
		Intent intent = nextStarted();
		assertEquals(11, intent.getIntExtra("FRAGMENT", -1));
		assertEquals("http://video.invalid/v.mp4", intent.getStringExtra("URL"));
		// THUMB carries mediaThumb alongside the video url.
		assertEquals("http://video.invalid/v.jpg", intent.getStringExtra("THUMB"));
	}

	/** Whether the row's avatar stands last in its line, as in the "mine" layout. */
	private static boolean avatarOnTheRight(View row) {
		View avatar = find(row, R.id.item_msg_tv_avator);
		ViewGroup line = (ViewGroup) avatar.getParent();
		// Relies on the own-row layout placing the avatar last among its siblings.
		return line.indexOfChild(avatar) == line.getChildCount() - 1;
	}

	@Test
	public void rowLookFollowsTheSignedInUser() {
		UserBeen me = new UserBeen();
		me.setUid(9);
		AppState.setUser(RuntimeEnvironment.getApplication(), me);
		launch(1);
		MlMsg mine = msg(0, "mine", 1);
		View mineRow = row(mine);
		assertTrue(avatarOnTheRight(mineRow));
		assertTrue(((TextView) find(mineRow, R.id.item_msg_tv_time)).getText().toString()
				.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals(R.drawable.img_avatar_male, shownRes(find(mineRow, R.id.item_msg_tv_avator)));
		MlMsg other = msg(0, "other", 2);
		other.setFromid(1);
		// fromid 1 differs from the signed-in uid 9, so the avatar is not last.
		assertFalse(avatarOnTheRight(row(other)));

		// An avatar url given to the adapter is loaded for the other user's row with a crop
		// thumbnail query.
		MsgListAdapter withAvatar = new MsgListAdapter(activity, 1, "http://img.invalid/a.jpg", 1);
		withAvatar.addMessage(other);
		View avatar = find(withAvatar.getView(0, null, list), R.id.item_msg_tv_avator);
		assertTrue(loadingUri(avatar).startsWith("http://img.invalid/a.jpg?imageMogr2/thumbnail/200x/crop/x200_"));
	}

	@Test
	public void avatarTapOpensTheUserPageButNotForUser10000() {
		launch(42);
		find(row(msg(0, "a", 1)), R.id.item_msg_tv_avator).performClick();
		Intent intent = nextStarted();
		assertEquals(0, intent.getIntExtra("FRAGMENT", -1));
		assertEquals(3, intent.getIntExtra("FROM", -1));
		// The avatar opens the page of the chat's uid, 42, not the sender's uid 9.
		assertEquals(42, intent.getIntExtra("UID", -1));

		launch(10000);
		find(row(msg(0, "a", 1)), R.id.item_msg_tv_avator).performClick();
		// With chat uid 10000, the avatar tap starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void quickReplyCallsTheListenerOnce() {
		launch(1);
		int[] calls = { 0 };
		// A lambda works here because MsgActionListener has a single method.
		adapter.setListener(() -> calls[0]++);
		View button = find(row(msg(271321, "", 1)), R.id.item_msg_btn_quick_reply);
		button.performClick();
		assertEquals(1, calls[0]);
		// After one tap the button stops taking clicks, so the listener cannot be called twice.
		assertFalse(button.isClickable());
	}
}
